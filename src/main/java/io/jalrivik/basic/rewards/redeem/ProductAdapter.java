/*
 * Lists the products of one reward item group inside a selection dialog and turns a tapped product
 * into a reward cart item. A tap goes through ProductSelectClickListener to selectVariant, which
 * settles the variant either at once or through a VariantTypeAdapter dialog. RedeemVariantCallback
 * then builds the item with this adapter's groupId, rewardItemId and cartType and passes it to
 * callback. selectedHolder records the row whose indicator is shown, so that moving the indicator
 * hides it on the previously picked row.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.applova.clermont.app.R;
import io.jalrivik.basic.databinding.AbstractRewardSelectionDialogBinding;
import io.jalrivik.basic.rest.response.ProductDetailResponse;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    /**
     * Row that currently shows the selection indicator; it is null until the first product is
     * picked, and RedeemVariantCallback both reads and sets it.
     */
    ProductViewHolder selectedHolder;
    ArrayList<ProductDetailResponse> products;
    Context context;
    int groupId;
    String rewardItemId;
    RewardItemCallback callback;
    /**
     * Passed on to the cart conversion for every picked product.
     */
    String cartType;

    public ProductAdapter(
            int groupId, String rewardItemId, ArrayList<ProductDetailResponse> products,
            Context context, RewardItemCallback callback, String cartType) {
        this.groupId = groupId;
        this.rewardItemId = rewardItemId;
        this.products = products;
        this.context = context;
        this.callback = callback;
        this.cartType = cartType;
    }

    /**
     * Show Variant Selection Dialog unless the product has exactly one variant type
     *
     * @param product  {@link ProductDetailResponse} of reward product
     * @param listener {@link VariantCallback}
     */
    final void selectVariant(ProductDetailResponse product, VariantCallback listener) {
        // The variant always takes the product's variant group name as its label, so the product
        // must have non-null variants or this throws.
        CartItemVariant variant = new CartItemVariant();
        variant.setLabel(product.getVariants().getName());
        // Exactly one type leaves nothing to choose, so the listener fires without a dialog. Zero
        // types and several types both open the dialog, and with zero types it shows an empty
        // list.
        if (product.getVariants().getTypes().size() == 1) {
            variant.setTypeName(product.getVariants().getTypes().get(0).getName());
            variant.setTypeSku(product.getVariants().getTypes().get(0).getSku());
            listener.onVariantSelected(variant);
        } else {
            AbstractRewardSelectionDialogBinding dialogBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(context), R.layout.my_rewards_redeem_selection_dialog,
                            null, false);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(dialogBinding.getRoot());
            final Dialog dialog = dialogBuilder.create();
            dialogBinding.dialogTitle.setText("Select Your Choice");
            // Closing only dismisses the dialog; the listener is not called, so nothing is picked.
            dialogBinding.add2CartDialogClose.setOnClickListener(new DismissDialogClickListener2(this, dialog));
            // Tapping a type row completes the choice, so the complete button is hidden.
            dialogBinding.rewardSelectionCompleteButton.setVisibility(View.GONE);
            dialogBinding.selectionList
                    .setAdapter(new VariantTypeAdapter(product.getVariants().getTypes(), variant,
                            new VariantCallbackWithDismiss(this, listener, dialog)));
            dialog.show();
        }
    }


    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        final ProductDetailResponse product = products.get(position);
        holder.productName.setText(product.getName());
        // Only the first image is shown; a null or empty image list loads an empty URL instead.
        if (product.getImages() != null && !product.getImages().isEmpty()) {
            ImageLoaderHelper.loadUrlImage(context, product.getImages().get(0),
                    holder.productImage, true);
        } else {
            ImageLoaderHelper.loadUrlImage(context, "", holder.productImage, true);
        }
        // A new listener is attached on every bind so that a recycled row acts on the product it
        // now shows.
        holder.rootLayout.setOnClickListener(new ProductSelectClickListener(this, product, holder));
        // The indicator starts hidden on each bind and is shown only after a variant is settled
        // for this row.
        holder.selectionIndicator.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_rewards_redeem_selection_product_item, parent, false);
        return new ProductViewHolder(view);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        RelativeLayout rootLayout;
        ImageView productImage;
        LinearLayout selectionIndicator;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.productName = (TextView) itemView.findViewById(R.id.productName);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.rootView);
            this.productImage = (ImageView) itemView.findViewById(R.id.productImage);
            this.selectionIndicator =
                    (LinearLayout) itemView.findViewById(R.id.selectionIndicator);
        }
    }

}
