/*
 * Wraps the checkout, payment, promo-code, delivery, purchase-history and rewards calls of the
 * injected api. Each call comes back as an Rx Single, and most methods forward their arguments to
 * api unchanged. Two methods add logic of their own. reservePromoCode cancels any saved promo
 * reservation before it reserves a new one. addRewardsLater rejects an empty order id before any
 * api call. The two void methods only hand cart data to api for storage, and the Context is read
 * only to build an error.
 */
package io.jalrivik.basic.api;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;

import io.reactivex.Completable;
import io.reactivex.Single;

import io.jalrivik.basic.error.OrderErrors;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.domain.PromoCodeReserveLineItem;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.AprivaInitResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.DeliveryQuotationResponse;
import io.jalrivik.basic.rest.response.PayCorpPaymentInitializeResponse;
import io.jalrivik.basic.rest.response.PaymentCompleteResponse;
import io.jalrivik.basic.rest.response.PromoCodeReserveResponse;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;

import java.util.Collections;
import java.util.List;

public class CheckoutService {

    /**
     * Read only by addRewardsLater, to build its empty-order-id error.
     */
    private final Context context;
    private final io.jalrivik.basic.service.CheckoutService api;

    public CheckoutService(Context context, io.jalrivik.basic.service.CheckoutService api) {
        this.context = context;
        this.api = api;
    }

    public  Single<CartQuoteResponse> quoteCart(CheckoutRequest request){
        return api.getCartQuote(request);
    }

    public Single<PaymentCompleteResponse> fetchPaymentStatus(String paymentId){
        return api.getPaymentComplete(paymentId);
    }

    public Single<PayCorpPaymentInitializeResponse> initPayCorpPayment(String paymentId, double amount){
        return api.initPayCorpPayment(paymentId, amount);
    }

    /**
     * The line items are built from cartQuote before any api call, so a null quote, or one without
     * purchase entries, reserves with an empty list rather than failing. api.getCheckoutItems()
     * acts as an optional saved item. When it holds one, that item's reservation is cancelled
     * first, and the new reservation starts only after the cancel completes. When it is empty, the
     * reservation starts at once. Because the cancel swallows its errors, a failed cancel never
     * blocks the new reservation.
     */
    public Single<PromoCodeReserveResponse> reservePromoCode(String promoCode, CartQuoteResponse cartQuote){

        final List<PromoCodeReserveLineItem> lineItems = toPromoLineItems(cartQuote);
        // andThen subscribes to the reserve Single only after the cancel Completable finishes,
        // which keeps the old and new reservations in order.
        return api.getCheckoutItems().map(checkoutItem -> {
            return cancelPromoReservation(checkoutItem)
                    .andThen(api.reservePromoCode(promoCode, lineItems));
        }).orElseGet(() -> {
            return api.reservePromoCode(promoCode, lineItems);
        });
    }
    
    public Single<DeliveryQuotationResponse> fetchDeliveryQuotation(List<CheckoutItem> checkoutItems, DeliveryLocation deliveryLocation){
        return api.getDeliveryQuotation(checkoutItems, deliveryLocation);
    }

    public void handleCartResult(PaymentType paymentType, String paymentId){
        // Returns nothing; the order's stored retries go to api::saveCart, which drops them, so callers see no result or
        // error here.
        Stream.of(api.getCartItems(paymentType,paymentId)).forEach(api::saveCart);
    }

    /**
     * Passes all four values through unchanged and returns nothing, so a failure inside api cannot
     * reach the caller through this method.
     */
    public void storeCartDetails(PaymentType type, String aliasTxnId, String pgwTxnId, String response) {
        api.saveCartItem(type, aliasTxnId, pgwTxnId, response);
    }

    public Single<CheckoutResponse> checkout(CheckoutRequest request){
        return api.checkout(request);
    }

    public Single<PurchaseHistory> fetchPurchaseHistory(String orderId){
        return api.getPurchaseHistory(orderId);
    }

    public Single<AprivaInitResponse> initAprivaPayment(String paymentId, double amount){
        return api.initAprivaPayment(paymentId, amount);
    }

    public Single<io.jalrivik.basic.rest.response.AddRewardsLaterResponse> addRewardsLater(String orderId){
        // A null or empty orderId returns Single.error with the order-id error and never reaches api.
        if(TextUtils.isEmpty(orderId)) {
            return Single.error(OrderErrors.orderIdEmptyError(context));
        }
        return api.addRewardsLater(orderId);
    }

    /**
     * Cancels by the saved item's reservation id. Any error reaching the handler is swapped for
     * Completable.complete().
     */
    private Completable cancelPromoReservation(PromoCodeSaveItem removeItem) {
        // ignoreElement keeps only success or failure from the callback and drops its response
        // value.
        return api.getPromoCodeCallback(removeItem.getPromoReservationId()).ignoreElement()
                .onErrorResumeNext(e -> Completable.complete());
    }

    /**
     * Keeps the order of the purchase entries, one line item for each. For example, a quote with
     * three entries gives a list of three items made by PromoCodeReserveLineItem.from.
     */
    private List<PromoCodeReserveLineItem> toPromoLineItems(CartQuoteResponse quote){
        if(quote==null || quote.getPurchaseEntries() == null)
            return Collections.emptyList();

        return Stream.of(quote.getPurchaseEntries()).map(PromoCodeReserveLineItem::from).collect(Collectors.toList());
    }

}
