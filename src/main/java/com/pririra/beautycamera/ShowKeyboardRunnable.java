package com.pririra.beautycamera;

class ShowKeyboardRunnable implements Runnable {
    final AbstractEditActivity activity;

    ShowKeyboardRunnable(AbstractEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Passes inputResultReceiver so the outcome is reported back, with flags 0.
        activity.inputMethodManager.showSoftInput(activity.editText, 0, activity.inputResultReceiver);
    }
}
