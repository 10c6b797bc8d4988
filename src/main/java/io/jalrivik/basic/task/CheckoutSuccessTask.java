/*
 * Fetches a purchase by order id, then replaces the current screen with CheckoutSuccessActivity,
 * passing order details and reporting the purchase to Firebase Analytics. doInBackground loads the
 * PurchaseHistory with the stored user token. onPostExecute builds the intent and always
 * navigates, but fills the purchase-dependent extras and sends analytics only when that load
 * succeeded. The analytics events match those PurchaseAnalyticsTask sends: one per order line plus
 * one order summary.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.data.SessionRepository;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import java.util.Iterator;

public class CheckoutSuccessTask extends AsyncTask<String, Activity, Object> {

	private String orderTrxId;
	private String orderAmount;
	private FirebaseAnalytics analytics;
	private Activity activity;
	private String pickupSuccessMessage;
	private String pickupSuccessTitle;
	private boolean saveCardOnFileFlowEnabled;
	private String estimatedDeliveryTime;
	private String deliveryTrackingUrl;

	private SessionRepository sessionRepository;

	public CheckoutSuccessTask(String orderId, String orderAmount,
							   String pickupSuccessTitle, String pickupSuccessMessage,
							   boolean saveCardOnFileFlowEnabled, Activity authenticatedActivity,
							   String estimatedDeliveryTime, String deliveryTrackingUrl) {
		this.orderTrxId = orderId;
		this.activity = authenticatedActivity;
		this.orderAmount = orderAmount;
		this.pickupSuccessTitle = pickupSuccessTitle;
		this.pickupSuccessMessage = pickupSuccessMessage;
		this.saveCardOnFileFlowEnabled = saveCardOnFileFlowEnabled;
		this.estimatedDeliveryTime = estimatedDeliveryTime;
		this.deliveryTrackingUrl = deliveryTrackingUrl;
	}

	@Override
	protected Object doInBackground(String... params) {

		Object result = null;

		try {
			// get the token
			String token = ContextHelper.getUserToken(this.activity);

			// The purchase is looked up under the preferred store, e.g. store s1 and order o9 give
			// /business/s1/purchases/o9.
			String webServiceUrl = String.format(
					"/business/%s/purchases/%s",
					ContextHelper.getBusinessPreferredStore(this.activity),
					this.orderTrxId);

			Log.d("SpecificOrderDetailAsyncTask", "Sending Request To ["
					+ webServiceUrl + "]");

			RestClient client = new RestClient(this.activity);
			result = client.getObjectWithAuthorization(webServiceUrl, token,
					PurchaseHistory.class);

			// A null response makes toString() throw; the catch logs it and null is returned.
			Log.d("JSON", "JSON object recieved in Async Task  \n >> "
					+ result.toString());

		} catch (Exception e) {
			Log.d("SpecificOrderDetailAsyncTask", e.getMessage(),
					e.fillInStackTrace());
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		// These extras come from the constructor and are sent even when the fetch failed.
		Intent transaction = new Intent(this.activity,
				CheckoutSuccessActivity.class);
		transaction.putExtra("ORDER_TRX_ID_INTENT", this.orderTrxId);
		transaction.putExtra("ORDER_AMOUNT_INTENT", this.orderAmount);

		transaction.putExtra("ORDER_AMOUNT_INTENT", this.orderAmount);
		transaction.putExtra("SAVE_CARD_ONFILE_FLOW_ENALED", false);
		transaction.putExtra("PICKUP_POST_CHECKOUT_SUCCESS_TITLE", this.pickupSuccessTitle);
		transaction.putExtra("PICKUP_POST_CHECKOUT_SUCCESS_INTENT", this.pickupSuccessMessage);

		this.analytics = FirebaseAnalytics.getInstance(this.activity);
		this.sessionRepository = new SessionRepository(this.activity);

		if (result != null && (result instanceof PurchaseHistory)) {
			PurchaseHistory trx = (PurchaseHistory) result;

			// The rewards flag is passed as the string "true" or "false", and only when a session
			// account exists.
			if (this.sessionRepository.getAccount() != null){
				transaction.putExtra("IS_CUSTOMER_ENROLLED_FOR_REWARDS",
						String.valueOf(this.sessionRepository.getAccount().isEnrolledForRewards()));
			}

			transaction.putExtra("ORDER_NUMBER_INTENT", trx.getOrderNumber());

			// Delivery time and tracking URL come from the fetched purchase, and only when both
			// the delivery info and its gateway info exist; otherwise these extras are absent.
			if (trx.getDeliveryInfo() != null){
				if (trx.getDeliveryInfo().getDeliveryGatewayInfo() != null){
					transaction.putExtra("ESTIMATED_DELIVERY_TIME",
							trx.getDeliveryInfo().getDeliveryGatewayInfo().getDeliveryEstimatedTime());
					transaction.putExtra("DELIVERY_TRACKING_URL",
							trx.getDeliveryInfo().getDeliveryGatewayInfo().getTrackingUrl());
				}
			}

			// read the payment type
			transaction.putExtra("CHECKOUT_PAYMENT_TYPE", trx.getPaymentMethod());
			transaction.putExtra("CHECKOUT_ORDER_TYPE", trx.getCollectionMethod());

			// Events are sent only when BusinessHelper.isGoogleAnalyticsEnabled returns true; each
			// order line gets its own ecommerce_purchase event before the order-level one.
			if (BusinessHelper.isGoogleAnalyticsEnabled(activity)){
				Iterator<PurchaseOrderItem> iterator = trx.getPurchaseEntries()
						.iterator();

				while (iterator.hasNext()) {
					PurchaseOrderItem entry = iterator.next();

					Bundle bundle = new Bundle();
					bundle.putString(FirebaseAnalytics.Param.ITEM_ID, entry.getProductId());
					bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, entry.getProductName());

					// Base variants are matched ignoring case, and for them the second put
					// overwrites the first, so the logged variant is the product name: variant
					// "[BASE]" on product "Latte" logs "Latte".
					if (entry.getVariantName().equalsIgnoreCase("[base]") ||
							entry.getVariantName().equalsIgnoreCase("[base] - [base]")){
						bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, entry.getVariantName());
						bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, entry.getProductName());
					} else {
						bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, entry.getVariantName());
					}

					bundle.putDouble(FirebaseAnalytics.Param.PRICE, entry.getTaxInclusivePrice());
					bundle.putLong(FirebaseAnalytics.Param.QUANTITY, entry.getCount());
					analytics.logEvent("ecommerce_purchase", bundle);
				}

				Bundle bundle = new Bundle();

				bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, trx.getTransactionId());
				bundle.putDouble(FirebaseAnalytics.Param.VALUE, trx.getTotalAmount());

				if (trx.getTax() != null) {
					bundle.putDouble(FirebaseAnalytics.Param.TAX, trx.getTax().getAmount());
				}

				if (trx.getDeliveryCharge() != null) {
					// The delivery charge amount is a string parsed here; "2.50" logs shipping
					// 2.5, while a non-numeric value throws NumberFormatException before the
					// navigation below runs.
					bundle.putDouble(FirebaseAnalytics.Param.SHIPPING,
							Double.parseDouble(trx.getDeliveryCharge().getAmount()));
				}

				if (trx.getCurrency() != null) {
					bundle.putString(FirebaseAnalytics.Param.CURRENCY, trx.getCurrency().getCode());
				}

				if (trx.getPromo() != null) {
					bundle.putString(FirebaseAnalytics.Param.COUPON, trx.getPromo().getPromoCode());
				}

				analytics.logEvent("ecommerce_purchase", bundle);
			}
		}

		// Runs on every outcome, so a failed fetch still reaches the success screen, only without
		// the order number, payment type or collection method extras.
		this.activity.finish();
		this.activity.startActivity(transaction);
	}
}
