/*
 * Paints a span of text in the dark theme colour with no underline. Its click does nothing, so it
 * only restyles the text.
 */
package io.jalrivik.basic.activity.settings;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class ThemeColorSpan extends ClickableSpan {

    final AccountDetailsActivity activity;

    ThemeColorSpan(AccountDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint dp) {
        super.updateDrawState(dp);
        dp.setColor(activity.getResources().getColor(R.color.theme_main_color_dark));
        dp.setUnderlineText(false);
    }
}
