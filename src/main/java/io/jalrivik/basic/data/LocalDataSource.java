/*
 * Thin layer over locally stored data, reached through ContextHelper and CartHelper with the
 * stored Context: retry-payment items, the delivery-location cache, the saved promo code and the
 * cart. Each method makes a single helper call, except getItemsByType, which loads every stored
 * retry payment and filters the list in memory.
 */
package io.jalrivik.basic.data;

import android.content.Context;

import com.annimon.stream.function.Predicate;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import io.jalrivik.basic.rest.domain.DeliveryLocationCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;

import java.util.List;

public class LocalDataSource {

    private final Context context;

    public LocalDataSource(Context context) {
        this.context = context;
    }

    public List<PaymentRetryItem> getItemsByType(PaymentType paymentType, String tx) {

        // An item matches only if its stored type string equals the enum constant's name with tx
        // appended directly, with no separator. A null tx appends the text "null".
        Predicate<PaymentRetryItem> predicate = payment -> payment.getPaymentType().equals(paymentType.name() + tx);

        Stream<PaymentRetryItem> paymentRetryItemListQuery = Stream.of(ContextHelper.getRetryPayments(context));

        return paymentRetryItemListQuery.filter(predicate).collect(Collectors.toList());
    }

    /**
     * Delegates to ContextHelper.clearRetryPayments, so the stored retry-payment items are what
     * this call clears.
     */
    public void clearDeliveryLocation() {
        ContextHelper.clearRetryPayments(context);
    }

    /**
     * Delegates to ContextHelper.removeDeliveryLocation with the given cache;
     * replaceDeliveryLocation is the method that calls addDeliveryLocation.
     */
    public void setDeliveryLocation(DeliveryLocationCache cache) {
        ContextHelper.removeDeliveryLocation(context, cache);
    }

    public void saveItem(PaymentRetryItem retryItem) {
        ContextHelper.addRetryPayment(context, retryItem);
    }

    public void savePromoCode(PromoCodeSaveItem promoCode) {
        ContextHelper.savePromoCodeItem(context, promoCode);
    }

    public double getCartTotal() {
        return CartHelper.getTotal(context);
    }

    public void replaceDeliveryLocation(DeliveryLocationCache cache) {
        ContextHelper.addDeliveryLocation(context, cache);
    }

    public void removeItem(PaymentRetryItem retryItem) {
        ContextHelper.removeRetryPayment(context, retryItem);
    }

    /**
     * Returns a one-time snapshot rather than a stream of updates; the Optional is empty when the
     * helper returns null.
     */
    public Optional<PromoCodeSaveItem> observePromoCodes() {
        return Optional.ofNullable(ContextHelper.getPromoCodeItem(context));
    }

    public void resetCart() {
        CartHelper.resetCart(context);
    }
}
