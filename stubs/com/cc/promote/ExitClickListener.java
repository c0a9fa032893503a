// Part of the promotion SDK stand-in: the exit button of the exit prompt.
package com.cc.promote;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    private final PromoteCallback callback;

    ExitClickListener(PromoteCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onClose();
    }
}
