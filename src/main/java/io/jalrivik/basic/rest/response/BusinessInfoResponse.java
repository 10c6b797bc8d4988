/*
 * Carries a business's public profile as a mutable bean: feature flags, contact and address data,
 * pricing percentages, opening and delivery hours, delivery and payment settings, and lists of
 * providers, links and configurations. Callers build it with the no-argument constructor and fill
 * it through setters, and toString renders most of the fields. Equality rests on one value only:
 * equals and hashCode read just the state inside addressDetails, so hash-based collections and
 * list lookups treat every response from one state as the same entry.
 */
package io.jalrivik.basic.rest.response;

import io.jalrivik.basic.rest.domain.AdditionalInfo;
import io.jalrivik.basic.rest.domain.AddressDetails;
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
import io.jalrivik.basic.util.helper.StoreOpenTime;
import io.jalrivik.basic.util.helper.dao.BusinessSpecialInformation;
import io.jalrivik.basic.util.helper.dao.BusinessTermConditionDetails;
import io.jalrivik.utils.calc.pricing.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Keeps no rules between its fields: each setter writes one field and returns, so a flag such as
 * deliverySupported can be true while deliverySettings or deliveryHours stays null, and readers
 * must null-check every object and list field.
 */
public class BusinessInfoResponse {
    /**
     * Every boolean starts as false because nothing assigns it at construction, so a response
     * whose setters were never called reports each feature, purchase and verification option as
     * off.
     */
    private boolean paypalLiveApp;
    private boolean pickUpSupported;
    private boolean purchaseAllowed;
    private boolean promoCodeEnabled;
    private boolean deliverySupported;
    private boolean cashOnCollectEnabled;
    private boolean autoConsumerAccountCreationEnabled;
    private boolean consumerMsisdnVerificationEnabled;
    private boolean consumerEmailVerificationEnabled;
    private boolean reservationEnabled;
    private String code;
    private String address;
    private String country;
    private String email;
    /**
     * timezone and timezoneId are stored independently; no code here derives one from the other or
     * checks that they agree.
     */
    private String timezone;
    private String businessId;
    private Currency currency;
    private String businessName;
    /**
     * Tax, discount and service charge percentages are kept as strings with no parsing or range
     * check, so a value such as "12.5" or "abc" passes through unchanged and any arithmetic
     * belongs to the caller.
     */
    private String taxPercentage;
    private String paypalClientId;
    private String discountPercentage;
    /**
     * Area names as bare strings, kept apart from the structured deliverySupportedAreas list;
     * setting one leaves the other untouched.
     */
    private List<String> deliveryAreas;
    private List<String> contactNumbers;
    /**
     * A single StoreOpenTime alongside the openHours and deliveryHours lists; nothing in this
     * class keeps them consistent.
     */
    private StoreOpenTime storeOpenTime;
    private String serviceChargePercentage;
    private PickupSettings pickUpSetting;
    private String termsAndConditionsUrl;
    private String website;
    private List<BusinessOpenHours> openHours;
    private DeliverySettings deliverySettings;
    /**
     * Uses the same BusinessOpenHours type as openHours, but the two lists are set separately, so
     * delivery times may differ from opening times.
     */
    private List<BusinessOpenHours> deliveryHours;
    private List<SocialMediaLink> socialMediaLinks;
    private List<PaymentProviders> paymentProviders;
    private List<SocialOauthProvider> oauthProviders;
    private StoreFrontConfigurations storeFrontConfigurations;
    private List<DeliverySupportedArea> deliverySupportedAreas;
    private List<AdditionalInfo> orderHeadConfigs;
    /**
     * OrderThrottlingConfig lives in this same package, which is why it needs no import.
     */
    private List<OrderThrottlingConfig> orderThrottlingEnabledTime;
    /**
     * The only field that equals and hashCode read; its state value decides identity for the whole
     * object.
     */
    private AddressDetails addressDetails;
    private String businessDomain;
    /**
     * Typed as the concrete ArrayList, unlike the other list fields, which fixes its getter and
     * setter to that type.
     */
    private ArrayList<Duration> durationBasePriceGroups;
    private ClientAppStatuses clientAppStatuses;
    private List<BusinessSpecialInformation> dynamicFields;
    private List<BusinessAddOnActivation> activatedAddOns;
    private List<DeliveryProvider> deliveryProviders;
    private String timezoneId;
    private List<PluginSummary> pluginSummary;
    private BusinessTermConditionDetails businessTermConditionDetails;

