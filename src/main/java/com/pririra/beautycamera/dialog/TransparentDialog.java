package com.pririra.beautycamera.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pririra.beautycamera.R;

/**
 * Touching outside never cancels. The label is only stored here; SingleChoiceDialog shows it as its
 * title.
 */
public class TransparentDialog extends Dialog {
    private String label;

    public TransparentDialog(Context context) {
        super(context, R.style.dialog_theme_transparent);
        setCanceledOnTouchOutside(false);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
