/*
 * Holds error codes as public string constants, grouped by the area each constant names: sign-in
 * and tokens, consumer accounts, mobile and email verification, delivery, businesses, products,
 * orders, payment providers, cards on file, and promo codes. The class has no methods or state.
 * Each member is a compile-time constant, so its value is inlined into the classes that use it,
 * and a changed value reaches them only when they are rebuilt. Because the codes are Strings, a
 * received code must be matched with equals, not ==.
 */
package io.jalrivik.basic.rest;

/**
 * Codes come in more than one shape: E followed by four or five digits, or E followed by letters
 * and digits, such as EAP0101, EDTP2101 and ET2001. The whole string identifies a code, not its
 * length or prefix alone.
 */
public class StatusCode {

    /**
     * Sign-in, sign-up, token and grant failures. Most sit in E100x, but sign-up uses E1201, and
     * the list is not in numeric order.
     */
    public static final String INVALID_LOGIN_CREDENTIALS = "E1002";
    public static final String INVALID_SIGN_UP_CREDENTIALS = "E1201";
    public static final String EXPIRED_TOKEN = "E1003";
    public static final String INVALID_GRANT = "E1004";
    public static final String INVALID_REFRESH_TOKEN = "E1005";
    public static final String CONSUMER_AUTHENTICATION_FAILED = "E1001";

    /**
     * Consumer record lookup and uniqueness conflicts for the consumer and the mobile number, in
     * E110x.
     */
    public static final String CONSUMER_NOT_FOUND = "E1101";
    public static final String CONSUMER_ALREADY_EXISTS = "E1102";
    public static final String MSISDN_ALREADY_EXISTS = "E1103";

    /**
     * Mobile verification outcomes: wrong code, expired code, too many attempts, an invalid
     * number, and a number not yet verified.
     */
    public static final String MSISDN_VERIFY_CODE_INVALID = "E1106";
    public static final String MSISDN_VERIFY_CODE_EXPIRED = "E1107";
    public static final String MSISDN_VERIFY_ATTEMPTS_EXCEED = "E1108";
    public static final String MSISDN_INVALID = "E1114";
    public static final String MOBILE_NUMBER_NOT_VERIFIED = "E1113";

    /**
     * Retry limits for email and mobile verification, plus the code for an OAuth user who is not
     * verified.
     */
    public static final String EMAIL_VERIFICATION_RETRY_LIMIT_EXCEEDED = "E1109";
    public static final String MOBILE_VERIFICATION_RETRY_LIMIT_EXCEEDED = "E1105";
    public static final String OAUTH_USER_NOT_VERIFIED_ERROR = "E1121";

    public static final String EMAIL_VERIFY_CODE_INVALID = "E1110";
    public static final String EMAIL_VERIFY_CODE_EXPIRED = "E1111";
    public static final String EMAIL_VERIFY_ATTEMPTS_EXCEED = "E1112";
    public static final String EMAIL_NUMBER_NOT_VERIFIED = "E1115";

    public static final String CONSUMER_INCORRECT_EXISTING_PASSWORD = "E1123";

    /**
     * Delivery codes use five-digit numbers from E20000 up, unlike the four-digit groups above.
     */
    public static final String UNSUPPORTED_DELIVERY_LOCATION = "E20000";
    public static final String COURIERS_BUSY = "E20001";
    public static final String MOBILE_NUMBER_NOT_VALID = "E20002";
    public static final String GENERIC_DELIVERY_CREATION_ERROR = "E20003";
    public static final String ORDER_THROTTLING_SLOT_FULL = "E20005";



    /**
     * A general request-parameter code, kept apart from the area-specific groups.
     */
    public static final String INVALID_REQUEST_PARAMETERS = "E10001";

    /**
     * Business lookup and account-state codes in E21xx: not found, expired subscription,
     * suspended, terminated, deactivated.
     */
    public static final String BUSINESS_NOT_FOUND = "E2101";
    public static final String BUSINESS_SUBSCRIPTION_EXPIRED = "E2103";
    public static final String BUSINESS_SUSPENDED = "E2110";
    public static final String BUSINESS_TERMINATED = "E2111";
    public static final String BUSINESS_DEACTIVATED = "E2115";

