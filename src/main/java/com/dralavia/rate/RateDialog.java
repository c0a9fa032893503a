/*
 * Builds and drives a star-rating dialog. show() inflates the layout, binds the star row and the
 * rate and cancel buttons, then hands the AlertDialog to the RateCallback to display. The rating
 * field is the shared state: updateStarImages and updateTipText read it to light stars, pick the
 * tip text and enable the rate button, with 0 meaning nothing chosen. Listener objects receive
 * this instance, and the page-switching, rating and store methods are package-private and not
 * called from inside the class. dialogView must be set by show() before any other method runs,
 * since every view lookup goes through it.
 */
package com.dralavia.rate;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririra.beautycamera.R;
import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.rate.analytics.AnalyticsHelper;

public class RateDialog {
    /**
     * Receives the built dialog to display and is told when the user rates; it is not
     * null-checked, so a null callback fails inside show()'s try block and no dialog appears.
     */
    RateCallback callback;
    private final int defaultRating = 1;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    /**
     * Current star count; as an int field it starts at 0, which updateStarImages and updateTipText
     * treat as no choice: all stars off, rate button disabled and the default tip. Values 1 to 5
     * each have their own look, while any other non-zero value lights no stars yet still enables
     * the rate button.
     */
    int rating;
    /**
     * Milliseconds for every slide. It is also the delay after which HideMainButtonsTask runs, so
     * the two stay in step.
     */
    int animDuration = 200;

    // dialog
    View dialogView;
    private LinearLayout mainButtons;
    /**
     * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
     * constructs this dialog, and that thread must have one, such as the main thread. RateHandler
     * calls hideMainLayout when it gets a HIDE_MAIN_CONTAINER message.
     */
    Handler handler = new RateHandler(this);
    Activity activity;

    public RateDialog(Activity activity, RateCallback callback) {
        super();
        this.activity=activity;
        this.callback = callback;
    }

    /**
     * Ends the main page: it hides the rate and cancel row, swaps the tip for the text that
     * matches the chosen rating, and disables the stars so the rating can no longer change.
     * RateHandler calls it on HIDE_MAIN_CONTAINER.
     */
    final void hideMainLayout() {
        mainButtons.setVisibility(View.GONE);

        updateTipText();
        disableStars();

    }

    public void show() {
        try {
            // Logged before anything is built, so a show whose setup later fails is still counted.
            AnalyticsHelper.trackEvent(activity, "AppRate", "Show", "");
            // 初始化dialog
            AlertDialog dialog =
                    new AlertDialog.Builder(activity)
                            .create();
            // Inflated with no parent, so the root's layout attributes are not applied until
            // setView attaches it. This must run before the bind steps, which look their views up
            // through this field.
            dialogView =
                LayoutInflater.from(activity)
                            .inflate(R.layout.dialog_rate, null);

            // 设置提示
            setRateTip();

            // bind 按钮
            bindMainButtons(dialogView);
            bindRateButtons(dialogView);
            // 设置dialog style

            dialog.setView(dialogView);
            // Taps outside the dialog do not dismiss it; whether Back cancels it is left at the
            // builder default.
            dialog.setCanceledOnTouchOutside(false);
            // show() never calls dialog.show() itself; displaying the dialog is left to the
            // callback.
            callback.showDialog(dialog);

        } catch (Exception e) {
            // A failure anywhere in setup, such as a missing view or a finger drawable that is not
            // an AnimationDrawable, is printed and show() returns without rethrowing.
            e.printStackTrace();
        }
    }

    private void setRateTip() {
        TextView textView = dialogView.findViewById(R.id.rate_main_tip);
        textView.setText(R.string.rate_main_tip);
    }

    private void bindReviewButtons(View dialogView) {
        TextView rateView = dialogView.findViewById(R.id.rate_review_rate);

        TextView cancelView = dialogView.findViewById(R.id.rate_review_cancel);
        // toUpperCase() without an argument uses the device's default locale, so the labels follow
        // its casing rules.
        rateView.setText(activity.getString(R.string.rate_on_google).toUpperCase());
        cancelView.setText(activity.getString(R.string.cancel).toUpperCase());

        rateView.setOnClickListener(new ReviewRateClick(this));

        cancelView.setOnClickListener(new ReviewCancelClick(this));
    }

    /**
     * Saves the rated flag before notifying the callback, so the flag is already set whatever the
     * callback then does.
     */
    final void onRateClicked() {
        AppPreferences.setRated(activity);
        callback.onRated();
    }

