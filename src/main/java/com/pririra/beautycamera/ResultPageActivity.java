/*
 * Shows the finished image after editing, with rows for sharing it to other apps, a save notice, a
 * viewer chooser, home, and a return to the editor. onCreate reads the image URI from the launch
 * intent, wires every button to onClick, sizes the share rows and starts a background thumbnail
 * load. On each resume it loads the banner, then either shows the rate dialog or runs the
 * interstitial schedule kept in preferences. Every share or save click reveals the home button.
 * Back, from the key or the button, returns to whichever editor launched this page, chosen by the
 * intent action, and forwards the original extras.
 */
package com.pririra.beautycamera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pririra.beautycamera.image.Image;
import com.pririra.beautycamera.image.StoragePermission;
import com.pririra.beautycamera.overlay.ItemHolder;
import com.pririra.beautycamera.settings.AppConfig;
import com.pririra.beautycamera.settings.AppPreferences;
import com.pririra.beautycamera.schedule.AdScheduleProvider;
import com.pririra.beautycamera.schedule.model.AdSchedule;
import com.dralavia.ads.InterstitialManager;
import com.dralavia.ads.ResultAdController;
import com.dralavia.rate.DisplayUtils;
import com.dralavia.rate.EventLogger;
import com.dralavia.rate.RateDialog;
import com.dralavia.rate.DebugLog;
import com.dralavia.rate.ShareTouchListener;
import com.dralavia.rate.ToastUtils;
import com.dralavia.rate.analytics.AnalyticsHelper;
import com.dralavia.rate.analytics.GaPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResultPageActivity extends BaseActivity implements
		View.OnClickListener {
	
	private ImageView backButton;
	
	private RelativeLayout shareWithOtherLayout, savedButtonLayout, instagramLayout, messengerLayout, facebookLayout, wechatLayout, wechatMomentsLayout, twitterLayout, emailLayout, whatsappLayout;
    protected View previewLayout;
	protected ImageView previewImage;
	/**
	 * Clicking it opens a chooser for viewing the image.
	 */
	ImageView thumbnailView;

	private ImageView homeButton;
	
	/**
	 * Taken from the launch intent's data and never null past onCreate's check, because the page
	 * finishes otherwise.
	 */
	Uri imageUri;
	/**
	 * Launch extras, forwarded unchanged to the editor by goBackToEdit.
	 */
	private Bundle extras;
	private ResultAdController adBanner;
    private long lastClickTime;
    private boolean userInteracted;

	/**
	 * Its on-screen position places the toast shown by the save row.
	 */
	protected View shareWithOtherText;
	// Lifecycle
        private final DebugLog logger = new DebugLog(this);

	/**
	 * When layoutFailed is set, only the layout is inflated and every field stays null;
	 * onResume and onPause check the same flag before touching adBanner.
	 */
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		logger.log("Enter Result page");
		setContentView(R.layout.result_page);
        if (!layoutFailed) {
        	Intent it = getIntent();
        	// Without a data URI there is nothing to show or share. Returning right after finish()
        	// keeps the rest of onCreate from running, and Android then skips onResume and
        	// onPause, which both use adBanner.
        	if (it == null || it.getData() == null){
        		finish();
        		return;
        	}

        	adBanner = new ResultAdController(this);
        	imageUri = it.getData();
        	extras = it.getExtras();
        	// Setup menu buttons.
        	backButton = findViewById(R.id.results_page_btn_back);
            previewLayout = findViewById(R.id.results_page_preview_layout);
        	homeButton = findViewById(R.id.results_page_btn_home);
        	thumbnailView = findViewById(R.id.results_page_thumbnail);

        	previewImage = findViewById(R.id.results_page_preview);
        	
        	shareWithOtherLayout = findViewById(R.id.share_with_other);
        	savedButtonLayout = findViewById(R.id.saved_btn);

        	instagramLayout = findViewById(R.id.share_with_instagram);
        	messengerLayout = findViewById(R.id.share_with_messenger);
        	whatsappLayout = findViewById(R.id.share_with_whatsapp);
        	facebookLayout = findViewById(R.id.share_with_facebook);
        	wechatLayout = findViewById(R.id.share_with_wechat);
        	wechatMomentsLayout = findViewById(R.id.share_with_wechat_moments);
        	twitterLayout = findViewById(R.id.share_witdh_twitter);
        	emailLayout = findViewById(R.id.share_with_email);
        	shareWithOtherText = findViewById(R.id.text_share_with_other);
        	
        	backButton.setOnClickListener(this);
        	homeButton.setOnClickListener(this);

        	// One listener instance serves all ten rows, including the save row.
        	ShareTouchListener touchListener = new ShareTouchListener();
        	shareWithOtherLayout.setOnTouchListener(touchListener);
        	savedButtonLayout.setOnTouchListener(touchListener);
        	instagramLayout.setOnTouchListener(touchListener);
        	messengerLayout.setOnTouchListener(touchListener);
        	whatsappLayout.setOnTouchListener(touchListener);
        	facebookLayout.setOnTouchListener(touchListener);
        	wechatLayout.setOnTouchListener(touchListener);
        	wechatMomentsLayout.setOnTouchListener(touchListener);
        	twitterLayout.setOnTouchListener(touchListener);
        	emailLayout.setOnTouchListener(touchListener);
        	
        	shareWithOtherLayout.setOnClickListener(this);
        	savedButtonLayout.setOnClickListener(this);


        	instagramLayout.setOnClickListener(this);
        	messengerLayout.setOnClickListener(this);
        	facebookLayout.setOnClickListener(this);
        	twitterLayout.setOnClickListener(this);
        	wechatLayout.setOnClickListener(this);
        	wechatMomentsLayout.setOnClickListener(this);
        	emailLayout.setOnClickListener(this);
        	whatsappLayout.setOnClickListener(this);

        	// The thumbnail gets a click listener but no touch listener.
        	thumbnailView.setOnClickListener(this);
        	// The save row is left out, so only the nine share rows are resized.
        	List<View> clickItems = new ArrayList<View>();
        	clickItems.addAll(Arrays.asList(shareWithOtherLayout, instagramLayout, whatsappLayout, messengerLayout, 
        		facebookLayout, wechatLayout, wechatMomentsLayout, twitterLayout, emailLayout));
        	resizeShareItems(clickItems);

        	// The thumbnail loads on its own thread and is given this activity.
        	startPreload();

        	AnalyticsHelper.trackScreenSecondary(this, "ResultPage");

            // A stored flag keyed by this class name triggers a single debug event. It is cleared
            // before the event is sent, so each time the flag is set yields one event.
            if(GaPreferences.getBoolean(this, ResultPageActivity.class.getName(), false)){
                GaPreferences.putBoolean(this, ResultPageActivity.class.getName(), false);
                AnalyticsHelper.trackDebugEvent(this, "Flow",
                        "ResultPage", "");
            }
        }
	}

	protected void onResume() {
		super.onResume();
        if (!layoutFailed) {
        	// The banner loads on every resume, and onPause resets it each time.
        	adBanner.loadAds();
            // On a visit that shows the rate dialog the interstitial step is skipped entirely, so
            // the ad count does not advance for that visit.
            if (maybeShowRateDialog()) {
                return;
            }
            showAdIfDue();
        }

	}

    /**
     * The count advances on each visit, but a due one only when show() reports an interstitial
     * was displayed; the timestamp only then.
     */
    private void showAdIfDue() {
        // With offset 2 and interval 3, counts 2, 5 and 8 are due. A due visit whose show()
        // returns false leaves the count unchanged, so the next visit is due again.
        if (!isAdDue()) {
            AppPreferences.incrementAdCount(this);
        } else if (InterstitialManager.getInstance().show()) {
            AppPreferences.incrementAdCount(this);
            AppPreferences.setLastAdTime(this, System.currentTimeMillis());
        }
    }

    private boolean isAdDue() {
        int adCount = AppPreferences.getAdCount(this);
        AdSchedule schedule = AdScheduleProvider.get(this);
        // A negative delta means the offset has not been reached yet; for example, count 1 with
        // offset 2 gives -1, which is not due. The interval must not be zero, because the modulo
        // throws ArithmeticException on zero.
        int delta = adCount - schedule.getOffset();
        return delta >= 0 && delta % schedule.getInterval() == 0;
    }
	
	@Override
	protected void onPause() {
		super.onPause();
        if (!layoutFailed) {
        	// Runs on every pause, matching the loadAds call made on each resume.
        	adBanner.resetAds();
        }
	}
	
	// Event Handlers

	public boolean onKeyDown(int keyCode, KeyEvent ev){
		// The back key is always consumed, so the default finish never runs. If the launch action
		// matches neither editor, goBackToEdit does nothing and back leaves the user on this page.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back to edit screen
			goBackToEdit();
			return true;
		}
		else{
			return super.onKeyDown(keyCode, ev);
		}
	}
	
    /**
     * Each call starts a new thread.
     */
    private void startPreload() {
		// Spawn a new thread to load the image.
		new Thread(new ResultThumbnailLoader(this)).start();
	}
	
	/**
	 * Row width is the screen width minus the margin dimension. Integer division counts how many
	 * whole items fit, and 0.5 is added. If all items already fit, widths are left alone;
	 * otherwise each item is sized so that exactly that fractional count spans the row. The cast
	 * requires every item's parent to be a LinearLayout.
	 */
	private void resizeShareItems(List<View> shareClickList){
		int margins = getResources().getDimensionPixelSize(R.dimen.results_page_share_view_magrin);
		int shareRowWidth = getResources().getDisplayMetrics().widthPixels - margins;
		int numberOfShareItems = shareClickList.size();
		// Example: a 1080 px screen with 40 px of margins and 200 px items gives 1040 / 200 = 5,
		// plus 0.5 = 5.5. Nine items do not fit in 5.5, so each becomes (int)(1040 / 5.5) = 189
		// px. If an item is wider than the row, the count becomes 0.5 and each item gets twice the
		// row width.
		float itemCount = (shareRowWidth / getResources().getDimensionPixelSize(R.dimen.reuslts_page_share_with_item_width)) + 0.5f;
		if (numberOfShareItems < itemCount) return;

		int newItemWidth = (int) (shareRowWidth / itemCount);
		for (View item : shareClickList) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)item.getLayoutParams();
			lp.width = newItemWidth;
			item.setLayoutParams(lp);
		}
	}

	public void onClick(View v) {
		// Back, save and thumbnail clicks are excluded, so only home and share clicks set
		// userInteracted and update lastClickTime.
		if (v.getId() != R.id.results_page_btn_back &&
				v.getId() != R.id.saved_btn &&
				v.getId() != R.id.results_page_thumbnail) {
			userInteracted = true;
            lastClickTime = System.currentTimeMillis();
		}
		switch (v.getId()) {
		case R.id.results_page_btn_back:
			AnalyticsHelper.trackEvent(this, "ResultPage", "Return","BtnBack");
			EventLogger.log("ResultPage:Back");
			logger.log("Back to image edit");
			goBackToEdit();
			break;
		case R.id.results_page_thumbnail:{
			AnalyticsHelper.trackEvent(this, "ResultPage", "Thumbnail","Review");
			EventLogger.log("ResultPage:Review");
			logger.log("result preview browser choose");
			openReviewChooser();
			break;
		}
        case R.id.results_page_btn_home:
            AnalyticsHelper.trackEvent(this, "ResultPage", "Home","BtnHome");
            EventLogger.log("ResultPage:Home");
            logger.log("Back to home");
            goHome();
            break;
		case R.id.share_with_other:
			AnalyticsHelper.trackEvent(this, "ResultPage", "Share","Other");
			EventLogger.log("ResultPage:Share Other");
			logger.log("Share with other apps");
			Image.shareToAll(this, imageUri, "image/*");
            showHomeButton();
			break;
		case R.id.saved_btn:
			AnalyticsHelper.trackEvent(this, "ResultPage", "Share","Saved");
			EventLogger.log("ResultPage:Share Saved");
			logger.log("save in sdcard");
			// This branch shows a toast and reveals the home button; no other work happens here.
			String text = getString(R.string.saved_text); 
				int yOffset = DisplayUtils.dpToPx(this, 25.0f);
				int[] coordinate = new int[2];
				shareWithOtherText.getLocationOnScreen(coordinate);
				// The toast is placed half of 25 dp above the label's top. For example, a label at
				// y = 800 on a 3x screen gives 75 px, and 800 - 75 / 2 = 763.
				yOffset = coordinate[1] - yOffset/2;
				ToastUtils.show(ResultPageActivity.this, text, Toast.LENGTH_SHORT, yOffset);
				showHomeButton();
			break;
		case R.id.share_with_instagram:
			AnalyticsHelper.trackEvent(this, "ResultPage", "Share","Instagram");
			EventLogger.log("ResultPage:Share Instagram");
			logger.log("Share with instagram");
			// Targeted shares pass a fixed package name and a MIME type to the Image helpers.
			Image.shareToPackage(this, "com.instagram.android", imageUri, "image/*");
            showHomeButton();
			break;
		case R.id.share_with_whatsapp:
			AnalyticsHelper.trackEvent(this, "ResultPage", "Share","Whatsapp");
			EventLogger.log("ResultPage:Share Whatsapp");
			logger.log("Share with whatsapp");
			Image.shareToPackage(this, "com.whatsapp", imageUri, "image/*");
            showHomeButton();
			break;
		case R.id.share_with_messenger:
			AnalyticsHelper.trackEvent(this, "ResultPage", "Share","Messenger");
			EventLogger.log("ResultPage:Share Messenger");
			logger.log("Share with messenger");
			Image.shareToMessenger(this, imageUri, "image/jpeg");
            showHomeButton();
			break;
		case R.id.share_with_facebook:
			AnalyticsHelper.trackEvent(this, "ResultPage", "Share","Facebook");
			EventLogger.log("ResultPage:Share Facebook");
			logger.log("Share with facebook");
			Image.shareToPackage(this, "com.facebook.katana", imageUri, "image/*");
            showHomeButton();
			break;
		case R.id.share_with_wechat:
			AnalyticsHelper.trackEvent(this, "ResultPage", "Share","WeChat");
			EventLogger.log("ResultPage:Share WeChat");
			logger.log("Share with wechat");
			Image.shareToWeChat(this, imageUri, "image/*");
            showHomeButton();
			break;
		case R.id.share_with_wechat_moments:
			AnalyticsHelper.trackEvent(this, "ResultPage", "Share","Moments");
			EventLogger.log("ResultPage:Share Moments");
			logger.log("Share with wechat moments");
			Image.shareToWeChatMoments(this, imageUri, "image/*");
            showHomeButton();
			break;
		case R.id.share_witdh_twitter:
			AnalyticsHelper.trackEvent(this, "ResultPage", "Share","Twitter");
			EventLogger.log("ResultPage:Share Twitter");
			logger.log("Share with twitter");
			Image.shareToPackage(this, "com.twitter.android", imageUri, "image/*");
            showHomeButton();
			break;
		case R.id.share_with_email:
			AnalyticsHelper.trackEvent(this, "ResultPage", "Share","Email");
			EventLogger.log("ResultPage:Share Email");
			logger.log("Share with email");
			Image.shareToEmail(this, imageUri, "image/*");
            showHomeButton();
			break;
		}
	}



    /**
     * Called after every share and after the save click, so home becomes visible once the user has
     * acted. The visibility check skips redundant updates.
     */
    private void showHomeButton() {
        if (homeButton != null && homeButton.getVisibility() != View.VISIBLE) homeButton.setVisibility(View.VISIBLE);
    }



    // Private methods
	
	private void openReviewChooser(){
		// Any Throwable thrown while starting the chooser, such as no activity matching the
		// intent, is caught and ignored, so the page stays open.
		Intent reviewIntent = new Intent(Intent.ACTION_VIEW);
		reviewIntent.setDataAndType(imageUri, "image/*");
		try {
			startActivity(Intent.createChooser(reviewIntent, null));
		}catch(Throwable t){
		}
	}

    private void goHome()
    {
        // Releases the shared ItemHolder and clears backFromResult before starting the entry
        // screen. finish() then keeps this page off the back stack.
        ItemHolder.getInstance().release();
        AppConfig.backFromResult = false;
        startActivity(new Intent(ResultPageActivity.this,EntryActivity.class));
        finish();
    }
	private void goBackToEdit(){
		Intent it = getIntent();
		if (it == null) return;
		
		String action = it.getAction();
		// A filter-edit result returns to BeautyCameraActivity and a sticker-edit result returns
		// to ImageEditActivity. Both get the backfromresult action and the original extras, and
		// this page finishes only in those two cases.
		if ("com.pririra.beautycamera.action_filter_edit_result".equals(action)) {
			it = new Intent(ResultPageActivity.this, BeautyCameraActivity.class);
            it.putExtras(extras);
            it.setAction("com.pririra.beautycamera.backfromresult");
			startActivity(it);
			finish();
		}else if("com.pririra.beautycamera.action_sticker_edit_result".equals(action)) {
            it = new Intent(ResultPageActivity.this, ImageEditActivity.class);
            it.putExtras(extras);
            it.setAction("com.pririra.beautycamera.backfromresult");
            startActivity(it);
            finish();
        }
	}

    /**
     * Shows the rate dialog on the 4th and 10th session while it has not been shown yet.
     *
     * @return true if the dialog is displayed.
     */
    private boolean maybeShowRateDialog() {
        int sessionCount = AppPreferences.getSessionCount(this);
        // Once the app is marked rated, no session shows the dialog again.
        if (sessionCount < 11 && !AppPreferences.isRated(this)) {
            if (sessionCount == 4 || sessionCount == 10) {
                // If the activity is finishing, showRateDialog shows nothing, yet true is still
                // returned and the interstitial is skipped.
                showRateDialog();
                return true;
            }
        }
        return false;
    }

    private void showRateDialog() {
        if (!isFinishing()) {
            RateDialog dlg = new RateDialog(this, dialogQueue);
            dlg.show();
        }
    }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An Instagram share that came back cancelled, while storage permission is needed and
		// Instagram lacks read storage permission, leads to a prompt about that permission.
		if (requestCode == Image.REQUEST_SHARE_INSTAGRAM && resultCode == RESULT_CANCELED && StoragePermission.isNeeded()
				&& getPackageManager().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, "com.instagram.android") != PackageManager.PERMISSION_GRANTED) {
			AnalyticsHelper.trackEvent(this, "NeedPermission", "Instagram", "Storage");
			// Any other request code or result code leaves this method without doing anything.
			buildPermissionDialog();
		}
	}

	private void buildPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.instagram_permission_tip));
		builder.setNegativeButton(R.string.no, new PermissionDeclineListener(this));
		builder.setPositiveButton(R.string.submit, new PermissionSubmitListener(this));
		// The built dialog is passed to registerDialog instead of being shown directly. Each
		// button listener receives this activity.
		registerDialog(builder.create());
	}
}
