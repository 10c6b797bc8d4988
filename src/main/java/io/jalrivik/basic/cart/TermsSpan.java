/*
 * Clickable span for the terms phrase in the rewards consent text. A click shows the fragment's
 * web-view terms dialog on the legal page with the terms title. Drawing colours the phrase by the
 * consent text's pressed state, and it reaches the fragment through the observer that created it.
 */
package io.jalrivik.basic.cart;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class TermsSpan extends ClickableSpan {
    final RewardsFragment2.CustomerPointsObserver owner;

    TermsSpan(RewardsFragment2.CustomerPointsObserver customerPointsObserver) {
        owner = customerPointsObserver;
    }

    @Override
    public void onClick(View widget) {

        String url = "https://www.fivestars.com/legal/";
        owner.fragment.showTermsDialog(owner.fragment.getView(), url,
                owner.fragment.getResources().getString(R.string.rewards_fivestars_term_dialog_title));
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The pressed state of the whole consent TextView, not of the span alone, selects the
        // darker theme colour.
        ds.setColor(owner.fragment.binding.rewardsConsentText.isPressed() ?
            owner.fragment.getResources().getColor(R.color.theme_main_color_dark):
            owner.fragment.getResources().getColor(R.color.theme_main_color));

        // super set the link colour and underline; the colour is replaced above and the underline
        // is dropped here.
        ds.setUnderlineText(false);
    }
}
