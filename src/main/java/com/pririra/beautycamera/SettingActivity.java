/*
 * Shows the settings screen as a list of menu items, plus a footer that links to a promoted app
 * when one is available. buildSettingItems refills the shared items list in display order, and
 * each item carries its own listener object built with this activity. Ten onVersionTapped calls
 * toggle a stored debug flag that adds or removes the developer console entry, and refreshList
 * then rebuilds the items and notifies the adapter. Back and exitSettings go to the camera or the
 * entry screen, depending on the camera-as-home preference.
 */
package com.pririra.beautycamera;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cc.promote.PromoteManager;
import com.cc.promote.data.PromoteApp;
import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.camera.CameraHelper;
import com.pririra.beautycamera.developer.DeveloperConsoleActivity;
import com.pririra.beautycamera.overlay.SubtitleMenuItem;
import com.pririra.beautycamera.overlay.MenuItem;
import com.pririra.beautycamera.overlay.SwitchMenuItem;
import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.ads.AdUnitIds;
import com.dralavia.rate.AppDialogs;
import com.dralavia.rate.AppVersion;
import com.dralavia.rate.RateDialog;
import com.dralavia.rate.analytics.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity {
	/**
	 * The same list object is cleared and refilled on every rebuild, never replaced.
	 */
	List<MenuItem> items = new ArrayList<MenuItem>();
	private View footerView;
	private ListView settingList;
	/**
	 * Counts onVersionTapped calls and resets to zero at each toggle.
	 */
	private int debugTapCount;
	/**
	 * Reloaded from the stored "debug" flag whenever buildSettingItems runs.
	 */
	private boolean debugEnabled;


	public static boolean isShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		// With layoutFailed set, settingList stays null, so refreshList must not run.
		if (!layoutFailed) {
			ImageView backBtn = findViewById(R.id.back);
			backBtn.setOnClickListener(new SettingsBackClickListener(this));

			settingList = findViewById(R.id.setting_list);
			// The list is set up before the footer is added, so the adapter already exists when
			// addPromoFooter runs.
			setupList();

			addPromoFooter();
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		AnalyticsHelper.trackScreen(this, "Setting");

	}
	private void addPromoFooter() {
		// With no app to promote, no footer is added and getAdapter returns the
		// SettingsListAdapter itself.
		PromoteApp app = PromoteManager.getInstance(this).getPromoteApp();
		if (app != null) {
			footerView = LayoutInflater.from(this).inflate(R.layout.list_item_subtitle, null);
			ImageView imageView = footerView.findViewById(R.id.list_item_image);
			imageView.setImageResource(R.drawable.icon_presents);
			TextView promotionName = footerView.findViewById(R.id.title_text);
			promotionName.setText(app.name);
			TextView promotionDesc = footerView.findViewById(R.id.detail_text);
			promotionDesc.setVisibility(View.GONE);
			footerView.setOnClickListener(new PromoteClickListener(this, app));

			// Adding a footer makes getAdapter return a HeaderViewListAdapter wrapper, which is
			// why refreshList unwraps it.
			settingList.addFooterView(footerView);
		}
	}


	/**
	 * Order here is the on-screen order: the camera item when custom camera is enabled, then six
	 * fixed entries, then the developer entry when the stored flag is on.
	 */
	private void buildSettingItems() {
		// Clearing first keeps repeated calls from duplicating entries.
		items.clear();
		if(CameraHelper.isCustomCameraEnabled()) {
			items.add(buildCameraHomeItem());
		}
		items.add(buildFeedbackItem());
		items.add(buildShareItem());
		items.add(buildLanguageItem());
		items.add(buildRateItem());
		items.add(buildLegalItem());
		items.add(buildVersionItem());
		// This overwrites debugEnabled with the stored value. onVersionTapped stores its toggle
		// before rebuilding, so the two agree.
		debugEnabled = AppPreferences.getBoolean(this, "debug", false);
		if (debugEnabled) {
			items.add(buildDeveloperItem());
		}
	}
	
	private SubtitleMenuItem buildDeveloperItem() {
		SubtitleMenuItem developer = new SubtitleMenuItem();
		developer.setTitle("Developer Console");
		developer.setSubtitle("used by developers to debug");
		developer.setIconResId(R.drawable.icon_info);
		developer.setClickListener(new DeveloperConsoleClickListener(this));
		
		return developer;
	}
	
	private SubtitleMenuItem buildVersionItem () {
		SubtitleMenuItem version = new SubtitleMenuItem();
		version.setTitle(getString(R.string.version_title));
		version.setSubtitle(getString(R.string.current_text) + ":" + AppVersion.getVersionName(this));
		version.setIconResId(R.drawable.icon_info);
		version.setClickListener(new VersionClickListener(this));
		
		return version;
	}
	
	private SubtitleMenuItem buildLegalItem() {
		SubtitleMenuItem legal = new SubtitleMenuItem();
		legal.setTitle(getString(R.string.legal_title));
		legal.setSubtitle(getString(R.string.legal_title));
		legal.setIconResId(R.drawable.icon_legal);
		legal.setClickListener(new LegalClickListener(this));
		
		return legal;
	}
	
	private SubtitleMenuItem buildRateItem() {
		SubtitleMenuItem rate = new SubtitleMenuItem();
		rate.setTitle(getString(R.string.rate_title));
		rate.setSubtitle(getString(R.string.give_5star));
		rate.setIconResId(R.drawable.icon_rate);
		rate.setClickListener(new RateClickListener(this));
		
		return rate;
	}
	
	private SubtitleMenuItem buildLanguageItem() {
		SubtitleMenuItem language = new SubtitleMenuItem();
		language.setTitle(getString(R.string.language_translation));
		language.setSubtitle(getString(R.string.language_translation_sub));
		language.setIconResId(R.drawable.icon_language);
		language.setClickListener(new LanguageSettingsClickListener(this));
		
		return language;
	}
	
	private SubtitleMenuItem buildShareItem() {
		SubtitleMenuItem share = new SubtitleMenuItem();
		share.setTitle(getString(R.string.share_title));
		share.setSubtitle(getString(R.string.share_text));
		share.setIconResId(R.drawable.icon_share);
		share.setClickListener(new ShareClickListener(this));
		
		return share;
	}
	
	private SubtitleMenuItem buildFeedbackItem() {
		SubtitleMenuItem feedback = new SubtitleMenuItem();
		feedback.setTitle(getString(R.string.feedback));
		feedback.setSubtitle(getString(R.string.mail_support));
		feedback.setIconResId(R.drawable.icon_email);
		feedback.setClickListener(new FeedbackClickListener(this));
		
		return feedback;
	}
	
	private SwitchMenuItem buildCameraHomeItem(){
		SwitchMenuItem item = new SwitchMenuItem();		
		item.setTitle(getString(R.string.camera_as_home));
		// The item is built hidden and disabled, and its checked state comes from the stored
		// preference.
		item.setVisible(false);
		item.setEnabled(false);
		item.setChecked(AppPreferences.isCameraAsHome(this));
		item.setClickListener(new CameraAsHomeItemClickListener(this));
		
		return item;
	}

	private void setupList() {
		// The adapter is built before the items exist and receives this activity in both
		// arguments.
		SettingsListAdapter listAdapter = new SettingsListAdapter(this, this);

		buildSettingItems();
		
		settingList.setAdapter(listAdapter);

		settingList.setOnItemClickListener(new SettingItemClickListener(this));
	}

	@Override public void setupViews() {
		// Shows banners using the bottom and top unit ids.
		bannerAdManager.showBanner(AdUnitIds.bottomBannerId, AdUnitIds.topBannerId);
	}

	// Ten taps toggle the developer console entry
	final void onVersionTapped() {
		// Calls 1 to 9 only count. The 10th resets the counter, flips and stores the flag, and
		// rebuilds the list, so ten more calls flip it back.
		debugTapCount++;
		if (debugTapCount >= 10) {
			debugTapCount = 0;
			debugEnabled = !debugEnabled;
			AppPreferences.putBoolean(this, "debug", debugEnabled);
			buildSettingItems();
			refreshList();
		}
	}

	final void openLegal() {
		startActivity(new Intent(this, LegalActivity.class));
		// finish() removes settings once the legal page starts. The same pattern applies when
		// opening the developer console.
		finish();
	}

	final void refreshList() {
		buildSettingItems();
		// refreshList rebuilds the items itself, and it must only run after setupList has set the
		// adapter.
		ListAdapter adapter = settingList.getAdapter();
		// Either branch casts to SettingsListAdapter, relying on the adapter set in setupList.
		if (adapter instanceof HeaderViewListAdapter) {
			((SettingsListAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter()).notifyDataSetChanged();
		} else {
			((SettingsListAdapter)adapter).notifyDataSetChanged();
		}
	}

	final void openDeveloperConsole() {
		startActivity(new Intent(this, DeveloperConsoleActivity.class));
		finish();
	}

	// Require back button implementation

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and sent to exitSettings, which starts a home screen explicitly instead
		// of returning to the previous activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitSettings();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	
	// Private methods
	
	final void exitSettings(){
		if(AppPreferences.isCameraAsHome(this)) {
			startActivity(new Intent(this, CameraActivity.class));
		} else {
			startActivity(new Intent(this, EntryActivity.class));
		}
		finish();
	}

	protected void showRateDialog() {
		RateDialog dlg = new RateDialog(this, dialogQueue);
		dlg.show();
	}
	
	final void sendFeedback() {
		// Each call builds a new AppDialogs helper on this activity; shareApp does the same.
		new AppDialogs(this).sendFeedback();
	}

	final void shareApp() {
		new AppDialogs(this).shareApp();
	}
}
