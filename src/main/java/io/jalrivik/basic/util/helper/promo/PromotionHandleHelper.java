/*
 * Wires up the promo-code section of a checkout view. When apply is clicked, it builds a
 * reservation request from the cart total, the entered code and the line items of the last cart
 * quote, then starts a reserve task. The quote has to be supplied through setCartQuoteResponse
 * before the click, or the request goes out with no line items. If a saved promo reservation
 * already exists, that reservation is deleted first, and the new reserve task is handed to the
 * delete task instead of being run here. The entered code is upper-cased and kept so that
 * getPromoCodeValue can return it later.
 */
package io.jalrivik.basic.util.helper.promo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.checkout.promo.PromoCodeDeleteTask;
import io.jalrivik.basic.checkout.promo.PromoCodeReserveTask;
import io.jalrivik.basic.checkout2.OrderSummaryFragment;
import io.jalrivik.basic.rest.domain.PromoCodeReserveLineItem;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.request.PromoCodeReserveRequest;
import io.jalrivik.basic.rest.response.CartQuoteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class PromotionHandleHelper {

    private static String LOG = PromotionHandleHelper.class.getName();
    private CheckoutActivity2 checkoutActivity;
    private OrderSummaryFragment orderSummaryFragment;
    private View rootView;
    private EditText promoCode;
    private TextView promoCodeSuccessValue;
    private TextView promoCodeApplyBtn;
    private TextView promoDiscountValue;
    private TextView promoSubHeader;
    private LinearLayout progressCircleArea;
    private LinearLayout promoDiscountArea;
    private String promoCodeValue;
    /**
     * Stays null until setCartQuoteResponse is called; while it is null, reservations are sent
     * with an empty line-item list.
     */
    private CartQuoteResponse cartQuoteResponse = null;

    /**
     * The views are looked up and the listener is installed right away, so rootView must already
     * hold the promo-code layout ids when this constructor runs.
     */
    public PromotionHandleHelper(CheckoutActivity2 checkoutActivity, View rootView, OrderSummaryFragment orderSummaryFragment) {
        this.checkoutActivity = checkoutActivity;
        this.rootView = rootView;
        this.orderSummaryFragment = orderSummaryFragment;
        init();
    }

    /**
     * Deletes the saved promo reservation and passes the new reserve task on to the delete task.
     * If no saved item is found, nothing runs at all, and that includes the new reservation.
     */
    private void rollBackOldPromoCode(final PromoCodeReserveTask promoCodeReserveTask){
        PromoCodeSaveItem promoCodeSaveItem = ContextHelper.getPromoCodeItem(checkoutActivity);
        if (promoCodeSaveItem != null) {
            new PromoCodeDeleteTask(promoCodeSaveItem.getPromoReservationId(), checkoutActivity, promoCodeReserveTask).execute("");
        }
    }

    public CartQuoteResponse getCartQuoteResponse() {
        return cartQuoteResponse;
    }

    public String getPromoCodeValue() {
        return promoCodeValue;
    }

    /**
     * This is public but is already called by the constructor; calling it again looks up the views
     * once more and replaces the click listener on the apply button.
     */
    public void init() {
        promoCode = (EditText) rootView.findViewById(R.id.promoCode);
        promoCodeSuccessValue = (TextView) rootView.findViewById(R.id.promoCodeSuccessValue);
        promoCodeApplyBtn = (TextView) rootView.findViewById(R.id.applyPromoCode);
        promoDiscountValue = (TextView) rootView.findViewById(R.id.promoDiscountValue);
        promoSubHeader = (TextView) rootView.findViewById(R.id.promo_code_sub_header);
        promoDiscountArea = (LinearLayout) rootView.findViewById(R.id.promoDiscountArea);
        progressCircleArea = (LinearLayout) rootView.findViewById(R.id.progressArea);

        promoCodeApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total comes from CartHelper, not from cartQuoteResponse.
                double totalCartPrice = CartHelper.getTotal(checkoutActivity);
                List<PromoCodeReserveLineItem> reserveLineItemList = new ArrayList<>();

                // The loop is skipped when no quote is set or the quote has no entries, and the
                // line-item list then stays empty.
                if(cartQuoteResponse != null && cartQuoteResponse.getPurchaseEntries() != null && !cartQuoteResponse.getPurchaseEntries().isEmpty()){
                    for(PurchaseOrderItem purchaseOrderItem: cartQuoteResponse.getPurchaseEntries()){
                        PromoCodeReserveLineItem promoCodeReserveLineItem = new PromoCodeReserveLineItem();
                        promoCodeReserveLineItem.setItemId(purchaseOrderItem.getLineItemId());
                        // Each line item is priced with its tax-exclusive price from the quote.
                        promoCodeReserveLineItem.setItemPrice(purchaseOrderItem.getTaxExclusivePrice());
                        promoCodeReserveLineItem.setProductId(purchaseOrderItem.getProductId());
                        promoCodeReserveLineItem.setQuantity(purchaseOrderItem.getCount());
                        promoCodeReserveLineItem.setVariantId(purchaseOrderItem.getVariantId());
                        reserveLineItemList.add(promoCodeReserveLineItem);
                    }
                }

                // Upper-casing means input such as "save10" and "SAVE10" is sent as the same code.
                // This local variable hides the field of the same name, so the field is updated
                // through setPromoCodeValue.
                String promoCodeValue = promoCode.getText().toString().toUpperCase();
                setPromoCodeValue(promoCodeValue);

                // The request and the task are both built before the empty check. For an empty
                // code the task is still created, but it is only used to show the error dialog.
                PromoCodeReserveRequest promoCodeReserveRequest = new PromoCodeReserveRequest(totalCartPrice, promoCodeValue, reserveLineItemList);

                final PromoCodeReserveTask promoCodeReserveTask = new PromoCodeReserveTask(promoCodeReserveRequest, progressCircleArea, promoDiscountArea, checkoutActivity, promoCodeApplyBtn, promoDiscountValue, promoCodeSuccessValue, promoCode, orderSummaryFragment);

                // For an empty code nothing is sent, and the empty-code error is shown instead.
                // Input made only of spaces is not treated as empty and goes ahead to reservation.
                if (promoCodeValue != null && !promoCodeValue.equals("")) {
                    // The saved item is read here and then read again inside rollBackOldPromoCode.
                    if (ContextHelper.getPromoCodeItem(checkoutActivity) != null) {
                        rollBackOldPromoCode(promoCodeReserveTask);
                    } else {
                        promoCodeReserveTask.execute("");
                    }
                } else {
                    promoCodeReserveTask.showErrorDialog(checkoutActivity.getString(R.string.checkout_promo_code_empty_error));
                }
            }
        });
    }

    public void setCartQuoteResponse(CartQuoteResponse cartQuoteResponse) {
        this.cartQuoteResponse = cartQuoteResponse;
    }

    public void setPromoCodeValue(String promoCodeValue) {
        this.promoCodeValue = promoCodeValue;
    }
}