    /**
     * Bound only when the feedback page opens; calling it again sets the same labels and replaces
     * the previous listeners.
     */
    private void bindFeedbackButtons(View dialogView) {
        final EditText editText = dialogView.findViewById(R.id.edit_text);
        TextView sendView = dialogView.findViewById(R.id.rate_feedback_send);

        TextView cancelView = dialogView.findViewById(R.id.rate_feedback_cancel);
        sendView.setText(activity.getString(R.string.send_review).toUpperCase());
        cancelView.setText(activity.getString(R.string.cancel).toUpperCase());

        sendView.setOnClickListener(new FeedbackSendClick(this, editText));

        cancelView.setOnClickListener(new FeedbackCancelClick(this));
    }

    private void bindRateButtons(View dialogView) {
        TextView rateView = dialogView.findViewById(R.id.rate_rate);

        TextView cancelView = dialogView.findViewById(R.id.rate_cancel);
        rateView.setText(activity.getString(R.string.rate).toUpperCase());
        cancelView.setText(activity.getString(R.string.cancel).toUpperCase());
        rateView.setOnClickListener(new RateButtonClick(this));
        cancelView.setOnClickListener(new RateCancelClick(this));
    }

    /**
     * Switches to the review page. The star row and main buttons slide out to the left while the
     * review layout, made visible first so it is drawn during the slide, enters from the right.
     * Its buttons are bound here on each call.
     */
    final void showReviewPage() {
        bindReviewButtons(dialogView);
        LinearLayout reviewLayout =
                dialogView.findViewById(R.id.rate_layout_review);
        RelativeLayout starLayout =
                dialogView.findViewById(R.id.rate_star_layout);
        starLayout.startAnimation(slideOutAnimation());
        reviewLayout.setVisibility(View.VISIBLE);

        mainButtons.startAnimation(slideOutAnimation());
        reviewLayout.startAnimation(slideInAnimation());


        // Posted with a delay of animDuration, so HideMainButtonsTask runs as the slides end. The
        // slide-out sets no fillAfter, so the views return to their place once it ends.
        handler.postDelayed(new HideMainButtonsTask(this), animDuration);
    }

    /**
     * Like showReviewPage but for the feedback layout: only the main buttons slide out, the star
     * row stays still, and no delayed task is posted, so this path neither hides the main buttons
     * nor disables the stars.
     */
    final void showFeedbackPage() {
        bindFeedbackButtons(dialogView);
        LinearLayout feedbackLayout =
                dialogView.findViewById(R.id.rate_layout_feedback);
        feedbackLayout.setVisibility(View.VISIBLE);

        mainButtons.startAnimation(slideOutAnimation());
        feedbackLayout.startAnimation(slideInAnimation());
    }

    /**
     * Called from show(). The star views are cached in fields because updateStarImages and
     * disableStars use them, so those methods must not run before this one. On a new instance
     * rating is 0, so all stars start dimmed and the rate button disabled.
     */
    private void bindMainButtons(View dialogView) {
        mainButtons = dialogView.findViewById(R.id.rate_layout_main_buttons);
        mainButtons.setVisibility(View.VISIBLE);
        star1 = dialogView.findViewById(R.id.rate_1_value_1);
        star2 = dialogView.findViewById(R.id.rate_1_value_2);
        star3 = dialogView.findViewById(R.id.rate_1_value_3);
        star4 = dialogView.findViewById(R.id.rate_1_value_4);
        star5 = dialogView.findViewById(R.id.rate_1_value_5);
        updateStarImages();

        star1.setOnClickListener(new Star1Click(this));
        star2.setOnClickListener(new Star2Click(this));
        star3.setOnClickListener(new Star3Click(this));
        star4.setOnClickListener(new Star4Click(this));
        star5.setOnClickListener(new Star5Click(this));

        startFingerAnimation();
    }

    private void startFingerAnimation() {
        ImageView imageView = dialogView.findViewById(R.id.rate_finger);
        // isShown is true only when this view and all its ancestors are visible, so the drawable
        // is started only when the hint is not already showing. The cast throws if the drawable is
        // not an AnimationDrawable.
        if (!imageView.isShown()) {
            imageView.setVisibility(View.VISIBLE);
            ((AnimationDrawable)imageView.getDrawable()).start();
        }
    }

    /**
     * Called from updateStarImages once a rating is chosen; the drawable is stopped before its
     * view is hidden.
     */
    private void stopFingerAnimation() {
        ImageView imageView = dialogView.findViewById(R.id.rate_finger);
        if (imageView.isShown()) {
            ((AnimationDrawable)imageView.getDrawable()).stop();
            imageView.setVisibility(View.GONE);
        }
    }

