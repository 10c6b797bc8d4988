/*
 * Click handler on the contact screen that opens the link in R.string.jalrivik_web_link. It does
 * this with an ACTION_VIEW intent started from the owning fragment.
 */
package io.jalrivik.basic.cart;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

/**
 * Opens the platform's web page from the brand line, as StarterActivity.onJalrivikBrandClick does.
 */
class BrandTextClickListener implements View.OnClickListener {
    final ContactUsFragment owner;

    BrandTextClickListener(ContactUsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // If no installed app can handle the link, ActivityNotFoundException is swallowed and the
        // click does nothing.
        try {
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(owner.getString(R.string.jalrivik_web_link))));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
