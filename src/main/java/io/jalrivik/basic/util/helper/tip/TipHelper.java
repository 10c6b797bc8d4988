/*
 * Runs the tip step of checkout: a dialog offers preset tip percentages of the cart subtotal or a
 * typed custom amount, previews the new grand total, and on confirm commits the tip and moves
 * checkout on. Two pairs of fields share the state. tipAmount and selectedTipPosition hold the
 * committed choice, while tempTipAmount and tempSelectedTipPosition hold the pending one that
 * preset clicks, the custom button and the amount field's text watcher overwrite. The configured
 * prompt step decides whether the order summary total follows the preview live, and which path
 * confirm takes. setCashOnCollect has to be called before confirm for the after-payment path to
 * submit cash on collect.
 */
package io.jalrivik.basic.util.helper.tip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.adapter.PaymentMethodAdapter;
import io.jalrivik.basic.adapter.TipPercentageAdapter;
import io.jalrivik.basic.checkout.CheckoutStep;
import io.jalrivik.basic.checkout2.OrderSummaryFragment;
import io.jalrivik.basic.rest.domain.DeliveryGatewayInfo;
import io.jalrivik.basic.rest.domain.PaymentMethod;
import io.jalrivik.basic.rest.domain.PaymentSelectionMethod;
import io.jalrivik.basic.rest.request.CheckoutRequest;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;

import java.util.Arrays;
import java.util.List;

public class TipHelper {

    private final Activity activity;
    private final Context context;
    private final DeliveryGatewayInfo deliveryGatewayInfo;
    private final OrderSummaryFragment orderSummaryFragment;
    private final CheckoutRequest checkoutRequest;
    private final PaymentMethodAdapter paymentMethodSelectAdapter;
    private final PaymentSelectionMethod paymentSelectionMethod;
    private TipPercentageAdapter tipPercentagesAdapter;

    /**
     * Index into the percentage list of the committed preset, or -1 after a custom amount. When it
     * is not -1 it must be below the list size, since showTipDialog reads tipPercentages at this
     * index.
     */
    private int selectedTipPosition = 0;
    /**
     * Committed tip; it is the field's starting text when the dialog opens, and stays the pending
     * value when the saved position is -1.
     */
    private double tipAmount = 0;
    /**
     * Pending tip while the dialog is open; only the confirm button copies it into tipAmount, so
     * closing the dialog leaves the committed tip unchanged.
     */
    private double tempTipAmount = 0;
    private int tempSelectedTipPosition = 0;
    /**
     * Chooses the confirm path in the after-payment flow: true submits cash on collect directly,
     * false re-selects the stored payment method.
     */
    private boolean isCashOnCollect;
    private CheckoutActivity2 checkoutActivityCommon;

    public TipHelper(Activity activity, Context context, DeliveryGatewayInfo deliveryGatewayInfo,
                     OrderSummaryFragment orderSummaryFragment, CheckoutRequest checkoutRequest,
                     PaymentMethodAdapter paymentMethodSelectAdapter,
                     PaymentSelectionMethod paymentSelectionMethod, int selectedTipPosition,
                     CheckoutActivity2 checkoutActivityCommon) {
        this.activity = activity;
        this.context = context;
        this.deliveryGatewayInfo = deliveryGatewayInfo;
        this.orderSummaryFragment = orderSummaryFragment;
        this.checkoutRequest = checkoutRequest;
        this.paymentMethodSelectAdapter = paymentMethodSelectAdapter;
        this.paymentSelectionMethod = paymentSelectionMethod;
        this.selectedTipPosition = selectedTipPosition;
        this.checkoutActivityCommon = checkoutActivityCommon;
    }

