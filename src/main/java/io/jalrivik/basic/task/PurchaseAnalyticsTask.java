/*
 * Fetches a purchase with the stored user token and reports it to Firebase Analytics, with no
 * navigation or screen changes. Each order line becomes one ecommerce_purchase event carrying item
 * id, name, variant, tax-inclusive price and quantity. A single summary event for the whole order
 * follows.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.util.ContextHelper;

import java.util.Iterator;

public class PurchaseAnalyticsTask extends AsyncTask<String, Activity, Object> {

	private String orderId;
	private FirebaseAnalytics analytics;

	private Activity activity;

	public PurchaseAnalyticsTask(String orderId, Activity activity) {
		this.orderId = orderId;
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(String... params) {

		Object result = null;

		try {

			// get the token
			String token = ContextHelper.getUserToken(this.activity);

			String webServiceUrl = String.format(
					"/business/%s/purchases/%s",
					ContextHelper.getBusinessPreferredStore(this.activity),
					this.orderId);

			RestClient client = new RestClient(this.activity);
			result = client.getObjectWithAuthorization(webServiceUrl, token,
					PurchaseHistory.class);

			// If the client returns null, toString() throws here; the catch below discards the
			// exception, so failures return null with nothing logged.
			Log.d("JSON", "JSON object recieved in Async Task  \n >> "
					+ result.toString());
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		this.analytics = FirebaseAnalytics.getInstance(this.activity);

		// Events are sent only for a fetched PurchaseHistory, and here without the
		// analytics-enabled check that CheckoutSuccessTask applies.
		if (result != null && (result instanceof PurchaseHistory)) {

			PurchaseHistory transaction = (PurchaseHistory) result;
			Iterator<PurchaseOrderItem> iterator = transaction
					.getPurchaseEntries().iterator();

			while (iterator.hasNext()) {
				PurchaseOrderItem entry = iterator.next();

				Bundle bundle = new Bundle();
				bundle.putString(FirebaseAnalytics.Param.ITEM_ID, entry.getProductId());
				bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, entry.getProductName());

				// Base variants are matched ignoring case; for them the second put overwrites the
				// first, so ITEM_VARIANT carries the product name.
				if (entry.getVariantName().equalsIgnoreCase("[base]") ||
						entry.getVariantName().equalsIgnoreCase("[base] - [base]")){
					bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, entry.getVariantName());
					bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, entry.getProductName());
				} else {
					bundle.putString(FirebaseAnalytics.Param.ITEM_VARIANT, entry.getVariantName());
				}

				// Price is the order line's tax-inclusive double and quantity is logged as a long.
				bundle.putDouble(FirebaseAnalytics.Param.PRICE, entry.getTaxInclusivePrice());
				bundle.putLong(FirebaseAnalytics.Param.QUANTITY, entry.getCount());
				analytics.logEvent("ecommerce_purchase", bundle);
			}

			Bundle bundle = new Bundle();

			bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transaction.getTransactionId());
			// The order total is always sent; tax, shipping, currency and coupon are added only
			// when present.
			bundle.putDouble(FirebaseAnalytics.Param.VALUE, transaction.getTotalAmount());

			if (transaction.getTax() != null) {
				bundle.putDouble(FirebaseAnalytics.Param.TAX, transaction.getTax().getAmount());
			}

			if (transaction.getDeliveryCharge() != null) {
				// The delivery charge amount arrives as a string, e.g. "3.00" becomes 3.0; a
				// non-numeric value throws NumberFormatException and the summary event is not
				// sent.
				bundle.putDouble(FirebaseAnalytics.Param.SHIPPING,
						Double.parseDouble(transaction.getDeliveryCharge().getAmount()));
			}

			if (transaction.getCurrency() != null) {
				bundle.putString(FirebaseAnalytics.Param.CURRENCY, transaction.getCurrency().getCode());
			}

			if (transaction.getPromo() != null) {
				bundle.putString(FirebaseAnalytics.Param.COUPON, transaction.getPromo().getPromoCode());
			}

			analytics.logEvent("ecommerce_purchase", bundle);

		}
	}
}
