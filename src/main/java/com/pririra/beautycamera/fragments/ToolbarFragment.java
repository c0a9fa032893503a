/*
 * Top toolbar that shows a title, a left button and either a send button or a right button, and
 * forwards their clicks to the hosting activity, which must implement ToolbarHost. Views are
 * looked up once in onActivityCreated, and a title given earlier is kept and applied then.
 */
package com.pririra.beautycamera.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pririra.beautycamera.R;

public class ToolbarFragment extends BaseFragment {
    private String title;
    private TextView titleView;

    private ImageView leftButton;
    private ImageView rightButton;
    private Button sendButton;


    public ToolbarFragment() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_toolbar_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the inherited hasError flag is set, no views are looked up or wired, and titleView
        // stays null.
        if (!hasError) {
            titleView = getView().findViewById(R.id.title);
            // A null or empty title keeps the text from the layout.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            leftButton = getView().findViewById(R.id.left_bar_butotn);
            rightButton = getView().findViewById(R.id.right_bar_button);
            sendButton = getView().findViewById(R.id.messenger_send_button);
            leftButton.setOnClickListener(new ToolbarLeftClickListener(this));
            ToolbarHost host = (ToolbarHost) getActivity();
            // Send mode shows only sendButton. Otherwise only rightButton is shown, using the
            // check icon when host.isCaptureForOtherApp().
            if (host.isSendMode()) {
                sendButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                sendButton.setOnClickListener(new ToolbarSendClickListener(this));
            } else {
                sendButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                // Removes any color filter so the right button draws its icon untinted.
                rightButton.clearColorFilter();
                rightButton.setOnClickListener(new ToolbarRightClickListener(this));
                // Otherwise the icon from the layout stays.
                if (host.isCaptureForOtherApp()) {
                    rightButton.setImageResource(R.drawable.ic_check);
                }
            }
        }
    }

    /**
     * Before the views exist the title is only stored; afterwards it is also shown at once.
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

}