    private AnimationSet slideOutAnimation() {

        // RELATIVE_TO_SELF with X going from 0 to -1.0 moves the view one full width of its own to
        // the left, while Y stays at 0. For example, a view 300 px wide ends 300 px left of its
        // start after animDuration ms.
        TranslateAnimation translateAnimation =
                new TranslateAnimation
                        (Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f,
                                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(animDuration);

        // The true argument makes the set share its interpolator with its children. A new set is
        // built on each call, so the two views animated in showReviewPage get separate instances.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    private AnimationSet slideInAnimation() {

        // X goes from +1.0 of the view's own width to 0, so the view enters from the right: a 300
        // px layout starts 300 px right of its place and ends in place.
        TranslateAnimation translateAnimation =
                new TranslateAnimation
                        (Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0,
                                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(animDuration);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        return animationSet;
    }

    /**
     * Disabled views do not fire their click listeners, so the rating stays fixed once the main
     * page is gone.
     */
    private void disableStars() {
        star1.setEnabled(false);
        star2.setEnabled(false);
        star3.setEnabled(false);
        star4.setEnabled(false);
        star5.setEnabled(false);
    }

    final void updateStarImages() {
        // Rating n lights the first n stars; for example, rating 3 lights stars 1 to 3 and dims 4
        // and 5. Any value outside 1..5, including 0, dims all five.
        switch (rating) {
            case 1:
                star1.setImageResource(R.drawable.ic_rate_on);
                star2.setImageResource(R.drawable.ic_rate_off);
                star3.setImageResource(R.drawable.ic_rate_off);
                star4.setImageResource(R.drawable.ic_rate_off);
                star5.setImageResource(R.drawable.ic_rate_off);
                break;
            case 2:
                star1.setImageResource(R.drawable.ic_rate_on);
                star2.setImageResource(R.drawable.ic_rate_on);
                star3.setImageResource(R.drawable.ic_rate_off);
                star4.setImageResource(R.drawable.ic_rate_off);
                star5.setImageResource(R.drawable.ic_rate_off);
                break;
            case 3:
                star1.setImageResource(R.drawable.ic_rate_on);
                star2.setImageResource(R.drawable.ic_rate_on);
                star3.setImageResource(R.drawable.ic_rate_on);
                star4.setImageResource(R.drawable.ic_rate_off);
                star5.setImageResource(R.drawable.ic_rate_off);
                break;
            case 4:
                star1.setImageResource(R.drawable.ic_rate_on);
                star2.setImageResource(R.drawable.ic_rate_on);
                star3.setImageResource(R.drawable.ic_rate_on);
                star4.setImageResource(R.drawable.ic_rate_on);
                star5.setImageResource(R.drawable.ic_rate_off);
                break;
            case 5:
                star1.setImageResource(R.drawable.ic_rate_on);
                star2.setImageResource(R.drawable.ic_rate_on);
                star3.setImageResource(R.drawable.ic_rate_on);
                star4.setImageResource(R.drawable.ic_rate_on);
                star5.setImageResource(R.drawable.ic_rate_on);
                break;
            default:
                star1.setImageResource(R.drawable.ic_rate_off);
                star2.setImageResource(R.drawable.ic_rate_off);
                star3.setImageResource(R.drawable.ic_rate_off);
                star4.setImageResource(R.drawable.ic_rate_off);
                star5.setImageResource(R.drawable.ic_rate_off);
                break;
        }
        TextView rateButton = dialogView.findViewById(R.id.rate_rate);
        // Only 0 disables the rate button; any other value, even one outside 1..5, enables it and
        // stops the finger hint.
        if (rating == 0) {
            rateButton.setEnabled(false);
            rateButton.setTextColor(activity.getResources().getColor(R.color.disable_color));
        } else {
            rateButton.setEnabled(true);
            rateButton.setTextColor(activity.getResources().getColor(R.color.colorAccent));
            stopFingerAnimation();
        }
    }

    private void updateTipText() {
        TextView textView = dialogView.findViewById(R.id.rate_main_tip);

        // Ratings 4 and 5 share the same text, and 0 or any out-of-range value shows the default
        // message.
        switch (rating) {
            case 1:
                textView.setText(activity.getString(R.string.rate_hate_it));
                break;
            case 2:
                textView.setText(activity.getString(R.string.rate_dislike));
                break;
            case 3:
                textView.setText(activity.getString(R.string.rate_it_is_ok));
                break;
            case 4:
                textView.setText(activity.getString(R.string.rate_very_like));
                break;
            case 5:
                textView.setText(activity.getString(R.string.rate_very_like));
                break;
            default:
                textView.setText(activity.getString(R.string.rate_main_message));
                break;
        }
        // Gray marks the no-choice state; any chosen value uses the description color.
        if (rating == 0) {
            textView.setTextColor(activity.getResources().getColor(
                    R.color.md_text_gray));
        } else {
            textView.setTextColor(activity.getResources().getColor(
                    R.color.rate_desc_color));
        }
    }

    /**
     * Delegates to AppPreferences.rateApp and, unlike onRateClicked, does not mark the app as
     * rated.
     */
    final void openStoreForRating() {
        AppPreferences.rateApp(activity);
    }


}
