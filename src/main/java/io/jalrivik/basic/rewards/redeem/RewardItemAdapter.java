/*
 * Shows one row per reward item to choose and keeps the reward cart items picked so far in
 * selectedRewards. Tapping a row opens showSelectionDialog with that row's products, reward item
 * id and group id. A single product is picked directly or through a variant dialog, while several
 * products go through a ProductAdapter dialog. Each pick comes back to the row's callback, which
 * merges it into selectedRewards and then passes the whole list to selectionListener.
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
import android.widget.TextView;

import io.applova.clermont.app.R;
import io.jalrivik.basic.databinding.AbstractRewardSelectionDialogBinding;
import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;
import io.jalrivik.basic.rest.response.ProductDetailResponse;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.dao.rewards.RewardItemForFlatMap;

import java.util.ArrayList;

public class RewardItemAdapter extends RecyclerView.Adapter<RewardItemAdapter.RewardItemViewHolder> {

    /**
     * One entry per row; its getGroups list holds the products that can fill the row.
     */
    ArrayList<RewardItemForFlatMap> rewardItems;

    /**
     * Picks across all rows; the list starts empty and is sent in full to selectionListener after
     * every pick.
     */
    ArrayList<RewardCartItem> selectedRewards;

    Context context;

    RewardsSelectedCallback selectionListener;

    private String cartType;

    RewardItemAdapter(
            ArrayList<RewardItemForFlatMap> rewardItems, Context context,
            RewardsSelectedCallback listener, String cartType) {
        this.rewardItems = rewardItems;
        this.context = context;
        this.selectionListener = listener;
        this.cartType = cartType;

        this.selectedRewards = new ArrayList<>();
    }

    /**
     * Adds a single reward product directly, or shows a selection dialog for its variant types
     * or for the products of the reward item group
     *
     * @param holder   {@link RewardItemViewHolder}
     * @param products Products in the Reward Item Group
     * @param groupId  Identifier of Reward Item Group
     * @param callback {@link RewardItemCallback}
     */
    final void showSelectionDialog(
            final RewardItemViewHolder holder, ArrayList<ProductDetailResponse> products,
            String rewardItemId, int groupId, RewardItemCallback callback) {
        // With one product, the reward cart item is built here with count 1, and no product dialog
        // is shown.
        if (products.size() == 1) {
            CartSingleItem item = CartHelper
                    .convertProductDetailResponseToCartItem(products.get(0), this.cartType);
            ProductDetailResponse product = products.get(0);
            RewardCartItem redeemedProduct = new RewardCartItem();
            redeemedProduct.setCount(1);
            redeemedProduct.setRewardItemId(rewardItemId);
            redeemedProduct.setGroupId(groupId);
            CartItemVariant variant = new CartItemVariant();
            variant.setLabel(product.getVariants().getName());
            // One variant type fills the variant and reports at once. Otherwise a variant dialog
            // opens, and reporting waits until a type is tapped. The product must have non-null
            // variants.
            if (products.get(0).getVariants().getTypes().size() == 1) {
                variant.setTypeName(product.getVariants().getTypes().get(0).getName());
                variant.setTypeSku(product.getVariants().getTypes().get(0).getSku());
                item.setVariant(variant);
                redeemedProduct.setCartItem(item);
                callback.onRewardItemSelected(redeemedProduct);
            } else {
                AbstractRewardSelectionDialogBinding dialogBinding =
                        DataBindingUtil.inflate(
                                LayoutInflater.from(context), R.layout.my_rewards_redeem_selection_dialog,
                                null, false);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                dialogBuilder.setView(dialogBinding.getRoot());
                final Dialog dialog = dialogBuilder.create();
                dialogBinding.dialogTitle.setText("Select Your Choice");
                // The item and redeemedProduct are completed only when a type is tapped; the pick
                // is then reported and the dialog closed, while the close button reports nothing.
                VariantCallback listener =
                        v -> {
                            item.setVariant(v);
                            redeemedProduct.setCartItem(item);
                            callback.onRewardItemSelected(redeemedProduct);
                            dialog.dismiss();
                        };
                dialogBinding.add2CartDialogClose.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                dialogBinding.rewardSelectionCompleteButton.setVisibility(View.GONE);
                dialogBinding.selectionList
                        .setAdapter(new VariantTypeAdapter(product.getVariants().getTypes(), variant,
                                listener));
                dialog.show();
            }

        } else {
            AbstractRewardSelectionDialogBinding dialogBinding =
                    DataBindingUtil.inflate(
                            LayoutInflater.from(context), R.layout.my_rewards_redeem_selection_dialog,
                            null, false);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setView(dialogBinding.getRoot());
            final Dialog dialog = dialogBuilder.create();
            dialogBinding.dialogTitle.setText("Select Your Reward");
            // Closing this dialog drops every pick in every row by replacing selectedRewards, and
            // resets only this row's label and indicator; selectionListener is not called.
            dialogBinding.add2CartDialogClose.setOnClickListener(v -> {
                this.selectedRewards = new ArrayList<>();
                holder.selectRewardText.setText("No rewards Selected");
                holder.selectedIndicator.setVisibility(View.GONE);
                dialog.dismiss();
            });
            dialogBinding.rewardSelectionCompleteButton.setText("Add Reward");
            // Picks are already reported as each product is tapped, so this button only closes the
            // dialog.
            dialogBinding.rewardSelectionCompleteButton.setOnClickListener(v -> {
                dialog.dismiss();
            });
            // On this path each product pick updates this row's label and indicator and is passed
            // to the callback; a null pick resets them.
            ProductAdapter adapter =
                    new ProductAdapter(groupId, rewardItemId, products, context, rewardCartItems -> {
                        if (rewardCartItems != null) {
                            holder.selectRewardText
                                    .setText("Selected: " + rewardCartItems.getCartItem().getProductName());
                            holder.selectedIndicator.setVisibility(View.VISIBLE);
                        } else {
                            holder.selectRewardText.setText("No rewards Selected");
                            holder.selectedIndicator.setVisibility(View.GONE);
                        }
                        // The pick, null included, goes on to the row callback, which merges it.
                        callback.onRewardItemSelected(rewardCartItems);
                    }, this.cartType);
            dialogBinding.selectionList.setAdapter(adapter);
            dialog.show();
        }
    }


    @Override
    public void onBindViewHolder(final RewardItemViewHolder holder, int position) {
        final RewardItemForFlatMap rewardItemForFlatMap = this.rewardItems.get(position);
        // Each bind resets the label and indicator, whatever selectedRewards holds.
        holder.captionText.setText("Select " + rewardItemForFlatMap.getCaption());
        holder.selectRewardText.setText("No rewards Selected");
        holder.selectedIndicator.setVisibility(View.GONE);
        // The callback is built on each tap and captures this row's item, so the merge below
        // checks this row's product count.
        holder.rootLayout.setOnClickListener(view -> {
            RewardItemCallback callback = rewardCartItems -> {
                // A null pick skips the merge, but the listener below is still called with the
                // current list.
                if (rewardCartItems != null) {
                    boolean found = false;
                    // The loop walks a copy, so removing and adding on selectedRewards does not
                    // disturb the iteration; only the first matching entry is replaced.
                    ArrayList<RewardCartItem> selectedItemsCopy = new ArrayList<>(selectedRewards);
                    for (RewardCartItem selectedItem : selectedItemsCopy) {
                        if (selectedItem != null) {
                            // For the same group id, the earlier pick for that group is replaced.
                            // Example: [A in group 4] plus B in group 4 gives [B].
                            if (selectedItem.getGroupId() == rewardCartItems.getGroupId()) {
                                selectedRewards.remove(selectedItem);
                                // The new pick is added after the old one is removed, so a
                                // replaced entry moves to the end of the list.
                                selectedRewards.add(rewardCartItems);
                                found = true;
                                break;
                            } else if (selectedItem.getGroupId() != 0 && rewardItemForFlatMap
                                    .getGroups().size() == 1) {
                                // This is reached for a different group only when the existing
                                // entry's group id is nonzero and this row offers exactly one
                                // product; then an entry with the same product id, ignoring case,
                                // is replaced. Example: [A in group 2] plus A in group 5 from a
                                // one-product row gives [A in group 5].
                                if (selectedItem.getCartItem().getProductId()
                                        .equalsIgnoreCase(rewardCartItems.getCartItem().getProductId())) {
                                    selectedRewards.remove(selectedItem);
                                    selectedRewards.add(rewardCartItems);
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                    // With no match the pick is appended, so [A in group 2] plus B in group 5
                    // gives two entries.
                    if (!found) {
                        selectedRewards.add(rewardCartItems);
                    }
                }

                this.selectionListener.onRewardsSelected(selectedRewards);

            };
            // Every item picked from a row carries that row's reward group id.
            showSelectionDialog(holder, rewardItemForFlatMap.getGroups(),
                    rewardItemForFlatMap.getRewardItemId(), rewardItemForFlatMap.getGroupId(), callback);
        });
    }

    @Override
    public int getItemCount() {
        return rewardItems.size();
    }


    @Override
    public RewardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_rewards_redeem_selection_list_view_item, parent, false);
        return new RewardItemViewHolder(view);
    }

    /**
     * Views are looked up once per row view; selectRewardText names the current pick for the row,
     * and selectedIndicator shows that one exists.
     */
    public class RewardItemViewHolder extends RecyclerView.ViewHolder {
        TextView captionText;
        TextView selectRewardText;
        ImageView selectedIndicator;
        LinearLayout rootLayout;

        public RewardItemViewHolder(View itemView) {
            super(itemView);
            this.captionText = (TextView) itemView.findViewById(R.id.captionTxt);
            this.selectRewardText = (TextView) itemView.findViewById(R.id.selectRewardText);
            this.selectedIndicator = (ImageView) itemView.findViewById(R.id.rewardSelectedIndicator);
            this.rootLayout = (LinearLayout) itemView.findViewById(R.id.rootView);
        }
    }

}
