/*
 * Carries one business's configuration as a flat mutable bean: identity, address, currency and
 * time zone, ordering and fulfilment switches, payment and delivery providers, opening and
 * delivery hours, and tax, service-charge and discount rates. Every field has a plain getter and
 * setter. No method validates, copies, derives or cross-checks a value, so the object holds
 * exactly what the last setter call stored. Nested values such as the dynamic fields and the
 * terms-and-conditions details use sibling classes in this package. There is only the default
 * constructor and no required call order, so unset references read as null, flags as false and
 * rates as 0.0.
 */
package io.jalrivik.basic.util.helper.dao;

import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.rest.domain.AddressDetails;
import io.jalrivik.basic.rest.domain.AddressTemplate;
import io.jalrivik.basic.rest.domain.BusinessAddOnActivation;
import io.jalrivik.basic.rest.domain.BusinessOpenHours;
import io.jalrivik.basic.rest.domain.ClientAppStatuses;
import io.jalrivik.basic.rest.domain.Currency;
import io.jalrivik.basic.rest.domain.DeliveryProvider;
import io.jalrivik.basic.rest.domain.DeliverySettings;
import io.jalrivik.basic.rest.domain.PaymentProviders;
import io.jalrivik.basic.rest.domain.PickupSettings;
import io.jalrivik.basic.rest.domain.PluginSummary;
import io.jalrivik.basic.rest.domain.SocialMediaLink;
import io.jalrivik.basic.rest.domain.SocialOauthProvider;
import io.jalrivik.basic.rest.domain.StoreFrontConfigurations;
import io.jalrivik.basic.rest.request.DeliverySupportedArea;
import io.jalrivik.basic.rest.response.OrderThrottlingConfig;
import io.jalrivik.basic.util.helper.StoreOpenTime;
import io.jalrivik.utils.calc.pricing.Duration;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists and nested objects are shared by reference in both directions: a caller that changes a
 * list after passing it to a setter, or changes one returned by a getter, changes what this object
 * reports.
 */
public class BusinessInfo {
    private String businessId;
    private String businessName;
    private String businessDomain;
    private boolean autoConsumerAccountCreationEnabled;
    private AddressDetails addressDetails;
    private AddressTemplate addressTemplate;
    /**
     * Declared as ArrayList rather than List, so its setter accepts only an ArrayList, and a List
     * from elsewhere has to be copied into one before it can be stored.
     */
    private ArrayList<Duration> durationBasePriceGroups;
    private Currency currency;
    /**
     * timezone and timezoneId are two independent strings; nothing here derives one from the other
     * or keeps them consistent, so code that sets one should decide whether the other also needs
     * setting.
     */
    private String timezone;
    private String timezoneId;
    private String country;
    /**
     * Numbers are kept as plain strings in the order given, with no format check or
     * de-duplication.
     */
    private List<String> contactNumbers;
    /**
     * Entries are BusinessSpecialInformation objects, which sort by their order string; this class
     * stores the list as given and does not sort it, so readers that need display order must sort
     * it themselves.
     */
    private List<BusinessSpecialInformation> dynamicFields;
    /**
     * Has its own URL fields alongside termsAndConditionsUrl below; the two are stored separately
     * and this class never synchronises them.
     */
    private BusinessTermConditionDetails businessTermConditionDetails;
    private List<BusinessAddOnActivation> activatedAddOns;
    /**
     * The support flags and their settings objects are independent: pickup or delivery can be
     * flagged as supported while pickUpSetting or deliverySettings is still null, and the reverse
     * can also happen, so readers should check both.
     */
    private boolean isPickUpSupported;
    private boolean isDeliverySupported;
    private PickupSettings pickUpSetting;
    private DeliverySettings deliverySettings;
    /**
     * Written by both setIsPurchasingAllowed and setPurchasingAllowed; either one overwrites this
     * same field.
     */
    private boolean isPurchasingAllowed;
    private boolean isGroupOrderingEnabled;
    /**
     * Explicitly false, which matches the default a boolean field gets anyway, so removing the
     * initialiser changes nothing.
     */
    private boolean consumerMsisdnVerificationEnabled = false;
    private boolean consumerEmailVerificationEnabled = false;
    private boolean promoCodeEnabled;
    private boolean isCashOnCollectEnabled;
    private List<PaymentProviders> paymentProviders;
    private StoreOpenTime storeOpenTime;
    /**
     * paypalClientId and paypalLiveApp are stored independently; nothing here checks that a client
     * id is present when paypalLiveApp is true.
     */
    private String paypalClientId;
    private boolean paypalLiveApp;
    /**
     * Stored as given; an empty list and null are both possible, and this class does not tell them
     * apart.
     */
    private List<OrderThrottlingConfig> orderThrottlingEnabledTime;

