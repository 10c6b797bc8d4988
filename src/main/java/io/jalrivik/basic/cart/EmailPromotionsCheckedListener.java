/*
 * Keeps RewardsFragment2's enroll button enabled exactly while the email-promotions box is
 * checked, and disabled whenever it is cleared.
 */
package io.jalrivik.basic.cart;

import android.widget.CompoundButton;

class EmailPromotionsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final RewardsFragment2 owner;

    EmailPromotionsCheckedListener(RewardsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            owner.binding.enrollNowButton.setEnabled(true);
        } else {
            owner.binding.enrollNowButton.setEnabled(false);
        }
    }
}
