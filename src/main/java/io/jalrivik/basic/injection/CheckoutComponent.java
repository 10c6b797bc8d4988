package io.jalrivik.basic.injection;

import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.cart.RewardsFragment2;
import io.jalrivik.basic.checkout2.OrderSummaryFragment;

/**
 * Injects the order summary fragment, the checkout success activity and RewardsFragment2. Obtain
 * an instance through Builder.build().
 */
public interface CheckoutComponent {

    interface Builder {

        CheckoutComponent build();
    }

    /**
     * PaymentComponent also declares inject for this fragment type.
     */
    void inject(OrderSummaryFragment orderSummaryFragment);

    void inject(CheckoutSuccessActivity checkoutSuccessActivity);

    void inject(RewardsFragment2 rewardsFragment2);
}
