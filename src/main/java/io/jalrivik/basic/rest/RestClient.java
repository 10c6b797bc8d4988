/*
 * Sends JSON requests over HttpURLConnection and turns the replies into Gson-decoded objects. Each
 * public call builds a URL, in most calls by prefixing AppProperties.apiUrl and turning spaces
 * into %20. It then gets a configured connection from one of three private builders, writes an
 * encoded body for POST and PUT, and reads the reply through getConnectionInputStream. The
 * builders share timeouts, JSON and gzip headers, and the TLS socket factory for https, and all of
 * them finish with addUserDataToHeader, which stamps app, business and user headers. Most calls
 * decode a 2xx body into the caller's class and any other status into ErrorResponse; a few return
 * the raw status and body, null, or a fixed marker object instead.
 */
package io.jalrivik.basic.rest;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.cache.ApiLinkCache;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryAll;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.rest.domain.cache.RealmString;
import io.jalrivik.basic.rest.request.Request;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.ForgotPasswordErrorResponse;
import io.jalrivik.basic.rest.response.ForgotPasswordResponse;
import io.jalrivik.basic.rest.response.PromoCodeCallBackSuccessResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Callers pick the method by endpoint shape: relative paths joined to AppProperties.apiUrl or
 * absolute URLs used as given, with or without a bearer token, and a decode target given as a
 * Class, as a Type, or fixed by the method itself.
 */
public class RestClient {
    /**
     * Source of the resource strings, package version and session account that addUserDataToHeader
     * reads on every request; the client keeps whatever Context it was built with.
     */
    private Context context;
    /**
     * Method names passed to the builders; only GET is compared against, to decide whether a
     * connection is opened for output.
     */
    private static String GET = "GET";
    private static String POST = "POST";
    private static String PUT = "PUT";
    private static String DELETE = "DELETE";


    /**
     * Timeouts in milliseconds: 60000 is a 60-second wait for data once connected, and 75000 is a
     * 75-second wait to establish the connection.
     */
    private static int READ_TIMEOUT = 60000;
    private static int CONNECTION_TIMEOUT = 75000;

    /**
     * One instance from TLSSocketFactory.getInstance() per client, set on each https connection
     * the builders open; plain http connections never use it.
     */
    TLSSocketFactory tlsSocketFactory = TLSSocketFactory.getInstance();

    public RestClient(Context context) {
        this.context = context;
    }

    //======================/NETWORK CALLS========================

