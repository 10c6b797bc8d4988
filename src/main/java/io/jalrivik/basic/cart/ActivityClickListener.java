/*
 * Click handler that opens the terms-and-conditions dialog through TermsDialogHelper, using the
 * activity that hosts the settings fragment it holds.
 */
package io.jalrivik.basic.cart;

import android.view.View;

import io.jalrivik.basic.util.TermsDialogHelper;

class ActivityClickListener implements android.view.View.OnClickListener {
    final AppSettingsFragment fragment;

    ActivityClickListener(AppSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        TermsDialogHelper.showTermsAndConditions(fragment.getActivity());
    }
}
