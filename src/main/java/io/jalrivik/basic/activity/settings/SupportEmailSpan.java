/*
 * Turns part of a TextView into a link that starts an email to the support address through the
 * activity's sendEmail.
 */
package io.jalrivik.basic.activity.settings;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class SupportEmailSpan extends ClickableSpan {

    final AccountDetailsActivity activity;
    final TextView view;

    SupportEmailSpan(AccountDetailsActivity activity, TextView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        activity.sendEmail(activity.getResources().getString(R.string.support_contact_email_address));
    }

    @Override
    public void updateDrawState(TextPaint dp) {
        super.updateDrawState(dp);
        // Uses the darker theme colour while the host view is pressed and the normal one
        // otherwise, and drops the default link underline.
        dp.setColor(view.isPressed() ?
                activity.getResources().getColor(R.color.theme_main_color_dark) :
                activity.getResources().getColor(R.color.theme_main_color));
        dp.setUnderlineText(false);
    }
}