    /**
     * Assigns nothing, so every list field starts as null rather than empty; code that iterates a
     * getter's result must check for null first.
     */
    public BusinessInfoResponse() {
    }

    @Override
    public boolean equals(Object obj){
        // Identity check first, so comparing an object with itself returns true without touching
        // addressDetails.
        if(obj == this){
            return true;
        }
        // instanceof is false for null, so equals(null) returns false; it is true for subclasses
        // too, so a subclass instance with the same state compares equal.
        if(obj instanceof BusinessInfoResponse){
            // Both sides map a null addressDetails to null before comparing, so a response with no
            // address equals one whose address has a null state, and two responses in state A
            // never equal one in state B.
            BusinessInfoResponse self = (BusinessInfoResponse)obj;
            // Two responses with the same state are equal whatever their name or id, as the
            // state-based store list keeps one row per state.
            return Objects.equals(this.addressDetails == null ? null : this.addressDetails.getState(),
                    self.getAddressDetails() == null ? null : self.getAddressDetails().getState());
        }else{
            return false;
        }
    }

    /**
     * Mirrors equals: a null addressDetails gives 0, and Objects.hashCode of a null state is also
     * 0, so the two cases equals merges share a hash; all responses from one state share one hash
     * code, so a HashSet keeps at most one of them.
     */
    @Override
    public int hashCode() { return this.addressDetails == null ? 0 : Objects.hashCode(this.addressDetails.getState()); }

    public List<BusinessAddOnActivation> getActivatedAddOns() {
        // Getters return the stored reference itself, so for list fields a caller that adds or
        // removes entries changes this response's contents too.
        return activatedAddOns;
    }

    public String getAddress() {
        return address;
    }

