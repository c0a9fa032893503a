/*
 * Callback that receives the tapped image view and its resolved resource path.
 */
package com.pririra.beautycamera.emoji;

import android.view.View;

public interface EmojiSelectListener {
    void onEmojiSelected(View view, String path);
}