    /**
     * Product codes in E300x: missing product, variant or addon, then an inactive product and
     * insufficient stock.
     */
    public static final String PRODUCT_NOT_FOUND = "E3001";
    public static final String PRODUCT_VARIANT_NOT_FOUND = "E3002";
    public static final String PRODUCT_ADDON_NOT_FOUND = "E3003";
    public static final String PRODUCT_NOT_ACTIVE = "E3004";
    public static final String PRODUCT_STOCK_NOT_SUFFICIENT = "E3006";


    /**
     * Order codes in E900x are split across two places in this class; this one and the three below
     * share that prefix.
     */
    public static final String ALREADY_SYNCED_ORDER = "E9003";

    public static final String DELIVERY_AREA_NOT_FOUND = "E4001";

    public static final String EXPIRED_ORDER = "E9001";
    public static final String ORDER_NOT_FOUND = "E9002";
    public static final String INVALID_CUSTOMER_ORDER = "E9000";

    public static final String MONTHLY_TRANSACTION_EXCEEDED = "E8003";

    /**
     * Payment-provider codes in E60xx, one block per provider, each with not-supported, completion
     * and validation errors.
     */
    public static final String PAYCORP_NOT_SUPPORTED = "E6011";
    public static final String PAYCORP_COMPLETE_PAYMENT_ERROR = "E6012";
    public static final String PAYCORP_PAYMENT_VALIDATION_ERROR = "E6013";

    public static final String APRIVA_NOT_SUPPORTED = "E6021";
    public static final String APRIVA_COMPLETE_PAYMENT_ERROR = "E6022";
    public static final String APRIVA_PAYMENT_VALIDATION_ERROR = "E6023";

    public static final String NMI_NOT_SUPPORTED = "E6021";
    public static final String NMI_COMPLETE_PAYMENT_ERROR = "E6022";
    public static final String NMI_PAYMENT_VALIDATION_ERROR = "E6023";
    public static final String NMI_PAYMENT_INIT_ERROR = "E6024";


    /**
     * Card-on-file codes in E62xx, declared out of numeric order.
     */
    public static final String CARD_ON_FILE_ALREADY_ADDED_ERROR = "E6203";
    public static final String CARD_ON_FILE_NO_PAYMENT_FOUND_ERROR = "E6202";
    public static final String CARD_ON_FILE_NOT_FOUND_ERROR = "E6201";
    public static final String CARD_ON_FILE_PAYMENT_FAILED_ERROR = "E6204";
    public static final String CARD_ON_FILE_PAYMENT_PARTIAL_ERROR = "E6205";
    public static final String CARD_ON_FILE_NOT_FOUND = "E6201";
    public static final String CARD_ON_FILE_NOT_SUPPORTED = "E6207";

    public static final String PAYMENT_RECORD_FAILURE = "E6003";

    /**
     * Codes for IPG payment failures use the EDTP prefix.
     */
    public static final String IPG_PAYMENT_FAILED_ERROR = "EDTP2101";
    public static final String IPG_PAYMENT_NBL_ERROR = "EDTP2102";

    public static final String DELIVERY_NOT_SUPPORTED_ERROR = "E15003";
    public static final String INVALID_DELIVERY_ADDRESS_ERROR = "E15002";

    /**
     * Promo code outcomes all share the EAP01 prefix and are declared out of numeric order.
     */
    public static final String PROMO_CODE_INVALID_CODE = "EAP0103";
    public static final String PROMO_CODE_ALREADY_USE = "EAP0101";
    public static final String PROMO_CODE_EXPIRED = "EAP0104";
    public static final String PROMO_CODE_NOT_AVAILABLE = "EAP0106";
    public static final String PROMO_CODE_NOT_YET_STARTED = "EAP0105";
    public static final String PROMO_CODE_NOT_ELIGIBLE = "EAP0107";
    public static final String PROMO_CODE_PRODUCTS_NOT_AVAILABLE = "EAP0110";
    public static final String PROMO_CODE_MINIMUM_ORDER = "EAP0112";
    /**
     * The only code here with the ET prefix.
     */
    public static final String TAP_CAS_PAYMENT_ERROR = "ET2001";
}
