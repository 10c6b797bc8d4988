/*
 * Drives checkout: it quotes carts and deliveries, reserves promo codes, places orders, starts
 * payments and records payment retry entries. Remote calls go through the checkout repository with
 * the business id read from the preference store at call time. Promo codes, retry entries, the
 * cart and the last delivery location are kept in the local data source. Writes to that local
 * state run in doOnSuccess, so they happen only after the server accepts a reservation or an
 * order, and before subscribers see the result.
 */
package io.jalrivik.basic.service;

import com.annimon.stream.Optional;

import io.reactivex.Single;

import io.jalrivik.basic.data.CheckoutRepository;
import io.jalrivik.basic.data.LocalDataSource;
import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.DeliveryLocation;
import io.jalrivik.basic.rest.domain.DeliveryLocationCache;
import io.jalrivik.basic.rest.domain.PromoCodeReserveLineItem;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.AddRewardsLaterResponse;
import io.jalrivik.basic.rest.response.AprivaInitResponse;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.rest.response.DeliveryQuotationResponse;
import io.jalrivik.basic.rest.response.PayCorpPaymentInitializeResponse;
import io.jalrivik.basic.rest.response.PaymentCompleteResponse;
import io.jalrivik.basic.rest.response.PromoCodeCallBackSuccessResponse;
import io.jalrivik.basic.rest.response.PromoCodeReserveResponse;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.PaymentRetryDetails;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;

import java.util.List;

public class CheckoutService {
    private final LocalDataSource checkoutCache;
    private final CheckoutRepository checkoutApi;
    private final PreferenceStore cache;

    public CheckoutService(LocalDataSource checkoutCache, CheckoutRepository checkoutApi, PreferenceStore cache) {
        this.checkoutCache = checkoutCache;
        this.checkoutApi = checkoutApi;
        this.cache = cache;
    }

    /**
     * Pairs the entered code with the reservation's transaction id, so both can be read back later
     * through getCheckoutItems.
     */
    private void savePromoCode(String code, PromoCodeReserveResponse promoCodeReserveResponse) {
        PromoCodeSaveItem promoCodeSaveItem = new PromoCodeSaveItem(code, promoCodeReserveResponse.getTransactionId());
        checkoutCache.savePromoCode(promoCodeSaveItem);
    }

    /**
     * Only delivery orders are cached: the collection method string must equal the DELIVER
     * constant's name, and the address must be non-null. The collection method and delivery info
     * are read without checks, so a request must carry a collection method, and a DELIVER request
     * must carry delivery info. The location is stored under the fixed label
     * LAST_DELIVERY_LOCATION through both setDeliveryLocation and replaceDeliveryLocation.
     */
    private void saveDeliveryLocation(CheckoutRequest checkoutRequest) {
        if (checkoutRequest.getCollectionMethod().equals(CheckoutRequest.CollectionMethod.DELIVER.name())) {
            DeliveryLocation deliveryLocation = checkoutRequest.getDeliveryInfo().getDeliveryAddress();
            if (deliveryLocation != null) {
                DeliveryLocationCache locationCache = new DeliveryLocationCache(
                        deliveryLocation,
                        "LAST_DELIVERY_LOCATION",
                        checkoutRequest.getDeliveryInfo().getDeliveryArea()
                );
                checkoutCache.setDeliveryLocation(locationCache);
                checkoutCache.replaceDeliveryLocation(locationCache);
            }
        }
    }

    /**
     * Returns the saved promo-code entry, as written by savePromoCode, wrapped in an Optional.
     */
    public Optional<PromoCodeSaveItem> getCheckoutItems() {
        return checkoutCache.observePromoCodes();
    }

    public Single<CartQuoteResponse> getCartQuote(CheckoutRequest checkoutRequest) {
        String businessId = cache.getStoredString();
        return checkoutApi.submitCart(businessId, checkoutRequest);
    }

    /**
     * The only remote call in this class that sends no business id.
     */
    public Single<PaymentCompleteResponse> getPaymentComplete(String paymentId) {
        return checkoutApi.fetchPaymentComplete(paymentId);
    }

    public Single<PayCorpPaymentInitializeResponse> initPayCorpPayment(String paymentId, double totalAfterPayment) {
        String businessId = cache.getStoredString();
        return checkoutApi.initializePayCorpPayment(businessId, paymentId, totalAfterPayment);
    }

