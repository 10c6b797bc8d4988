/*
 * Backs a classic adapter view of cached product summaries for one category. getView inflates a
 * row only when no recycled view is passed in. It then fills the name, rating, review count and
 * lowest price, and shows the upward-price icon when the price has a range. It also loads the
 * thumbnail and attaches a CachedProductClickListener. The context and category name are
 * package-visible so that listener can read them. The list is stored without copying, so changes
 * made to it by the caller appear once the adapter is refreshed.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;

import java.util.ArrayList;

public class CategoryProductAdapter extends BaseAdapter {
    private final ArrayList<ProductSummaryCache> productSummaries;
    private LayoutInflater inflater;
    /**
     * Package-visible so CachedProductClickListener can start the detail activity with it.
     */
    Context context;
    String categoryName;
    public CategoryProductAdapter(Context context, ArrayList<ProductSummaryCache> productSummaries, String categoryName) {
        this.context = context;
        this.productSummaries = productSummaries;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.categoryName = categoryName;
    }

    @Override
    public int getCount() {
        return this.productSummaries.size();
    }

    @Override
    public ProductSummaryCache getItem(int i) {
        return this.productSummaries.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the slot rather than the product.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given; otherwise it inflates a new one without
        // attaching it, because the adapter view attaches rows itself.
        if (view == null) {
            view = inflater.inflate(R.layout.product_grid_item_v2, viewGroup, false);
        }
        ProductSummaryCache prodContent = this.getItem(i);
        // The shown price is the lowest price turned to text, passed through formatAmount and then
        // formatCurrency with the context.
        String rawPrice = String.valueOf(prodContent.getPrice().getLowest());
        rawPrice = ContextHelper.formatAmount(rawPrice);
        String priceText = ContextHelper.formatCurrency(context,rawPrice);
        TextView productName = (TextView) view.findViewById(R.id.productName);
        TextView productResRating = (TextView) view.findViewById(R.id.productRating);
        TextView productResReviewCount = (TextView) view.findViewById(R.id.productReviewCount);
        TextView productPrice = (TextView) view.findViewById(R.id.productPrice);
        ImageView priceUpwardsIndicator = (ImageView) view.findViewById(R.id.priceUpwardsIndicator);
        ImageView productImage = (ImageView) view.findViewById(R.id.productImage);
        productName.setText(prodContent.getName());
        productResRating.setText(String.valueOf(prodContent.getRatings()));
        productResReviewCount.setText(String.valueOf(prodContent.getComments()));
        productPrice.setText(priceText);
        // This is an exact double comparison: only equal highest and lowest prices hide the icon,
        // so 5.0 and 5.0 hide it while 5.0 and 7.5 show it.
        if (prodContent.getPrice().getHighest() == prodContent.getPrice().getLowest()) {
            priceUpwardsIndicator.setVisibility(View.GONE);
        } else {
            priceUpwardsIndicator.setVisibility(View.VISIBLE);
            // The suffix is added after the price view was set, so it reaches only the text handed
            // to the click listener, not the price shown in the row.
            priceText = priceText + " " + context.getString(R.string.product_screen_price_upwords);
        }
        // With a null thumbnail the image view is cleared so a recycled row shows no old image.
        if (prodContent.getThumbImage() != null) {
            Log.d("CategoryList", "Loading Image for URL [" + prodContent.getThumbImage() + "]");
            ImageLoaderHelper.loadImage(prodContent.getThumbImage(),productImage);
        } else {
            Log.d("CategoryList", "Invalid Image for URL [" + prodContent.getThumbImage() + "]");
            productImage.setImageDrawable(null);
        }
        // A new listener is made on every bind, so a recycled view opens the product now at this
        // position.
        view.setOnClickListener(new CachedProductClickListener(this,prodContent,priceText));

        return view;
    }
}
