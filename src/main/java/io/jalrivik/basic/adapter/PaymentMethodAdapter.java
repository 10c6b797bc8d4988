/*
 * Lists the checkout's payment gateways in a dialog and turns a tap into a checkout submission.
 * The constructor filters the incoming methods down to the seven gateways this adapter routes, so
 * every row maps to a payWith routine. Tapping a row dismisses the dialog and opens the tip dialog
 * first when tipping is enabled and tipping comes after method selection. Otherwise the tap calls
 * selectMethod directly. selectMethod records a gateway-specific payment method on the
 * CheckoutActivity2 host, closes the dialog and submits the checkout with PAY_NOW; TipHelper is
 * handed this adapter and the chosen method.
 */
package io.jalrivik.basic.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.checkout.CheckoutStep;
import io.jalrivik.basic.checkout2.OrderSummaryFragment;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.domain.PaymentSelectionMethod;
import io.jalrivik.basic.util.PaymentGateway;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.tip.TipHelper;

import java.util.LinkedList;
import java.util.List;

public class PaymentMethodAdapter extends BaseAdapter {

    private final List<PaymentSelectionMethod> methods;
    private final Context context;
    private final LayoutInflater inflater;
    private final AlertDialog dialog;
    private final CheckoutStep tipTiming;
    private final Activity activity;
    private OrderSummaryFragment callback;
    private double tipAmount = 0.0;
    private final CheckoutActivity2 host;


    /**
     * Methods are filtered once here, so later changes to the caller's list are not reflected in
     * the rows.
     */
    public PaymentMethodAdapter(final Context context, CheckoutActivity2 host, final List<PaymentSelectionMethod> methods, AlertDialog dialog, CheckoutStep timing, Activity activity, OrderSummaryFragment callback) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dialog = dialog;
        this.host = host;
        this.methods = supportedMethods(methods);
        this.tipTiming = timing;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Keeps the input order and drops every id that isSupportedGateway rejects; an empty input
     * gives an empty list and no rows.
     */
    private List<PaymentSelectionMethod> supportedMethods(List<PaymentSelectionMethod> methods) {
        List<PaymentSelectionMethod> supportedPaymentSelection = new LinkedList<>();
        for (int i = 0; i < methods.size(); i++) {
            if (isSupportedGateway(methods.get(i).getId())) {
                supportedPaymentSelection.add(methods.get(i));
            }
        }
        return supportedPaymentSelection;
    }

    /**
     * Every payWith routine uses the same order: set the gateway's payment method on the host,
     * close the picker dialog, then submit with PAY_NOW as the payment type.
     */
    private void payWithJalrivikPgw() {
        Log.d("Payment Type ", "Jalrivik PGW");
        host.setPaymentMethod(PaymentMethod.PAY_WITH_JALRIVIK_PGW.name());
        dialog.dismiss();
        host.buildAndSubmitCheckout(PaymentMethod.PAY_NOW.name());
    }

    /**
     * A null from fromId, or any gateway outside this case list, gives false.
     */
    private boolean isSupportedGateway(String id) {
        PaymentGateway paymentGateway = PaymentGateway.fromId(id);
        if (null != paymentGateway) {
            switch (paymentGateway) {
                case PAYCORP: case APRIVA: case NMI: case TAP_CASS: case IPG_PAYMENT: case CREDIT_CALL: case JALRIVIK_PGW: return true;
            }
        }
        return false;
    }

    private void payWithApriva() {
        Log.d("Payment Type ", "apriva");
        host.setPaymentMethod(PaymentMethod.PAY_WITH_APRIVA.name());
        dialog.dismiss();
        host.buildAndSubmitCheckout(PaymentMethod.PAY_NOW.name());
    }

    /**
     * Picks which suggested tip to preselect; previousRate is an index into the suggested list,
     * not a percentage. E.g. suggestions [10.0, 15.0, 20.0] with an auto-apply of 15 give index 1;
     * with no auto-apply value, or one not in the list, it stays 0, the first option.
     */
    private void showTipOrPay(PaymentSelectionMethod methodSelected) {
        List<Double> percentageRates = BusinessHelper.StoreFrontConfigs.getSuggestedTipPercentages(context);
        int previousRate = 0;
        if (BusinessHelper.StoreFrontConfigs.getAutoApplyTipPercentages(context).isPresent()) {
            Integer prevRate = BusinessHelper.StoreFrontConfigs.getAutoApplyTipPercentages(context).get();
            if (percentageRates.contains(prevRate.doubleValue())) {
                previousRate = percentageRates.indexOf(prevRate.doubleValue());
            }
        }
        new TipHelper(activity, context, null, callback
                , null, this, methodSelected, previousRate, null).showTipDialog();

    }

