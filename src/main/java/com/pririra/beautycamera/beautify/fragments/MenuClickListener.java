/*
 * Hands the clicked view to the menu fragment's selectMenuItem only while its activity exists and
 * is not finishing, and any exception thrown there is swallowed.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.view.View;

class MenuClickListener implements View.OnClickListener {

    final MenuFragment fragment;

    MenuClickListener(MenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            try {
                fragment.selectMenuItem(v);
            } catch (Exception ignored) {
            }
        }
    }
}