    /**
     * The total sent is the locally cached cart total, read at call time, not a value derived from
     * lineItems. On success the code and the reservation's transaction id are saved; on failure
     * nothing is written.
     */
    public Single<PromoCodeReserveResponse> reservePromoCode(String promoCode, List<PromoCodeReserveLineItem> lineItems) {
        String businessId = cache.getStoredString();
        double total = checkoutCache.getCartTotal();
        return checkoutApi.reservePromoCode(businessId, promoCode, total, lineItems)
                .doOnSuccess(promoCodeReserveResponse -> {
                    savePromoCode(promoCode, promoCodeReserveResponse);
                });
    }

    public Single<DeliveryQuotationResponse> getDeliveryQuotation(List<CheckoutItem> checkoutItems, DeliveryLocation deliveryLocation) {
        String businessId = cache.getStoredString();
        return checkoutApi.quoteDelivery(businessId, checkoutItems, deliveryLocation);
    }

    /**
     * Looks up retry entries in the local data source by payment type and payment id.
     */
    public List<PaymentRetryItem> getCartItems(PaymentType paymentType, String paymentId) {
        return checkoutCache.getItemsByType(paymentType, paymentId);
    }

    /**
     * Removes the given retry entry from local data; nothing is added here.
     */
    public void saveCart(PaymentRetryItem paymentRetryItem) {
        checkoutCache.removeItem(paymentRetryItem);
    }

    /**
     * Builds a retry entry whose key is the payment type's constant name followed directly by the
     * order id, with no separator; for a constant named X and order 7, the key is X7. The payment
     * URL is stored both as the entry's URL and as the details' request id, and the time comes
     * from CommonHelper.getCurrentTime(). The cached delivery location is cleared before the entry
     * is saved.
     */
    public void saveCartItem(PaymentType type, String orderId, String paymentUrl, String amount) {
        PaymentRetryDetails paymentRetryDetails = PaymentRetryDetails
                .builder()
                .amount(amount)
                .transactionId(orderId)
                .date(CommonHelper.getCurrentTime())
                .reqId(paymentUrl)
                .build();
        PaymentRetryItem paymentRetryItem = PaymentRetryItem
                .builder()
                .setPaymentType(type.name() + orderId)
                .setUrl(paymentUrl)
                .setAdditionalDetails(paymentRetryDetails)
                .build();
        checkoutCache.clearDeliveryLocation();
        checkoutCache.saveItem(paymentRetryItem);
    }


    /**
     * The delivery location is cached only after the order succeeds, and it is taken from the
     * request, not from the response.
     */
    public Single<CheckoutResponse> checkout(CheckoutRequest checkoutRequest) {
        String businessId = cache.getStoredString();
        return checkoutApi.placeOrder(businessId, checkoutRequest)
                .doOnSuccess(checkoutResponse -> {
                    saveDeliveryLocation(checkoutRequest);
                });
    }

    public Single<PurchaseHistory> getPurchaseHistory(String purchaseHistoryId) {
        String businessId = cache.getStoredString();
        return checkoutApi.fetchPurchaseHistory(businessId, purchaseHistoryId);
    }

    /**
     * The stored business id is used twice: inside the confirmation path and as a separate
     * argument.
     */
    public Single<AprivaInitResponse> initAprivaPayment(String purchaseId, double totalAfterPayment) {
        String businessId = cache.getStoredString();
        // Example: business b1 and purchase p9 give
        // "/business/b1/purchases/p9/payments/jalrivik-pgw/complete". It is appended to apiUrl as
        // is, so an apiUrl ending in '/' yields '//'.
        String path = String.format("/business/%s/purchases/%s/payments/jalrivik-pgw/complete", businessId, purchaseId);
        String confirmationUrl = AppProperties.apiUrl.concat(path);
        return checkoutApi.initializePgwPayment(businessId, purchaseId, totalAfterPayment, confirmationUrl);
    }

    public void clearCheckoutCache() {
        checkoutCache.resetCart();
    }

    public Single<PromoCodeCallBackSuccessResponse> getPromoCodeCallback(String purchaseId) {
        String businessId = cache.getStoredString();
        return checkoutApi.promoCodeCallback(businessId, purchaseId);
    }

    public Single<AddRewardsLaterResponse> addRewardsLater(String purchaseId) {
        String businessId = cache.getStoredString();
        return checkoutApi.fetchRewardsLater(businessId, purchaseId);
    }

}
