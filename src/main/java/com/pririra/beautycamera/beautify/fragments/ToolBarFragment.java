/*
 * Shows the editor's top bar: a title, back and save buttons, and either a send or a share button
 * chosen by the host activity. Taps are passed to the activity as a ToolBarHost through small
 * click listener classes, so the activity must implement that interface. The save icon is an
 * animation that runs while the fragment is resumed, until stopAnimation turns it off through a
 * static flag in AppConfig.
 */
package com.pririra.beautycamera.beautify.fragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.fragments.BaseFragment;
import com.pririra.beautycamera.settings.AppConfig;

public class ToolBarFragment extends BaseFragment {

    private TextView titleView;
    private ImageView leftButton;
    private ImageView saveButton;
    /**
     * Kept so that a title set before the view exists is applied by initViews.
     */
    private String title;
    private Button sendButton;
    private ImageView shareButton;
    /**
     * The save button's drawable, which must be an AnimationDrawable because of the cast in
     * initViews.
     */
    private AnimationDrawable animation;

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        titleView = getView().findViewById(R.id.title);
        // A null or empty title leaves the layout's text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        leftButton = getView().findViewById(R.id.left_bar_butotn);
        saveButton = getView().findViewById(R.id.save);
        animation = (AnimationDrawable) saveButton.getDrawable();
        sendButton = getView().findViewById(R.id.messenger_send_button);
        shareButton = getView().findViewById(R.id.share);

        leftButton.setOnClickListener(new ToolBarBackClickListener(this));
        saveButton.setOnClickListener(new ToolBarSaveClickListener(this));

        // Send mode shows only the send button. Otherwise share is shown, with a check mark icon
        // when the capture is for another app.
        ToolBarHost activity = (ToolBarHost) getActivity();
        if (activity.isSendMode()) {
            sendButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            sendButton.setOnClickListener(new ToolBarSendClickListener(this));
        } else {
            sendButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(new ToolBarShareClickListener(this));
            if (activity.isCaptureForOtherApp()) {
                shareButton.setImageResource(R.drawable.ic_check);
            }
        }
    }

    @Override protected int getLayoutRes() {
        return R.layout.fragment_toolbar;
    }

    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        leftButton = null;
        saveButton = null;
        titleView = null;
    }

    @Override public void onResume() {
        super.onResume();
        // animationStopped is static, so once stopAnimation has run, no toolbar restarts the
        // animation on resume.
        if (animation != null && !AppConfig.animationStopped) {
            animation.start();
        }
    }

    @Override public void onPause() {
        super.onPause();
        // Stopping on pause keeps the animation from running while the fragment is not resumed.
        if (animation != null) {
            animation.stop();
        }
    }

    public void stopAnimation() {
        if (animation != null) {
            // Showing frame 0 before stopping leaves the icon on its first frame instead of
            // wherever the animation happened to be.
            animation.selectDrawable(0);
            animation.stop();
        }
        AppConfig.animationStopped = true;
    }

}