    /**
     * Builds the preset list adapter. Each click sets the pending tip to that percentage of the
     * subtotal and adds it to the grand total captured when the dialog opened. For example, a
     * subtotal of 40.00 at 15 gives 40 / 100 * 15 = 6.00, and a captured total of 45.00 becomes
     * 51.00. Because the base total never changes, switching presets replaces the tip rather than
     * stacking it.
     */
    private TipPercentageAdapter getTipPercentagesAdapter(EditText tipAmountCalculatedEditTxt,
                                                          TextView grandTotalAmountTxt, double grandTotal,
                                                          double subTotal,
                                                          List<Double> tipPercentages, int selectedTipPosition) {
        return new TipPercentageAdapter(tipPercentages, activity, selectedTipPosition,
                (percentage, position) -> {
                    tempTipAmount = ((subTotal / 100) * percentage);
                    tempSelectedTipPosition = position;
                    double gTotal = tempTipAmount + grandTotal;
                    String grandTotalString = ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(gTotal)));
                    grandTotalAmountTxt.setText(grandTotalString);
                    tipAmountCalculatedEditTxt.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(tempTipAmount))));
                    updateGrandTotalInOrderSummary(grandTotalString);
                });
    }

    /**
     * Pushes the previewed total to the order summary only in the after-payment flow; in the
     * order-summary flow the summary total is left as it is.
     */
    private void updateGrandTotalInOrderSummary(String grandTotalString) {
        if (BusinessHelper.getTipSelectionPromptDisplay(context).equals(CheckoutStep.AFTER_PAYMENT_METHOD_SELECTION)) {
            orderSummaryFragment.setTotalText(grandTotalString);
        }
    }

    public boolean isCashOnCollect() {
        return isCashOnCollect;
    }

    public void setCashOnCollect(boolean cashOnCollect) {
        isCashOnCollect = cashOnCollect;
    }

    /**
     * Inflates and shows a dialog, so it needs a live activity on the UI thread; each call builds
     * a fresh dialog and reseeds the pending values from the committed ones.
     */
    public void showTipDialog() {
        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final View view = activity.getLayoutInflater().inflate(R.layout.activity_checkout_tip_amount_dialog_box, null);
        final RecyclerView predefinedTipAmounts = view.findViewById(R.id.predefinedTipAmountRecyclerView);
        final TextView subTotalTxt = view.findViewById(R.id.subTotalTxt);
        final EditText tipAmountCalculatedEditTxt = view.findViewById(R.id.tipAmountCalculatedEditTxt);
        final Button customTipAmountBtn = view.findViewById(R.id.customTipAmountBtn);
        final Button confirmButton = view.findViewById(R.id.confirmButton);
        final LinearLayout closeDialogBtn = view.findViewById(R.id.closeDialogBtn);
        final LinearLayout splitLine = view.findViewById(R.id.splitLine);
        final LinearLayout grandTotalArea = view.findViewById(R.id.grandTotalArea);
        final TextView grandTotalAmountTxt = view.findViewById(R.id.grandTotalAmount);

        // Base total for every preview in this dialog, read once; the close button restores the
        // summary to this value.
        double grandTotal = orderSummaryFragment.getTotalAmount();

        // With custom input disabled, the custom button and its divider are hidden and the amount
        // field cannot take focus, leaving the presets as the way to pick a tip.
        if (BusinessHelper.StoreFrontConfigs.isCustomTipAmountInputDisabled(context)) {
            customTipAmountBtn.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
            tipAmountCalculatedEditTxt.setFocusable(false);
        }

        if (BusinessHelper.getTipSelectionPromptDisplay(context).equals(CheckoutStep.AT_ORDER_SUMMARY_SCREEN)) {
            grandTotalArea.setVisibility(View.GONE);
        }

        double subTotal = CartHelper.getTotal(context);

        subTotalTxt.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(subTotal))));
        tipAmountCalculatedEditTxt.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(tipAmount))));

        // A null or empty configured list falls back to the five default percentages.
        List<Double> suggestedPercentages = BusinessHelper.StoreFrontConfigs.getSuggestedTipPercentages(context);
        List<Double> defaultPercentages = Arrays.asList(0.0, 10.0, 15.0, 18.0, 20.0);

        List<Double> tipPercentages = (suggestedPercentages == null || suggestedPercentages.isEmpty()) ?defaultPercentages : suggestedPercentages;

        tipPercentagesAdapter = getTipPercentagesAdapter(tipAmountCalculatedEditTxt,
                grandTotalAmountTxt, grandTotal, subTotal,
                tipPercentages, selectedTipPosition);
        // Seeding the pending values from the committed ones means confirming without any change
        // re-commits the same tip.
        tempSelectedTipPosition = selectedTipPosition;
        tempTipAmount = tipAmount;
        // For a preset, the tip is recomputed from the current subtotal rather than reusing
        // tipAmount, so a cart change since the last confirm is reflected. For example, index 2 of
        // the defaults on a 50.00 subtotal gives 7.50. With -1 the committed custom amount written
        // above stays.
        if (selectedTipPosition > -1) {
            tempTipAmount = (subTotal / 100) * tipPercentages.get(selectedTipPosition);
            double gTotal = tempTipAmount + grandTotal;
            String grandTotalString = ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(gTotal)));
            grandTotalAmountTxt.setText(grandTotalString);
            tipAmountCalculatedEditTxt.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(tempTipAmount))));
            updateGrandTotalInOrderSummary(grandTotalString);
        }
        predefinedTipAmounts.setAdapter(tipPercentagesAdapter);
        alert.setView(view);
        final AlertDialog dialog = alert.create();
        dialog.show();

        confirmButton.setOnClickListener(v -> {
            dialog.dismiss();

            // Commit the pending choice; the next showTipDialog starts from these values.
            tipAmount = tempTipAmount;
            selectedTipPosition = tempSelectedTipPosition;
            // Both flows pass the tip on; the checkout reads it from here when the order is sent.
            orderSummaryFragment.setRewardsAmount(tempTipAmount);
            if (BusinessHelper.getTipSelectionPromptDisplay(context).equals(CheckoutStep.AFTER_PAYMENT_METHOD_SELECTION)) {
                // After-payment flow: checkout continues either straight to cash on collect or by
                // re-selecting the chosen payment method.
                if (isCashOnCollect) {
                    checkoutActivityCommon.buildAndSubmitCheckout(PaymentMethod.CASH_ON_COLLECT.name());
                } else {
                    paymentMethodSelectAdapter.selectMethod(paymentSelectionMethod);
                }
            } else {
                // Delivery gateway info is attached only when the request already carries delivery
                // info.
                if (checkoutRequest.getDeliveryInfo() != null) {
                    checkoutRequest.getDeliveryInfo().setDeliveryGatewayInfo(deliveryGatewayInfo);
                }
                // The request holds the tip as a float, so the double is narrowed here.
                checkoutRequest.setTipAmount((float) tempTipAmount);
                orderSummaryFragment.submitCheckout();
            }
        });

        // Closing leaves tipAmount and selectedTipPosition untouched, so pending changes are
        // dropped. It only reverts the summary total, which preset clicks may have changed in the
        // after-payment flow.
        closeDialogBtn.setOnClickListener(v -> {
            String grandTotalText = ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(grandTotal)));
            updateGrandTotalInOrderSummary(grandTotalText);
            dialog.dismiss();
        });

        customTipAmountBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // -1 marks a custom amount; the adapter is rebuilt with it so no preset is
                        // passed in as selected.
                        tempSelectedTipPosition = -1;
                        tipPercentagesAdapter = getTipPercentagesAdapter(
                                tipAmountCalculatedEditTxt, grandTotalAmountTxt, grandTotal, subTotal,
                                tipPercentages, tempSelectedTipPosition);

                        predefinedTipAmounts.setAdapter(tipPercentagesAdapter);

                        tipAmountCalculatedEditTxt.requestFocus();
                        // Start the custom amount from zero; the watcher below also sees the zero
                        // text set next and yields zero from it.
                        tempTipAmount = 0;
                        tipAmountCalculatedEditTxt.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(0D))));
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(tipAmountCalculatedEditTxt,
                                InputMethodManager.SHOW_IMPLICIT);
                        // Caret at the end so typed digits are appended to the amount.
                        tipAmountCalculatedEditTxt.setSelection(tipAmountCalculatedEditTxt.getText().length());
                    }
                });
        tipAmountCalculatedEditTxt.addTextChangedListener(new TextWatcher() {
            // Last text the watcher wrote itself; a callback carrying exactly this text is
            // ignored.
            String current = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(current)) {
                    // Detached while rewriting the field so its own setText does not re-enter this
                    // method.
                    tipAmountCalculatedEditTxt.removeTextChangedListener(this);

                    // Typed digits are read as cents after stripping currency symbols and separators
                    String digits = s.toString().replaceAll("[$,.,Rs]", "");
                    // Example: if the field reads $12.345 after a keystroke, the stripped digits
                    // are 12345, giving 123.45; an empty result counts as zero.
                    Double inputAmount = digits.isEmpty() ? 0.0 : Double.parseDouble(digits);
                    Double parsed = (double) inputAmount / 100;
                    tempTipAmount = parsed;
                    String formatted = ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(parsed)));

                    current = formatted;

                    tipAmountCalculatedEditTxt.setText(formatted);
                    // Keeps the caret after the last character of the reformatted text.
                    tipAmountCalculatedEditTxt.setSelection(formatted.length());

                    tipAmountCalculatedEditTxt.addTextChangedListener(this);

                    // Only the dialog's total follows typing; unlike preset clicks, this path does
                    // not update the order summary.
                    double gTotal = tempTipAmount + grandTotal;
                    grandTotalAmountTxt.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(gTotal))));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
