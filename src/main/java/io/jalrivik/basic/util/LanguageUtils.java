/*
 * Applies a language code as the default locale and to the resources of both the given context and
 * its application context; saving the code to the shared preferences file that ContextHelper names
 * is a separate call.
 */
package io.jalrivik.basic.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Switches the app's language and stores the chosen code where ContextHelper.getLanguageCode
 * reads it.
 */
public final class LanguageUtils {
    private LanguageUtils() {}

    public static void setLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        // Both contexts are updated so that strings loaded through either one follow the new
        // locale; a null application context is skipped.
        for (Context target : new Context[]{context, context.getApplicationContext()}) {
            if (target == null) continue;
            Resources resources = target.getResources();
            // A copy of the current configuration is changed, so its other settings are kept.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static void setLanguage(Context context, String languageCode) {
        setLocale(context, languageCode);
    }

    public static void saveLanguageCode(Context context, String languageCode) {
        // setLocale never calls this, so callers must persist the code themselves; apply writes in
        // the background.
        context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(ContextHelper.languageCodeKey, languageCode).apply();
    }
}
