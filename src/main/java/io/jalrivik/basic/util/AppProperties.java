/*
 * Loads application settings once, when the class is first initialized, from the XML properties
 * resource res/raw/property.xml on the class path, and exposes each one as a public static final
 * string. An IOException while reading is rethrown as a RuntimeException, so a failed load makes
 * class initialization fail and none of these fields can be reached.
 */
package io.jalrivik.basic.util;

import java.io.IOException;
import java.util.Properties;

public class AppProperties {

    public static final String appId;
    public static final String apiUrl;
    public static final String msisdnRegex;
    public static final String currencyCode;
    public static final String currencySign;
    public static final String poDateTimeFormat;
    public static final String defaultLocale;
    public static final String poUiDateTimeFormat;
    public static final String poUiDateFormat;
    public static final String analyticsTrackingId;
    public static final String stampCardApiUrl;
    public static final String topicsApiUrl;
    public static final String loginTokenPath;

    static {
        Properties prop = new Properties();
        try {
            prop.loadFromXML(AppProperties.class.getClassLoader().getResourceAsStream("res/raw/property.xml"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // A key missing from the file leaves its field null rather than failing the load.
        appId = prop.getProperty("internal_app_id");
        apiUrl = prop.getProperty("jalrivik_api_url");
        msisdnRegex = prop.getProperty("msisdn_regex");
        currencyCode = prop.getProperty("currency_code");
        currencySign = prop.getProperty("currency_sign");
        poDateTimeFormat = prop.getProperty("po_date_time_format");
        defaultLocale = prop.getProperty("default_locale");
        poUiDateTimeFormat = prop.getProperty("po_ui_date_time_format");
        poUiDateFormat = prop.getProperty("po_ui_date_format");
        analyticsTrackingId = prop.getProperty("analytics_tracking_id");
        stampCardApiUrl = prop.getProperty("jalrivik_stamp_card_api_url");
        topicsApiUrl = prop.getProperty("jalrivik_topics_api_url");
        // Unlike the other fields, this path is fixed in code and is not read from the file.
        loginTokenPath = "/pgw/api/v1/consumer/login/token";

    }

}
