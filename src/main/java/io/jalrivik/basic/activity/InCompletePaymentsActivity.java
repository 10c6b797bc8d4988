/*
 * RetryPaymentsAdapter shows one row per entry from ContextHelper.getRetryPayments. Each row's
 * retry button calls retryPayment, which matches the entry's stored type key against every
 * PaymentType and starts the matching completion task with this screen's progress area and status
 * text. Each row's dismiss button calls dismissPayment, which removes the entry from storage and
 * from the list, and closes the screen once the list is empty.
 */
package io.jalrivik.basic.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.checkout.payment.AprivaPaymentCompleteTask;
import io.jalrivik.basic.checkout.payment.CasPaymentTask;
import io.jalrivik.basic.checkout.payment.IpgPaymentTask;
import io.jalrivik.basic.checkout.payment.NmiPaymentCompleteTask;
import io.jalrivik.basic.checkout.payment.PayCorpPaymentTask;
import io.jalrivik.basic.checkout.payment.PaymentCompleteAsyncTask;
import io.jalrivik.basic.checkout.payment.WorldPayCompleteAsyncTask;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryDetails;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.RetryType;

/**
 * Lists the stored payments whose completion never reached the server. Retry runs the payment
 * type's own completion task as a user retry (its dialogs and retry listeners take over from
 * there); dismiss drops the stored entry.
 */
public class InCompletePaymentsActivity extends BaseSessionActivity {
    /**
     * These two views are passed to each completion task that retryPayment starts.
     */
    private LinearLayout progressArea;
    private TextView statusText;
    private ArrayAdapter<PaymentRetryItem> paymentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incomplete_payments);
        setTitle(R.string.incomplete_payments_title);
        progressArea = (LinearLayout) findViewById(R.id.progressCircleArea);
        statusText = (TextView) findViewById(R.id.checkoutProcessingText);
        // ArrayAdapter keeps the list it is given, so remove in dismissPayment changes this list
        // in place.
        paymentsAdapter = new RetryPaymentsAdapter(ContextHelper.getRetryPayments(this));
        ((ListView) findViewById(R.id.incompletePaymentsList)).setAdapter(paymentsAdapter);
    }

    /**
     * The stored key is the payment type name followed by the transaction id, and url holds what
     * each task needs to complete the payment again (request URL or request id).
     */
    void retryPayment(PaymentRetryItem item) {
        PaymentRetryDetails details = item.getAdditionalDetails();
        String trxId = details.getTransactionId();
        String amount = details.getAmount();
        String url = item.getUrl();
        // PayCorp, PGW, NMI, Apriva and WorldPay tasks take this RetryMode, while CAS and IPG take
        // RetryType; both are set to the user-retry value.
        PayCorpPaymentTask.RetryMode mode = PayCorpPaymentTask.RetryMode.USER_RETRY;
        for (PaymentType type : PaymentType.values()) {
            // At most one type can match, because every candidate key ends in the same trxId and
            // the type names differ. For example, type PAY_CORP with trxId T1 matches only the key
            // PAY_CORPT1. If no type matches, nothing starts.
            if (!item.getPaymentType().equals(type.name() + trxId)) continue;
            switch (type) {
                case PAY_CORP: new PayCorpPaymentTask(this, url, trxId, amount, progressArea, statusText, mode).execute(""); break;
                case JALRIVIK_PGW: new PaymentCompleteAsyncTask(this, trxId, amount, progressArea, statusText, mode, url).execute(""); break;
                case CAS: new CasPaymentTask(amount, trxId, url, this, progressArea, statusText, RetryType.USER_RETRY).execute(""); break;
                case IPG: new IpgPaymentTask(amount, trxId, url, this, progressArea, statusText, RetryType.USER_RETRY).execute(""); break;
                case NMI: new NmiPaymentCompleteTask(this, url, trxId, amount, progressArea, statusText, mode).execute(""); break;
                case APRIVA: new AprivaPaymentCompleteTask(this, trxId, amount, progressArea, url, statusText, mode).execute(""); break;
                // The CREDIT_CALL entry runs the WorldPay task, which receives no url.
                case CREDIT_CALL: new WorldPayCompleteAsyncTask(this, trxId, amount, progressArea, statusText, mode, false).execute(""); break;
                default: break;
            }
        }
    }

    /**
     * The entry leaves storage first and then the adapter, whose remove refreshes the list view.
     * Removing the last row finishes the screen rather than leaving an empty list.
     */
    void dismissPayment(PaymentRetryItem item) {
        ContextHelper.removeRetryPayment(this, item);
        paymentsAdapter.remove(item);
        if (paymentsAdapter.isEmpty()) {
            finish();
        }
    }

    /**
     * This is an inner class so that getView can reach getLayoutInflater, getString and the
     * activity's retry and dismiss methods.
     */
    private final class RetryPaymentsAdapter extends ArrayAdapter<PaymentRetryItem> {

        RetryPaymentsAdapter(List<PaymentRetryItem> items) {
            super(InCompletePaymentsActivity.this, R.layout.incomplete_payment_item, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given. Its text and both listeners are set
            // again on every bind, so a reused row always acts on its current item.
            View row = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.incomplete_payment_item, parent, false);
            final PaymentRetryItem item = getItem(position);
            PaymentRetryDetails details = item.getAdditionalDetails();
            ((TextView) row.findViewById(R.id.incompletePaymentText)).setText(getString(R.string.incomplete_payment_item,
                    details.getTransactionId(), ContextHelper.formatCurrency(getContext(), details.getAmount()), details.getDate()));
            row.findViewById(R.id.incompletePaymentRetry).setOnClickListener(v -> retryPayment(item));
            row.findViewById(R.id.incompletePaymentDismiss).setOnClickListener(v -> dismissPayment(item));
            return row;
        }
    }
}
