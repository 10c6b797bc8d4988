/*
 * Shows bundle products as RecyclerView rows, each with a name, price, image and quantity counter.
 * onCreateViewHolder inflates a row and ProductViewHolder caches its views. onBindViewHolder fills
 * those views through bind and wires the plus and minus buttons. The buttons change the quantity
 * on the ProductListItemData object itself, update the counter text directly, then report the item
 * to the ProductBundleListener. setItems swaps in a new list through a DiffUtil pass, so only rows
 * that differ are redrawn.
 */
package io.jalrivik.basic.activity.productbundle;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.cache.ProductPriceCache;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.List;

public class ProductBundleAdapter extends RecyclerView.Adapter<ProductBundleAdapter.ProductViewHolder> {

    /**
     * Callback for quantity changes; each method receives the item after its quantity has already
     * been changed by the adapter.
     */
    public interface ProductBundleListener {
        void onPlusClicked(ProductListItemData item);

        void onMinusClicked(ProductListItemData item);
    }

    /**
     * Current rows; the whole list is replaced by setItems, and single items are changed in place
     * by the button handlers.
     */
    private List<ProductListItemData> items;
    private Context context;
    private BusinessInfo businessInfo;
    private ProductBundleListener listener;

    public ProductBundleAdapter(List<ProductListItemData> items, Context context, BusinessInfo businessInfo, ProductBundleListener listener) {
        this.items = items;
        this.context = context;
        this.businessInfo = businessInfo;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ProductViewHolder productViewHolder, int pos) {
        ProductListItemData data = items.get(pos);

        productViewHolder.bind(data, businessInfo, context);

        // Listeners are set again on every bind, so a recycled holder's buttons always act on the
        // item now bound to it.
        productViewHolder.plusButton.setOnClickListener(view -> {
            // The item is incremented in place instead of through notifyItemChanged, so the list
            // the adapter holds already carries the new count.
            data.setQuantity(data.getQuantity() + 1);
            productViewHolder.quantityText.setText(String.valueOf(data.getQuantity()));

            listener.onPlusClicked(data);
        });

        productViewHolder.minusButton.setOnClickListener(view -> {
            // This button never takes the quantity below zero: at 0 the click does nothing and the
            // listener is not called.
            if (data.getQuantity() >= 1) {
                data.setQuantity(data.getQuantity() - 1);
                productViewHolder.quantityText.setText(String.valueOf(data.getQuantity()));

                listener.onMinusClicked(data);
            }
        });
    }

    public void setItems(List<ProductListItemData> newItems) {
        // Diffs the held list against the new one, matching rows by product ID and rebinding only
        // rows whose quantity differs (see ProductDiffCallback).
        DiffUtil.calculateDiff(new ProductDiffCallback(this.items, newItems))
                .dispatchUpdatesTo(this);
        this.items = newItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ProductBundleAdapter.ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.bundled_categoy_product_list_item, viewGroup, false);

        return new ProductViewHolder(view);
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        private TextView productName;

        private TextView priceText;
        private TextView quantityText;

        private ImageView productImage;

        private LinearLayout minusButton;
        private LinearLayout plusButton;

        public ProductViewHolder(View view) {
            super(view);

            productName = (TextView) view.findViewById(R.id.productName);

            productImage = (ImageView) view.findViewById(R.id.productImage);

            minusButton = (LinearLayout) view.findViewById(R.id.minusButton);
            plusButton = (LinearLayout) view.findViewById(R.id.plusButton);

            productName = (TextView) view.findViewById(R.id.productName);

            priceText = (TextView) view.findViewById(R.id.productPrice);
            quantityText = (TextView) view.findViewById(R.id.quantity);
        }

        /**
         * Uses the price of the first variant type, prefixed with the business currency symbol and
         * formatted to two decimals in the default locale; an amount of 12.5 with symbol "$" shows
         * "$12.50".
         */
        public void bind(ProductListItemData data, BusinessInfo businessInfo, Context context) {
            ProductVariantTypeCache varData = data.getProductDetails().getProduct().getVariants().getTypes().first();
            ProductPriceCache price = varData.getPrice();

            String priceString = businessInfo.getCurrency().getSymbol() +
                    String.format("%.2f", Double.valueOf(price.getAmount()).floatValue());
            String imageUrl = data.getProductDetails().getProductSummary().getImage();

            productName.setText(data.getProductDetails().getProductSummary().getName());

            priceText.setText(priceString);

            quantityText.setText(String.valueOf(data.getQuantity()));

            // With no image URL, the previous drawable is cleared and the default image is set as
            // the background, so a recycled row does not keep another product's picture.
            if (imageUrl != null && !imageUrl.isEmpty()) {
                ImageLoaderHelper.loadUrlImage(context, imageUrl, productImage);
            } else {
                productImage.setImageDrawable(null);
                productImage.setBackground(ContextCompat.getDrawable(context, R.drawable.default_image));
            }
        }
    }
}
