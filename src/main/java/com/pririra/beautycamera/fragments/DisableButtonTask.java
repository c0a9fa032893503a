/*
 * Greys out the album button of the fragment reached through the owner: gray oval background, no
 * image and clicks disabled.
 */
package com.pririra.beautycamera.fragments;

import com.pririra.beautycamera.R;

class DisableButtonTask implements Runnable {
    final ThumbnailLoaderRunnable owner;

    DisableButtonTask(ThumbnailLoaderRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.albumButton.setBackgroundResource(R.drawable.gray_oval);
        owner.fragment.albumButton.setImageDrawable(null);
        owner.fragment.albumButton.setEnabled(false);
    }
}
