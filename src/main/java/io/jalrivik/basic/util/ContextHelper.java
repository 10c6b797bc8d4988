/*
 * Keeps user, session and business settings in one private SharedPreferences file, loads JSON
 * configuration from bundled assets, and shows toasts and dialogs for an Android app. Most getters
 * and setters pair up on a string key in the file named by PREF_NAME; objects are stored as Gson
 * JSON strings and read back through type tokens. Stored lists such as retry payments and delivery
 * locations are changed by reading the whole list, editing it in memory and writing all of it
 * back. Asset loaders open a file, turn the stream into text with readStream, then parse it with
 * Gson, or with Jackson for country codes. UI helpers either post a Runnable to the activity's UI
 * thread or build an AlertDialog whose button listeners dismiss it.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.RewardsRuleList;
import io.jalrivik.basic.model.TokenData;
import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.rest.domain.Country;
import io.jalrivik.basic.rest.domain.CountryData;
import io.jalrivik.basic.rest.domain.CountryView;
import io.jalrivik.basic.rest.domain.DeliveryLocationCache;
import io.jalrivik.basic.rest.domain.MerchantConfiguration;
import io.jalrivik.basic.rest.domain.NumberStatus;
import io.jalrivik.basic.rest.domain.SessionAccount;
import io.jalrivik.basic.rest.domain.State;
import io.jalrivik.basic.rest.request.UpdateConsumerTermsRequest;
import io.jalrivik.basic.util.device.DeviceInfo;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.BusinessHoursCommonUtil;
import io.jalrivik.basic.util.helper.DayOfWeek;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.PromoCodeSaveItem;
import io.jalrivik.basic.util.network.NetworkAddressUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no instance state: every field, method and nested enum declared here is static, so all
 * callers share the same two containers and the same preference file.
 */
public class ContextHelper {

    /**
     * Name of the preference file that each accessor here opens in MODE_PRIVATE; it includes
     * AppProperties.appId, so a different app id or suffix reads and writes a separate file and
     * sees none of the earlier values.
     */
    public static final String PREF_NAME = "APItizerPref" + AppProperties.appId + "_001";

    /**
     * Keys for the saved language; they are not final, so reassigning either one at runtime makes
     * later reads and writes use a different entry.
     */
    public static String languageCodeKey = "LANGUAGE_CODE";
    public static String languageNameKey = "LANGUAGE_NAME";

    /**
     * Process-wide containers shared by every caller; plain ArrayList and HashMap do no locking,
     * so use from several threads needs outside synchronization.
     */
    public static List<Object> pendingItems = new ArrayList<>();
    public static Map<String, Object> cacheMap = new HashMap<>();

    /**
     * Reports rooted in three cases: on a non-emulator, Build.TAGS contains "test-keys"; on any
     * device, /system/app/Superuser.apk exists; on a non-emulator, /system/xbin/su exists. For
     * example, an emulator with test-keys tags and an su binary but no Superuser.apk gives false,
     * because both emulator-gated checks are skipped.
     */
    public static boolean isDeviceRooted(Context context) {
        boolean emulator = isEmulator(context);
        if(!emulator) {
            String buildTags = Build.TAGS;
            if (buildTags != null && buildTags.contains("test-keys")) {
                return true;
            }
        }
        File file = new File("/system/app/Superuser.apk");
        if (file.exists()) {
            return true;
        }
        File suBinary = new File("/system/xbin/su");
        return !emulator && suBinary.exists();
    }


    /**
     * Returns null rather than an empty string when saveLanguage has never run, so callers must
     * check for null before using the code.
     */
    public static String getLanguageCode(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString(languageCodeKey, null);
    }

