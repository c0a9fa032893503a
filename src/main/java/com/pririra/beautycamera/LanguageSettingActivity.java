package com.pririra.beautycamera;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.pririra.beautycamera.camera.CameraActivity;
import com.pririra.beautycamera.dialog.SingleChoiceDialog;
import com.pririra.beautycamera.settings.AppPreferences;
import com.dralavia.rate.analytics.AnalyticsHelper;

/**
 * Language, translation help and acknowledgments.
 */
public class LanguageSettingActivity extends BaseActivity {
    TranslationHelper translationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_settings);
        if (!layoutFailed) {
            translationHelper = new TranslationHelper(this);
            LanguageMenuAdapter adapter = new LanguageMenuAdapter(this, this);
            adapter.setCount(3);
            ListView list = findViewById(R.id.language_list);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new LanguageItemClickListener(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsHelper.trackScreen(this, "Language");
    }

    /**
     * Settings finished on the way here, so Back goes home, as leaving settings does: to the
     * camera in camera-as-home mode, else to the entry screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,
                AppPreferences.isCameraAsHome(this) ? CameraActivity.class : EntryActivity.class));
        finish();
    }

    /**
     * The languages to choose from, the stored one checked.
     */
    void showLanguageDialog() {
        SingleChoiceDialog dialog = new SingleChoiceDialog(this,
                getResources().getStringArray(R.array.language_names),
                AppPreferences.getInt(this, "Language", 0), new LanguageSelectDialogListener(this));
        dialog.setLabel(getString(R.string.page02language));
        dialog.show();
    }

    /**
     * ThanksActivity comes back here with Back.
     */
    void showAcknowledgments() {
        startActivity(new Intent(this, ThanksActivity.class));
        finish();
    }
}
