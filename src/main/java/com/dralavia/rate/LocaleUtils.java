package com.dralavia.rate;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.pririra.beautycamera.R;

import java.util.Locale;

public class LocaleUtils {

    /**
     * Applies the language at this index of R.array.language_codes to the app's resources. Index 0
     * (an empty code) is the system language.
     */
    public static void setLanguage(Context context, int index) {
        String[] codes = context.getResources().getStringArray(R.array.language_codes);
        Locale locale = index > 0 && index < codes.length ? Locale.forLanguageTag(codes[index])
                : Resources.getSystem().getConfiguration().locale;
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