    private String termsAndConditionsUrl;


    private List<PluginSummary> pluginSummary;
    private List<SocialMediaLink> socialMediaLinks;
    private List<SocialOauthProvider> oauthProviders;

    private ClientAppStatuses clientAppStatuses;

    private List<DeliveryProvider> deliveryProviders;
    private List<DeliverySupportedArea> deliverySupportedAreas;
    private boolean isReservationEnabled;

    private StoreFrontConfigurations storeFrontConfigurations;
    private List<AdditionalInfo> orderHeadConfigs;
    /**
     * openHours and deliveryHours share the BusinessOpenHours type but are separate lists; setting
     * one leaves the other untouched, and either may be null.
     */
    private List<BusinessOpenHours> openHours;
    private List<BusinessOpenHours> deliveryHours;

    /**
     * The three rates are raw doubles with no range check or scaling, and each defaults to 0.0.
     * This class does not fix whether a value such as 10 means ten percent or a factor, so callers
     * must agree on the unit.
     */
    private double taxPercentage;
    private double serviceChargePercentage;
    private double discountPercentage;

    /**
     * Returns the stored list itself, not a copy; the same holds for every list getter below.
     */
    public List<BusinessAddOnActivation> getActivatedAddOns() {
        return activatedAddOns;
    }

    public AddressDetails getAddressDetails() {
        return addressDetails;
    }

    public AddressTemplate getAddressTemplate() {
        return addressTemplate;
    }

