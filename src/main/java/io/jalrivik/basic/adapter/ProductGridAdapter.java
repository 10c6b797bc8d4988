/*
 * RecyclerView adapter for a category's product grid. onCreateViewHolder picks the row layout from
 * the business grid style or the category theme. onBindViewHolder fills each row with tax-adjusted
 * prices, using the promotional price when it is within its period. It also sets the sale, alcohol
 * and image-availability markers, loads a Fresco thumbnail and attaches a
 * ProductItemClickListener. Some layouts lack the no-image and label views, so those holder fields
 * may be null and are checked before use. The list comes from setProducts and may be null, which
 * gives an empty grid.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Optional;

import com.facebook.drawee.view.SimpleDraweeView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.ProductGridStyle;
import io.jalrivik.basic.rest.domain.ProductSummary;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CommonHelper;

import java.util.List;

public class ProductGridAdapter extends RecyclerView.Adapter<ProductGridAdapter.ProductViewHolder> {
    private static String LOG_TAG = "io.jalrivik.basic.a.Xa";
    Context context;
    private List<ProductSummary> productSummaries;
    String categoryName;
    String categoryDescription;
    /**
     * Holds the price summary of the row bound most recently, with the range suffix when it
     * applies; this field is shared by all rows, and ProductItemClickListener reads it at click
     * time.
     */
    String priceText;
    /**
     * While false, ProductItemClickListener ignores taps on every row.
     */
    public boolean clickable = true;
    public ProductGridAdapter(String categoryName,String categoryDescription,Context context) {
        this.categoryName = categoryName;
        this.categoryDescription = categoryDescription;
        this.context = context;
    }

    /**
     * Starts from the lowest listed price and passes it to CommonHelper with the product's tax
     * percentage and the business tax-inclusive setting, which returns the price to show.
     */
    private double getLowestTaxIncludedPrice(ProductSummary productSummary) {
        double amount = productSummary.getPrice().getLowest();
        boolean taxInclusive = BusinessHelper.isBusinessTaxInclusive(this.context);
        amount = CommonHelper.getTaxIncludedPrice(amount, productSummary.getTaxPercentage(), taxInclusive);
        return amount;
    }

    /**
     * Applies the same tax step as getLowestTaxIncludedPrice to a given amount; it is used for the
     * promotional price.
     */
    private double getTaxIncludedPrice(ProductSummary productSummary, double lowestPrice) {
        boolean taxInclusive = BusinessHelper.isBusinessTaxInclusive(this.context);
        return CommonHelper.getTaxIncludedPrice(lowestPrice, productSummary.getTaxPercentage(), taxInclusive);
    }

    /**
     * The order of choice is fixed. A grid style of ADV1 or ADV2 (case ignored) wins. Otherwise a
     * category_view_theme string of exactly theme3 gives the v3 layout, and anything else falls
     * back to the plain grid item. For example, style adv2 gives the adv2 layout even when the
     * theme is theme3, and an unknown style with theme3 gives v3.
     */
    private int getItemLayoutId() {
        int productGridItem;
        // Read on every call, so each new view holder follows the configuration current at its
        // creation.
        Optional<ProductGridStyle> productGridStyle = BusinessHelper.OrderHeadConfigs.getProductGridStyle(this.context);
        if (!productGridStyle.isEmpty()) {
            if (productGridStyle
                    .get().getStyleMode().equalsIgnoreCase("ADV1")) {
                productGridItem = R.layout.product_grid_item_adv1;
                return productGridItem;
            } else if (productGridStyle
                    .get().getStyleMode().equalsIgnoreCase("ADV2")) {
                productGridItem = R.layout.product_grid_item_adv2;
                return productGridItem;
            } else if (this.context.getResources().getString(R.string.category_view_theme).equals("theme3")) {
                return R.layout.product_grid_item_v3;
            }
        } else if (this.context.getResources().getString(R.string.category_view_theme).equals("theme3")) {
            return R.layout.product_grid_item_v3;
        }
        productGridItem = R.layout.product_grid_item;
        return productGridItem;
    }


    /**
     * The sale badge shows only when a promotional price exists and CommonHelper accepts its
     * period. The else branch keeps a recycled holder from showing an earlier product's badge.
     */
    private void updatePromoVisibility(ProductSummary productContent, ProductViewHolder mViewHolder) {
        ProductSummary.PromotionalPrice promotionalPriceResponse = productContent.getPromotionalPrice();
        if (promotionalPriceResponse != null && CommonHelper.validatePromoPeriod(promotionalPriceResponse)) {
            mViewHolder.onSaleLayout.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.onSaleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When the promotion is valid, shows the currency symbol before the formatted tax-adjusted
     * promotional amount; otherwise shows the given regular price text. The range suffix never
     * reaches this view.
     */
    private void setPriceText(ProductSummary productContent, String priceText, TextView productPrice) {
        ProductSummary.PromotionalPrice promotionalPriceResponse = productContent.getPromotionalPrice();
        if (promotionalPriceResponse != null && CommonHelper.validatePromoPeriod(promotionalPriceResponse)) {
            double taxIncludedPrice = getTaxIncludedPrice(productContent, promotionalPriceResponse.getAmount());
            String promoPrice = ContextHelper.getCurrencySymbol(this.context) + ContextHelper.formatAmount(String.valueOf(taxIncludedPrice));
            productPrice.setText(promoPrice);
        } else {
            productPrice.setText(priceText);
        }
    }

    /**
     * Reached when a row's product or a clicked summary is null. It shows a toast and starts
     * MainActivity in a new task, since the context may not be an Activity.
     */
    final void navigateToMainActivity() {
        Toast.makeText(this.context, this.context.getString(R.string.realm_db_category_not_available), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this.context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder mViewHolder, int i) {
        // Indexes the list directly; getItemCount reports zero for a null list, so no bind happens
        // then.
        ProductSummary productContent = productSummaries.get(i);

        if (productContent != null) {
            updatePromoVisibility(productContent, mViewHolder);
            double amount = getLowestTaxIncludedPrice(productContent);
            // The regular price text is the currency symbol followed by the formatted tax-adjusted
            // lowest price, before any range suffix.
            String priceText = ContextHelper.getCurrencySymbol(this.context) + ContextHelper.formatAmount(String.valueOf(amount));


            mViewHolder.productName.setText(productContent.getName());
            // The no-image variants exist only in some layouts, hence the null checks.
            if(mViewHolder.productNameNoImage != null) {
                mViewHolder.productNameNoImage.setText(productContent.getName());
            }
            mViewHolder.ratingView.setText(String.valueOf(productContent.getRatings()));
            mViewHolder.reviewCountView.setText(String.valueOf(productContent.getComments()));
            setPriceText(productContent, priceText, mViewHolder.priceView);
            if(mViewHolder.priceNoImageView != null) {
                setPriceText(productContent, priceText, mViewHolder.priceNoImageView);
            }

            // An exact double comparison of the untaxed highest and lowest prices decides whether
            // the product has a price range.
            if (productContent.getPrice().getHighest() == productContent.getPrice().getLowest()) {
                mViewHolder.priceUpwardsIndicator.setVisibility(View.GONE);
                if(mViewHolder.priceUpwardsIndicatorNoImage != null) {
                    mViewHolder.priceUpwardsIndicatorNoImage.setVisibility(View.GONE);
                }
            } else {
                // With list-page pricing disabled, the indicator stays hidden even for a range,
                // matching the price view the holder hid when it was created.
                if(!BusinessHelper.OrderHeadConfigs.isProductListPagePricingDisabled(this.context)) {
                    mViewHolder.priceUpwardsIndicator.setVisibility(View.VISIBLE);
                    if(mViewHolder.priceUpwardsIndicatorNoImage != null) {
                        mViewHolder.priceUpwardsIndicatorNoImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    mViewHolder.priceUpwardsIndicator.setVisibility(View.GONE);
                    if(mViewHolder.priceUpwardsIndicatorNoImage != null) {
                        mViewHolder.priceUpwardsIndicatorNoImage.setVisibility(View.GONE);
                    }
                }
                // The suffix is added after the price views were set, so it reaches only the
                // stored summary text.
                priceText = priceText + " & Upwards";
            }
            this.priceText = priceText;
            // A null thumbnail gets the bundled default image, so a recycled row does not keep the
            // previous product's picture.
            if (productContent.getThumbImage() != null) {
                Log.d(ProductGridAdapter.LOG_TAG, "Loading Image for URL [" + productContent.getThumbImage() + "]");
                ImageLoaderHelper.loadFrescoImage(productContent.getThumbImage(),this.context,mViewHolder.productSyncImage);
            } else {
                mViewHolder.productSyncImage.setImageResource(R.drawable.default_image);
                Log.d(ProductGridAdapter.LOG_TAG, "Invalid Image for URL [" + productContent.getThumbImage() + "]");
            }

            // Both branches check alcoholLabel because not every layout has it; the else branch
            // clears a label left from an earlier bind.
            if (productContent.isAlcoholicProduct() && mViewHolder.alcoholLabel != null) {
                mViewHolder.alcoholLabel.setVisibility(View.VISIBLE);
            } else if (mViewHolder.alcoholLabel != null) {
                mViewHolder.alcoholLabel.setVisibility(View.GONE);
            }

            // Only layouts with the not-available view switch between the two containers. The
            // choice uses getImage rather than the thumbnail, so a product with a thumbnail but no
            // image gets the not-available view.
            if(mViewHolder.imageNotAvailableView!=null) {
                if (productContent.getImage() != null) {
                    mViewHolder.imageAvailableView.setVisibility(View.VISIBLE);
                    mViewHolder.imageNotAvailableView.setVisibility(View.GONE);
                } else {
                    mViewHolder.imageAvailableView.setVisibility(View.GONE);
                    mViewHolder.imageNotAvailableView.setVisibility(View.VISIBLE);
                }
            }

            // A new listener is made per bind, tying the row to the product now at this position.
            mViewHolder.itemView.setOnClickListener(new ProductItemClickListener(this, productContent));
        } else {
            // A null entry leaves the grid: the user is sent back to the main activity.
            this.navigateToMainActivity();
        }
    }

    /**
     * Stores the list without copying and calls no notify method, so the caller must refresh the
     * adapter.
     */
    public void setProducts(List<ProductSummary> productSummaries) {
        this.productSummaries = productSummaries;
    }

    @Override
    public int getItemCount() {
        return (this.productSummaries != null) ? this.productSummaries.size() : 0;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the parent for layout params but without attaching, because RecyclerView
        // attaches holders itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(getItemLayoutId(), viewGroup, false);
        return new ProductViewHolder(view);
    }

    /**
     * A non-static inner class, so the constructor can read the adapter's context for the pricing
     * setting.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView productName,productNameNoImage;
        TextView ratingView;
        TextView reviewCountView;
        TextView priceView;
        ImageView priceUpwardsIndicator;
        ImageView priceUpwardsIndicatorNoImage;
        ImageView productImage;
        TextView priceNoImageView;
        SimpleDraweeView productSyncImage;
        LinearLayout onSaleLayout;
        LinearLayout alcoholLabel;
        RelativeLayout imageNotAvailableView;
        RelativeLayout imageAvailableView;

        public ProductViewHolder(View view) {
            super(view);

            productName = (TextView) view.findViewById(R.id.productName);
            // findViewById returns null for ids missing from the chosen layout; the bind code
            // checks these optional fields.
            productNameNoImage = (TextView) view.findViewById(R.id.productNameNoImage);
            ratingView = (TextView) view.findViewById(R.id.productRating);
            reviewCountView = (TextView) view.findViewById(R.id.productReviewCount);
            priceView = (TextView) view.findViewById(R.id.productPrice);
            priceNoImageView = (TextView) view.findViewById(R.id.productPriceNoImage);
            priceUpwardsIndicator = (ImageView) view.findViewById(R.id.priceUpwardsIndicator);
            // The price is hidden once per holder. onBindViewHolder never makes priceView visible
            // again, so it stays hidden for that holder.
            if(BusinessHelper.OrderHeadConfigs.isProductListPagePricingDisabled(context)) {
                priceView.setVisibility(View.GONE);
                priceUpwardsIndicator.setVisibility(View.GONE);
            }
            productImage = (ImageView) view.findViewById(R.id.productImage);
            priceUpwardsIndicatorNoImage = (ImageView) view.findViewById(R.id.priceUpwardsIndicatorNoImage);
            productSyncImage = (SimpleDraweeView) view.findViewById(R.id.productSyncImage);
            onSaleLayout = (LinearLayout) view.findViewById(R.id.onSalelayout);
            alcoholLabel = (LinearLayout) view.findViewById(R.id.productAlcoholLabel);
            imageNotAvailableView = (RelativeLayout) view.findViewById(R.id.imageNotAvailableView);
            imageAvailableView = (RelativeLayout) view.findViewById(R.id.imageAvailableView);
        }
    }
}
