/*
 * Renders the checkout's tax lines in a RecyclerView, choosing one of two row styles per charge. A
 * tax included in the price becomes one summary line: the name, with its rate when known, followed
 * by a greyed included-amount part. Any other tax gets a name view and a plus-prefixed amount
 * view. The layout resource id doubles as the view type. getItemViewType returns the id,
 * onCreateViewHolder inflates it and picks the matching holder, and onBindViewHolder switches on
 * it to cast the holder, so a new row style must be added to all three.
 */
package io.jalrivik.basic.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.TaxCharge;
import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

public class TaxChargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TaxCharge> taxCharges;

    public TaxChargeAdapter(List<TaxCharge> taxCharges) {
        this.taxCharges = taxCharges;
    }

    /**
     * Holder for taxes included in the price: one text view carrying the styled summary.
     */
    private static class TaxInclusiveViewHolder extends RecyclerView.ViewHolder {
        private TextView includedSummaryView;

        TaxInclusiveViewHolder(View itemView) {
            super(itemView);
            includedSummaryView = (TextView) itemView.findViewById(R.id.taxIncludedSummary);
        }
    }

    /**
     * Holder for taxes added on top: separate name and amount views.
     */
    private static class TaxExclusiveViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView amountView;

        TaxExclusiveViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.taxName);
            amountView = (TextView) itemView.findViewById(R.id.taxAmount);
        }
    }

    @Override
    public int getItemViewType(int position) {
        TaxCharge charge = taxCharges.get(position);
        if (charge.isIncludedInPrice()) {
            return R.layout.checkout_tax_inclusive_item;
        } else {
            return R.layout.checkout_tax_exclusive_item;
        }
    }

    /**
     * Builds "name (included summary)" as styled text; the name part uses the with-rate string
     * when the rate is non-null and the no-rate string otherwise.
     */
    private Spannable buildTaxLabel(TaxCharge charge, View view) {

        String amountWithoutCurrency = ContextHelper.formatAmount(charge.getAmount());
        String amountWithCurrency = ContextHelper.formatCurrency(view.getContext(), amountWithoutCurrency);
        String nameWithRate;
        if (charge.getRate() != null) {
            nameWithRate = String.format(view.getResources().getString(R.string.checkout_screen_order_summary_tax_name_with_rate), charge.getName(), charge.getRate());
        } else {
            nameWithRate = String.format(view.getResources().getString(R.string.checkout_screen_order_summary_tax_name_no_rate), charge.getName());
        }
        // The "%s (%s)" format puts one space after nameWithRate, so index nameWithRate.length() +
        // 1 is the opening parenthesis; e.g. a 9-character nameWithRate starts the span at index
        // 10 and runs it to the end.
        String refinedTaxIncludedSummary = String.format("%s (%s)", nameWithRate, String.format(view.getResources().getString(R.string.checkout_screen_order_summary_tax_included_summary), amountWithCurrency));
        Spannable spannableString = new SpannableString(refinedTaxIncludedSummary);
        // Grey out the "(included ...)" part after the tax name
        spannableString.setSpan(new ForegroundColorSpan(view.getResources().getColor(R.color.light_grey)), nameWithRate.length() + 1, refinedTaxIncludedSummary.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaxCharge charge = taxCharges.get(position);
        // The holder's view type is the layout id from getItemViewType, so each cast matches the
        // holder that onCreateViewHolder built.
        switch (holder.getItemViewType()) {

            case R.layout.checkout_tax_exclusive_item:
                TaxExclusiveViewHolder taxExclusiveViewHolder = (TaxExclusiveViewHolder) holder;
                taxExclusiveViewHolder.nameView.setText(charge.getName());
                // Prefixed with "+" because this tax is added on top of the price.
                taxExclusiveViewHolder.amountView.setText("+" + ContextHelper.formatCurrency(holder.itemView.getContext(), ContextHelper.formatAmount(charge.getAmount())));
                break;
            case R.layout.checkout_tax_inclusive_item:
                TaxInclusiveViewHolder taxInclusiveViewHolder = (TaxInclusiveViewHolder) holder;
                taxInclusiveViewHolder.includedSummaryView.setText(buildTaxLabel(charge, holder.itemView));
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
        switch (layoutId) {
            case R.layout.checkout_tax_exclusive_item:
                return new TaxExclusiveViewHolder(view);
            case R.layout.checkout_tax_inclusive_item:
                return new TaxInclusiveViewHolder(view);
            default:
                // Any other id falls back to the exclusive holder; getItemViewType returns only
                // the two known layouts, so this adapter's own rows never take this path.
                return new TaxExclusiveViewHolder(view);
        }

    }

    @Override
    public int getItemCount() {
        return taxCharges.size();
    }
}