    private void payWithTapCass() {
        Log.d("Payment Type ", "tap-cass");
        // Stored via toString() like the IPG and PayCorp routines, while the others use name().
        host.setPaymentMethod(PaymentMethod.PAY_WITH_CAS.toString());
        dialog.dismiss();
        host.buildAndSubmitCheckout(PaymentMethod.PAY_NOW.name());
    }

    private void payWithIpg() {
        Log.d("Payment Type ", "ipg-payment");
        host.setPaymentMethod(PaymentMethod.PAY_WITH_IPG.toString());
        dialog.dismiss();
        host.buildAndSubmitCheckout(PaymentMethod.PAY_NOW.name());
    }

    private void payWithNmi() {
        Log.d("Payment Type ", "NMI");
        host.setPaymentMethod(PaymentMethod.PAY_WITH_NMI.name());
        dialog.dismiss();
        host.buildAndSubmitCheckout(PaymentMethod.PAY_NOW.name());
    }

    private void payWithPayCorp() {
        Log.d("Payment Type ", "paycorp");
        host.setPaymentMethod(PaymentMethod.PAY_WITH_PAY_CORP.toString());
        dialog.dismiss();
        host.buildAndSubmitCheckout(PaymentMethod.PAY_NOW.name());
    }

    private void payWithWorldPay() {
        Log.d("Payment Type ", "worldpay");
        host.setPaymentMethod(PaymentMethod.PAY_WITH_WORLD_PAY.name());
        dialog.dismiss();
        host.buildAndSubmitCheckout(PaymentMethod.PAY_NOW.name());
    }
    /**
     * Maps a gateway to its payWith routine; CREDIT_CALL goes to the WorldPay routine. Gateways
     * outside these cases reach default and do nothing. The switch needs a non-null gateway, which
     * every row holds after filtering.
     */
    public void selectMethod(PaymentSelectionMethod methodSelected) {
        switch (PaymentGateway.fromId(methodSelected.getId())) {
            case PAYCORP:
                payWithPayCorp();
                break;
            case APRIVA:
                payWithApriva();
                break;
            case NMI:
                payWithNmi();
                break;
            case TAP_CASS:
                payWithTapCass();
                break;
            case IPG_PAYMENT:
                payWithIpg();
                break;
            case CREDIT_CALL:
                payWithWorldPay();
                break;
            case JALRIVIK_PGW:
                payWithJalrivikPgw();
                break;
            default:
                break;
        }
    }

    @Override
    public int getCount() {
        return methods.size();
    }

    @Override
    public Object getItem(final int position) {
        return methods.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        final PaymentSelectionMethod method = (PaymentSelectionMethod) getItem(position);
        final LinearLayout paymentType;

        if (view == null) {
            view = inflater.inflate(R.layout.payment_method_item, parent, false);
        }

        TextView paymentName = (TextView) view.findViewById(R.id.paymentName);
        paymentType = (LinearLayout) view.findViewById(R.id.paymentType);
        // The "tap-caas" id is shown with a localized label instead of the server's header; every
        // other method shows its header as sent.
        String methodHeader = method.getId().equals("tap-caas") ? context.getString(R.string.payment_method_dialog_box_cas_payment) : method.getHeader();
        paymentName.setText(methodHeader);

        // A new listener is built on each bind and captures this row's method, so a recycled row
        // always acts on the method it currently shows.
        View.OnClickListener createListener = v -> {
            // The tip dialog comes first only when the business has tipping on and the tip step is
            // set after method selection; the picker is dismissed before it opens.
            if (BusinessHelper.isTippingEnabledBusiness(activity.getApplicationContext()) && tipTiming.equals(CheckoutStep.AFTER_PAYMENT_METHOD_SELECTION)) {
                dialog.dismiss();
                showTipOrPay(method);
            } else {
                selectMethod(method);
            }
        };

        paymentType.setOnClickListener(createListener);

        return view;
    }
}
