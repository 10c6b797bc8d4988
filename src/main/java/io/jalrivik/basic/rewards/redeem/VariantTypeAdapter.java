/*
 * Lists a product's variant types as rows in a selection dialog. All rows share the single
 * CartItemVariant passed in. A tap writes that type's name and SKU into it through
 * VariantTypeClickListener and hands the same object to callback.
 */
package io.jalrivik.basic.rewards.redeem;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.app.R;
import io.jalrivik.basic.rest.domain.ProductVariantType;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;

import java.util.List;

public class VariantTypeAdapter extends RecyclerView.Adapter<VariantTypeAdapter.VariantTypeViewHolder> {

    /**
     * Shared with the caller, which has already set its label; each tap overwrites the type name
     * and SKU, so a later tap changes an object that an earlier callback already received.
     */
    CartItemVariant variant;
    private List<ProductVariantType> variantTypes;
    VariantCallback callback;

    public VariantTypeAdapter(
            List<ProductVariantType> variantTypes, CartItemVariant variant,
            VariantCallback callback) {
        this.variantTypes = variantTypes;
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(
            VariantTypeViewHolder holder, int position) {
        final ProductVariantType variantType = variantTypes.get(position);
        holder.variantTypeName.setText(variantType.getName());

        // A fresh listener on each bind ties a recycled row to the type now at its position.
        holder.rootLayout.setOnClickListener(new VariantTypeClickListener(this, variantType));
    }

    @Override
    public int getItemCount() {
        // An empty type list shows no rows.
        return variantTypes.size();
    }

    @Override
    public VariantTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_rewards_redeem_selection_variant_item, parent, false);
        return new VariantTypeViewHolder(view);
    }

    class VariantTypeViewHolder extends RecyclerView.ViewHolder {
        TextView variantTypeName;
        LinearLayout rootLayout;

        VariantTypeViewHolder(View itemView) {
            super(itemView);
            this.variantTypeName = (TextView) itemView.findViewById(R.id.variantTypeName);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.rootView);
        }
    }
}
