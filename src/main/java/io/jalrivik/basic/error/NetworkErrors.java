/*
 * Builds NetworkException values for three connectivity failures. Each carries an NE-E code, a
 * localized message and the original throwable as cause.
 */
package io.jalrivik.basic.error;

import android.content.Context;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

public final class NetworkErrors {
    public static AppException noInternetError(Context cx, Throwable throwable) {
        return new NetworkException("NE-E-3001",
                cx.getString(R.string.network_error_no_internet), throwable);
    }

    public static AppException serverUnreachableError(Context cx, Throwable throwable) {
        return new NetworkException("NE-E-3002",
                cx.getString(R.string.network_error_server_unreachable), throwable);
    }

    /**
     * Takes the throwable first and the context second, the reverse of the two factories above.
     */
    public static AppException unknownNetworkError(Throwable throwable, Context cx) {
        return new NetworkException("NE-E-3003",
                cx.getString(R.string.network_error_unknown), throwable);
    }
}
