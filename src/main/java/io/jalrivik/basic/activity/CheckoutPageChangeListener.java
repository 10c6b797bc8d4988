/*
 * Keeps the two-page checkout pager in step with its buttons. Any change in scroll state hides the
 * soft keyboard. Selecting a page clears the form's field errors and swaps which of the continue
 * and confirm buttons is shown.
 */
package io.jalrivik.basic.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CheckoutPageChangeListener implements ViewPager.OnPageChangeListener {

    final CheckoutActivity2 checkout;

    CheckoutPageChangeListener(CheckoutActivity2 checkout) {
        this.checkout = checkout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) checkout.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the root view's window token, so the keyboard is hidden whichever field has focus.
        imm.hideSoftInputFromWindow(checkout.rootView.getWindowToken(), 0);
    }

    @Override
    public void onPageSelected(int state) {

        //Reset error on edit text
        checkout.orderForm.getCollectorNameView().setError(null);
        checkout.orderForm.getOrderReadyTimeView().setError(null);

        // The argument is the selected page index. Index 0 shows continue. Index 1 calls
        // checkoutData.submitCheckout before showing confirm. Any other index leaves both buttons
        // as they were.
        switch (state) {
            case 0:
                checkout.continueButton.setVisibility(View.VISIBLE);
                checkout.confirmButton.setVisibility(View.GONE);
                break;
            case 1:
                checkout.checkoutData.submitCheckout();
                checkout.continueButton.setVisibility(View.GONE);
                checkout.confirmButton.setVisibility(View.VISIBLE);
                break;
        }
    }
}
