/*
 * Hands every click to ButtonFragment.onButtonClick, passing the clicked view.
 */
package com.pririra.beautycamera.fragments;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final ButtonFragment fragment;

    ButtonClickListener(ButtonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onButtonClick(view);
    }
}
