/*
 * Image downloader for Universal Image Loader that opens each image URL itself, so that HTTPS
 * connections use the socket factory from TLSSocketFactory.getInstance(). The connect and read
 * timeouts come from the base class fields. The response body is wrapped in a buffered stream
 * sized by the base class's BUFFER_SIZE.
 */
package io.jalrivik.basic.rest;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class SecureImageDownloader extends BaseImageDownloader{

    /**
     * Fetched once for each downloader and then set on every HTTPS connection it opens.
     */
    TLSSocketFactory tlsSocketFactory = TLSSocketFactory.getInstance();

    public SecureImageDownloader(Context context) {
        super(context);
    }

    @Override
    public InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        // Plain HTTP connections skip this step and keep the default socket factory.
        if(conn instanceof HttpsURLConnection){
            ((HttpsURLConnection) conn).setSSLSocketFactory(tlsSocketFactory);
        }
        // getInputStream performs the request and throws IOException on connect, timeout or server
        // errors, which propagate to the caller.
        return new BufferedInputStream(conn.getInputStream(), BUFFER_SIZE);
    }

}
