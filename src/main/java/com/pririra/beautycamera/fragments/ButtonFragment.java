/*
 * Toolbar of five buttons that share one ButtonClickListener, which calls back into onButtonClick.
 * The emoji and text buttons ask the host to add an overlay. The original, blur and color buttons
 * report modes 0, 1 and 2 through the host's IntSelectionListener. The host must implement both
 * IntSelectionListener and OverlayListener, because both casts run on every click before the id is
 * checked.
 */
package com.pririra.beautycamera.fragments;

import android.os.Bundle;
import android.view.View;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.ui.CenterTextView;

public class ButtonFragment extends BaseFragment {
    private CenterTextView emojiButton;
    private CenterTextView textButton;
    private CenterTextView originalButton;
    private CenterTextView blurButton;
    private CenterTextView colorButton;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_btn_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        emojiButton = getView().findViewById(R.id.btn_emoji);
        textButton = getView().findViewById(R.id.btn_text);
        originalButton = getView().findViewById(R.id.btn_original);
        blurButton = getView().findViewById(R.id.btn_blur);
        colorButton = getView().findViewById(R.id.btn_color);

        View.OnClickListener listener = new ButtonClickListener(this);
        emojiButton.setOnClickListener(listener);
        textButton.setOnClickListener(listener);
        originalButton.setOnClickListener(listener);
        blurButton.setOnClickListener(listener);
        colorButton.setOnClickListener(listener);
    }

    protected void onButtonClick(View v) {
        // A click that arrives while the fragment is detached is ignored, since there is no host
        // to cast.
        if (getActivity() == null) {
            return;
        }
        IntSelectionListener intListener = (IntSelectionListener) getActivity();
        OverlayListener overlayListener = (OverlayListener) getActivity();
        switch (v.getId()) {
            case R.id.btn_emoji:
                overlayListener.onAddEmoji();
                break;
            case R.id.btn_text:
                overlayListener.onAddText();
                break;
            case R.id.btn_original:
                // Mode numbers follow the button order: original 0, blur 1, color 2. An id not
                // listed here does nothing.
                intListener.onSelected(0);
                break;
            case R.id.btn_blur:
                intListener.onSelected(1);
                break;
            case R.id.btn_color:
                intListener.onSelected(2);
                break;
        }
    }
}
