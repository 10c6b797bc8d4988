/*
 * Checks whether the platform's default TLS setup lists TLSv1.2, and builds a dialog that lets the
 * user go on with a DeletePurchaseTask. showCompatibilityDialog attaches a ProceedClickListener,
 * which dismisses the dialog and calls runProceed. runProceed starts the task with the caller's
 * activity, input and views, then finishes the activity.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.DeletePurchaseTask;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;

public class DeviceCompatibilityHelper {

    private static String tlsProtocol = "TLSv1.2";

    /**
     * Compares each protocol of the default SSL parameters to the exact, case-sensitive string
     * TLSv1.2; a list holding only TLSv1 and TLSv1.1 returns false.
     */
    public static boolean isTls12Supported(){
        SSLContext sslContext = null;
        SSLParameters sslParameters = null;

        try {
            sslContext = SSLContext.getDefault();
            sslParameters = sslContext.getDefaultSSLParameters();
        } catch (NoSuchAlgorithmException e) {

        }

        String[] protocols = sslParameters.getProtocols();
        boolean tlsV12Supported = false;

        // The scan goes on after a match; the result is true once any entry matches.
        for (String protocol: protocols) {
            if(protocol.equals(tlsProtocol)) {
                tlsV12Supported = true;
            }
        }

        return tlsV12Supported;
    }

    final void runProceed(Activity activity, String input, LinearLayout layout, TextView statusView) {
        // The task is started before finish is called, so it is already running when the activity
        // begins closing; an empty string is its only execute argument.
        new DeletePurchaseTask(activity, input, layout, true, statusView).execute("");
        activity.finish();
    }

    @Deprecated
    public void showCompatibilityDialog(final Activity activity, final String input, final LinearLayout layout, final TextView statusView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_checkout_device_compatibility_error_dialog, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // Only taps outside the dialog are blocked; the back key can still cancel it, because
        // setCancelable is left unchanged.
        dialog.setCanceledOnTouchOutside(false);
        Button proceedButton = (Button)dialogView.findViewById(R.id.proceedButton);
        proceedButton.setOnClickListener(new ProceedClickListener(this, dialog, activity, input, layout, statusView));
        dialog.show();
    }
}
