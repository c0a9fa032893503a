/*
 * Keeps the text overlay in sync with AbstractEditActivity's edit field. Only afterTextChanged
 * acts, and it returns at once when textLayerView is null. While hintShown is true the field holds
 * the hint, so the text length is compared with the hint's: longer means a character was typed,
 * shorter means one was deleted, and equal means nothing changed. Once the hint is gone, each
 * change is copied to textStyle and textLayerView, and the TextFragment is dimmed while the field
 * is empty.
 */
package com.pririra.beautycamera;

import android.text.Editable;
import android.text.TextWatcher;

import com.pririra.beautycamera.fragments.FragmentUtils;
import com.pririra.beautycamera.fragments.TextFragment;
import com.pririra.beautycamera.overlay.ItemHolder;
import com.pririra.beautycamera.overlay.TextOverlay;
import com.pririra.beautycamera.settings.AppPreferences;

class EditTextWatcher implements TextWatcher {
    final AbstractEditActivity activity;

    EditTextWatcher(AbstractEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.textLayerView == null) {
            return;
        }

        TextFragment fragment = (TextFragment) FragmentUtils
                .findFragmentByTag(activity.getSupportFragmentManager(),
                        TextFragment.class.getName());
        final String string = s.toString();
        final String hint = activity.getResources().getString(R.string.type_something);
        TextOverlay sticker = ItemHolder.getInstance().getSelectedText();
        // While the hint is shown, typed text is appended to it and has to be split off
        if (activity.hintShown) {
            // For example, with a 14-character hint and 15 characters in the field, substring(14)
            // keeps the one typed character.
            if (string.length() > hint.length()) {
                if (sticker != null) {
                    sticker.setSelected(false);
                    sticker.setLocked(true);
                }
                // The flag is cleared before setText because setText calls this watcher again, and
                // that call must take the non-hint branch to push remain to the overlay.
                activity.hintShown = false;
                final String remain = string.substring(hint.length());
                activity.editText.setText(remain);
                activity.editText.setSelection(remain.length());
                // The saved text color is restored, or -1 when none is stored.
                final int color = AppPreferences.getPreferences(activity)
                        .getInt("KEY_TEXT_COLOR", -1);
                activity.textLayerView.setColor(color);
                activity.textStyle.setColor(color);
                if (fragment != null) {
                    fragment.setDimmed(false);
                }
            } else if (string.length() < hint.length()) {
                activity.hintShown = false;
                // Deleting into the hint clears the field; the call back from setText then sees an
                // empty string and dims the fragment.
                activity.editText.setText("");
                if (sticker != null) {
                    sticker.setSelected(false);
                    sticker.setLocked(true);
                }
                if (fragment != null) {
                    fragment.setDimmed(true);
                }
            } else {
                if (fragment != null) {
                    fragment.setDimmed(true);
                }
            }
        } else {
            if (fragment != null) {
                fragment.setDimmed(string.length() == 0);
            }
            activity.textStyle.setText(string);
            activity.textLayerView.setText(string);
        }
    }

}
