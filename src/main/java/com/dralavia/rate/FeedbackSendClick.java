package com.dralavia.rate;

import android.view.View;
import android.widget.EditText;

import com.pririra.beautycamera.R;

/**
 * Mails the typed feedback with the rating to support, marks the app rated and closes the dialog.
 */
class FeedbackSendClick implements View.OnClickListener {
    final RateDialog dialog;
    final EditText editText;

    FeedbackSendClick(RateDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        LinkUtils.mail(dialog.activity,
                dialog.activity.getString(R.string.rate_feedback_subject, dialog.rating),
                editText.getText().toString());
        dialog.onRateClicked();
    }
}
