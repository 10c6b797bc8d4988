/*
 * Clickable span in the sign-up rewards consent text that opens the privacy page, with the privacy
 * dialog title, through the activity's showFivestarsTerms.
 */
package io.jalrivik.basic.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class SignUpPrivacySpan extends ClickableSpan {
    final SignUpActivity activity;

    SignUpPrivacySpan(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.showFivestarsTerms(widget, "https://www.fivestars.com/privacy/", activity.getResources().getString(R.string.rewards_fivestars_privacy_dialog_title));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The span is drawn in the dark theme color while the consent text view is pressed and in
        // the main theme color otherwise. The underline that the base span adds is turned off.
        super.updateDrawState(ds);
        ds.setColor(activity.rewardsConsentText.isPressed() ? activity.getResources().getColor(R.color.theme_main_color_dark) : activity.getResources().getColor(R.color.theme_main_color));
        ds.setUnderlineText(false);
    }
}
