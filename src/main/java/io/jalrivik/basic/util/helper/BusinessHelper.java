/*
 * Turns a server business-info response into a BusinessInfo record and stores it in
 * SharedPreferences as Gson JSON under two keys: a parent record and a preferred record that can
 * be removed on its own. Almost every reader deserializes the JSON again on each call and keeps
 * nothing in memory. Many readers try the preferred record first and fall back to the parent
 * record, so removing the preferred entry quietly switches them to the parent data. The outer
 * class reads plugin lists, top-level flags and named entries; OrderHeadConfigs reads the
 * order-head config list and StoreFrontConfigs reads the storefront config list, each matching
 * keys exactly. Saving a preferred record can also set the app language when exactly one locale is
 * configured.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.annimon.stream.Collectors;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;

import com.google.gson.Gson;

import io.applova.clermont.app.R;
import io.jalrivik.basic.checkout.CheckoutStep;
import io.jalrivik.basic.rest.AdditionalInfoMessage;
import io.jalrivik.basic.rest.Message;
import io.jalrivik.basic.rest.ProductGridStyle;
import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.rest.domain.BusinessAddOnActivation;
import io.jalrivik.basic.rest.domain.PluginSummary;
import io.jalrivik.basic.rest.domain.PurchaseDisabledValue;
import io.jalrivik.basic.rest.domain.StoreFrontConfigurations;
import io.jalrivik.basic.rest.response.BusinessInfoResponse;
import io.jalrivik.basic.rest.response.OrderThrottlingConfig;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.LanguageUtils;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.helper.dao.PickupMethodSubType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicReferenceArray;

public class BusinessHelper {

    /**
     * Preference key for the parent record's JSON. It is written by saveBusinessInfo(Context, ...)
     * and read by getBusinessInfo and isBusinessTaxInclusive. If the value changes, records saved
     * under the old key are no longer found, and readers see an empty string and return null or
     * their defaults.
     */
    private static String BUSINESS_INFO_PREF = "BUSINESS_INFO_PREF_1.0";
    /**
     * Preference key for the preferred record, which takes priority in the fallback readers. It is
     * written by savePreferredBusinessInfo and deleted by removePreferredBusinessInfo. Both
     * records live in the same preference file named by ContextHelper.PREF_NAME.
     */
    private static String BUSINESS_PREFERRED_INFO_PREF = "BUSINESS_PREFERRED_INFO_PREF_1.0";
    public static final String RESTAURANT_BUSINESS_TYPE = "restaurant";
    public static final String SHOPPING_BUSINESS_TYPE = "shopping";
    /**
     * Plugin ids in this group are compared ignoring case against PluginSummary ids, so a server
     * id that differs only in case still counts as a match.
     */
    public static final String BUSINESS_STAMP_CARD_PLUGIN = "Jalrivik-Stamp-Cards";
    public static final String BUSINESS_TIPPING_PLUGIN = "Jalrivik-Tipping";
    /**
     * Matched with case-sensitive equals against add-on entry names in getFoodTruckBannerUrl,
     * unlike the case-insensitive matching used for many other keys here.
     */
    private static final String BANNER_IMAGE_URL = "HomePage.Banner.Image.Url";
    private static final String TAG = "BusinessHelper";
    // Additional Infos Constants
    public final static String GOOGLE_ANALYTICS_ENABLED = "Google.Analytics.Enabled";
    public final static String FACEBOOK_ANALYTICS_ENABLED = "Facebook.Analytics.Enabled";
    public final static String DELIVERY_TIME_ONLY = "Delivery.TimeOnly.Disabled";
    /**
     * The value of this storefront entry is a JSON array that getAvailablePickUpTypes parses into
     * PickupMethodSubType objects.
     */
    public final static String PICKUP_COLLECTION_METHOD_SUB_TYPES = "PickUp.CollectionMethodSubTypes.Supported";
    public final static String CATEGORY_DISPLAY_PRIORITY = "Category.Display.Priority";
    /**
     * Read from the order-head configs by categoryPageDisplayMode, while CATEGORY_DISPLAY_PRIORITY
     * above is read from the storefront configs. Moving a key between the two lists means changing
     * the reader as well.
     */
    public final static String CATEGORY_DISPLAY_MODE = "Product.Bundle.View.Mode";
    public final static String HOME_SCREEN_BANNER_URL = "HomeScreen.Banner.Urls";
    /**
     * Same text as OrderHeadConfigs.DELIVERY_TIME_DISABLED_KEY, so two readers look at the same
     * entry. The outer isDeliveryTimeDisabled accepts "TRUE" in any case, while the nested one
     * accepts only the exact "true".
     */
    public final static String DELIVERYTIMEFIELD_VISIBILITY = "Delivery.Time.Disabled";
    public final static String ADDRESSFIELD_VISIBILITY = "Delivery.Address.Field.Disabled";
    public final static String KENBURNSVIEW_VISIBILITY = "ProductDetails.Kenburns.Disabled";
    public final static String TAGLINE_PRIMARY = "Tagline.Primary";
    public final static String TAGLINE_SECONDARY = "Tagline.Secondary";
    /**
     * The value is a comma-separated list of locale codes. convertSupportedLanguageAsList splits
     * it without trimming, so spaces after commas stay in the codes.
     */
    public final static String SUPPORTED_LOCALES = "Supported.Locales";
    /**
     * isFoodTruckBusiness compares this id against plugin ids ignoring case, but
     * getFoodTruckBannerUrl compares it against add-on ids with exact equals.
     */
    public final static String BUSINESS_FOOD_TRUCK_PLUGIN = "Applova-Food-Truck";

    /**
     * isRewardsEnabledBusiness matches this id ignoring case, but getRewardsProviderName uses
     * exact equals. A plugin id that differs only in case therefore enables rewards but yields no
     * provider name.
     */
    private static final String BUSINESS_REWARDS_PLUGIN = "Applova-Rewards";
    private static final String REWARDS_PROVIDER_NAME_ADDITIONAL_INFO = "rewards-provider";
    /**
     * A single Gson instance shared by the nested readers for their message and style JSON. The
     * outer methods create a new Gson for each call instead.
     */
    private static final Gson GSON = new Gson();


    /**
     * Despite its name, this overload stores nothing: it only copies fields from the response into
     * a new BusinessInfo that the two storing methods then serialize. Each field in the response's
     * JSON shape must have a setter call here, or it is lost when the record is saved. The
     * percentage strings go through parseToDouble, so a missing or malformed value is stored as 0
     * and no exception is thrown.
     */
    public static BusinessInfo saveBusinessInfo(BusinessInfoResponse businessInfoResponse) {

        BusinessInfo businessInfo = new BusinessInfo();
        // For example, "12.5" becomes 12.5, while null or "abc" becomes 0. Only a value that fails
        // to parse is logged.
        double discount = parseToDouble(businessInfoResponse.getDiscountPercentage());
        double tax = parseToDouble(businessInfoResponse.getTaxPercentage());
        double serviceCharge = parseToDouble(businessInfoResponse.getServiceChargePercentage());
        // The opening and closing times are fixed literals set on every record, not values taken
        // from the response. Open and delivery hours from the response are stored separately
        // below.
        StoreOpenTime storeOpenTime = new StoreOpenTime();
        storeOpenTime.setOpeningTime("11:45");
        storeOpenTime.setClosingTime("20:20");
        businessInfo.setStoreOpenTime(storeOpenTime);
        businessInfo.setPurchasingAllowed(businessInfoResponse.isPurchaseAllowed());
        businessInfo.setIsDeliverySupported(businessInfoResponse.isDeliverySupported());
        businessInfo.setIsPickUpSupported(businessInfoResponse.isPickUpSupported());
        businessInfo.setReservationEnabled(businessInfoResponse.isReservationEnabled());
        businessInfo.setIsCashOnCollectEnabled(businessInfoResponse.isCashOnCollectEnabled());
        businessInfo.setAutoConsumerAccountCreationEnabled(businessInfoResponse.isAutoConsumerAccountCreationEnabled());
        businessInfo.setPaypalClientId(businessInfoResponse.getPaypalClientId());
        businessInfo.setCurrency(businessInfoResponse.getCurrency());
        businessInfo.setDiscountPercentage(discount);
        businessInfo.setTaxPercentage(tax);
        businessInfo.setServiceChargePercentage(serviceCharge);
        businessInfo.setOpenHours(businessInfoResponse.getOpenHours());
        businessInfo.setTimezone(businessInfoResponse.getTimezone());
        businessInfo.setDeliveryHours(businessInfoResponse.getDeliveryHours());
        businessInfo.setDeliverySupportedAreas(businessInfoResponse.getDeliverySupportedAreas());
        businessInfo.setDeliverySettings(businessInfoResponse.getDeliverySettings());
        businessInfo.setPaymentProviders(businessInfoResponse.getPaymentProviders());
        businessInfo.setTermsAndConditionsUrl(businessInfoResponse.getTermsAndConditionsUrl());
        businessInfo.setConsumerMsisdnVerificationEnabled(businessInfoResponse.isConsumerMsisdnVerificationEnabled());
        businessInfo.setConsumerEmailVerificationEnabled(businessInfoResponse.isConsumerEmailVerificationEnabled());
        businessInfo.setContactNumbers(businessInfoResponse.getContactNumbers());
        businessInfo.setSocialMediaLinks(businessInfoResponse.getSocialMediaLinks());
        businessInfo.setCountry(businessInfoResponse.getCountry());
        businessInfo.setPromoCodeEnabled(businessInfoResponse.isPromoCodeEnabled());
        businessInfo.setPaypalLiveApp(businessInfoResponse.isPaypalLiveApp());
        businessInfo.setPickUpSetting(businessInfoResponse.getPickUpSetting());
        businessInfo.setStoreFrontConfigurations(businessInfoResponse.getStoreFrontConfigurations());
        businessInfo.setBusinessName(businessInfoResponse.getBusinessName());
        businessInfo.setPluginSummary(businessInfoResponse.getPluginSummary());
        businessInfo.setActivatedAddOns(businessInfoResponse.getActivatedAddOns());
        businessInfo.setBusinessId(businessInfoResponse.getBusinessId());
        businessInfo.setClientAppStatuses(businessInfoResponse.getClientAppStatuses());
        businessInfo.setOrderHeadConfigs(businessInfoResponse.getOrderHeadConfigs());
        businessInfo.setDynamicFields(businessInfoResponse.getDynamicFields());
        businessInfo.setOauthProviders(businessInfoResponse.getOauthProviders());
        businessInfo.setDurationBasePriceGroups(businessInfoResponse.getDurationBasePriceGroups());
        businessInfo.setTimezoneId(businessInfoResponse.getTimezoneId());
        businessInfo.setDeliveryProviders(businessInfoResponse.getDeliveryProviders());
        businessInfo.setOrderThrottlingEnabledTime(businessInfoResponse.getOrderThrottlingEnabledTime());
        businessInfo.setBusinessTermConditionDetails(businessInfoResponse.getBusinessTermConditionDetails());
        businessInfo.setAddressDetails(businessInfoResponse.getAddressDetails());
        businessInfo.setBusinessDomain(businessInfoResponse.getBusinessDomain());
        return businessInfo;
    }

    /**
     * A null input returns 0 without logging. Any parse exception is caught, its message is
     * logged, and 0 is returned. Double.parseDouble trims surrounding whitespace and accepts
     * strings such as "NaN", so " 7.5 " gives 7.5 and "NaN" gives NaN rather than 0.
     */
    private static double parseToDouble(String value) {
        if (value != null) {
            try {
                return Double.parseDouble(value);
            } catch (Exception e) {
                Log.e("BusinessHelper", e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Builds the record, serializes the whole BusinessInfo with Gson and writes it under the
     * parent key. commit() writes to disk synchronously before returning, so a read right after
     * this call sees the new data, and its boolean result is not checked. This overload does not
     * touch the preferred record or the language.
     */
    public static void saveBusinessInfo(Context context, BusinessInfoResponse businessInfoResponse) {
        BusinessInfo businessInfo = saveBusinessInfo(businessInfoResponse);
        Gson gson = new Gson();
        String json = gson.toJson(businessInfo);
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(BUSINESS_INFO_PREF, json);
        editor.commit();


    }

    /**
     * Same conversion as the parent save, but the JSON goes under the preferred key. Before
     * writing, it reads Supported.Locales from the response's order-head configs and may save the
     * language; that side effect happens first and still happens if the write fails. Readers with
     * fallback pick this record over the parent one until removePreferredBusinessInfo is called.
     */
    public static void savePreferredBusinessInfo(Context context, BusinessInfoResponse businessInfoResponse) {
        Gson gson = new Gson();
        BusinessInfo businessInfo = saveBusinessInfo(businessInfoResponse);
        List<String> preferredLanguages = getSupportedLanguagesFromOrderHeadConfigs(businessInfoResponse.getOrderHeadConfigs());
        setLanguage(context, preferredLanguages);
        String json = gson.toJson(businessInfo);
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(BUSINESS_PREFERRED_INFO_PREF, json);
        editor.commit();
    }

    /**
     * After this, getPreferredBusinessInfo returns null, so the fallback readers go back to the
     * parent record. Readers that use only the preferred record return their defaults.
     */
    public static void removePreferredBusinessInfo(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(BUSINESS_PREFERRED_INFO_PREF);
        editor.commit();
    }

    /**
     * Returns null when neither record is stored or when the chosen record has no throttling list.
     * An empty stored list is returned as is.
     */
    public static List<OrderThrottlingConfig> getOrderThrottlingConfigurations(Context context) {
        BusinessInfo businessInfo = null;

        businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }

        List<OrderThrottlingConfig> orderThrottlingConfigs = null;
        if (businessInfo != null) {
            orderThrottlingConfigs = businessInfo.getOrderThrottlingEnabledTime();
        }


        return orderThrottlingConfigs;
    }

    /**
     * An absent key gives the empty default, which maps to null rather than an empty record. A
     * stored string that is not valid JSON makes Gson throw a JsonSyntaxException, which reaches
     * the caller. The preferences are read and deserialized again on every call.
     */
    public static BusinessInfo getBusinessInfo(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(BUSINESS_INFO_PREF, "");
        BusinessInfo businessInfo = null;
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            businessInfo = gson.fromJson(json, BusinessInfo.class);
        }
        return businessInfo;
    }

    /**
     * Same read as getBusinessInfo, but for the preferred key. Its null result is what triggers
     * the parent fallback in the other readers.
     */
    public static BusinessInfo getPreferredBusinessInfo(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(BUSINESS_PREFERRED_INFO_PREF, "");
        BusinessInfo businessInfo = null;

        if (!json.isEmpty()) {
            Gson gson = new Gson();
            businessInfo = gson.fromJson(json, BusinessInfo.class);
        }
        return businessInfo;
    }

    /**
     * Looks only at the preferred record, with no parent fallback, so it returns false whenever no
     * preferred record is stored, even if the parent record lists the food-truck plugin.
     */
    public static boolean isFoodTruckBusiness(Context context) {
        BusinessInfo businessInfo = null;

        businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo != null && businessInfo.getPluginSummary() != null) {
            return isFoodTruckBusiness(businessInfo.getPluginSummary());
        }

        return false;
    }

    /**
     * Prefers the preferred record and falls back to the parent. The id is compared with
     * case-sensitive equals, unlike the plugin checks that ignore case. A null or empty plugin
     * list gives false.
     */
    public static boolean isBusinessAddOnActivated(String addOnId, Context context) {
        BusinessInfo businessInfo = null;
        businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        boolean found = false;

        if (businessInfo != null && businessInfo.getPluginSummary() != null && !businessInfo.getPluginSummary().isEmpty()) {
            found = Stream.of(businessInfo.getPluginSummary()).anyMatch((Predicate<PluginSummary>) pluginSummary ->
                    pluginSummary.getId().equals(addOnId)
            );
        }
        return found;
    }

    /**
     * Returns null when no record, no order-head configs or no Supported.Locales entry exists, and
     * an empty list when the entry is blank. For example, "en,es" gives [en, es].
     */
    public static List<String> getSupportedLanguagesOfMerchant(Context context) {
        BusinessInfo businessInfo = null;

        businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }

        List<String> supportedLanguages = null;

        if (businessInfo != null) {
            if (businessInfo.getOrderHeadConfigs() != null && !businessInfo.getOrderHeadConfigs().isEmpty()) {
                supportedLanguages = getSupportedLanguagesFromOrderHeadConfigs(businessInfo.getOrderHeadConfigs());
            }
        }

        return supportedLanguages;
    }

    /**
     * Same as getSupportedLanguagesOfMerchant, but reads only the parent record, so a stored
     * preferred record has no effect here.
     */
    public static List<String> getSupportedLanguagesOfParentBusiness(Context context) {
        BusinessInfo businessInfo = null;
        businessInfo = getBusinessInfo(context);

        List<String> supportedLanguages = null;

        if (businessInfo != null) {
            if (businessInfo.getOrderHeadConfigs() != null && !businessInfo.getOrderHeadConfigs().isEmpty()) {
                supportedLanguages = getSupportedLanguagesFromOrderHeadConfigs(businessInfo.getOrderHeadConfigs());
            }
        }

        return supportedLanguages;
    }

    /**
     * The list must not be null, because it is iterated directly. The loop stops at the first id
     * that matches the food-truck constant ignoring case; an empty list gives false.
     */
    public static boolean isFoodTruckBusiness(List<PluginSummary> pluginSummaries) {
        boolean isFoodTruck = false;
        for (PluginSummary pluginSummary : pluginSummaries) {
            if (pluginSummary.getId().equalsIgnoreCase(BUSINESS_FOOD_TRUCK_PLUGIN)) {
                isFoodTruck = true;
                break;
            }
        }
        return isFoodTruck;
    }


    /**
     * Reads the order-head configs, and the first entry whose name matches ignoring case decides
     * the result. Its value is returned as stored, even if it is null. "DOUBLE_COLUMN_VIEW" is
     * returned only when there is no record, no configs, or no matching entry.
     */
    public static String categoryPageDisplayMode(Context context) {
        String categoryPageDisplayMode = "DOUBLE_COLUMN_VIEW";
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            if (businessInfo.getOrderHeadConfigs() != null && businessInfo.getOrderHeadConfigs() != null && !businessInfo.getOrderHeadConfigs().isEmpty()) {
                for (AdditionalInfo additionalInfo : businessInfo.getOrderHeadConfigs()) {
                    if (additionalInfo.getName().equalsIgnoreCase(CATEGORY_DISPLAY_MODE)) {
                        return additionalInfo.getValue();
                    }
                }
            }
        }
        return categoryPageDisplayMode;
    }

    /**
     * Unlike the display-mode lookup, this reads the storefront config list. The default
     * "CATEGORY" is returned when nothing matches; otherwise the first matching value is returned
     * unchanged.
     */
    public static String categoryPageDisplayPriorityValue(Context context) {
        String categoryPageDisplayPriorityValue = "CATEGORY";
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            if (businessInfo.getStoreFrontConfigurations() != null && businessInfo.getStoreFrontConfigurations().getConfigs() != null && !businessInfo.getStoreFrontConfigurations().getConfigs().isEmpty()) {
                for (AdditionalInfo additionalInfo : businessInfo.getStoreFrontConfigurations().getConfigs()) {
                    if (additionalInfo.getName().equalsIgnoreCase(CATEGORY_DISPLAY_PRIORITY)) {
                        return additionalInfo.getValue();
                    }
                }
            }
        }
        return categoryPageDisplayPriorityValue;
    }

    /**
     * Returns the raw string value of the first order-head entry whose name matches the banner key
     * ignoring case, or null when there is none. The value is not parsed here.
     */
    public static String changeHomeScreenBanner(Context context) {
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            if (businessInfo.getOrderHeadConfigs() != null && !businessInfo.getOrderHeadConfigs().isEmpty()) {
                for (AdditionalInfo additionalInfo : businessInfo.getOrderHeadConfigs()) {
                    if (additionalInfo.getName().equalsIgnoreCase(HOME_SCREEN_BANNER_URL)) {
                        return additionalInfo.getValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same first-match lookup over order-head configs as changeHomeScreenBanner, using the primary
     * tagline key. Null means no entry.
     */
    public static String changeTagLinePrimary(Context context) {
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            if (businessInfo.getOrderHeadConfigs() != null && !businessInfo.getOrderHeadConfigs().isEmpty()) {
                for (AdditionalInfo additionalInfo : businessInfo.getOrderHeadConfigs()) {
                    if (additionalInfo.getName().equalsIgnoreCase(TAGLINE_PRIMARY)) {
                        return additionalInfo.getValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as changeTagLinePrimary, using the secondary tagline key.
     */
    public static String changeTagLineSecondary(Context context) {
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            if (businessInfo.getOrderHeadConfigs() != null && !businessInfo.getOrderHeadConfigs().isEmpty()) {
                for (AdditionalInfo additionalInfo : businessInfo.getOrderHeadConfigs()) {
                    if (additionalInfo.getName().equalsIgnoreCase(TAGLINE_SECONDARY)) {
                        return additionalInfo.getValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * The first matching entry decides: "TRUE", "true" or "True" gives true, while any other text,
     * such as "yes", gives false. With no entry the result is false.
     */
    public static boolean isKenBurnsViewDisabled(Context context) {
        boolean kenBurnsViewDisabled = false;
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            if (businessInfo.getOrderHeadConfigs() != null && !businessInfo.getOrderHeadConfigs().isEmpty()) {
                for (AdditionalInfo additionalInfo : businessInfo.getOrderHeadConfigs()) {
                    if (additionalInfo.getName().equalsIgnoreCase(KENBURNSVIEW_VISIBILITY)) {
                        return additionalInfo.getValue().equalsIgnoreCase("TRUE");
                    }
                }
            }
        }
        return kenBurnsViewDisabled;
    }

    /**
     * Reads only the parent record, with no preferred-record fallback. Without a record the result
     * is false.
     */
    public static boolean isEmailVerificationEnabled(Context context) {

        BusinessInfo businessInfo = null;

        businessInfo = getBusinessInfo(context);

        if (businessInfo == null) {
            return false;
        } else {
            return businessInfo.isConsumerEmailVerificationEnabled();
        }
    }

    /**
     * Expects a stored record, preferred or parent, with a non-null plugin list, because both are
     * dereferenced directly. The id is compared ignoring case, and the loop stops at the first
     * match.
     */
    public static boolean isStampCartEnabledBusiness(Context context) {
        boolean isStampCartEnabledBusiness = false;

        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }

        for (PluginSummary pluginSummary : businessInfo.getPluginSummary()) {
            if (pluginSummary.getId().equalsIgnoreCase(BUSINESS_STAMP_CARD_PLUGIN)) {
                isStampCartEnabledBusiness = true;
                break;
            }
        }
        return isStampCartEnabledBusiness;
    }

    /**
     * Reads only the parent record, and needs it and its plugin list to be present. The id is
     * compared to the tipping plugin constant ignoring case.
     */
    public static boolean isTippingEnabledBusiness(Context context) {
        boolean isTippingEnabledBusiness = false;
        BusinessInfo businessInfo = getBusinessInfo(context);

        for (PluginSummary pluginSummary : businessInfo.getPluginSummary()) {
            if (pluginSummary.getId().equalsIgnoreCase(BUSINESS_TIPPING_PLUGIN)) {
                isTippingEnabledBusiness = true;
                break;
            }
        }
        return isTippingEnabledBusiness;
    }

    /**
     * Reads the parent key directly instead of calling getBusinessInfo, so the preferred record is
     * never consulted. Returns the storefront flag for tax-inclusive prices, or false when there
     * is no record or no storefront configuration.
     */
    public static boolean isBusinessTaxInclusive(Context context) {

        BusinessInfo businessInfo = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(ContextHelper.PREF_NAME, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(BUSINESS_INFO_PREF, "");
        if (!json.isEmpty()) {
            Gson gson = new Gson();
            businessInfo = gson.fromJson(json, BusinessInfo.class);
            if (businessInfo.getStoreFrontConfigurations() != null) {
                return businessInfo.getStoreFrontConfigurations().isShowTaxInclusiveProductPrices();
            }
        }
        return false;
    }

    /**
     * Same plugin scan as the stamp-card check, for the rewards id, with the same need for a
     * record and a non-null plugin list.
     */
    public static boolean isRewardsEnabledBusiness(Context context) {
        boolean isRewardsEnabledBusiness = false;

        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }

        for (PluginSummary pluginSummary : businessInfo.getPluginSummary()) {
            if (pluginSummary.getId().equalsIgnoreCase(BUSINESS_REWARDS_PLUGIN)) {
                isRewardsEnabledBusiness = true;
                break;
            }
        }
        return isRewardsEnabledBusiness;
    }

    /**
     * Finds the first plugin whose id exactly equals the rewards constant, then the first
     * additional info named exactly rewards-provider. The result is empty if any step fails: no
     * such plugin, a null info list, or no matching name.
     */
    public static Optional<String> getRewardsProviderName(final Context context) {
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        Optional<PluginSummary> summary = Stream.of(businessInfo.getPluginSummary()).filter((Predicate<PluginSummary>) pluginSummary ->
                pluginSummary.getId().equals(BUSINESS_REWARDS_PLUGIN)
        ).findFirst();
        if (summary.isPresent()) {
            List<PluginSummary.AdditionalInfo> additionalInfoList = summary.get().getAdditionalInfos();
            if (additionalInfoList == null)
                return Optional.empty();
            for (PluginSummary.AdditionalInfo additionalInfo : additionalInfoList) {
                if (additionalInfo.getName().equals(REWARDS_PROVIDER_NAME_ADDITIONAL_INFO))
                    return Optional.of(additionalInfo.getValue());
            }
        }
        return Optional.empty();
    }

    public static Optional<String> getBusinessDomain(final Context context) {
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        // A null record takes the fallback branch. A record whose domain is null also gives an
        // empty value.
        Optional<String> businessDomain = businessInfo==null? Optional.empty() : Optional.ofNullable(businessInfo.getBusinessDomain());
        return businessDomain;
    }

    /**
     * Defaults to the order-summary screen when nothing is stored. When a record exists, a null
     * domain is treated like any other non-matching domain.
     */
    public static CheckoutStep getTipSelectionPromptDisplay(Context context) {
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        CheckoutStep tipSelectionStep = CheckoutStep.AT_ORDER_SUMMARY_SCREEN;
        if (businessInfo != null) {
            // The domain is compared to a fixed string with the literal as receiver, so a null
            // domain simply fails the match. That domain always gets the after-payment step,
            // whatever the storefront setting says.
            if ("clover".equals(businessInfo.getBusinessDomain())) {
                tipSelectionStep=CheckoutStep.AFTER_PAYMENT_METHOD_SELECTION;
            } else {
                // Reads the storefront value through StoreFrontConfigs, which does its own
                // preferred-then-parent lookup. Only the exact enum name counts:
                // "AFTER_PAYMENT_METHOD_SELECTION" maps to that step, while a lowercase spelling
                // or any other text maps to the order-summary step.
                tipSelectionStep = StoreFrontConfigs.getTipSelectionPromptDisplay(context).map(tipSelectionStepType -> {
                    if (tipSelectionStepType.equals(CheckoutStep.AFTER_PAYMENT_METHOD_SELECTION.name())) {
                        return CheckoutStep.AFTER_PAYMENT_METHOD_SELECTION;
                    } else {
                        return CheckoutStep.AT_ORDER_SUMMARY_SCREEN;
                    }
                }).orElse(CheckoutStep.AT_ORDER_SUMMARY_SCREEN);
            }

        }
        return tipSelectionStep;
    }

    // Titles, in the current language, of the pick-up sub types that are enabled for order ahead
    public static List<String> getAvailablePickUpTypes(StoreFrontConfigurations storeFrontConfigurations, Context context) {
        // storeFrontConfigurations must not be null. A null config list, or a missing or empty
        // sub-type array, gives an empty list.
        List<String> pickUpTypes = new ArrayList<>();
        // A lambda cannot reassign a local variable, so the parsed array is kept in an
        // AtomicReference. It starts as an empty array so that the length check below works when
        // no entry matches.
        AtomicReference<AtomicReferenceArray<PickupMethodSubType>> subTypes = new AtomicReference<>(new AtomicReferenceArray<>(new PickupMethodSubType[0]));
        if (storeFrontConfigurations.getConfigs() != null) {
            // forEach visits every entry without stopping, so if several entries match the
            // sub-types key, the last one's array replaces the earlier ones.
            Stream.of(storeFrontConfigurations.getConfigs()).forEach(additionalInfo -> {
                if (additionalInfo.getName().equalsIgnoreCase(PICKUP_COLLECTION_METHOD_SUB_TYPES)) {
                    subTypes.set(new AtomicReferenceArray<>(new Gson().fromJson(additionalInfo.getValue(), PickupMethodSubType[].class)));
                }
            });
            if (subTypes.get().length() > 0) {
                for (int i = 0; i < subTypes.get().length(); i++) {
                    PickupMethodSubType subType = subTypes.get().get(i);
                    // Skips sub types whose type is "NONE", compared ignoring case, and those
                    // whose availability does not enable order ahead.
                    if (!subType.getType().equalsIgnoreCase("NONE") && subType.getAvailability().isEnabledForOrderAhead()) {
                        // Adds the title of each message keyed by the current language code,
                        // compared ignoring case. A sub type with no message in that language adds
                        // nothing, so the result can be shorter than the number of enabled sub
                        // types. With language "es" and messages for en and es, only the es title
                        // is added.
                        for (Map.Entry<String, PickupMethodSubType.MessageData> message : subType.getData().getMessages().entrySet()) {
                            if (message.getKey().equalsIgnoreCase(ContextHelper.getLanguageCode(context))) {
                                pickUpTypes.add(message.getValue().getTitle());
                            }
                        }
                    }
                }
            }
        }
        return pickUpTypes;
    }

    /**
     * Reads the same key as OrderHeadConfigs.isDeliveryTimeDisabled, but compares with "TRUE"
     * ignoring case, so "True" gives true here and false there.
     */
    public static boolean isDeliveryTimeDisabled(Context context) {
        boolean isDeliveryTimeDisabled = false;
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            if (businessInfo.getOrderHeadConfigs() != null && !businessInfo.getOrderHeadConfigs().isEmpty()) {
                for (AdditionalInfo additionalInfo : businessInfo.getOrderHeadConfigs()) {
                    if (additionalInfo.getName().equalsIgnoreCase(DELIVERYTIMEFIELD_VISIBILITY)) {
                        return additionalInfo.getValue().equalsIgnoreCase("TRUE");
                    }
                }
            }
        }
        return isDeliveryTimeDisabled;
    }

    /**
     * Same first-match lookup over order-head configs, for the delivery address key, with a
     * case-insensitive "TRUE".
     */
    public static boolean isDeliveryAddressDisabled(Context context) {
        boolean isDeliveryAddressDisabled = false;
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            if (businessInfo.getOrderHeadConfigs() != null && !businessInfo.getOrderHeadConfigs().isEmpty()) {
                for (AdditionalInfo additionalInfo : businessInfo.getOrderHeadConfigs()) {
                    if (additionalInfo.getName().equalsIgnoreCase(ADDRESSFIELD_VISIBILITY)) {
                        return additionalInfo.getValue().equalsIgnoreCase("TRUE");
                    }
                }
            }
        }
        return isDeliveryAddressDisabled;
    }

    /**
     * Reads the storefront config list, not the order-head configs. The first entry whose name
     * matches ignoring case decides, and only a value equal to "TRUE" ignoring case gives true.
     */
    public static boolean isGoogleAnalyticsEnabled(Context context) {
        boolean isGoogleAnalyticsEnabled = false;
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            if (businessInfo.getStoreFrontConfigurations() != null && businessInfo.getStoreFrontConfigurations().getConfigs() != null && !businessInfo.getStoreFrontConfigurations().getConfigs().isEmpty()) {
                for (AdditionalInfo additionalInfo : businessInfo.getStoreFrontConfigurations().getConfigs()) {
                    if (additionalInfo.getName().equalsIgnoreCase(GOOGLE_ANALYTICS_ENABLED)) {
                        return additionalInfo.getValue().equalsIgnoreCase("TRUE");
                    }
                }
            }
        }
        return isGoogleAnalyticsEnabled;
    }

    /**
     * Same storefront lookup and comparison as the method above, for the other analytics key.
     */
    public static boolean isFacebookAnalyticsEnabled(Context context) {

        boolean isFacebookAnalyticsEnabled = false;
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            if (businessInfo.getStoreFrontConfigurations() != null && businessInfo.getStoreFrontConfigurations().getConfigs() != null && !businessInfo.getStoreFrontConfigurations().getConfigs().isEmpty()) {
                for (AdditionalInfo additionalInfo : businessInfo.getStoreFrontConfigurations().getConfigs()) {
                    if (additionalInfo.getName().equalsIgnoreCase(FACEBOOK_ANALYTICS_ENABLED)) {
                        return additionalInfo.getValue().equalsIgnoreCase("TRUE");
                    }
                }
            }
        }
        return isFacebookAnalyticsEnabled;
    }

    /**
     * Unlike its siblings, this compares the value with case-sensitive equals to "true", so "TRUE"
     * or "True" gives false.
     */
    public static boolean isOnlyDeliveryTimeDisabled(Context context) {
        boolean isOnlyDeliveryTimeDisabled = false;
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            if (businessInfo.getStoreFrontConfigurations() != null && businessInfo.getStoreFrontConfigurations().getConfigs() != null && !businessInfo.getStoreFrontConfigurations().getConfigs().isEmpty()) {
                for (AdditionalInfo additionalInfo : businessInfo.getStoreFrontConfigurations().getConfigs()) {
                    if (additionalInfo.getName().equalsIgnoreCase(DELIVERY_TIME_ONLY)) {
                        return additionalInfo.getValue().equals("true");
                    }
                }
            }
        }
        return isOnlyDeliveryTimeDisabled;
    }

    /**
     * The flag comes from the response's purchase-allowed field, copied when the record was built.
     * False when neither record is stored.
     */
    public static boolean isPurchaseAllowed(Context context) {
        boolean purchaseAllowed = false;
        BusinessInfo businessInfo = getPreferredBusinessInfo(context);
        if (businessInfo == null) {
            businessInfo = getBusinessInfo(context);
        }
        if (businessInfo != null) {
            purchaseAllowed = businessInfo.isPurchasingAllowed();
        }
        return purchaseAllowed;
    }

    /**
     * Acts only when exactly one locale is configured; a null list, an empty list or "en,es" (two
     * entries) does nothing. The single code is always saved through LanguageUtils. A display name
     * is saved through ContextHelper only for "en" and "es", so any other code gets no display
     * name here.
     */
    private static void setLanguage(Context context, List<String> preferredLanguages) {
        if (preferredLanguages != null && preferredLanguages.size() == 1) {
            String language = preferredLanguages.get(0);
            LanguageUtils.saveLanguageCode(context,language);
            if (language.equals("en")) {
                ContextHelper.saveLanguage(context, language, "English");
            }
            if (language.equals("es")) {
                ContextHelper.saveLanguage(context, language, "Español");
            }
        }
    }

    /**
     * The list must not be null. The first add-on whose id exactly equals the food-truck constant
     * is used, and the banner entry name must also match exactly. The result is empty when there
     * is no such add-on, a null info list, or no banner entry.
     */
    public static Optional<String> getFoodTruckBannerUrl(List<BusinessAddOnActivation> businessAddOnIds) {
        Optional<BusinessAddOnActivation> foodtruckAddOn  = Stream.of(businessAddOnIds).filter((Predicate<BusinessAddOnActivation>) addOnId ->
                addOnId.getAddOnId().equals(BUSINESS_FOOD_TRUCK_PLUGIN)
        ).findFirst();
        if (foodtruckAddOn.isPresent())
        {
            List<AdditionalInfo> additionalInfoList = foodtruckAddOn.get().getAdditionalInfos();
            if (additionalInfoList == null)
                return Optional.empty();
            for (AdditionalInfo additionalInfo : additionalInfoList) {
                if (additionalInfo.getName().equals(BANNER_IMAGE_URL))
                    return Optional.of(additionalInfo.getValue());
            }
        }
        return Optional.empty();
    }

    /**
     * Null entries are skipped, and the first entry whose name matches ignoring case decides.
     * Returns null, not an empty list, when the list is null or has no such entry, which callers
     * read as no locale setting.
     */
    private static List<String> getSupportedLanguagesFromOrderHeadConfigs(final List<AdditionalInfo> orderHeadConfigs) {
        if (orderHeadConfigs != null) {
            for (AdditionalInfo configs : orderHeadConfigs) {
                if ((configs != null) && configs.getName().equalsIgnoreCase(SUPPORTED_LOCALES)) {
                    return convertSupportedLanguageAsList(configs.getValue());
                }
            }
        }
        return null;
    }

    /**
     * Splits on commas without trimming: "en, es" gives ["en", " es"]. A null, empty or
     * whitespace-only value gives a new empty ArrayList. Any other value gives an Arrays.asList
     * view, which has a fixed size, so callers cannot add or remove items in that case.
     */
    private static List<String> convertSupportedLanguageAsList(String supportedLanguages) {
        if (supportedLanguages != null && !supportedLanguages.trim().isEmpty()) {
            return Arrays.asList(supportedLanguages.split(","));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Reads entries from the order-head config list by exact, case-sensitive name, using the
     * preferred record first and the parent record as fallback. Boolean flags are true only for
     * the exact value "true". Text entries hold Message JSON, and only its "en" text is used.
     */
    public static class OrderHeadConfigs {

        private static final String DELIVERY_TIME_DISABLED_KEY = "Delivery.Time.Disabled";
        private static final String PICKUP_TIME_DISABLED_KEY = "Pickup.Time.Disabled";
        private static final String HOME_PAGE_MESSAGE_KEY = "HomePage.Message";
        private static final String PRODUCT_LIST_PAGE_PRODUCT_PRICE_DISABLED_KEY = "ProductListPage.ProductPrice.Disabled";
        private static final String PRODUCT_DETAIL_PAGE_PRICE_DISABLED_KEY = "ProductDetailPage.ProductPrice.Disabled";
        private static final String PRODUCT_GRID_STYLE_KEY = "ProductListPage.ProductGrid.Style";
        private static final String CART_PRICE_DISABLED_KEY = "CartPage.ProductPrice.Disabled";
        private static final String DELIVERY_HEADER_KEY = "Delivery.Header.Text";
        private static final String DELIVERY_CHECKOUT_NOTES_HINT_KEY = "Delivery.CheckoutNotes.Hint";
        private static final String PICK_UP_HEADER_KEY = "PickUp.Header.Text";
        private static final String PICK_UP_CHECKOUT_NOTES_HINT_KEY = "PickUp.CheckoutNotes.Hint";
        private static final String CART_PAGE_CHECKOUT_BTN_TEXT_KEY = "CartPage.CheckoutButton.Text";
        private static final String PRODUCT_DETAIL_PAGE_THEME_KEY = "ProductDetailPage.Theme";
        private static final String HOME_SCREEN_BANNER_TEXT_KEY = "HomeScreen.Banner.NoText";
        private static final String WELCOME_SCREEN_BUSINESS_NAME_TEXT_DISABLED = "WelcomeScreen.BusinessNameText.Disabled";


        /**
         * The first entry whose name equals the key exactly is returned. The result is empty when
         * no record is stored, when its order-head list is null, or when no name matches. Each
         * call re-reads and deserializes the stored record.
         */
        private static Optional<String> getAdditionalInfos(final Context context, String key) {
            BusinessInfo businessInfo = getPreferredBusinessInfo(context);
            if (businessInfo == null) {
                businessInfo = getBusinessInfo(context);
            }
            if (businessInfo != null && businessInfo.getOrderHeadConfigs() != null) {
                final List<AdditionalInfo> orderHeadConfigs = businessInfo.getOrderHeadConfigs();
                if (orderHeadConfigs != null) {
                    for (AdditionalInfo configs : orderHeadConfigs) {
                        if (configs.getName().equals(key)) {
                            return Optional.of(configs.getValue());
                        }
                    }
                }
            }
            return Optional.empty();
        }

        /**
         * Calls getAdditionalInfos twice, so the record is read twice. An absent or empty value
         * gives the string resource. Otherwise the value is parsed as Message JSON and its "en"
         * text is returned, or the resource if there is no "en" text. JSON that does not parse
         * makes Gson throw.
         */
        public static String getCartCheckoutButtonText(Context context) {
            String cartCheckoutBtnText = null;
            if (getAdditionalInfos(context, CART_PAGE_CHECKOUT_BTN_TEXT_KEY).isPresent()) {
                cartCheckoutBtnText = getAdditionalInfos(context, CART_PAGE_CHECKOUT_BTN_TEXT_KEY).get();
            }
            if (TextUtils.isEmpty(cartCheckoutBtnText)) {
                return context.getString(R.string.cart_list_screen_proceed_checkout);
            }else {
                Message message = GSON.fromJson(cartCheckoutBtnText, Message.class);
                String text = "";
                if (message.getText() != null && message.getText().get("en") != null) {
                    text = message.getText().get("en");
                }else{
                    text = context.getString(R.string.cart_list_screen_proceed_checkout);
                }
                return text;
            }
        }

        /**
         * Absent gives false, and only the exact value "true" gives true; "TRUE" gives false here,
         * unlike the outer isDeliveryTimeDisabled that reads the same key.
         */
        public static boolean isDeliveryTimeDisabled(final Context context) {
            return getAdditionalInfos(context, DELIVERY_TIME_DISABLED_KEY)
                    .map("true"::equals)
                    .orElse(Boolean.FALSE);
        }

        /**
         * Same exact "true" check, on the pick-up time key.
         */
        public static boolean isPickUpTimeDisabled(final Context context) {
            return getAdditionalInfos(context, PICKUP_TIME_DISABLED_KEY)
                    .map("true"::equals)
                    .orElse(Boolean.FALSE);
        }

        /**
         * True only when the banner-text key holds exactly "true".
         */
        public static boolean isHomePageBannerTextHidden(final Context context) {
            return getAdditionalInfos(context, HOME_SCREEN_BANNER_TEXT_KEY)
                    .map("true"::equals)
                    .orElse(Boolean.FALSE);
        }

        /**
         * True only when the welcome-screen business-name key holds exactly "true".
         */
        public static boolean isWelcomeScreenBusinessNameTextDisabled(final Context context) {
            return getAdditionalInfos(context, WELCOME_SCREEN_BUSINESS_NAME_TEXT_DISABLED)
                    .map("true"::equals)
                    .orElse(Boolean.FALSE);
        }

        /**
         * Empty when the entry is absent, empty, or has no "en" text. Otherwise the "en" text from
         * the parsed Message JSON is returned.
         */
        public static Optional<String> getHomePageMessage(final Context context) {
            String homePageMessage = null;
            if (getAdditionalInfos(context, HOME_PAGE_MESSAGE_KEY).isPresent()) {
                homePageMessage = getAdditionalInfos(context, HOME_PAGE_MESSAGE_KEY).get();
            }
            if (TextUtils.isEmpty(homePageMessage)) {
                return Optional.empty();
            } else {
                Message message = GSON.fromJson(homePageMessage, Message.class);
                if (message.getText() != null && message.getText().get("en") != null) {
                    return Optional.ofNullable(message.getText().get("en"));
                }
                return Optional.empty();
            }
        }


        /**
         * Exact "true" check on the product-list price key; absent gives false.
         */
        public static boolean isProductListPagePricingDisabled(final Context context) {
            return getAdditionalInfos(context, PRODUCT_LIST_PAGE_PRODUCT_PRICE_DISABLED_KEY)
                    .map("true"::equals)
                    .orElse(Boolean.FALSE);
        }

        /**
         * Exact "true" check on the product-detail price key.
         */
        public static boolean isProductDetailPagePriceDisabled(final Context context) {
            return getAdditionalInfos(context, PRODUCT_DETAIL_PAGE_PRICE_DISABLED_KEY)
                    .map("true"::equals)
                    .orElse(Boolean.FALSE);
        }

        /**
         * Exact "true" check on the cart price key.
         */
        public static boolean isCartPriceDisabled(final Context context) {
            return getAdditionalInfos(context, CART_PRICE_DISABLED_KEY)
                    .map("true"::equals)
                    .orElse(Boolean.FALSE);
        }

        /**
         * Same fallback pattern as getCartCheckoutButtonText: an absent or empty value, or a
         * message without "en" text, gives the delivery instructions resource string.
         */
        public static String getDeliveryHeaderMessage(final Context context) {
            String deliveryHeaderText = null;
            if (getAdditionalInfos(context, DELIVERY_HEADER_KEY).isPresent()) {
                deliveryHeaderText = getAdditionalInfos(context, DELIVERY_HEADER_KEY).get();
            }
            if (TextUtils.isEmpty(deliveryHeaderText)) {
                return context.getString(R.string.checkout_screen_instructions_delivery);
            } else {
                Message message = GSON.fromJson(deliveryHeaderText, Message.class);
                String text = "";
                if (message.getText() != null && message.getText().get("en") != null) {
                    text = message.getText().get("en");
                }else{
                    text = context.getString(R.string.checkout_screen_instructions_delivery);
                }
                return text;
            }
        }

        /**
         * Unlike the header readers, this returns an empty Optional instead of a resource string
         * when there is no usable "en" text.
         */
        public static Optional<String> getDeliveryCheckoutNoteHint(final Context context) {
            String deliveryNotesHint = null;
            if (getAdditionalInfos(context, DELIVERY_CHECKOUT_NOTES_HINT_KEY).isPresent()) {
                deliveryNotesHint = getAdditionalInfos(context, DELIVERY_CHECKOUT_NOTES_HINT_KEY).get();
            }
            if (TextUtils.isEmpty(deliveryNotesHint)) {
                return Optional.empty();
            } else {
                Message message = GSON.fromJson(deliveryNotesHint, Message.class);
                if (message.getText() != null && message.getText().get("en") != null) {
                    return Optional.ofNullable(message.getText().get("en"));
                }
                return Optional.empty();
            }
        }

        /**
         * Same pattern as getDeliveryHeaderMessage, falling back to the pick-up instructions
         * resource string.
         */
        public static String getPickUpHeaderMessage(final Context context) {
            String pickUpHeaderText = null;
            if (getAdditionalInfos(context, PICK_UP_HEADER_KEY).isPresent()) {
                pickUpHeaderText = getAdditionalInfos(context, PICK_UP_HEADER_KEY).get();
            }
            if (TextUtils.isEmpty(pickUpHeaderText)) {
                return context.getString(R.string.checkout_screen_instructions_pickup);
            } else {
                Message message = GSON.fromJson(pickUpHeaderText, Message.class);
                String text = "";
                if (message.getText() != null && message.getText().get("en") != null) {
                    text = message.getText().get("en");
                }else{
                    text = context.getString(R.string.checkout_screen_instructions_pickup);
                }
                return text;
            }
        }

        /**
         * Empty when the pick-up hint is absent, empty, or has no "en" text.
         */
        public static Optional<String> getPickupCheckoutNoteHint(final Context context) {
            String pickupNotesHint = null;
            if (getAdditionalInfos(context, PICK_UP_CHECKOUT_NOTES_HINT_KEY).isPresent()) {
                pickupNotesHint = getAdditionalInfos(context, PICK_UP_CHECKOUT_NOTES_HINT_KEY).get();
            }
            if (TextUtils.isEmpty(pickupNotesHint)) {
                return Optional.empty();
            } else {
                Message message = GSON.fromJson(pickupNotesHint, Message.class);
                if (message.getText() != null && message.getText().get("en") != null) {
                    return Optional.ofNullable(message.getText().get("en"));
                }
                return Optional.empty();
            }
        }

        /**
         * Delegates to StoreFrontConfigs, so the message comes from the storefront config list,
         * not from the order-head configs this class reads elsewhere.
         */
        public static Optional<AdditionalInfoMessage> getPayNowPickUpAdditionalInfoMessage(final Context context) {
            return StoreFrontConfigs.getCheckoutSuccessPickUpPayNowMessage(context);
        }

        /**
         * Returns the raw theme string, or "" when the key is absent.
         */
        public static String getProductDetailPageTheme(final Context context) {
            return getAdditionalInfos(context, PRODUCT_DETAIL_PAGE_THEME_KEY).orElse("");
        }

        /**
         * An absent or empty value gives an empty Optional. Otherwise the value is parsed as
         * ProductGridStyle JSON, and a parse failure propagates from Gson.
         */
        public static Optional<ProductGridStyle> getProductGridStyle(final Context context) {
            String productGridStyleMessage = null;
            if (getAdditionalInfos(context, PRODUCT_GRID_STYLE_KEY).isPresent()) {
                productGridStyleMessage = getAdditionalInfos(context, PRODUCT_GRID_STYLE_KEY).get();
            }
            if (!TextUtils.isEmpty(productGridStyleMessage)) {
                return Optional.of(GSON.fromJson(productGridStyleMessage, ProductGridStyle.class));
            }
            return Optional.empty();
        }
    }

    /**
     * Reads entries from the storefront config list by exact name. Most readers go through
     * getStoreFrontAdditionalInfos, which tries the preferred record and falls back to the parent;
     * getSortingMethod reads only the parent record. Flags are true only for "true" in the forms
     * each reader accepts, and text entries are Message JSON read by their "en" text.
     */
    public static class StoreFrontConfigs {

        public final static String STORE_LISTING_HEADER_TEXT = "StoreListing.Header.Text";
        private static final String PURCHASE_DISABLED_MESSAGE_KEY = "Store.OrderAhead.PurchaseDisabled.Msg";
        private static final String CHECKOUT_BILL_SUMMARY_DISABLED_KEY = "Checkout.BillSummary.Disabled";
        private static final String LINE_ITEM_NOTE_ENABLED_KEY = "LineItem.CustomerNotes.Enabled";
        public static final String REWARDS_TAB_NAME = "Rewards.Menu.Title";
        public static final String COLLECTION_PROMPT_DELIVERY_TEXT = "Checkout.CollectionMethod.Prompt.Delivery.Text";
        public static final String COLLECTION_PROMPT_DELIVERY_SECONDARY_TEXT = "Checkout.CollectionMethod.Prompt.Delivery.Secondary.Text";
        public static final String COLLECTION_PROMPT_PICKUP_TEXT = "Checkout.CollectionMethod.Prompt.PickUp.Text";
        public static final String PURCHASE_RESTRICTED_PROMPT_MESSAGE = "PurchaseRestrictedAge.Prompt.Message";
        private static final String TERMS_CONDITIONS_REACCEPT_ENABLED = "TermsConditions.ReAccept.Enabled";
        private static final String CHECKOUT_PAYMENT_OPTIONS_DISABLED_KEY = "Checkout.PaymentOptions.Prompt.Disabled";
        private static final String CHECKOUT_PAGE_COLLECTOR_NAME_DISABLED_KEY = "CheckoutPage.Delivery.CollectorName.Disabled";
        private static final String CHECKOUT_PAGE_PICKER_NAME_DISABLED_KEY = "CheckoutPage.PickUp.CollectorName.Disabled";
        private static final String CHECKOUT_SUCCESS_PAGE_PICK_UP_PAY_NOW_MESSAGE_KEY = "CheckoutSuccessPage.PickUp.PayNow.AdditionalMessage";
        private static final String CHECKOUT_SUCCESS_PAGE_PICK_UP_PAY_LATER_MESSAGE_KEY = "CheckoutSuccessPage.PickUp.PayLater.AdditionalMessage";
        private static final String CHECKOUT_SUCCESS_PAGE_DELIVERY_PAY_NOW_MESSAGE_KEY = "CheckoutSuccessPage.Delivery.PayNow.AdditionalMessage";
        private static final String CHECKOUT_SUCCESS_PAGE_DELIVERY_PAY_LATER_MESSAGE_KEY = "CheckoutSuccessPage.Delivery.PayLater.AdditionalMessage";
        private static final String USER_PROFILE_MOBILE_NO_EDIT_DISABLED = "UserProfile.MobileNum.Edit.Disabled";
        /**
         * Its value is compared against CheckoutStep names by
         * BusinessHelper.getTipSelectionPromptDisplay.
         */
        private static final String TIP_SELECTION_PROMPT_DISPLAY_KEY = "Tip.SelectionPrompt.Display";
        /**
         * A comma-separated list of numbers that getSuggestedTipPercentages parses into doubles.
         */
        private static final String TIP_SUGGESTED_PERCENTAGES_KEY = "Tip.SuggestedPercentages";
        /**
         * Integer text, parsed with Integer.parseInt in getAutoApplyTipPercentages.
         */
        private static final String TIP_AUTO_APPLY_PERCENTAGE_KEY = "Tip.AutoApply.Percentage";
        private static final String REWARDS_CHECKOUT_SUCCESS_PAY_NOW_MESSAGE = "Rewards.CheckoutSuccess.PayNow.Message";
        private static final String REWARDS_CHECKOUT_SUCCESS_PAY_LATER_MESSAGE = "Rewards.CheckoutSuccess.PayLater.Message";
        private static final String TIP_CUSTOM_AMOUNT_INPUT_DISABLED_KEY = "Tip.CustomAmountInput.Disabled";
        /**
         * Read only from the parent record, through getParentBusinessStoreFrontAdditionalInfo.
         */
        private static final String STORE_LISTING_SORT = "StoreListing.Sort";
        private static final String SIGNUP_BIRTHDAY_FIELD_ENABLED = "SignUp.Birthday.Field.Enabled";
        private static final String COUNTRY_CODE_DISABLED = "PhoneNumber.CountryCode.Disabled";
        private static final String CURBSIDE_CONTACT_STORE_ENABLED_KEY = "Curbside.Contact.Store.On.Arrival.Enabled";

        /**
         * Empty when the entry is absent, empty, or its parsed Message has no "en" text.
         */
        public static Optional<String> getRewardsTabName(Context context) {
            String rewardsTabName = null;
            if (getStoreFrontAdditionalInfos(context, REWARDS_TAB_NAME).isPresent()) {
                rewardsTabName = getStoreFrontAdditionalInfos(context, REWARDS_TAB_NAME).get();
            }
            if (TextUtils.isEmpty(rewardsTabName)) {
                return Optional.empty();
            } else {
                Message message = GSON.fromJson(rewardsTabName, Message.class);
                if (message.getText() != null && message.getText().get("en") != null) {
                    return Optional.ofNullable(message.getText().get("en"));
                }
                return Optional.empty();
            }
        }

        /**
         * Unlike its siblings this is an instance method, so callers need a StoreFrontConfigs
         * instance. The value is parsed as PurchaseDisabledValue JSON instead of Message, and its
         * "en" text is returned.
         */
        public Optional<String> getPurchaseDisabledMessage(Context context) {
            String purchaseDisabledText = null;
            if (getStoreFrontAdditionalInfos(context, PURCHASE_DISABLED_MESSAGE_KEY).isPresent()) {
                purchaseDisabledText = getStoreFrontAdditionalInfos(context, PURCHASE_DISABLED_MESSAGE_KEY).get();
            }
            if (TextUtils.isEmpty(purchaseDisabledText)) {
                return Optional.empty();
            } else {
                PurchaseDisabledValue purchaseDisabledValue = GSON.fromJson(purchaseDisabledText, PurchaseDisabledValue.class);
                if (purchaseDisabledValue.getText() != null && purchaseDisabledValue.getText().get("en") != null) {
                    return Optional.of(purchaseDisabledValue.getText().get("en"));
                }
                return Optional.empty();
            }
        }

        /**
         * Exact "true" check on the bill-summary key; absent gives false.
         */
        public static boolean isBillSummaryDisabled(Context context) {
            return getStoreFrontAdditionalInfos(context, CHECKOUT_BILL_SUMMARY_DISABLED_KEY)
                    .map("true"::equals)
                    .orElse(Boolean.FALSE);
        }

        /**
         * True only when the line-item note key holds exactly "true".
         */
        public static boolean isBusinessItemNoteSupported(Context context) {
            return getStoreFrontAdditionalInfos(context, LINE_ITEM_NOTE_ENABLED_KEY)
                    .map("true"::equals)
                    .orElse(Boolean.FALSE);
        }

        /**
         * Reads the parent record only, so a preferred record does not change the sort setting.
         * Returns "" when the key is absent; the lookup runs twice when it is present.
         */
        public static String getSortingMethod(Context context) {
            return getParentBusinessStoreFrontAdditionalInfo(context, STORE_LISTING_SORT).isPresent() ? getParentBusinessStoreFrontAdditionalInfo(context, STORE_LISTING_SORT).get() : "";
        }

        /**
         * Accepts any storefront key, such as the public constants above. An absent or empty
         * value, or one without "en" text, gives an empty Optional.
         */
        public static Optional<String> getDisplayTextFromConfig(Context context, String configName) {
            String displayText = null;
            if (getStoreFrontAdditionalInfos(context, configName).isPresent()) {
                displayText = getStoreFrontAdditionalInfos(context, configName).get();
            }
            if (TextUtils.isEmpty(displayText)) {
                return Optional.empty();
            } else {
                Message message = GSON.fromJson(displayText, Message.class);
                if (message.getText() != null && message.getText().get("en") != null) {
                    return Optional.ofNullable(message.getText().get("en"));
                }
                return Optional.empty();
            }
        }

        /**
         * Exact "true" check on the payment-options prompt key.
         */
        public static boolean isCheckoutPaymentOptionsDisabled(Context context) {
            return getStoreFrontAdditionalInfos(context, CHECKOUT_PAYMENT_OPTIONS_DISABLED_KEY).map("true"::equals).orElse(Boolean.FALSE);
        }

        /**
         * Exact "true" check on the delivery collector-name key.
         */
        public static boolean isCollectorNameDisabled(Context context) {
            return getStoreFrontAdditionalInfos(context, CHECKOUT_PAGE_COLLECTOR_NAME_DISABLED_KEY).map("true"::equals).orElse(Boolean.FALSE);
        }

        /**
         * Exact "true" check on the pick-up collector-name key.
         */
        public static boolean isPickerNameDisabled(Context context) {
            return getStoreFrontAdditionalInfos(context, CHECKOUT_PAGE_PICKER_NAME_DISABLED_KEY).map("true"::equals).orElse(Boolean.FALSE);
        }

        /**
         * Unlike the text readers, this has no emptiness check: any present value is parsed as
         * AdditionalInfoMessage JSON, and parse failures reach the caller.
         */
        public static Optional<AdditionalInfoMessage> getCheckoutSuccessPickUpPayNowMessage(final Context context) {
            String checkoutSuccessPickUpPayNowMessage = null;
            if (getStoreFrontAdditionalInfos(context, CHECKOUT_SUCCESS_PAGE_PICK_UP_PAY_NOW_MESSAGE_KEY).isPresent()) {
                checkoutSuccessPickUpPayNowMessage = getStoreFrontAdditionalInfos(context, CHECKOUT_SUCCESS_PAGE_PICK_UP_PAY_NOW_MESSAGE_KEY).get();
                AdditionalInfoMessage additionalInfoMessage = GSON.fromJson(checkoutSuccessPickUpPayNowMessage, AdditionalInfoMessage.class);
                return Optional.of(additionalInfoMessage);
            }
            return Optional.empty();
        }

        /**
         * Same parse-if-present pattern as the pick-up pay-now reader, for the pick-up pay-later
         * key.
         */
        public static Optional<AdditionalInfoMessage> getCheckoutSuccessPickUpPayLaterMessage(final Context context) {
            String checkoutSuccessPickUpPayLaterMessage = null;
            if (getStoreFrontAdditionalInfos(context, CHECKOUT_SUCCESS_PAGE_PICK_UP_PAY_LATER_MESSAGE_KEY).isPresent()) {
                checkoutSuccessPickUpPayLaterMessage = getStoreFrontAdditionalInfos(context, CHECKOUT_SUCCESS_PAGE_PICK_UP_PAY_LATER_MESSAGE_KEY).get();
                AdditionalInfoMessage additionalInfoMessage = GSON.fromJson(checkoutSuccessPickUpPayLaterMessage, AdditionalInfoMessage.class);
                return Optional.of(additionalInfoMessage);
            }
            return Optional.empty();
        }

        /**
         * Same pattern, for the delivery pay-now key.
         */
        public static Optional<AdditionalInfoMessage> getCheckoutSuccessDeliveryPayNowMessage(final Context context) {
            String checkoutSuccessDeliveryPayNowMessage = null;
            if (getStoreFrontAdditionalInfos(context, CHECKOUT_SUCCESS_PAGE_DELIVERY_PAY_NOW_MESSAGE_KEY).isPresent()) {
                checkoutSuccessDeliveryPayNowMessage = getStoreFrontAdditionalInfos(context, CHECKOUT_SUCCESS_PAGE_DELIVERY_PAY_NOW_MESSAGE_KEY).get();
                AdditionalInfoMessage additionalInfoMessage = GSON.fromJson(checkoutSuccessDeliveryPayNowMessage, AdditionalInfoMessage.class);
                return Optional.of(additionalInfoMessage);
            }
            return Optional.empty();
        }

        /**
         * Same pattern, for the delivery pay-later key.
         */
        public static Optional<AdditionalInfoMessage> getCheckoutSuccessDeliveryPayLaterMessage(final Context context) {
            String checkoutSuccessDeliveryPayLaterMessage = null;
            if (getStoreFrontAdditionalInfos(context, CHECKOUT_SUCCESS_PAGE_DELIVERY_PAY_LATER_MESSAGE_KEY).isPresent()) {
                checkoutSuccessDeliveryPayLaterMessage = getStoreFrontAdditionalInfos(context, CHECKOUT_SUCCESS_PAGE_DELIVERY_PAY_LATER_MESSAGE_KEY).get();
                AdditionalInfoMessage additionalInfoMessage = GSON.fromJson(checkoutSuccessDeliveryPayLaterMessage, AdditionalInfoMessage.class);
                return Optional.of(additionalInfoMessage);
            }
            return Optional.empty();
        }

        /**
         * Exact "true" check on the mobile-number edit key.
         */
        public static boolean isUserProfileMobileNumberFieldDisabled(final Context context) {
            return getStoreFrontAdditionalInfos(context, USER_PROFILE_MOBILE_NO_EDIT_DISABLED).map("true"::equals).orElse(Boolean.FALSE);
        }

        /**
         * Exact "true" check on the terms re-acceptance key.
         */
        public static boolean isTermsConditionsReAcceptEnabled(final Context context) {
            return getStoreFrontAdditionalInfos(context, TERMS_CONDITIONS_REACCEPT_ENABLED).map("true"::equals).orElse(Boolean.FALSE);
        }

        /**
         * Returns the raw value; the mapping to a CheckoutStep happens in the outer class.
         */
        public static Optional<String> getTipSelectionPromptDisplay(Context context) {
            return getStoreFrontAdditionalInfos(context, TIP_SELECTION_PROMPT_DISPLAY_KEY);
        }

        /**
         * Each comma-separated part goes through Double.valueOf, which trims whitespace, so "10,
         * 15,20" gives [10.0, 15.0, 20.0]. A part that is not a number throws
         * NumberFormatException. When the key is absent the result is a new empty list.
         */
        public static List<Double> getSuggestedTipPercentages(Context context) {
            return getStoreFrontAdditionalInfos(context, TIP_SUGGESTED_PERCENTAGES_KEY).map((String percentages) -> {
                List<Double> percentagesToSplit = Stream.of(percentages.split(",")).map((Function<String, Double>) Double::valueOf).collect(Collectors.toList());
                return percentagesToSplit;
            }).orElse(new ArrayList<>(0));
        }

        /**
         * Integer.parseInt does not trim or accept decimals, so "15" gives 15, while " 15" or
         * "15.5" throws NumberFormatException. An absent key gives an empty Optional.
         */
        public static Optional<Integer> getAutoApplyTipPercentages(Context context) {
            return getStoreFrontAdditionalInfos(context, TIP_AUTO_APPLY_PERCENTAGE_KEY).map(percentage ->
                    Integer.parseInt(percentage));

        }

        /**
         * Any present value is parsed as AdditionalInfoMessage JSON with no emptiness check, as in
         * the checkout-success readers.
         */
        public static Optional<AdditionalInfoMessage> getRewardsPayNowCheckoutSuccessMessage(final Context context) {
            String rewardsPayNowMsg = null;
            if (getStoreFrontAdditionalInfos(context, REWARDS_CHECKOUT_SUCCESS_PAY_NOW_MESSAGE).isPresent()) {
                rewardsPayNowMsg = getStoreFrontAdditionalInfos(context, REWARDS_CHECKOUT_SUCCESS_PAY_NOW_MESSAGE).get();
                AdditionalInfoMessage additionalInfoMessage = GSON.fromJson(rewardsPayNowMsg, AdditionalInfoMessage.class);
                return Optional.of(additionalInfoMessage);
            }
            return Optional.empty();
        }

        /**
         * Same pattern as the rewards pay-now reader, for the pay-later key.
         */
        public static Optional<AdditionalInfoMessage> getRewardsPayLaterCheckoutSuccessMessage(final Context context) {
            String rewardsPayLaterMsg = null;
            if (getStoreFrontAdditionalInfos(context, REWARDS_CHECKOUT_SUCCESS_PAY_LATER_MESSAGE).isPresent()) {
                rewardsPayLaterMsg = getStoreFrontAdditionalInfos(context, REWARDS_CHECKOUT_SUCCESS_PAY_LATER_MESSAGE).get();
                AdditionalInfoMessage additionalInfoMessage = GSON.fromJson(rewardsPayLaterMsg, AdditionalInfoMessage.class);
                return Optional.of(additionalInfoMessage);
            }
            return Optional.empty();
        }

        /**
         * Boolean.parseBoolean ignores case, so "TRUE" gives true here, unlike the exact "true"
         * check in the other flags. Any other text gives false.
         */
        public static boolean isCustomTipAmountInputDisabled(final Context context) {
            return getStoreFrontAdditionalInfos(context, TIP_CUSTOM_AMOUNT_INPUT_DISABLED_KEY)
                    .map(Boolean::parseBoolean)
                    .orElse(Boolean.FALSE);
        }

        /**
         * The same exact-name scan as getStoreFrontAdditionalInfos, but over the parent record
         * only; a stored preferred record is ignored.
         */
        private static Optional<String> getParentBusinessStoreFrontAdditionalInfo(Context context, String key) {
            BusinessInfo businessInfo = getBusinessInfo(context);
            if (businessInfo != null && businessInfo.getStoreFrontConfigurations() != null) {
                final List<AdditionalInfo> orderHeadConfigs = businessInfo.getStoreFrontConfigurations().getConfigs();
                if (orderHeadConfigs != null) {
                    for (AdditionalInfo configs : orderHeadConfigs) {
                        if (configs.getName().equals(key)) {
                            return Optional.of(configs.getValue());
                        }
                    }
                }
            }
            return Optional.empty();
        }

        /**
         * Preferred record first, parent as fallback. The local named orderHeadConfigs actually
         * holds the storefront config list. Keys match with case-sensitive equals, and the first
         * matching entry wins.
         */
        private static Optional<String> getStoreFrontAdditionalInfos(final Context context, String key) {
            BusinessInfo businessInfo = getPreferredBusinessInfo(context);
            if (businessInfo == null) {
                businessInfo = getBusinessInfo(context);
            }

            if (businessInfo != null && businessInfo.getStoreFrontConfigurations() != null) {
                final List<AdditionalInfo> orderHeadConfigs = businessInfo.getStoreFrontConfigurations().getConfigs();
                if (orderHeadConfigs != null) {
                    for (AdditionalInfo configs : orderHeadConfigs) {
                        if (configs.getName().equals(key)) {
                            return Optional.of(configs.getValue());
                        }
                    }
                }
            }
            return Optional.empty();
        }

        /**
         * Exact "true" check on the curbside contact key.
         */
        public static boolean isCurbsideContactStoreEnabled(final Context context) {
            return getStoreFrontAdditionalInfos(context, CURBSIDE_CONTACT_STORE_ENABLED_KEY).map("true"::equals).orElse(Boolean.FALSE);
        }

        /**
         * Exact "true" check on the sign-up birthday key.
         */
        public static boolean isSignUpBirthdayFieldEnabled(Context context) {
            return getStoreFrontAdditionalInfos(context, SIGNUP_BIRTHDAY_FIELD_ENABLED).map("true"::equals).orElse(Boolean.FALSE);
        }

        /**
         * Exact "true" check on the country-code key; absent gives false.
         */
        public static boolean isCountryCodeDisabled(final Context context) {
            return getStoreFrontAdditionalInfos(context, COUNTRY_CODE_DISABLED).map("true"::equals).orElse(Boolean.FALSE);
        }
    }
}
