/*
 * Gathers injection for the checkout activity, the delivery, summary and rewards fragments and the
 * two completion activities, each reached by its own inject overload.
 */
package io.jalrivik.basic.injection;

import io.jalrivik.basic.activity.JalrivikPgwPaymentCompleteActivity;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.activity.PayCorpPaymentCompleteActivity;
import io.jalrivik.basic.cart.AddRewardsFragment;
import io.jalrivik.basic.checkout2.CheckoutDeliveryFragment;
import io.jalrivik.basic.checkout2.OrderSummaryFragment;

/**
 * Injects both payment-completion activities, CheckoutActivity2 and three fragments. Obtain an
 * instance through Builder.build().
 */
public interface PaymentComponent {

    interface Builder {

        PaymentComponent build();
    }

    void inject(JalrivikPgwPaymentCompleteActivity jalrivikPgwPaymentCompleteActivity);
    void inject(PayCorpPaymentCompleteActivity payCorpPaymentCompleteActivity);
    void inject(CheckoutActivity2 checkoutActivity2);
    /**
     * CheckoutComponent also declares an inject for OrderSummaryFragment, so either component can
     * fill this fragment.
     */
    void inject(OrderSummaryFragment orderSummaryFragment);
    void inject(CheckoutDeliveryFragment checkoutDeliveryFragment);
    void inject(AddRewardsFragment addRewardsFragment);
}
