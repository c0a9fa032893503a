package com.pririra.beautycamera.fragments;

/**
 * Told which emoji was picked, as its source string.
 */
public interface EmojiPickListener {
    void onEmojiPicked(String emoji);
}
