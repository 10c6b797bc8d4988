/*
 * Click handler that builds an explicit intent for AddressBookActivity from the settings
 * fragment's context and starts it through that fragment.
 */
package io.jalrivik.basic.cart;

import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.activity.AddressBookActivity;

class OpenAddressBookListener implements android.view.View.OnClickListener {
    final AppSettingsFragment fragment;

    OpenAddressBookListener(AppSettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's context resolves the explicit component, and it is null while the
        // fragment is detached.
        Intent intent = new Intent(fragment.getContext(), AddressBookActivity.class);
        fragment.startActivity(intent);
    }
}
