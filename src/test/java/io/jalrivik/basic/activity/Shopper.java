package io.jalrivik.basic.activity;

import android.content.Context;
import android.provider.Settings;

import com.facebook.FacebookSdk;

import io.jalrivik.basic.data.PreferenceStore;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.task.BusinessCachingTask;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test fixture: a shopper signed up through the app's sign-up service, at a chosen store with its catalogue cached. */
public final class Shopper {
    private Shopper() {
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Chooses the store as the store list does: its details and id saved, its catalogue cached in Realm. */
    public static void atStore(String storeId) throws Exception {
        // as the launcher does before any other screen
        FacebookSdk.sdkInitialize(app());
        ContextHelper.saveLanguage(app(), "en", "English");
        BusinessInfoResponse info = (BusinessInfoResponse) new RestClient(app())
                .getObject("/business/" + storeId + "/details", BusinessInfoResponse.class);
        BusinessHelper.saveBusinessInfo(app(), info);
        BusinessHelper.savePreferredBusinessInfo(app(), info);
        new PreferenceStore(app()).saveCurrency(info.getCurrency());
        ContextHelper.setBusinessPreferredStore(app(), storeId);
        ContextHelper.setBusinessPreferredStoreName(app(), info.getBusinessName());
        ContextHelper.setBusinessPreferredStoreAddress(app(), info.getAddress());
        AtomicBoolean cached = new AtomicBoolean();
        new BusinessCachingTask(app(), new BusinessCacheDateAccessHelper(app()), RealmFactory.openRealm(app()),
                result -> cached.set(true)).execute("");
        long end = System.currentTimeMillis() + 10000;
        while (!cached.get() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        if (!cached.get()) throw new IllegalStateException("catalogue not cached");
    }

    /** Signs a new user up through SignUpActivity's injected service; the session then holds the token. */
    public static String signUp() {
        String email = "shopper" + System.nanoTime() + "@kitchen.test";
        // A device has an ANDROID_ID (the API's X-Device-Id header); Robolectric's has none.
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).create().get();
        screen.signUpRepository.signUp("Sam", "", email, "secret123", "+1555" + (System.nanoTime() % 10000000), "1990-01-01", false, false).blockingGet();
        screen.finish();
        if (ContextHelper.getUserToken(app()).isEmpty()) throw new IllegalStateException("no session after sign-up");
        return email;
    }

    /** Puts a product line in the cart as the add-to-cart dialog stores it. */
    public static CartSingleItem addToCart(String productId, String name, String label, String typeName, String sku, double price,
                                           int quantity) {
        CartSingleItem item = item(productId, name, label, typeName, sku, price, quantity);
        CartHelper.addItem(app(), item);
        return item;
    }

    /** A product line as the add-to-cart dialog builds it. */
    public static CartSingleItem item(String productId, String name, String label, String typeName, String sku, double price,
                                      int quantity) {
        CartSingleItem item = new CartSingleItem();
        item.setProductId(productId);
        item.setProductName(name);
        CartItemVariant variant = new CartItemVariant();
        variant.setTypeSku(sku);
        variant.setLabel(label);
        variant.setTypeName(typeName);
        variant.setPrice(price);
        item.setVariant(variant);
        item.setAddons(new ArrayList<>());
        item.setQuantity(quantity);
        item.setCurrency("$");
        item.setImage("");
        return item;
    }
}