    public String getBusinessDomain() {
        return businessDomain;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public BusinessTermConditionDetails getBusinessTermConditionDetails() {
        return businessTermConditionDetails;
    }

    public ClientAppStatuses getClientAppStatuses() {
        return clientAppStatuses;
    }

    public List<String> getContactNumbers() {
        return contactNumbers;
    }

    public String getCountry() {
        return country;
    }

    public Currency getCurrency() {
        return currency;
    }

    public List<BusinessOpenHours> getDeliveryHours() {
        return deliveryHours;
    }

    public List<DeliveryProvider> getDeliveryProviders() {
        return deliveryProviders;
    }

    public DeliverySettings getDeliverySettings() {
        return deliverySettings;
    }

    public List<DeliverySupportedArea> getDeliverySupportedAreas() {
        return deliverySupportedAreas;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    /**
     * Hands out the stored ArrayList, so callers can add or remove price groups in place.
     */
    public ArrayList<Duration> getDurationBasePriceGroups() {
        return durationBasePriceGroups;
    }

    public List<BusinessSpecialInformation> getDynamicFields() {
        return dynamicFields;
    }

    public List<SocialOauthProvider> getOauthProviders() {
        return oauthProviders;
    }

    public List<BusinessOpenHours> getOpenHours() {
        return openHours;
    }

    public List<AdditionalInfo> getOrderHeadConfigs() {
        return orderHeadConfigs;
    }

    public List<OrderThrottlingConfig> getOrderThrottlingEnabledTime() {
        return orderThrottlingEnabledTime;
    }

    public List<PaymentProviders> getPaymentProviders() {
        return paymentProviders;
    }

    public String getPaypalClientId() {
        return paypalClientId;
    }

    public PickupSettings getPickUpSetting() {
        return pickUpSetting;
    }

    public List<PluginSummary> getPluginSummary() {
        return pluginSummary;
    }

    public double getServiceChargePercentage() {
        return serviceChargePercentage;
    }

    public List<SocialMediaLink> getSocialMediaLinks() {
        return socialMediaLinks;
    }

    public StoreFrontConfigurations getStoreFrontConfigurations() {
        return storeFrontConfigurations;
    }

    public StoreOpenTime getStoreOpenTime() {
        return storeOpenTime;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public boolean isAutoConsumerAccountCreationEnabled() {
        return autoConsumerAccountCreationEnabled;
    }

    public boolean isCashOnCollectEnabled() {
        return isCashOnCollectEnabled;
    }

    public boolean isConsumerEmailVerificationEnabled() {
        return consumerEmailVerificationEnabled;
    }

    public boolean isConsumerMsisdnVerificationEnabled() {
        return consumerMsisdnVerificationEnabled;
    }

    public boolean isDeliverySupported() {
        return isDeliverySupported;
    }

    public boolean isGroupOrderingEnabled() {
        return isGroupOrderingEnabled;
    }

    public boolean isPaypalLiveApp() {
        return paypalLiveApp;
    }

    public boolean isPickUpSupported() {
        return isPickUpSupported;
    }

    public boolean isPromoCodeEnabled() {
        return promoCodeEnabled;
    }

    public boolean isPurchasingAllowed() {
        return isPurchasingAllowed;
    }

    public boolean isReservationEnabled() {
        return isReservationEnabled;
    }




    /**
     * Stores the reference as passed, including null; as with every setter here, there is no
     * validation, no defensive copy and no side effect on other fields.
     */
    public void setActivatedAddOns(List<BusinessAddOnActivation> activatedAddOns) {
        this.activatedAddOns = activatedAddOns;
    }

    public void setAddressDetails(AddressDetails addressDetails) {
        this.addressDetails = addressDetails;
    }

    public void setAddressTemplate(AddressTemplate addressTemplate) {
        this.addressTemplate = addressTemplate;
    }

    public void setAutoConsumerAccountCreationEnabled(boolean autoConsumerAccountCreationEnabled) {
        this.autoConsumerAccountCreationEnabled = autoConsumerAccountCreationEnabled;
    }

    public void setBusinessDomain(String businessDomain) {
        this.businessDomain = businessDomain;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessTermConditionDetails(BusinessTermConditionDetails businessTermConditionDetails) {
        this.businessTermConditionDetails = businessTermConditionDetails;
    }

    public void setClientAppStatuses(ClientAppStatuses clientAppStatuses) {
        this.clientAppStatuses = clientAppStatuses;
    }

    public void setConsumerEmailVerificationEnabled(boolean consumerEmailVerificationEnabled) {
        this.consumerEmailVerificationEnabled = consumerEmailVerificationEnabled;
    }

    public void setConsumerMsisdnVerificationEnabled(boolean consumerMsisdnVerificationEnabled) {
        this.consumerMsisdnVerificationEnabled = consumerMsisdnVerificationEnabled;
    }

    public void setContactNumbers(List<String> contactNumbers) {
        this.contactNumbers = contactNumbers;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * Replaces only the delivery hours; openHours keeps its current value.
     */
    public void setDeliveryHours(List<BusinessOpenHours> deliveryHours) {
        this.deliveryHours = deliveryHours;
    }


    public void setDeliveryProviders(List<DeliveryProvider> deliveryProviders) {
        this.deliveryProviders = deliveryProviders;
    }

    public void setDeliverySettings(DeliverySettings deliverySettings) {
        this.deliverySettings = deliverySettings;
    }

    public void setDeliverySupportedAreas(List<DeliverySupportedArea> deliverySupportedAreas) {
        this.deliverySupportedAreas = deliverySupportedAreas;
    }

    public void setDiscountPercentage(double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /**
     * Needs an ArrayList; a null argument is stored and later returned as null by the getter.
     */
    public void setDurationBasePriceGroups(ArrayList<Duration> durationBasePriceGroups) {
        this.durationBasePriceGroups = durationBasePriceGroups;
    }

    public void setDynamicFields(List<BusinessSpecialInformation> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    /**
     * Unlike the four setIs setters below, this setter and setReservationEnabled drop the Is
     * prefix, so callers must use the exact names shown here.
     */
    public void setGroupOrderingEnabled(boolean groupOrderingEnabled) {
        isGroupOrderingEnabled = groupOrderingEnabled;
    }

    public void setIsCashOnCollectEnabled(boolean cashOnCollectEnabled) {
        isCashOnCollectEnabled = cashOnCollectEnabled;
    }

    public void setIsDeliverySupported(boolean deliverySupported) {
        isDeliverySupported = deliverySupported;
    }

    public void setIsPickUpSupported(boolean pickUpSupported) {
        isPickUpSupported = pickUpSupported;
    }

    /**
     * Has the same effect as setPurchasingAllowed further down; both assign isPurchasingAllowed.
     */
    public void setIsPurchasingAllowed(boolean purchasingAllowed) {
        isPurchasingAllowed = purchasingAllowed;
    }

    public void setOauthProviders(List<SocialOauthProvider> oauthProviders) {
        this.oauthProviders = oauthProviders;
    }

    public void setOpenHours(List<BusinessOpenHours> openHours) {
        this.openHours = openHours;
    }

    public void setOrderHeadConfigs(List<AdditionalInfo> orderHeadConfigs) {
        this.orderHeadConfigs = orderHeadConfigs;
    }

    public void setOrderThrottlingEnabledTime(List<OrderThrottlingConfig> orderThrottlingEnabledTime) {
        this.orderThrottlingEnabledTime = orderThrottlingEnabledTime;
    }

    public void setPaymentProviders(List<PaymentProviders> paymentProviders) {
        this.paymentProviders = paymentProviders;
    }

    public void setPaypalClientId(String paypalClientId) {
        this.paypalClientId = paypalClientId;
    }

    public void setPaypalLiveApp(boolean paypalLiveApp) {
        this.paypalLiveApp = paypalLiveApp;
    }

    public void setPickUpSetting(PickupSettings pickUpSetting) {
        this.pickUpSetting = pickUpSetting;
    }

    public void setPluginSummary(List<PluginSummary> pluginSummary) {
        this.pluginSummary = pluginSummary;
    }

    public void setPromoCodeEnabled(boolean promoCodeEnabled) {
        this.promoCodeEnabled = promoCodeEnabled;
    }

    /**
     * A second entry point for isPurchasingAllowed, identical to setIsPurchasingAllowed; whichever
     * one is called last wins.
     */
    public void setPurchasingAllowed(boolean purchasingAllowed) {
        isPurchasingAllowed = purchasingAllowed;
    }

    public void setReservationEnabled(boolean reservationEnabled) {
        isReservationEnabled = reservationEnabled;
    }


    public void setServiceChargePercentage(double serviceChargePercentage) {
        this.serviceChargePercentage = serviceChargePercentage;
    }

    public void setSocialMediaLinks(List<SocialMediaLink> socialMediaLinks) {
        this.socialMediaLinks = socialMediaLinks;
    }

    public void setStoreFrontConfigurations(StoreFrontConfigurations storeFrontConfigurations) {
        this.storeFrontConfigurations = storeFrontConfigurations;
    }

    public void setStoreOpenTime(StoreOpenTime storeOpenTime) {
        this.storeOpenTime = storeOpenTime;
    }

    /**
     * Accepts any double, including negatives, NaN or values above 100, and stores it unchanged.
     */
    public void setTaxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    /**
     * Affects only this field; the URLs inside businessTermConditionDetails keep their own values.
     */
    public void setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    /**
     * Stored as given without parsing, so an unknown zone id is noticed only by whatever later
     * reads and resolves it.
     */
    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