    public static String getLanguageName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString(languageNameKey, null);
    }

    /**
     * Writes both keys through one editor so code and name change together, and uses apply(),
     * which writes to disk in the background; most setters below use commit(), which blocks until
     * written.
     */
    public static void saveLanguage(Context context, String languageCode, String languageName) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(languageCodeKey, languageCode);
        editor.putString(languageNameKey, languageName);
        editor.apply();
    }

    /**
     * Treats the device as an emulator when Build.PRODUCT is exactly "sdk" or "google_sdk", or
     * when Settings.Secure returns no ANDROID_ID.
     */
    private static boolean isEmulator(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
        return "sdk".equals( Build.PRODUCT ) || "google_sdk".equals( Build.PRODUCT ) || androidId == null;
    }

    /**
     * Sends an implicit broadcast carrying only an action, so it reaches whatever receivers are
     * registered for that action string.
     */
    public static void sendBroadcastAction(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * Posting through runOnUiThread lets callers on background threads show a toast; duration is
     * passed through unchanged, for example Toast.LENGTH_SHORT from showShortMessage.
     */
    public static void showMessageWithDuration(String message, Activity activity, int duration) {
        activity.runOnUiThread(new ShowToastRunnable(activity, message, duration));
    }

    /**
     * commit() writes synchronously and returns only after the value is stored, so a read straight
     * after this call sees the new flag.
     */
    public static void setMobileNumberVerified(Context context, boolean verified) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IS_MOBILE_NUMBER_VERIFIED", verified);
        editor.commit();
    }

    public static void setEmailVerified(Context context, boolean verified) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IS_EMAIL_VERIFIED", verified);
        editor.commit();
    }

    /**
     * Reads the JSON written by storeUserNumber; returns null when the key is missing or was
     * removed by clearUserNumber, otherwise parses it with Gson, which throws on malformed JSON.
     */
    public static NumberStatus getUserNumber(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String userNumberStatus = settings.getString("userNumber", null);

        NumberStatus numberStatus = null;
        if(userNumberStatus != null) {
            numberStatus = new Gson().fromJson(userNumberStatus, NumberStatus.class);
        }

        return numberStatus;
    }

    /**
     * The value is the JSON written by saveAuthToken; malformed JSON makes Gson throw rather than
     * return an empty Optional.
     */
    public static com.annimon.stream.Optional<TokenData> getAuthToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String authToken = settings.getString("AUTH_TOKEN_PREF", null);
        // With no stored token, Gson parses null to null, and that null is passed on to Optional.ofNullable.
        return com.annimon.stream.Optional.ofNullable(new Gson().fromJson(authToken, TokenData.class));
    }

    /**
     * Defaults to an empty string, not null, when no token was set or after clearUserToken removed
     * it.
     */
    public static String getUserToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString("USER_TOKEN_PREF", "");
    }

    /**
     * Defaults to an empty string when setNotificationsSystemUserId has not run.
     */
    public static String getNotificationsSystemUserId(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString("NOTIFICATIONS_SYSTEM_USER_ID_PREF", "");
    }

    public static void setNotificationsSystemUserId(Context context, String userId) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("NOTIFICATIONS_SYSTEM_USER_ID_PREF", userId);
        editor.commit();
    }

    /**
     * Returns null when the key is missing or holds an empty string; otherwise parses the JSON
     * from saveSessionAccount through the type from SessionAccountTypeToken. A null account saved
     * earlier is stored as the text "null", which is not empty and parses back to null.
     */
    public static SessionAccount getSessionAccount(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String userAccountDetails = settings.getString("USER_ACCOUNT_DETAILS_PREF", "");
        if(!userAccountDetails.isEmpty()) {
            Type listType = new SessionAccountTypeToken().getType();
            return new Gson().fromJson(userAccountDetails, listType);
        } else {
            return null;
        }
    }

    /**
     * Like the setters that follow, stores a plain string under its own key and commits
     * synchronously, blocking the calling thread until the write finishes.
     */
    public static void setRealmDbUpdateStatus(Context context, String status) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("REALM_DB_UPDATE_STATUS", status);
        editor.commit();
    }

    /**
     * The key must match the one read in getServiceLastRunningTime character for character,
     * including its spelling, or the stored time is never found.
     */
    public static void setServiceLastRunningTime(Context context, String time) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("BUSINESS_SEVICE_LAST_RUNNING_TIME", time);
        editor.commit();
    }

    public static void setLastCacheUpdatedTime(Context context, String time) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("BUSINESS_LAST_CACHE_UPDATED_TIME", time);
        editor.commit();
    }

    public static void setCurrencySymbol(Context context, String currencySymbol) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("BUSINESS_CURRENCY_SYMBOL", currencySymbol);
        editor.commit();
    }

    public static void setCurrencyCode(Context context, String currencyCode) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("BUSINESS_CURRENCY_CODE", currencyCode);
        editor.commit();
    }

    /**
     * Read back by getGcmToken, which defaults to an empty string.
     */
    public static void setGcmToken(Context context, String gcmToken) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("GCM_TOKEN_PREF", gcmToken);
        editor.commit();
    }

    /**
     * Defaults to false when setMobileNumberVerified has never run.
     */
    public static boolean isMobileNumberVerified(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("IS_MOBILE_NUMBER_VERIFIED", false);
    }

    /**
     * The Optional is always present: getBoolean returns a primitive that boxes to a non-null
     * Boolean, so callers can read it with get().
     */
    public static com.annimon.stream.Optional<Boolean> isEmailVerified(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Defaults to false when never set, and the boolean is passed to Optional.ofNullable.
        return com.annimon.stream.Optional.ofNullable(settings.getBoolean("IS_EMAIL_VERIFIED", false));
    }

    public static String getGcmToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString("GCM_TOKEN_PREF", "");
    }

    /**
     * number must be the JSON form of a NumberStatus, because getUserNumber parses the stored text
     * with Gson.
     */
    public static void storeUserNumber(Context context, String number) {
        Log.d("ContextHelper >>", "StoreUserNumber Value - " + number);
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userNumber", number);
        editor.commit();
    }

    /**
     * Putting null through the editor removes the key, so getUserNumber then returns null.
     */
    public static void clearUserNumber(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("userNumber", null);
        editor.commit();
    }

    /**
     * Removing the key makes getAuthToken return an empty Optional.
     */
    public static void clearAuthToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("AUTH_TOKEN_PREF");
        editor.commit();
    }

    /**
     * Gson turns a null tokenData into the text "null", which getAuthToken parses back to null, so
     * saving null reads back as empty.
     */
    public static void saveAuthToken(Context context, TokenData tokenData) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("AUTH_TOKEN_PREF", new Gson().toJson(tokenData));
        editor.commit();
    }

    /**
     * Read back by getUserToken; clearUserToken removes the key again.
     */
    public static void setUserToken(Context context, String token) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("USER_TOKEN_PREF", token);
        editor.commit();
    }

    public static void clearUserToken(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("USER_TOKEN_PREF");
        editor.commit();
    }

    /**
     * After removal, getSessionAccount finds the empty default and returns null.
     */
    public static void clearSessionAccount(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("USER_ACCOUNT_DETAILS_PREF");
        editor.commit();
    }

    /**
     * Stored as JSON that getSessionAccount parses back with SessionAccountTypeToken; fields the
     * JSON form leaves out are lost on the round trip.
     */
    public static void saveSessionAccount(Context context, SessionAccount sessionAccount) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("USER_ACCOUNT_DETAILS_PREF", new Gson().toJson(sessionAccount));
        editor.commit();
    }

    /**
     * Defaults to an empty string when setCurrencyCode has not run.
     */
    public static String getCurrencyCode(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString("BUSINESS_CURRENCY_CODE", "");
    }

    /**
     * Defaults to an empty string, which formatCurrency then puts in place of the currency
     * placeholder.
     */
    public static String getCurrencySymbol(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString("BUSINESS_CURRENCY_SYMBOL", "");
    }

    /**
     * Returns the text saved by setLastCacheUpdatedTime as is, or an empty string; no date parsing
     * happens here.
     */
    public static String getLastCacheUpdatedTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString("BUSINESS_LAST_CACHE_UPDATED_TIME", "");
    }

    /**
     * Uses the same key spelling as setServiceLastRunningTime; an empty string means no time was
     * ever stored.
     */
    public static String getServiceLastRunningTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString("BUSINESS_SEVICE_LAST_RUNNING_TIME", "");
    }

    /**
     * Serialized with Gson under "SAVE_BUSINESS_COUNTRY" and read back by getBusinessCountry.
     */
    public static void saveBusinessCountry(Context context, Country country) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SAVE_BUSINESS_COUNTRY", new Gson().toJson(country));
        editor.commit();
    }

    /**
     * Empty or missing text yields null; otherwise the JSON is parsed through CountryToken's type.
     */
    public static Country getBusinessCountry(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String country = settings.getString("SAVE_BUSINESS_COUNTRY", "");
        if(!country.isEmpty()) {
            Type listType = new CountryToken().getType();
            return new Gson().fromJson(country, listType);
        } else {
            return null;
        }
    }

    /**
     * Writing null removes the key, so getBusinessPreferredStore then returns its empty-string
     * default.
     */
    public static void clearBusinessPreferredStore(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SAVE_BUSINESS_PREFERRED_STORE", null);
        editor.commit();
    }

    /**
     * Only the id is stored here; name and address are kept under separate keys by their own
     * setters, so callers that change the store update all three.
     */
    public static void setBusinessPreferredStore(Context context, String storeId) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SAVE_BUSINESS_PREFERRED_STORE", storeId);
        editor.commit();
    }

    /**
     * Defaults to an empty string when no store is set or after clearBusinessPreferredStore.
     */
    public static String getBusinessPreferredStore(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString("SAVE_BUSINESS_PREFERRED_STORE", "");
    }

    /**
     * Paired with getBusinessPreferredStoreName; not cleared by clearBusinessPreferredStore, which
     * removes only the id.
     */
    public static void setBusinessPreferredStoreName(Context context, String storeName) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SAVE_BUSINESS_PREFERRED_STORE_NAME", storeName);
        editor.commit();
    }

    public static String getBusinessPreferredStoreName(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString("SAVE_BUSINESS_PREFERRED_STORE_NAME", "");
    }

    /**
     * Paired with getBusinessPreferredStoreAddress; also left in place by
     * clearBusinessPreferredStore.
     */
    public static void setBusinessPreferredStoreAddress(Context context, String address) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SAVE_BUSINESS_PREFERRED_STORE_ADDRESS", address);
        editor.commit();
    }

    public static String getBusinessPreferredStoreAddress(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString("SAVE_BUSINESS_PREFERRED_STORE_ADDRESS", "");
    }

    /**
     * Read back by isMultiStoreBusiness, which defaults to false.
     */
    public static void setMultiStoreBusiness(Context context, boolean isMultiStoreBusiness) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("IS_MULTI_STORE_BUSINESS", isMultiStoreBusiness);
        editor.commit();
    }

    public static boolean isMultiStoreBusiness(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean("IS_MULTI_STORE_BUSINESS", false);
    }

    /**
     * Writing null removes the key, so getPaypalUsername returns an empty string afterwards.
     */
    public static void clearPaypalUsername(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("PAYPAL_USERNAME", null);
        editor.commit();
    }

    public static void setPaypalUsername(Context context, String paypalUsername) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("PAYPAL_USERNAME", paypalUsername);
        editor.commit();
    }

    /**
     * Defaults to an empty string when no name was set or after clearPaypalUsername.
     */
    public static String getPaypalUsername(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return settings.getString("PAYPAL_USERNAME", "");
    }

    /**
     * Writing null removes the key, so getPromoCodeItem then returns null.
     */
    public static void clearPromoCodeItem(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SAVE_PROMO_CODE_ITEM", null);
        editor.commit();
    }

    /**
     * Stored as Gson JSON and read back through PromoCodeSaveItemToken in getPromoCodeItem.
     */
    public static void savePromoCodeItem(Context context, PromoCodeSaveItem promoCodeSaveItem) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("SAVE_PROMO_CODE_ITEM", new Gson().toJson(promoCodeSaveItem));
        editor.commit();
    }

    /**
     * Missing or empty text yields null; otherwise the JSON is parsed into a PromoCodeSaveItem.
     */
    public static PromoCodeSaveItem getPromoCodeItem(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String saveItem = settings.getString("SAVE_PROMO_CODE_ITEM", "");
        if(!saveItem.isEmpty()) {
            Type listType = new PromoCodeSaveItemToken().getType();
            return new Gson().fromJson(saveItem, listType);
        } else {
            return null;
        }
    }

    /**
     * After removal, getReservedRewards returns null.
     */
    public static void clearReservedRewards(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove("ReservedRewardsList");
        editor.commit();
    }

    /**
     * Forgets what belonged to the order just placed: its saved promo code and reserved rewards.
     */
    public static void clearOrderData(Context context) {
        // The two clears touch different keys and each commits on its own, so their order does not
        // change the end result.
        clearPromoCodeItem(context);
        clearReservedRewards(context);
    }


    /**
     * Serialized with Gson under "ReservedRewardsList"; getReservedRewards reads it back through
     * PayloadTypeToken's type.
     */
    public static void saveReservedRewards(Context context, RewardsRuleList reservedRewardsData) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("ReservedRewardsList", new Gson().toJson(reservedRewardsData));
        editor.commit();
    }

    /**
     * Missing or empty text yields null; otherwise the JSON is parsed with the type from
     * PayloadTypeToken.
     */
    public static RewardsRuleList getReservedRewards(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String reservedRewards = settings.getString("ReservedRewardsList", "");
        if(!reservedRewards.isEmpty()) {
            Type listType = new PayloadTypeToken().getType();
            return new Gson().fromJson(reservedRewards, listType);
        }else {
            return null;
        }
    }

    /**
     * Reads the whole stored list, drops each entry whose tag equals the given location's tag, and
     * writes the rest back as JSON. For example, stored tags [home, work, home] and a location
     * tagged home leave [work]. The given location's tag must not be null, because equals is
     * called on it; a stored entry with a null tag simply does not match.
     */
    public static void removeDeliveryLocation(Context context, DeliveryLocationCache deliveryLocationCache) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        List<DeliveryLocationCache> deliveryLocationCacheList = getDeliveryLocations(context);

        // Matches are collected first and removed afterwards, because removing from an ArrayList
        // inside its for-each loop throws ConcurrentModificationException.
        List<DeliveryLocationCache> itemsToRemove = new ArrayList<>();
        for(DeliveryLocationCache retryItem : deliveryLocationCacheList) {
            if(deliveryLocationCache.getTag().equals(retryItem.getTag())) {
                itemsToRemove.add(retryItem);
            }
        }
        deliveryLocationCacheList.removeAll(itemsToRemove);
        editor.putString("DeliveryLocationsList", new Gson().toJson(deliveryLocationCacheList));
        editor.commit();
    }

    /**
     * Appends without checking for an existing entry with the same tag, so duplicates can build
     * up; removeDeliveryLocation then removes all entries sharing that tag.
     */
    public static void addDeliveryLocation(Context context, DeliveryLocationCache deliveryLocationCache) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        List<DeliveryLocationCache> deliveryLocationCacheList = getDeliveryLocations(context);

        deliveryLocationCacheList.add(deliveryLocationCache);

        editor.putString("DeliveryLocationsList", new Gson().toJson(deliveryLocationCacheList));
        editor.commit();
    }

    /**
     * Appends to the stored list and rewrites it in full; the same item added twice is stored
     * twice.
     */
    public static void addRetryPayment(Context context, PaymentRetryItem paymentRetryItem) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        List<PaymentRetryItem> retryPaymentsList = getRetryPayments(context);

        retryPaymentsList.add(paymentRetryItem);

        editor.putString("RetryPaymentsList", new Gson().toJson(retryPaymentsList));
        editor.commit();
    }

    /**
     * Removes each stored item whose id equals the given item's id; the given id must not be null,
     * since equals is called on it. Matches are gathered before removeAll for the same reason as
     * in removeDeliveryLocation.
     */
    public static void removeRetryPayment(Context context, PaymentRetryItem paymentRetryItem) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        List<PaymentRetryItem> retryPaymentsList = getRetryPayments(context);

        List<PaymentRetryItem> itemsToRemove = new ArrayList<>();
        for(PaymentRetryItem retryItem : retryPaymentsList) {
            if(paymentRetryItem.getId().equals(retryItem.getId())) {
                itemsToRemove.add(retryItem);
            }
        }
        retryPaymentsList.removeAll(itemsToRemove);
        editor.putString("RetryPaymentsList", new Gson().toJson(retryPaymentsList));
        editor.commit();
    }

    /**
     * Writes an empty JSON array rather than removing the key, so getRetryPayments goes on
     * returning an empty list.
     */
    public static void clearRetryPayments(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("RetryPaymentsList", "[]");
        editor.commit();
    }

    /**
     * The "[]" default makes Gson return an empty ArrayList when nothing is stored, so
     * addRetryPayment and removeRetryPayment can edit the result directly.
     */
    public static ArrayList<PaymentRetryItem> getRetryPayments(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String retryPaymentsList = settings.getString("RetryPaymentsList", "[]");
        Type listType = new ItemListTypeToken().getType();
        return new Gson().fromJson(retryPaymentsList, listType);
    }

    /**
     * Same pattern as getRetryPayments: an absent key parses as an empty list through
     * DeliveryLocationListTypeToken.
     */
    public static ArrayList<DeliveryLocationCache> getDeliveryLocations(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String deliveryLocationsList = settings.getString("DeliveryLocationsList", "[]");
        Type listType = new DeliveryLocationListTypeToken().getType();
        return new Gson().fromJson(deliveryLocationsList, listType);
    }

    /**
     * Decodes the stream as UTF-8 in 1024-char chunks and returns what was read. On an I/O error
     * the stack trace is printed and the text read so far is returned, which can be partial or
     * empty. The stream is closed in finally whether reading succeeded or not.
     */
    private static String readStream(InputStream in) {
        Reader r;
        StringWriter writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            int n;
            while ((n = r.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writer.toString();
    }

    /**
     * Loads the bundled delivery country list and parses it with Gson into a list of Country
     * through CountryListToken.
     */
    public static List<Country> getDeliveryCountries(Context context) {
        InputStream in = null;
        try {
            AssetManager assetManager = context.getAssets();
            in = assetManager.open("delivery_configurations/country_delivery_ui.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String data = readStream(in);
        Gson gson = new Gson();
        Type listType = new CountryListToken().getType();
        List<Country> values = gson.fromJson(data, listType);
        return values;
    }

    /**
     * Loads the bundled countries file and parses it into a list of CountryView.
     */
    public static List<CountryView> getCountryViews(Context context) {
        InputStream in = null;
        try {
            AssetManager assetManager = context.getAssets();
            in = assetManager.open("delivery_configurations/countries.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String data = readStream(in);
        Gson gson = new Gson();
        Type listType = new CountryViewListToken().getType();
        List<CountryView> values = gson.fromJson(data, listType);
        return values;
    }

    /**
     * Picks the asset from the lowercased code, so "US" opens
     * delivery_configurations/states/us.json. When that asset cannot be opened, open throws, in
     * stays null and an empty list is returned instead of parsing.
     */
    public static List<State> getStatesForCountry(Context context, String countryCode) {
        InputStream in = null;
        try {
            AssetManager assetManager = context.getAssets();
            in = assetManager.open("delivery_configurations/states/" + countryCode.toLowerCase() + ".json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (in == null) {
            return new ArrayList<>();
        }
        String data = readStream(in);
        return new Gson().fromJson(data, new StateListToken().getType());
    }

    /**
     * A missing merchant_settings.json leaves in null and gives an empty list; otherwise the file
     * is read and parsed through MerchantConfigurationListToken.
     */
    public static List<MerchantConfiguration> getMerchantConfigurations(Context context) {
        InputStream in = null;
        try {
            AssetManager assetManager = context.getAssets();
            in = assetManager.open("merchant_configurations/merchant_settings.json");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        Type listType = new MerchantConfigurationListToken().getType();
        List<MerchantConfiguration> values;
        if(in != null) {
            String data = readStream(in);
            values = gson.fromJson(data, listType);
        } else {
            values = new ArrayList<>();
        }
        return values;
    }

    /**
     * Parses the whole country-codes asset with Jackson on each call, then picks the entry whose
     * name equals countryName ignoring case. If opening or parsing fails, the list stays empty and
     * the result is null. findSingle gives an empty Optional, turned into null, when nothing
     * matches, and throws IllegalStateException when more than one entry matches.
     */
    public static CountryData getCountryData(String countryName, Context context) {
        com.fasterxml.jackson.databind.ObjectMapper mapper = new com.fasterxml.jackson.databind.ObjectMapper();
        List<CountryData> countryDatas = new ArrayList<>();

        AssetManager assetManager = context.getAssets();
        try {
            InputStream is = assetManager.open("country_codes/country-codes.json");
            try {
                countryDatas = (List<CountryData>) mapper.readValue(is, mapper.getTypeFactory().constructCollectionType(List.class, CountryData.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return com.annimon.stream.Stream.of(countryDatas)
                .filter((com.annimon.stream.function.Predicate<CountryData>) data -> countryName.equalsIgnoreCase(data.getName()))
                .findSingle().orElse(null);
    }

    // Device UTC offset formatted as +HH:MM
    public static String getTimezoneOffset() {
        // Pattern "Z" gives the offset in the device's default time zone as sign, two hour digits
        // and two minute digits, such as "+0530" or "-0800"; splitting after the third character
        // turns "+0530" into "+05:30".
        SimpleDateFormat formatter = new SimpleDateFormat("Z");
        String offsetStr = formatter.format(new Date());
        return offsetStr.substring(0, 3) + ":" + offsetStr.substring(3, 5);
    }

    /**
     * Compiles AppProperties.msisdnRegex on each call; matches() requires the whole string to fit
     * the pattern, not just a part of it. target must not be null.
     */
    public static boolean isValidMsisdn(String target) {
        Pattern pattern = Pattern.compile(AppProperties.msisdnRegex);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    /**
     * Prefills a terms update with channel MOBILE, no app version, the local IP address from
     * NetworkAddressUtil, the device name as user agent and newUser false; callers change any
     * field that differs before sending.
     */
    public static UpdateConsumerTermsRequest createUpdateConsumerTermsRequest() {
        UpdateConsumerTermsRequest updateConsumerTermsRequest = new UpdateConsumerTermsRequest();
        updateConsumerTermsRequest.setAccountReceivedChannel(UpdateConsumerTermsRequest.Channel.MOBILE.name());
        updateConsumerTermsRequest.setAppVersion(null);
        updateConsumerTermsRequest.setIpAddress(NetworkAddressUtil.getLocalIpAddress(true));
        updateConsumerTermsRequest.setUserAgent(DeviceInfo.getDeviceName());
        updateConsumerTermsRequest.setNewUser(false);
        return updateConsumerTermsRequest;
    }

    public enum NavigationItem {
        HOME, CART, PURCHASE_HISTORY, MY_REWARDS, GROUP_ORDERING,
        REWARDS_V2;
    }

    /**
     * Chooses the header icon in showConfirmDialog: a check icon for SUCCESS, an exclamation icon
     * for FAILURE, and no icon for NONE.
     */
    public enum DialogStatus {
        SUCCESS, FAILURE, NONE;
    }

    /**
     * Builds the terms dialog from its layout, loads the business's terms URL into a WebView when
     * one exists, and wires agree and close buttons. Agree works only when the checkbox is ticked,
     * and close always dismisses. The dialog ignores touches outside it.
     */
    public static void showTermsAndConditionsDialog(Activity activity, final View.OnClickListener termsAgreeClickListener, View.OnClickListener termsCloseClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.terms_and_conditions_dialog, null);
        builder.setView(dialogView);
        final AlertDialog termsDialog = builder.create();

        ImageView closeBtn = (ImageView) dialogView.findViewById(R.id.dialogCloseBtn);
        Button agreeBtn = (Button) dialogView.findViewById(R.id.termsAndConditionsAgreeBtn);
        final CheckBox termsConditionsCheckbox = (CheckBox) dialogView.findViewById(R.id.termsConditionsCheckbox);

        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(activity);
        String termsAndConditionsUrl = "";
        // With no business info the URL stays empty and the WebView loads nothing.
        if (businessInfo != null) {
            termsAndConditionsUrl = businessInfo.getBusinessTermConditionDetails().getTermAndConditionsUrl();
        }
        WebView mWebView = (WebView) dialogView.findViewById(R.id.newTermsAndConditionsView);
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // A null or empty URL skips loading, so the web view stays blank while the buttons still
        // work.
        if (termsAndConditionsUrl != null && !termsAndConditionsUrl.isEmpty()) {
            mWebView.loadUrl(termsAndConditionsUrl);
            mWebView.setWebViewClient(new GenericWebViewClient());
        }

        // With the box unticked a tap does nothing and the dialog stays open; with a null agree
        // listener the button never dismisses either. The dialog is dismissed before the listener
        // runs.
        agreeBtn.setOnClickListener(v -> {
            if (termsConditionsCheckbox.isChecked()) {
                if (termsAgreeClickListener != null) {
                    termsDialog.dismiss();
                    termsAgreeClickListener.onClick(v);
                }
            }
        });

        // Dismisses first, then calls the optional close listener, so that listener runs with the
        // dialog already closed.
        closeBtn.setOnClickListener(v -> {
            termsDialog.dismiss();
            if(termsCloseClickListener != null) {
                termsCloseClickListener.onClick(v);
            }
        });

        // Only outside touches are blocked; setCancelable is left unchanged here, so the back key
        // can still cancel the dialog.
        termsDialog.setCanceledOnTouchOutside(false);
        termsDialog.show();

    }

    /**
     * Shows a confirm dialog built from template_confirm_dialog. A null normalBtnText hides the
     * cancel button, a null acceptBtnText shows "DONE", and a null lead leaves the secondary text
     * as the layout defines it. dialogStatus must not be null, since a switch on a null enum
     * throws NullPointerException.
     */
    public static void showConfirmDialog(String message, String lead,
            Activity activity, DialogStatus dialogStatus,
            String acceptBtnText, String normalBtnText, final View.OnClickListener acceptClickListener) {

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.template_confirm_dialog, null);

        android.support.v7.app.AlertDialog.Builder confirmTemplateFailureDialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity);
        confirmTemplateFailureDialogBuilder.setView(viewGroup);

        LinearLayout click = (LinearLayout) viewGroup.findViewById(R.id.confirmTemplateDialogClose);
        LinearLayout dialogBoxHeader = (LinearLayout) viewGroup.findViewById(R.id.dialogBoxHeader);
        TextView confirmTemplateMessage = (TextView) viewGroup.findViewById(R.id.confirmTemplateMessage);
        TextView secondaryText = (TextView) viewGroup.findViewById(R.id.secondaryText);
        ImageView confirmTemplateHeaderImage = (ImageView) viewGroup.findViewById(R.id.confirmTemplateHeaderImage);
        Button confirmCancel = (Button) viewGroup.findViewById(R.id.confirmTemplateRejectBtn);
        Button confirmOk = (Button) viewGroup.findViewById(R.id.confirmTemplateAcceptBtn);

        // The dialog is created before the listeners are set so each listener can be given the
        // dialog it must close.
        final Dialog failureDialog = confirmTemplateFailureDialogBuilder.create();

        // The header bar is hidden in every case; only the header image below depends on
        // dialogStatus.
        dialogBoxHeader.setVisibility(View.GONE);

        if(normalBtnText == null) {
            confirmCancel.setVisibility(View.GONE);
        }
        confirmCancel.setOnClickListener(new DismissDialogOnClickListener(failureDialog));
        // The text is set even when the button is hidden, so the "Cancel" fallback only shows when
        // a label was given.
        confirmCancel.setText(normalBtnText == null ? "Cancel" : normalBtnText);

        if(acceptBtnText == null) {
            acceptBtnText = "DONE";
        }

        confirmOk.setText(acceptBtnText);

        confirmTemplateMessage.setText(message);

        if(lead != null) {
            secondaryText.setVisibility(View.VISIBLE);
            secondaryText.setText(lead);
        }

        // Made visible first so SUCCESS and FAILURE show their icon; NONE hides it again.
        confirmTemplateHeaderImage.setVisibility(View.VISIBLE);
        switch (dialogStatus) {
            case SUCCESS:
                confirmTemplateHeaderImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_check_circle));
                break;
            case FAILURE:
                confirmTemplateHeaderImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_exclamation_circle_thin));
                break;
            case NONE:
                confirmTemplateHeaderImage.setVisibility(View.GONE);
                break;
        }

        confirmOk.setOnClickListener(new DismissAfterClickListener(acceptClickListener, failureDialog));

        click.setOnClickListener(new CloseDialogOnClickListener(failureDialog));

        // Blocks closing by an outside touch so the user has to use one of the dialog's own
        // controls.
        failureDialog.setCanceledOnTouchOutside(false);
        failureDialog.show();
    }

    /**
     * Short-duration wrapper over showMessageWithDuration; it is also safe to call from background
     * threads because that helper posts to the UI thread.
     */
    public static void showShortMessage(String message, Activity activity) {
        showMessageWithDuration(message, activity, Toast.LENGTH_SHORT);
    }

    /**
     * Long-duration wrapper over showMessageWithDuration.
     */
    public static void showLongMessage(String message, Activity activity) {
        showMessageWithDuration(message, activity, Toast.LENGTH_LONG);
    }

    /**
     * Logs the activity, then posts ShowInternalErrorRunnable to the UI thread so callers on any
     * thread can use it.
     */
    public static void showErrorMessage(Activity activity) {
        Log.d("ContextHelper", "Display Error Message for Activity : " + activity);
        activity.runOnUiThread(new ShowInternalErrorRunnable(activity));
    }

    /**
     * Same as showErrorMessage but passes the given text to ShowErrorMessageRunnable and includes
     * it in the debug log line.
     */
    public static void showErrorMessageText(Activity activity, String errorMessage) {
        Log.d("ContextHelper", "Display Error Message for Activity : " + activity + " :: " + errorMessage);
        activity.runOnUiThread(new ShowErrorMessageRunnable(activity, errorMessage));
    }

    /**
     * Rounds to two decimals half-up and prints without exponent notation: "12.345" gives "12.35",
     * "7" gives "7.00", and "1E+3" gives "1000.00". Text that is not a decimal throws
     * NumberFormatException.
     */
    public static String formatAmount(String amount) {
        return new BigDecimal(amount).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Replaces the "{currency}" and "{price}" placeholders in the currency_format string resource.
     * With a format of "{currency}{price}", symbol "$" and amount "5.00", the result is "$5.00";
     * with no stored symbol the currency part becomes empty. The amount is inserted as given, so
     * callers format it first, for example with formatAmount.
     */
    public static String formatCurrency(Context context, String amount) {
        String format = context.getResources().getString(R.string.currency_format);
        String currencyFormat = format.replace("{currency}", getCurrencySymbol(context));
        String priceFormat = currencyFormat.replace("{price}", amount);
        return priceFormat;
    }

    /**
     * Turns opening-hour entries into one PositionedItem per weekday, sorted by PositionedItem's
     * own ordering, with positions 1 for Monday through 7 for Sunday. Times must be "H:M" text; a
     * value without a colon throws ArrayIndexOutOfBoundsException and non-numeric parts throw
     * NumberFormatException. Days with no entry get no item.
     */
    public static List<PositionedItem> buildOpenHours(List<BusinessOpenHours> businessOpenHours) {
        HashMap<DayOfWeek, PositionedItem> dayHourMap = new HashMap<>();
        BusinessHoursCommonUtil businessHoursCommonUtil = new BusinessHoursCommonUtil();
        for (BusinessOpenHours openHours : businessOpenHours) {
            PositionedItem item = new PositionedItem();
            String displayHours = businessHoursCommonUtil.getRowTimeFormat(
                    Integer.valueOf(openHours.getFrom().split(":")[0]), Integer.valueOf(openHours.getFrom().split(":")[1]),
                    Integer.valueOf(openHours.getTo().split(":")[0]), Integer.valueOf(openHours.getTo().split(":")[1]));

            // Compared case-sensitively with the enum names, so only values like "MONDAY" match;
            // any other value, including "monday", skips the entry silently.
            if (openHours.getDayOfWeek().equals(DayOfWeek.MONDAY.name())) {
                addDayHours(dayHourMap, item, displayHours, DayOfWeek.MONDAY, "Monday", 1);
            } else if (openHours.getDayOfWeek().equals(DayOfWeek.TUESDAY.name())) {
                addDayHours(dayHourMap, item, displayHours, DayOfWeek.TUESDAY, "Tuesday", 2);
            } else if (openHours.getDayOfWeek().equals(DayOfWeek.WEDNESDAY.name())) {
                addDayHours(dayHourMap, item, displayHours, DayOfWeek.WEDNESDAY, "Wednesday", 3);
            } else if (openHours.getDayOfWeek().equals(DayOfWeek.THURSDAY.name())) {
                addDayHours(dayHourMap, item, displayHours, DayOfWeek.THURSDAY, "Thursday", 4);
            } else if (openHours.getDayOfWeek().equals(DayOfWeek.FRIDAY.name())) {
                addDayHours(dayHourMap, item, displayHours, DayOfWeek.FRIDAY, "Friday", 5);
            } else if (openHours.getDayOfWeek().equals(DayOfWeek.SATURDAY.name())) {
                addDayHours(dayHourMap, item, displayHours, DayOfWeek.SATURDAY, "Saturday", 6);
            } else if (openHours.getDayOfWeek().equals(DayOfWeek.SUNDAY.name())) {
                addDayHours(dayHourMap, item, displayHours, DayOfWeek.SUNDAY, "Sunday", 7);
            }
        }
        // HashMap values come back in no set order, so the sort is what puts the days in sequence.
        List<PositionedItem> openHourList = new ArrayList<>(dayHourMap.values());
        Collections.sort(openHourList);
        return openHourList;
    }

    /****************************
     * Private utility methods *
     ***************************/

    private static void addDayHours(HashMap<DayOfWeek, PositionedItem> dayHourMap, PositionedItem item, String displayHours, DayOfWeek dayOfWeek, String day, int i) {
        // The first entry for a day becomes that day's item; later entries for the same day only
        // append to its code. For example, MONDAY 09:00-12:00 then MONDAY 13:00-17:00 give one
        // Monday item whose code joins the two formatted ranges with ", ". The fresh item's name
        // and position are set either way, but it is only stored when the day is new.
        PositionedItem dayName = dayHourMap.get(dayOfWeek);
        item.setName(day);
        item.setPosition(i);
        if (dayName != null) {
            dayName.setCode(dayName.getCode() + ", " + displayHours);
        } else {
            item.setCode(displayHours);
            dayHourMap.put(dayOfWeek, item);
        }
    }

}
