/*
 * Sets the console layout and fills its text view with what LogHelper reads. On back, it opens the
 * settings screen in its own place.
 */
package com.pririra.beautycamera.developer;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dralavia.rate.LogHelper;
import com.pririra.beautycamera.BaseActivity;
import com.pririra.beautycamera.R;
import com.pririra.beautycamera.SettingActivity;

/**
 * Shows the app's debug log. Back goes to settings.
 */
public class DeveloperConsoleActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.developer_console);
        // When BaseActivity's layoutFailed flag is set, the log is not read and the text view is
        // not looked up.
        if (!layoutFailed) {
            ((TextView) findViewById(R.id.console_log)).setText(new LogHelper(this).readLog());
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, SettingActivity.class));
        // Finishing removes the console from the back stack, so leaving settings does not return
        // here.
        finish();
    }
}
