package io.jalrivik.basic.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

/** A customer's steps the payment and order tests share: sign up on the app's screens, fill the cart, check out. */
abstract class PayingShopper extends AppTest {
    static final String STORE = "1002", STORE_NAME = "Jalrivik Kitchen Downtown";

    /** Loads the store data on the launcher, signs a new customer up on the sign-up screen and picks the store. */
    static String signUp() {
        // A device has an ANDROID_ID (the app's X-Device-Id header); Robolectric's has none.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        StarterActivity starter = launch(StarterActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        View buttons = starter.findViewById(R.id.buttonSet);
        assertTrue("store data loaded", settleUntil(() -> buttons.getVisibility() == View.VISIBLE, 10000));
        SignUpActivity signUp = launch(SignUpActivity.class);
        long n = System.nanoTime() % 10000000L;
        String email = "shopper" + System.nanoTime() + "@example.test";
        ((EditText) signUp.findViewById(R.id.nameEditText)).setText("Sam");
        ((EditText) signUp.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) signUp.findViewById(R.id.passwordEditText)).setText("secret123");
        ((EditText) signUp.findViewById(R.id.msisdnEditText)).setText(String.format("+1555%07d", n));
        signUp.onRegistrationSubmit(null);
        signUp.onRegistrationSubmit(null);
        Intent stores = nextScreen(10000);
        assertTrue("signed up", !ContextHelper.getUserToken(app()).isEmpty());
        BusinessStoresActivity choice = launch(BusinessStoresActivity.class, stores);
        View[] row = new View[1];
        assertTrue("stores listed", settleUntil(() -> (row[0] = findText(choice, STORE_NAME)) != null, 10000));
        while (!row[0].hasOnClickListeners()) row[0] = (View) row[0].getParent();
        row[0].performClick();
        assertTrue("store chosen", settleUntil(() -> STORE.equals(ContextHelper.getBusinessPreferredStore(app())), 10000));
        nextScreen(10000);
        return email;
    }

    /** Two single burgers (8.50 each) in the cart, as the add-to-cart dialog stores them. */
    static void fillCart() {
        CartSingleItem item = new CartSingleItem();
        item.setProductId("p-burger");
        item.setProductName("Classic Burger");
        CartItemVariant variant = new CartItemVariant();
        variant.setTypeName("Single");
        variant.setTypeSku("burger-single");
        variant.setPrice(8.5);
        item.setVariant(variant);
        item.setAddons(new ArrayList<>());
        item.setOwners(new ArrayList<>(Collections.singletonList("Sam")));
        item.setQuantity(2);
        item.setLineItemId("line-" + System.nanoTime());
        CartHelper.addItem(app(), item);
    }

    /** Places a pickup order on the checkout screen with the given payment method; returns the next screen it opens. */
    static Intent checkout(String paymentMethod) throws Exception {
        // The cart's checkout (CheckoutTask) loads and keeps the store's details before it opens the checkout screen.
        BusinessInfoResponse details = (BusinessInfoResponse) new RestClient(app()).getObject("/business/" + STORE + "/details", BusinessInfoResponse.class);
        BusinessHelper.saveBusinessInfo(app(), details);
        BusinessHelper.savePreferredBusinessInfo(app(), details);
        Intent start = new Intent(app(), CheckoutActivity2.class).putExtra("ORDER_COLLECTION_METHOD_INTENT", "PICK_UP");
        CheckoutActivity2 checkout = launch(CheckoutActivity2.class, start);
        checkout.setPaymentMethod(paymentMethod);
        checkout.buildAndSubmitCheckout(paymentMethod.equals("CASH_ON_COLLECT") ? "CASH_ON_COLLECT" : "PAY_NOW");
        return nextScreen(10000);
    }

    /** The customer's card entry on the stand-in payment page; returns where the page sends the browser back to. */
    static String payOnPage(String paymentUrl, String card) throws IOException {
        URL submit = new URL(paymentUrl + "/submit?card=" + card + "&expiry=" + URLEncoder.encode("12/39", "UTF-8") + "&name=Sam");
        HttpURLConnection http = (HttpURLConnection) submit.openConnection();
        http.setInstanceFollowRedirects(false);
        try {
            return http.getHeaderField("Location");
        } finally {
            http.disconnect();
        }
    }

    /** The page redirect reaching the screen's own WebViewClient, as the WebView hands it on. */
    static boolean redirect(WebView webView, String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    static String api(String path) {
        return AppProperties.apiUrl + path;
    }
}
