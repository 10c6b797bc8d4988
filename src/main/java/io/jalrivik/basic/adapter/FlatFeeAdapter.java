/*
 * Binds a list of flat fees to RecyclerView rows for checkout, one checkout_flat_fee_item row per
 * fee showing its name and a plus-prefixed currency amount. The list is held by reference, so
 * changes to it appear only after the adapter is notified.
 */
package io.jalrivik.basic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.FlatFee;
import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

public class FlatFeeAdapter extends RecyclerView.Adapter<FlatFeeAdapter.FlatFeeViewHolder> {
    private final List<FlatFee> flatFees;

    public FlatFeeAdapter(List<FlatFee> flatFees) {
        this.flatFees = flatFees;
    }

    @Override
    public void onBindViewHolder(FlatFeeViewHolder holder, int position) {
        // The amount goes to text, is formatted by ContextHelper.formatAmount, then gets a
        // currency from formatCurrency, and is prefixed with "+" because the fee adds to the
        // total.
        FlatFee fee = flatFees.get(position);
        holder.nameView.setText(fee.getName());
        String amount = "+" + ContextHelper.formatCurrency(holder.itemView.getContext(), ContextHelper.formatAmount(fee.getAmount().toString()));
        holder.amountView.setText(amount);
    }

    @Override
    public int getItemCount() {
        return flatFees.size();
    }

    @Override
    public FlatFeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checkout_flat_fee_item, parent, false);
        return new FlatFeeViewHolder(view);
    }

    /**
     * Looks up both text views once per inflated row so that binding does not search the view tree
     * again.
     */
    public static class FlatFeeViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView amountView;
        public FlatFeeViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.flatFeeName);
            amountView = (TextView) itemView.findViewById(R.id.flatFeeAmount);
        }
    }
}
