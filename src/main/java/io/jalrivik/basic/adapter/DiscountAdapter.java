/*
 * Shows applied discounts in a recycler view, one row per discount with its name and the applied
 * amount displayed with a leading minus sign.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.DiscountAmount;
import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.DiscountViewHolder> {

    private List<DiscountAmount> discounts;
    private Context context;

    public DiscountAdapter(List<DiscountAmount> discounts, Context context) {
        this.discounts = discounts;
        this.context = context;
    }

    @Override
    public DiscountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discounts_row, viewGroup, false);
        return new DiscountViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DiscountViewHolder discountViewHolder, int i) {
        final DiscountAmount discount = this.discounts.get(i);
        discountViewHolder.nameText.setText(discount.getDiscount().getName());
        // The minus sign is added as text in front of whatever formatCurrency returns. The amount
        // itself is formatted as it is stored, so a stored 5 shows as "-" followed by the
        // currency-formatted 5.
        discountViewHolder.amountText.setText("-"+ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(discount.getAppliedAmount()))));

    }

    @Override
    public int getItemCount() {
        // Reads the list without a null check, so the list passed to the constructor has to be
        // non-null before the view asks for its count.
        return this.discounts.size();
    }

    /**
     * Static holder that looks up the name and amount views once per created row.
     */
    public static class DiscountViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView amountText;

        public DiscountViewHolder(View view){
            super(view);
            nameText = (TextView) view.findViewById(R.id.discountsText);
            amountText = (TextView) view.findViewById(R.id.discountsAmount);
        }
    }

}
