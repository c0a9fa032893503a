/*
 * Dialog button handler for the result page: whichever button index arrives, it opens the system
 * app-details settings screen for one fixed package.
 */
package com.pririra.beautycamera;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens Instagram's app settings, where the user can grant it the storage permission.
 */
class PermissionSubmitListener implements DialogInterface.OnClickListener {
    final ResultPageActivity activity;

    PermissionSubmitListener(ResultPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uri.fromParts with the "package" scheme builds the package URI that the app-details
        // settings action expects.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", "com.instagram.android", null)));
    }
}
