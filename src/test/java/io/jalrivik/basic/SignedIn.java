package io.jalrivik.basic;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.SignUpActivity;
import io.jalrivik.basic.activity.StarterActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.CheckoutItem;
import io.jalrivik.basic.rest.domain.PurchaseCollectionInfo;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.rest.response.CheckoutResponse;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/** Steps that put the app in the state a job starts from: store data loaded, a user signed up, an order placed. */
public final class SignedIn {
    public static final String STORE = "1002";

    private SignedIn() {
    }

    /** Opens the app as the launcher does until the store data is loaded, and picks store 1002 as the store list would. */
    public static StarterActivity loadStore() {
        // A device has an ANDROID_ID (the app sends it as X-Device-Id); Robolectric's has none.
        Settings.Secure.putString(AppTest.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Intent launch = AppTest.app().getPackageManager().getLaunchIntentForPackage(AppTest.app().getPackageName());
        StarterActivity starter = AppTest.launch(StarterActivity.class, launch);
        View buttons = starter.findViewById(R.id.buttonSet);
        if (!AppTest.settleUntil(() -> buttons.getVisibility() == View.VISIBLE, 10000)) throw new AssertionError("store data not loaded");
        ContextHelper.setBusinessPreferredStore(AppTest.app(), STORE);
        return starter;
    }

    /**
     * Loads the store and goes on as a guest through the starter's sign-up button, which creates a guest account where the
     * business has automatic account creation: switched on here with the stand-in's system property (README).
     */
    public static void guest() {
        System.setProperty("standin.merchant.autoConsumerAccountCreationEnabled", "true");
        AppTest.tap(loadStore().findViewById(R.id.signUpButton));
        if (!AppTest.settleUntil(() -> !ContextHelper.getUserToken(AppTest.app()).isEmpty(), 10000)) throw new AssertionError("no guest account");
        AppTest.nextScreen(100);
    }

    /** Loads the store unless it is loaded, then signs up a new user through the sign-up screen; returns the user's e-mail. */
    public static String signUp() {
        if (BusinessHelper.getBusinessInfo(AppTest.app()) == null) loadStore();
        long n = System.nanoTime() % 1000000000L;
        String email = "user" + n + "@mail.test";
        SignUpActivity signUp = AppTest.launch(SignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.nameEditText)).setText("Ann");
        ((EditText) signUp.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) signUp.findViewById(R.id.passwordEditText)).setText("secret123");
        ((EditText) signUp.findViewById(R.id.msisdnEditText)).setText("55" + String.format("%09d", n));
        ((EditText) signUp.findViewById(R.id.birthdayEditText)).setText("01/02/1990");
        signUp.onRegistrationSubmit(null);
        signUp.onRegistrationSubmit(null);
        if (!AppTest.settleUntil(() -> !ContextHelper.getUserToken(AppTest.app()).isEmpty(), 10000)) throw new AssertionError("not signed up");
        ContextHelper.setBusinessPreferredStore(AppTest.app(), STORE);
        AppTest.nextScreen(100);
        return email;
    }

    /** Places a cash-on-collection pick-up order of one line for the signed-in user, as checkout sends it. */
    public static CheckoutResponse placeCashOrder(String productId, String variantSku) throws Exception {
        return placeCashOrder(productId, variantSku, 1, null);
    }

    public static CheckoutResponse placeCashOrder(String productId, String variantSku, int quantity) throws Exception {
        return placeCashOrder(productId, variantSku, quantity, null);
    }

    /** The same, with a pick-up kind (e.g. CURBSIDE) as the checkout screen's pick-up options send it. */
    public static CheckoutResponse placeCashOrder(String productId, String variantSku, String pickupMethodSubtype) throws Exception {
        return placeCashOrder(productId, variantSku, 1, pickupMethodSubtype);
    }

    private static CheckoutResponse placeCashOrder(String productId, String variantSku, int quantity, String pickupMethodSubtype) throws Exception {
        CheckoutItem item = new Gson().fromJson("{\"productId\":\"" + productId + "\",\"variantId\":\"" + variantSku
                + "\",\"quantity\":" + quantity + "}", CheckoutItem.class);
        CheckoutRequest order = new CheckoutRequest();
        order.setPurchases(Collections.singletonList(item));
        order.setCollectionMethod("PICK_UP");
        order.setPaymentMethod("CASH_ON_COLLECT");
        // As checkout does: the pick-up time, the store's preparation time from now.
        PurchaseCollectionInfo collection = new PurchaseCollectionInfo();
        collection.setRequestedCollectionTime(new SimpleDateFormat(AppProperties.poDateTimeFormat).format(new Date(System.currentTimeMillis() + 20 * 60000L)));
        order.setCollectionInfo(collection);
        order.setPickupMethodSubtype(pickupMethodSubtype);
        return (CheckoutResponse) new RestClient(AppTest.app()).postObjectWithAuthorization(
                "/business/" + STORE + "/purchases", ContextHelper.getUserToken(AppTest.app()), order, CheckoutResponse.class);
    }
}