    public AddressDetails getAddressDetails() {
        return addressDetails;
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

    public String getCode() {
        return code;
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

    public List<String> getDeliveryAreas() {
        return deliveryAreas;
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

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    public ArrayList<Duration> getDurationBasePriceGroups() {
        return durationBasePriceGroups;
    }

    public List<BusinessSpecialInformation> getDynamicFields() {
        return dynamicFields;
    }

    public String getEmail() {
        return email;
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

    public String getServiceChargePercentage() {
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

    public String getTaxPercentage() {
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

    public String getWebsite() {
        return website;
    }

    public boolean isAutoConsumerAccountCreationEnabled() {
        return autoConsumerAccountCreationEnabled;
    }

    public boolean isCashOnCollectEnabled() {
        return cashOnCollectEnabled;
    }

    public boolean isConsumerEmailVerificationEnabled() {
        return consumerEmailVerificationEnabled;
    }

    public boolean isConsumerMsisdnVerificationEnabled() {
        return consumerMsisdnVerificationEnabled;
    }

    public boolean isDeliverySupported() {
        return deliverySupported;
    }

    public boolean isPaypalLiveApp() {
        return paypalLiveApp;
    }

    public boolean isPickUpSupported() {
        return pickUpSupported;
    }

    public boolean isReservationEnabled() {
        return reservationEnabled;
    }

    public boolean isPromoCodeEnabled() {
        return promoCodeEnabled;
    }

    public boolean isPurchaseAllowed() {
        return purchaseAllowed;
    }

    /**
     * Stores the given list reference as is, null included, without copying; every list setter in
     * this class does the same.
     */
    public void setActivatedAddOns(List<BusinessAddOnActivation> activatedAddOns) {
        this.activatedAddOns = activatedAddOns;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Changes the value equals and hashCode use, so calling it on a response already held in a
     * HashSet or as a HashMap key leaves it filed under the old hash, and later contains or get
     * calls can miss it; set the address before inserting.
     */
    public void setAddressDetails(AddressDetails addressDetails) {
        this.addressDetails = addressDetails;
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

    public void setCashOnCollectEnabled(boolean cashOnCollectEnabled) {
        this.cashOnCollectEnabled = cashOnCollectEnabled;
    }

    public void setClientAppStatuses(ClientAppStatuses clientAppStatuses) {
        this.clientAppStatuses = clientAppStatuses;
    }

    public void setCode(String code) {
        this.code = code;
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

    public void setDeliveryAreas(List<String> deliveryAreas) {
        this.deliveryAreas = deliveryAreas;
    }

    public void setDeliveryHours(List<BusinessOpenHours> deliveryHours) {
        this.deliveryHours = deliveryHours;
    }

    public void setDeliveryProviders(List<DeliveryProvider> deliveryProviders) {
        this.deliveryProviders = deliveryProviders;
    }

    public void setDeliverySettings(DeliverySettings deliverySettings) {
        this.deliverySettings = deliverySettings;
    }

    public void setDeliverySupported(boolean deliverySupported) {
        this.deliverySupported = deliverySupported;
    }

    public void setDeliverySupportedAreas(List<DeliverySupportedArea> deliverySupportedAreas) {
        this.deliverySupportedAreas = deliverySupportedAreas;
    }

    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /**
     * A List-typed argument does not compile here even if it holds an ArrayList; a list from
     * List.of or Arrays.asList must first be copied, for example with new ArrayList<>(list).
     */
    public void setDurationBasePriceGroups(ArrayList<Duration> durationBasePriceGroups) {
        this.durationBasePriceGroups = durationBasePriceGroups;
    }

    public void setDynamicFields(List<BusinessSpecialInformation> dynamicFields) {
        this.dynamicFields = dynamicFields;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public void setPickUpSupported(boolean pickUpSupported) {
        this.pickUpSupported = pickUpSupported;
    }

    public void setPluginSummary(List<PluginSummary> pluginSummary) {
        this.pluginSummary = pluginSummary;
    }

    public void setPromoCodeEnabled(boolean promoCodeEnabled) {
        this.promoCodeEnabled = promoCodeEnabled;
    }

    public void setPurchaseAllowed(boolean purchaseAllowed) {
        this.purchaseAllowed = purchaseAllowed;
    }

    public void setServiceChargePercentage(String serviceChargePercentage) {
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

    public void setTaxPercentage(String taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public void setTermsAndConditionsUrl(String termsAndConditionsUrl) {
        this.termsAndConditionsUrl = termsAndConditionsUrl;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Prints fields mostly in declaration order but leaves out reservationEnabled,
     * orderThrottlingEnabledTime, addressDetails, businessDomain, activatedAddOns,
     * deliveryProviders, timezoneId and businessTermConditionDetails; since the address state is
     * not printed, two responses that equals treats as different can print identically.
     */
    @Override
    public String toString() {
        // String concatenation calls each field's own toString, so list and object fields print
        // through their element types and null fields print as null.
        return "BusinessInfoResponse{" +
            "paypalLiveApp=" + paypalLiveApp +
            ", pickUpSupported=" + pickUpSupported +
            ", purchaseAllowed=" + purchaseAllowed +
            ", promoCodeEnabled=" + promoCodeEnabled +
            ", deliverySupported=" + deliverySupported +
            ", cashOnCollectEnabled=" + cashOnCollectEnabled +
            ", autoConsumerAccountCreationEnabled=" + autoConsumerAccountCreationEnabled +
            ", consumerMsisdnVerificationEnabled=" + consumerMsisdnVerificationEnabled +
            ", consumerEmailVerificationEnabled=" + consumerEmailVerificationEnabled +
            ", code='" + code + '\'' +
            ", address='" + address + '\'' +
            ", country='" + country + '\'' +
            ", email='" + email + '\'' +
            ", timezone='" + timezone + '\'' +
            ", businessId='" + businessId + '\'' +
            ", currency=" + currency +
            ", businessName='" + businessName + '\'' +
            ", taxPercentage='" + taxPercentage + '\'' +
            ", paypalClientId='" + paypalClientId + '\'' +
            ", discountPercentage='" + discountPercentage + '\'' +
            ", deliveryAreas=" + deliveryAreas +
            ", contactNumbers=" + contactNumbers +
            ", storeOpenTime=" + storeOpenTime +
            ", serviceChargePercentage='" + serviceChargePercentage + '\'' +
            ", pickUpSetting=" + pickUpSetting +
            ", termsAndConditionsUrl='" + termsAndConditionsUrl + '\'' +
            ", website='" + website + '\'' +
            ", openHours=" + openHours +
            ", deliverySettings=" + deliverySettings +
            ", deliveryHours=" + deliveryHours +
            ", socialMediaLinks=" + socialMediaLinks +
            ", paymentProviders=" + paymentProviders +
            ", oauthProviders=" + oauthProviders +
            ", storeFrontConfigurations=" + storeFrontConfigurations +
            ", deliverySupportedAreas=" + deliverySupportedAreas +
            ", orderHeadConfigs=" + orderHeadConfigs +
            ", clientAppStatuses=" + clientAppStatuses +
            ", dynamicFields=" + dynamicFields +
            ", durationBasePriceGroups=" + durationBasePriceGroups +
            ", pluginSummary=" + pluginSummary +
            '}';
    }
}
