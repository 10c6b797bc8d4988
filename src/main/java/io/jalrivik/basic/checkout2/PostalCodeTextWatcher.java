/*
 * Watches the postal code input and looks up matching suburbs in the fragment's cache.
 */
package io.jalrivik.basic.checkout2;

import android.text.Editable;
import android.text.TextWatcher;

class PostalCodeTextWatcher implements TextWatcher {
    final CheckoutDeliveryFragment fragment;

    PostalCodeTextWatcher(CheckoutDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int id, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence text, int id, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String strText = String.valueOf(editable);
        // Suburbs are looked up once more than three characters have been entered
        if (strText.length() > 3) {
            // With no country selected, a long code changes nothing, not even the state fields.
            if (fragment.countryView != null) {
                // Long.parseLong turns the text into the numeric lookup key, so "3000" is searched
                // as 3000 within the selected country's code.
                fragment.postalCodeResults = fragment.cacheHelper.findPostalCodes(Long.parseLong(strText),
                        fragment.countryView.getCode());

                if (fragment.postalCodeResults.size() != 0) {
                    fragment.suburbList = fragment.getSuburbNames();

                    // The first result fills the city view and drives the state lookup; the early
                    // return skips the clearing below.
                    if (fragment.postalCodeResults.get(0) != null) {
                        fragment.citySelectedView.setText(fragment.postalCodeResults.get(0).getSuburb());
                        CheckoutDeliveryFragment.loadStateFromPostalCodeStatic(fragment, fragment.postalCodeResults.get(0).getSuburb());
                        return;
                    }
                }
                // An empty result, or a null first entry, leaves no state selected and no suburbs
                // to pick from.
                fragment.clearStateFields();
                fragment.suburbList.clear();
            }
        } else {
            fragment.clearStateFields();
        }
    }
}
