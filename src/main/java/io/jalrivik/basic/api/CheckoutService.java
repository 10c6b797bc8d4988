package io.jalrivik.basic.api;

import android.content.Context;
import android.text.TextUtils;

import c.b.a.g_2;
import c.b.a.j_2;

import e.a.b_2;
import e.a.r;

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

/**
 * Front for the repository CheckoutService. Most calls pass straight through. Promo reservation
 * and the rewards call add their own steps.
 */
public class CheckoutService {

    private final Context context;
    private final io.jalrivik.basic.repository.CheckoutService api;

    public CheckoutService(Context context, io.jalrivik.basic.repository.CheckoutService api) {
        this.context = context;
        this.api = api;
    }

    public  r<CartQuoteResponse> quoteCart(CheckoutRequest request){
        return api.getCartQuote(request);
    }

    public r<PaymentCompleteResponse> fetchPaymentStatus(String paymentId){
        return api.getPaymentComplete(paymentId);
    }

    public r<PayCorpPaymentInitializeResponse> initPayCorpPayment(String paymentId, double amount){
        return api.initPayCorpPayment(paymentId, amount);
    }

    public r<PromoCodeReserveResponse> reservePromoCode(String promoCode, CartQuoteResponse cartQuote){

        // Line items are built once, before the chain, so both branches below reserve the same
        // list.
        final List<PromoCodeReserveLineItem> lineItems = toPromoLineItems(cartQuote);
        // The first lambda gets a saved promo item and cancels its reservation before reserving
        // again. The second, which gets no item, reserves straight away.
        return api.getCheckoutItems().a(checkoutItem -> {
            return cancelPromoReservation(checkoutItem)
                    .a(api.getCartItemsReservePromo(promoCode, lineItems));
        }).a(() -> {
            return api.getCartItemsReservePromo(promoCode, lineItems);
        });
    }
    
    public r<DeliveryQuotationResponse> fetchDeliveryQuotation(List<CheckoutItem> checkoutItems, DeliveryLocation deliveryLocation){
        return api.getDeliveryQuotation(checkoutItems, deliveryLocation);
    }

    public void handleCartResult(PaymentType paymentType, String paymentId){
        // Returns nothing; the fetched cart goes to api::saveCart, so callers see no result or
        // error here.
        j_2.a(api.getCartItems(paymentType,paymentId)).a(api::saveCart);
    }

    public void storeCartDetails(PaymentType type, String aliasTxnId, String pgwTxnId, String response) {
        api.saveCartItem(type, aliasTxnId, pgwTxnId, response);
    }

    public r<CheckoutResponse> checkout(CheckoutRequest request){
        return api.checkout(request);
    }

    public r<PurchaseHistory> fetchPurchaseHistory(String orderId){
        return api.getPurchaseHistory(orderId);
    }

    public r<AprivaInitResponse> initAprivaPayment(String paymentId, double amount){
        return api.initAprivaPayment(paymentId, amount);
    }

    public r<io.jalrivik.basic.rest.response.AddRewardsLaterResponse> addRewardsLater(String orderId){
        // A null or empty orderId returns r.a with the order-id error and never reaches api.
        if(TextUtils.isEmpty(orderId)) {
            return r.a(OrderErrors.orderIdEmptyError(context));
        }
        return api.addRewardsLater(orderId);
    }

    /**
     * Cancels by the saved item's reservation id. Any error reaching the handler is swapped for
     * b_2.b().
     */
    private b_2 cancelPromoReservation(PromoCodeSaveItem removeItem) {
        return api.getPromoCodeCallback(removeItem.getPromoReservationId()).b()
                .a(e -> b_2.b());
    }

    private List<PromoCodeReserveLineItem> toPromoLineItems(CartQuoteResponse quote){
        // A null quote or null purchase entries gives an empty list rather than a failure.
        if(quote==null || quote.getPurchaseEntries() == null)
            return Collections.emptyList();

        // Maps each purchase entry one to one through PromoCodeReserveLineItem::from.
        return j_2.a(quote.getPurchaseEntries()).b(PromoCodeReserveLineItem::from).a(g_2.b());
    }

}
