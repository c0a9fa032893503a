package com.pririra.beautycamera;

import android.content.Context;

import com.dralavia.rate.LinkUtils;

/**
 * Opens the page where users help translate the app.
 */
class TranslationHelper {
    private final Context context;

    TranslationHelper(Context context) {
        this.context = context;
    }

    void openTranslationPage() {
        LinkUtils.open(context, "http://translate-page.example/language/translate_bc.html");
    }
}