    public Object postObject(String url, Request request, Class clazz) throws IOException {
        // Posts request as JSON to the API path url and decodes the reply: any 2xx status into
        // clazz, anything else into ErrorResponse, so the returned object has to be checked with
        // instanceof before it is cast.
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        // url is joined to AppProperties.apiUrl by plain concatenation; unlike the GET methods,
        // spaces are not turned into %20 here, so a path containing a space reaches new URL
        // unchanged.
        URL apiUrl = new URL(AppProperties.apiUrl+url);
        // The POST builder enables output, which the body write below depends on.
        HttpURLConnection conn = getConnection(POST, apiUrl);
        conn.connect();
        // The body must be written and closed before getConnectionInputStream asks for the
        // response code, because that call sends the request and waits for the reply.
        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
        // Gson JSON of the request, encoded as UTF-8 bytes.
        wr.write(encode(request).getBytes("UTF-8"));
        wr.flush();
        wr.close();

        InputStream inStream = null;
        // Picks the normal or the error stream by status and unwraps gzip, so the loop below reads
        // either kind of body the same way.
        inStream = getConnectionInputStream(conn);

        // InputStreamReader without a charset argument decodes with the platform default charset.
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        // Lines are joined without separators; the dropped line breaks are only whitespace between
        // JSON tokens, so parsing is unaffected.
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("POST Response >>", decodedResponseString.toString());
        // A status outside 200..299 selects ErrorResponse; e.g. 404 decodes the error body, while
        // 204 stays in the success branch and decodes its empty body with clazz, which Gson turns
        // into null.
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        // Released only after decoding; by then the whole body is held in decodedResponseString.
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * Fetches an API path with no Authorization header and decodes the reply the same way as
     * postObject: 2xx into clazz, other statuses into ErrorResponse.
     */
    public Object getObject(String url, Class clazz) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        String urlString = AppProperties.apiUrl+url;
        // Only spaces are escaped; e.g. "search?q=hot tea" becomes "search?q=hot%20tea", while
        // other reserved characters pass through unchanged.
        String test = urlString.replace(" ", "%20");
        URL apiUrl = new URL(test);
        HttpURLConnection conn = getConnection(GET, apiUrl);
        // A GET carries no body, so the reply is read straight after connecting.
        conn.connect();

        InputStream inStream = null;
        inStream = getConnectionInputStream(conn);

        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("GET Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * Same flow as getObject but with a bearer token from getAuthorizationConnection; the space
     * escaping is applied to the joined URL in a single step.
     */
    public Object getObjectWithAuthorization(String url, String token, Class clazz) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        URL apiUrl = new URL((AppProperties.apiUrl+url).replace(" ", "%20"));
        HttpURLConnection conn = getAuthorizationConnection(GET, token, apiUrl);
        conn.connect();
        InputStream inStream = getConnectionInputStream(conn);
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("GET Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        conn.disconnect();
        return decodedResponse;
    }


    // fetches all business cache details; a 204 (not modified since the last sync) yields null
    public Object getBusinessCacheAllDetails(String url, String serverLastSyncDate, BusinessCacheDateAccessHelper businessCacheDateAccessHelper) throws IOException {
        // A 200 is decoded with the Realm-aware Gson from getGsonSerialzedInstance, and its last
        // sync date is handed to businessCacheDateAccessHelper.updateServerSyncDate.
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        URL apiUrl = new URL((AppProperties.apiUrl+url).replace(" ", "%20"));
        HttpURLConnection conn = getConnection(GET, apiUrl);
        // The conditional header is sent only for a non-null, non-empty date, so a first sync with
        // no stored date makes an unconditional GET.
        if (serverLastSyncDate != null && !serverLastSyncDate.isEmpty()) {
            conn.setRequestProperty("If-Modified-Since", serverLastSyncDate);
        }
        // Caching is turned off so the reply comes from the server rather than from a local HTTP
        // cache.
        conn.setUseCaches(false);
        conn.connect();
        InputStream inStream = getConnectionInputStream(conn);
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        // Only exactly 200 is decoded as data; 204 returns null, and every other status, including
        // other 2xx codes such as 201, is decoded as ErrorResponse.
        if (conn.getResponseCode() == 200) {
            decodedResponse =  getGsonSerialzedInstance().fromJson(decodedResponseString.toString(), BusinessCategoryAll.class);
            // The instanceof test also rejects a null result, which Gson yields for an empty body,
            // so the sync date is updated only from a decoded payload.
            if (decodedResponse instanceof BusinessCategoryAll) {
                businessCacheDateAccessHelper.updateServerSyncDate(((BusinessCategoryAll) decodedResponse).getLastSyncDate());
            }
        } else if (conn.getResponseCode() == 204) {
            decodedResponse = null;
        } else {
            decodedResponse =  getGsonSerialzedInstance().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        Log.d("GET Business Cache Details >>", decodedResponseString.toString());
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * Sends a GET to an absolute URL with extra headers; url is not prefixed with
     * AppProperties.apiUrl. The builder empties headerParams while applying it, so a caller
     * reusing the map must refill it before the next call.
     */
    public Object getWithCustomHeaderParams(String url, String token, HashMap<String, String> headerParams, Class clazz) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        String urlString = url;
        // url is taken as a full address; only its spaces are escaped.
        URL apiUrl = new URL(urlString.replace(" ", "%20"));
        HttpURLConnection conn = getCustomHeaderAttributeConnection(GET, token, apiUrl, headerParams);
        conn.connect();
        InputStream inStream = getConnectionInputStream(conn);
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("GET Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * GET to an absolute URL with no base prefix and no token; it still carries the app and user
     * headers added by getConnection and uses the shared TLS socket factory for https.
     */
    public Object getFromOutsideUrl(String url, Class clazz) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        String urlString = url;
        String test = urlString.replace(" ", "%20");
        URL apiUrl = new URL(test);
        HttpURLConnection conn = getConnection(GET, apiUrl);
        conn.connect();

        InputStream inStream = null;
        inStream = getConnectionInputStream(conn);

        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("GET Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * Authorized GET to an absolute URL: 2xx decodes into clazz and any other status into
     * ErrorResponse, exactly as in getFromOutsideUrlWithAuthentication.
     */
    public Object getRequestPaymentWithAuthorization(String url, String token, Class clazz) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        String urlString = url;
        String test = urlString.replace(" ", "%20");
        URL apiUrl = new URL(test);
        HttpURLConnection conn = getAuthorizationConnection(GET, token, apiUrl);
        conn.connect();

        InputStream inStream = null;
        inStream = getConnectionInputStream(conn);

        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("GET Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * Absolute-URL GET with a bearer token; the result is clazz for 2xx and ErrorResponse
     * otherwise.
     */
    public Object getFromOutsideUrlWithAuthentication(String url, String token, Class clazz) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        String urlString = url;
        String test = urlString.replace(" ", "%20");
        URL apiUrl = new URL(test);
        HttpURLConnection conn = getAuthorizationConnection(GET, token, apiUrl);
        conn.connect();

        InputStream inStream = null;
        inStream = getConnectionInputStream(conn);

        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("GET Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        conn.disconnect();
        return decodedResponse;
    }


    /**
     * Overload that skips decoding: it returns a one-entry map from status code to raw body, e.g.
     * {402="{...}"}, leaving the caller to interpret both. An error reply with no body maps to an
     * empty string.
     */
    public Map<Integer, String> getRequestPaymentWithAuthorization(String url, String token) throws IOException {
        StringBuilder decodedResponseString = new StringBuilder();
        String urlString = url;
        String test = urlString.replace(" ", "%20");
        URL apiUrl = new URL(test);
        HttpURLConnection conn = getAuthorizationConnection(GET, token, apiUrl);
        conn.connect();

        InputStream inStream = getConnectionInputStream(conn);
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Map<Integer, String> decodedResponse =  new HashMap<Integer, String>();
        // HttpURLConnection keeps the status once read, so asking for it again here does not
        // repeat the request.
        decodedResponse.put(conn.getResponseCode(), decodedResponseString.toString());
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * POST counterpart of the map-returning GET: writes the encoded request, then returns
     * {status=body}; e.g. a 201 whose body is {} gives {201="{}"}.
     */
    public Map<Integer, String> postRequestPaymentWithAuthorization(String url, String token, Request request) throws IOException {
        String test = url.replace(" ", "%20");
        URL apiUrl = new URL(test);
        HttpURLConnection conn = getAuthorizationConnection(POST, token, apiUrl);
        conn.connect();

        StringBuilder decodedResponseString = new StringBuilder();
        // The body is written before getConnectionInputStream, whose status check sends the
        // request.
        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
        wr.write(encode(request).getBytes("UTF-8"));
        wr.flush();
        wr.close();

        InputStream inStream = getConnectionInputStream(conn);
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("POST Response >>", decodedResponseString.toString());
        Map<Integer, String> decodedResponse =  new HashMap<Integer, String>();
        decodedResponse.put(conn.getResponseCode(), decodedResponseString.toString());
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * Password-recovery GET with its own pair of reply types: 2xx decodes to
     * ForgotPasswordResponse and any other status to ForgotPasswordErrorResponse, never to
     * ErrorResponse.
     */
    public Object getRecoverObject(String url) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        String urlString = AppProperties.apiUrl+url;
        String test = urlString.replace(" ", "%20");
        URL apiUrl = new URL(test);
        HttpURLConnection conn = getConnection(GET, apiUrl);
        conn.connect();

        InputStream inStream = getConnectionInputStream(conn);

        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }

        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ForgotPasswordErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ForgotPasswordResponse.class);
        }
        Log.d("GET Recover Response >>", decodedResponseString.toString());
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * Authorized POST to an API path; as in postObject, the path is joined without space escaping,
     * and the reply is clazz for 2xx or ErrorResponse otherwise.
     */
    public Object postObjectWithAuthorization(String url, String token, Request request, Class clazz) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        URL apiUrl = new URL(AppProperties.apiUrl+url);
        HttpURLConnection conn = getAuthorizationConnection(POST, token, apiUrl);

        conn.connect();

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
        wr.write(encode(request).getBytes("UTF-8"));
        wr.flush();
        wr.close();

        InputStream inStream = getConnectionInputStream(conn);

        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("POST Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * Authorized POST to an absolute URL used exactly as given, with no space escaping and no base
     * prefix.
     */
    public Object postObjectOutsideWithAuthorization(String url, String token, Request request, Class clazz) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        URL apiUrl = new URL(url);
        HttpURLConnection conn = getAuthorizationConnection(POST, token, apiUrl);
        conn.connect();

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
        wr.write(encode(request).getBytes("UTF-8"));
        wr.flush();
        wr.close();

        InputStream inStream = getConnectionInputStream(conn);

        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("POST Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * POST where success means an empty 204 reply: a 204 returns a bare new Object() as a success
     * marker, and every other status, including a 200 with a body, is decoded as ErrorResponse.
     */
    public Object postObjectEmptyResponseWithAuthorization(String url, String token, Request request) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        URL apiUrl = new URL(AppProperties.apiUrl+url);
        HttpURLConnection conn = getAuthorizationConnection(POST, token, apiUrl);

        conn.connect();

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
        wr.write(encode(request).getBytes("UTF-8"));
        wr.flush();
        wr.close();

        InputStream inStream = getConnectionInputStream(conn);

        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("POST Response >>", decodedResponseString.toString());
        // The marker is a fresh Object, so success shows only as a result that is not an
        // ErrorResponse; a failing reply with an empty body decodes to null, since Gson returns
        // null for empty input.
        if (conn.getResponseCode() == 204) {
            decodedResponse =  new Object();
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * Authorized DELETE on an API path; the builder enables output for DELETE even though no body
     * is written, and the reply decodes as clazz for 2xx or ErrorResponse otherwise.
     */
    public Object deleteWithAuthorization(String url, String token, Class clazz) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        URL apiUrl = new URL((AppProperties.apiUrl+url).replace(" ", "%20"));
        HttpURLConnection conn = getAuthorizationConnection(DELETE, token, apiUrl);
        conn.connect();
        InputStream inStream = getConnectionInputStream(conn);
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("GET Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * DELETE where only 204 counts as success: it yields a new PromoCodeCallBackSuccessResponse
     * built without using the body, and any other status, 200 included, is decoded as
     * ErrorResponse.
     */
    public Object deletePromoCodeWithAuthorization(String url, String token) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        URL apiUrl = new URL((AppProperties.apiUrl+url).replace(" ", "%20"));
        HttpURLConnection conn = getAuthorizationConnection(DELETE, token, apiUrl);
        conn.connect();
        InputStream inStream = getConnectionInputStream(conn);
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        if (conn.getResponseCode() == 204) {
            decodedResponse = new PromoCodeCallBackSuccessResponse();
        } else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * Authorized GET whose success body is decoded with a Type instead of a Class, so generic
     * targets such as a list type from TypeToken keep their element type; errors still decode to
     * ErrorResponse.
     */
    public Object getArrayWithAuthorization(String url, String token, Type listType) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        String urlString = (AppProperties.apiUrl+url).replace(" ", "%20");
        URL apiUrl = new URL(urlString);
        HttpURLConnection conn = getAuthorizationConnection(GET, token, apiUrl);
        conn.connect();
        // Logs the final, space-escaped URL that was requested.
        Log.d("Request URL >>", urlString+"\n");
        InputStream inStream = getConnectionInputStream(conn);
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("GET Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), listType);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * Authorized POST to an absolute URL with extra headers; the Authorization header is skipped
     * when token is null or empty, and the builder empties headerParams.
     */
    public Object postWithCustomHeaderParams(String url, String token, HashMap<String, String> headerParams, Request request, Class clazz) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        URL apiUrl = new URL(url.replace(" ", "%20"));
        HttpURLConnection conn = getCustomHeaderAttributeConnection(POST, token, apiUrl, headerParams);
        conn.connect();

        DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
        wr.write(encode(request).getBytes("UTF-8"));
        wr.flush();
        wr.close();

        InputStream inStream = getConnectionInputStream(conn);
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("POST Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        conn.disconnect();
        return decodedResponse;
    }

    // returns null on success, an ErrorResponse otherwise
    public Object verifyMobileVerificationCode(String url, String token) throws IOException {
        // Set here because only the failure branch assigns it; a 2xx body is read and then
        // dropped.
        Object decodedResponse = null;
        StringBuilder decodedResponseString = new StringBuilder();
        URL apiUrl = new URL((AppProperties.apiUrl+url).replace(" ", "%20"));
        HttpURLConnection conn = getAuthorizationConnection(GET, token, apiUrl);
        conn.connect();
        InputStream inStream = getConnectionInputStream(conn);
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * PUT to an API path without a token; request may be any object, serialised by encodeObject
     * and written through a UTF-8 writer rather than as raw bytes.
     */
    public Object putObject(String url, Object request, Class clazz) throws IOException {
        Object decodedResponse;
        StringBuilder decodedResponseString = new StringBuilder();
        URL apiUrl = new URL(AppProperties.apiUrl+url);
        HttpURLConnection conn = getConnection(PUT, apiUrl);
        conn.connect();

        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
        writer.write(encodeObject(request));
        // Closing the writer flushes the buffered JSON to the connection before the response is
        // requested.
        writer.close();
        os.close();

        InputStream inStream = getConnectionInputStream(conn);
        BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String readString;
        while ((readString = in.readLine()) != null) {
            decodedResponseString.append(readString);
        }
        Log.d("PUT Response >>", decodedResponseString.toString());
        if (conn.getResponseCode() < 200 || conn.getResponseCode() > 299) {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), ErrorResponse.class);
        }
        else {
            decodedResponse =  new Gson().fromJson(decodedResponseString.toString(), clazz);
        }
        conn.disconnect();
        return decodedResponse;
    }

    /**
     * encode and encodeObject produce the same Gson JSON and differ only in the parameter type
     * they accept; each call builds a default Gson, which leaves null fields out of the output.
     */
    private String encode(Request request) {
        return new Gson().toJson(request);
    }

    private String encodeObject(Object request) {
        return new Gson().toJson(request);
    }

    /**
     * Builds a new Gson for the business-cache reply on each call. Fields declared by RealmObject
     * itself are skipped, so only the subclasses' own fields are mapped. Each RealmList of a cache
     * type is handled by the adapter registered for that exact parameterized type.
     */
    private Gson getGsonSerialzedInstance() {
        // Each TypeToken captures a full generic type such as RealmList<ApiLinkCache>; Gson
        // matches registered adapters against that exact type, so a field typed
        // RealmList<ApiLinkCache> reaches AppLinksCacheSerializer while a field typed as a plain
        // List does not.
        Type listTypeBusinessApiLinkCache = new TypeToken<RealmList<ApiLinkCache>>(){}.getType();
        Type listTypeProductAddOnType = new TypeToken<RealmList<ProductAddOnTypeCache>>(){}.getType();
        Type listTypeProductAddOnSubTypeCache = new TypeToken<RealmList<ProductAddOnSubTypeCache>>(){}.getType();
        Type listTypeRealmStringList = new TypeToken<RealmList<RealmString>>(){}.getType();
        Type listTypeProductAddOn = new TypeToken<RealmList<ProductAddOnCache>>(){}.getType();

        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Tests the declaring class, not the field's type, so a subclass field that holds
                // a RealmObject is still serialised.
                return f.getDeclaringClass().equals(RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No whole class is excluded; filtering happens per field only.
                return false;
            }
        }).registerTypeAdapter(listTypeBusinessApiLinkCache, new AppLinksCacheSerializer())
                .registerTypeAdapter(listTypeProductAddOnType, new ProductAddOnTypeCacheSerializer())
                .registerTypeAdapter(listTypeProductAddOnSubTypeCache, new ProductAddOnSubTypeCacheSerializer())
                .registerTypeAdapter(listTypeProductAddOn, new ProductAddOnSerializer())
                .registerTypeAdapter(listTypeRealmStringList, new RealmStringSerializer()).create();
        return gson;
    }
    //======================NETWORK HELPERS=======================
    private HttpURLConnection getConnection(String requestMethod, URL apiUrl) throws IOException {
        // Opens a connection without credentials. For https it first sets the shared TLS socket
        // factory; both branches then set the same method, timeouts and JSON and gzip headers, and
        // addUserDataToHeader runs last.
        HttpURLConnection conn;
        if (apiUrl.getProtocol().equals("https")) {
            // An https URL opens an HttpsURLConnection, so the cast holds and gives access to
            // setSSLSocketFactory.
            conn = (HttpsURLConnection) apiUrl.openConnection();
            ((HttpsURLConnection)conn).setDoOutput(!GET.equals(requestMethod));
            ((HttpsURLConnection)conn).setSSLSocketFactory(tlsSocketFactory);
            ((HttpsURLConnection)conn).setRequestMethod(requestMethod);

            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setRequestProperty("Content-Type", "application/json");
            // Asks for gzip or deflate bodies; getConnectionInputStream unwraps a gzip reply.
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            conn.setRequestProperty("accept", "application/json");

        } else {
            conn = (HttpURLConnection) apiUrl.openConnection();
            // Output is enabled for every method except GET, so POST, PUT and DELETE connections
            // can carry a body.
            conn.setDoOutput(!GET.equals(requestMethod));
            conn.setRequestMethod(requestMethod);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            conn.setRequestProperty("accept", "application/json");
        }
        // Runs while the connection is still unconnected, which setRequestProperty requires, and
        // after the standard headers, so its values are the last ones set.
        addUserDataToHeader(conn);
        return conn;
    }

    /**
     * Same setup as getConnection plus an Authorization header; the "Bearer " prefix is always
     * added whatever authString holds, e.g. "abc" becomes "Bearer abc".
     */
    private HttpURLConnection getAuthorizationConnection(String requestMethod, String authString, URL apiUrl) throws IOException {
        String authorizedString = "Bearer " + authString;

        HttpURLConnection conn;
        if (apiUrl.getProtocol().equals("https")) {
            conn = (HttpsURLConnection) apiUrl.openConnection();
            ((HttpsURLConnection)conn).setDoOutput(!GET.equals(requestMethod));
            ((HttpsURLConnection)conn).setSSLSocketFactory(tlsSocketFactory);
            ((HttpsURLConnection)conn).setRequestMethod(requestMethod);

            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("accept", "application/json");
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            conn.setRequestProperty("Authorization", authorizedString);

        } else {
            conn = (HttpURLConnection) apiUrl.openConnection();
            conn.setDoOutput(!GET.equals(requestMethod));
            conn.setRequestMethod(requestMethod);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("accept", "application/json");
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            conn.setRequestProperty("Authorization", authorizedString);
        }
        addUserDataToHeader(conn);
        return conn;
    }

    /**
     * Like getAuthorizationConnection, but the Authorization header is added only for a non-null,
     * non-empty token, and each headerParams entry is then set as its own header.
     */
    private HttpURLConnection getCustomHeaderAttributeConnection(String requestMethod, String authString, URL apiUrl, HashMap<String, String> headerParams) throws IOException {
        String authorizedString = "Bearer " + authString;

        HttpURLConnection conn;
        if (apiUrl.getProtocol().equals("https")) {
            conn = (HttpsURLConnection) apiUrl.openConnection();
            ((HttpsURLConnection)conn).setDoOutput(!GET.equals(requestMethod));
            ((HttpsURLConnection)conn).setSSLSocketFactory(tlsSocketFactory);
            ((HttpsURLConnection)conn).setRequestMethod(requestMethod);

            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("accept", "application/json");
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            // A null or empty token sends no Authorization header at all instead of a bare "Bearer
            // ".
            if (authString != null && !authString.equals("")) {
                conn.setRequestProperty("Authorization", authorizedString);
            }

            // Entries are applied after the standard headers, so a key such as Content-Type
            // replaces the value set above; addUserDataToHeader runs later and overrides any
            // X-BusinessId, Api-Version or X-UserId given here.
            if (headerParams != null && !headerParams.isEmpty()) {
                for (Iterator<Map.Entry<String, String>> it = headerParams.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    // A null key or value throws NullPointerException at toString.
                    conn.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
                    // Removing through the iterator is the permitted way to change the map during
                    // the loop; once all entries are applied, the caller's map is left empty.
                    it.remove();
                }
            }

        } else {
            conn = (HttpURLConnection) apiUrl.openConnection();
            conn.setDoOutput(!GET.equals(requestMethod));
            conn.setRequestMethod(requestMethod);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("accept", "application/json");
            conn.setRequestProperty("Accept-Encoding", "gzip,deflate");
            if (authString != null && !authString.equals("")) {
                conn.setRequestProperty("Authorization", authorizedString);
            }
            // Same header handling as the https branch.
            if (headerParams != null && !headerParams.isEmpty()) {
                for (Iterator<Map.Entry<String, String>> it = headerParams.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, String> entry = it.next();
                    conn.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
                    it.remove();
                }
            }
        }
        addUserDataToHeader(conn);
        return conn;
    }

    /**
     * Adds the identity headers every request carries: business id and API version from string
     * resources, the app's versionName when available, and the user id.
     */
    private void addUserDataToHeader(HttpURLConnection conn) {
        String businessId = context.getString(R.string.internal_app_id);
        String apiVersion = context.getString(R.string.rest_client_api_version);
        // Stays "guest" when no session account exists; otherwise it is replaced by that account's
        // username.
        String gcmToken = "guest";

        String version;
        try {
            // Flag 0 asks PackageManager for the basic package info, which includes versionName.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null, so the header is sent only when it is set.
            if (version != null) {
                conn.setRequestProperty ("X-App-Version", version);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // the version header is simply left out if the version could not be retrieved
        }

        conn.setRequestProperty ("X-BusinessId", businessId);
        conn.setRequestProperty ("Api-Version", apiVersion);

        // getSessionAccount is called twice; the username comes from the second call's result.
        if (ContextHelper.getSessionAccount(context) != null) {
            gcmToken = ContextHelper.getSessionAccount(context).getUsername();
        }
        conn.setRequestProperty ("X-UserId", gcmToken);
    }

    /**
     * Chooses the stream matching the status: getInputStream for 2xx and getErrorStream otherwise.
     * Asking for the response code here sends the request if it has not gone yet, so any request
     * body must already be written.
     */
    private InputStream getConnectionInputStream(HttpURLConnection conn) throws IOException {
        InputStream inStream;
        if (conn.getResponseCode() >= 200 && conn.getResponseCode() <= 299) {
            inStream = new BufferedInputStream(conn.getInputStream());
        }
        else {
            // getErrorStream returns null when there is no error body; an empty byte stream is
            // used then, so the caller reads an empty string instead of failing.
            InputStream errorStream = conn.getErrorStream();
            inStream = new BufferedInputStream(errorStream != null ? errorStream : new ByteArrayInputStream(new byte[0]));
        }

        // Only the exact value "gzip" is unwrapped, matching the Accept-Encoding header the
        // builders send; the GZIPInputStream wraps the buffered stream, so lines are read from the
        // inflated bytes.
        if ("gzip".equals(conn.getContentEncoding())) {
            inStream = new GZIPInputStream(inStream);
        }
        return inStream;
    }
}
