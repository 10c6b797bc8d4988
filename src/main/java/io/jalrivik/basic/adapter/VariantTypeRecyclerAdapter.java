/*
 * RecyclerView form of the variant picker: rows show a variant's name, tax-adjusted price and a
 * selected or unselected icon by SKU. VariantViewHolder looks up the row's views once at creation
 * so onBindViewHolder only sets values, and row clicks go to an OnItemClickListener registered
 * through setItemClickListener. setSelectedSku changes which row is marked selected at the next
 * bind.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CommonHelper;

import java.util.List;

public class VariantTypeRecyclerAdapter extends RecyclerView.Adapter<VariantTypeRecyclerAdapter.VariantViewHolder> {
    Context context;
    LayoutInflater inflater;
    List<ProductVariantTypeCache> variants;
    String selectedSku;
    Double taxRate;
    OnItemClickListener itemClickListener;

    /**
     * Same price rule as the list adapter: base amount, tax rate and the business tax-inclusive
     * flag go to CommonHelper.getTaxIncludedPrice.
     */
    private double getVariantPrice(ProductVariantTypeCache variant) {
        double price = variant.getPrice().getAmount();
        boolean taxInclusive = BusinessHelper.isBusinessTaxInclusive(context);
        return CommonHelper.getTaxIncludedPrice(price, taxRate, taxInclusive);
    }

    public static class VariantViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameView;
        private final TextView priceView;
        private final ImageView selectedIcon;
        private final ImageView unselectedIcon;

        public VariantViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.variantTypeName);
            priceView = (TextView) itemView.findViewById(R.id.variantTypePrice);
            selectedIcon = (ImageView) itemView.findViewById(R.id.variantSelected);
            unselectedIcon = (ImageView) itemView.findViewById(R.id.variantUnselected);
        }
    }

    /**
     * Only stores the SKU; rows already on screen keep their icons until they are bound again.
     */
    public void setSelectedSku(String selectedSku) {
        this.selectedSku = selectedSku;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public VariantTypeRecyclerAdapter(Context context, List<ProductVariantTypeCache> categories,
                                      String selectedSku, Double taxRate) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.variants = categories;
        this.selectedSku = selectedSku;
        this.taxRate = taxRate;
    }
    /**
     * Inflates from the parent's context rather than the stored inflater; viewType is not used
     * because every row shares one layout.
     */
    @Override
    public VariantViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_2_cart_variant_list_item, parent, false);
        return new VariantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VariantViewHolder holder, final int position) {
        final ProductVariantTypeCache variant = variants.get(position);
        // When product-page prices are disabled the price view is hidden before its text is set.
        if (BusinessHelper.OrderHeadConfigs.isProductDetailPagePriceDisabled(context)) {
            holder.priceView.setVisibility(View.GONE);
        }
        holder.nameView.setText(variant.getName());
        String price = ContextHelper.formatAmount(String.valueOf(getVariantPrice(variant)));
        holder.priceView.setText(ContextHelper.formatCurrency(context, price));
        // Exactly one icon is visible for each bound row, based on whether its SKU equals
        // selectedSku.
        if (variant.getSku().equals(selectedSku)) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.unselectedIcon.setVisibility(View.GONE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
            holder.unselectedIcon.setVisibility(View.VISIBLE);
        }

        // The position is read at click time with getAdapterPosition, so it follows moves since
        // binding and can be RecyclerView.NO_POSITION for a row being removed;
        // setItemClickListener must be called before the first click, since the field is used
        // directly.
        holder.itemView.setOnClickListener((View v) -> {
            itemClickListener.onItemClick(holder.getAdapterPosition(),holder.itemView);
        });
    }

    @Override
    public int getItemCount() {
        return variants.size();
    }
}
