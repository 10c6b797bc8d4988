/*
 * Shows cart lines that changed since they were last ordered, each row carrying a message built
 * from the reorder data. A product row gets a not-available, variant price or add-on total
 * message, and a row whose message is empty is hidden; a bundle row always gets an update message.
 * The removal dialog hands the item to RemoveClickListener, which drops it from items and then
 * calls removeCartItem to rewrite the stored cart, redraw cartView and notify the CartAdapter
 * callback. setItems, setCartView and setCallback must be called before rows are shown or removed.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.cart.CartReorderUtil;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartBundledItem;
import io.jalrivik.basic.util.helper.dao.CartItem;
import io.jalrivik.basic.util.helper.dao.CartSingleItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderBundleItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderProductItem;
import io.jalrivik.basic.util.helper.reorder.CartReOrderStatus;

import java.util.ArrayList;
import java.util.List;

public class CartReOrderAdapter extends RecyclerView.Adapter<CartReOrderAdapter.CartReOrderViewHolder> {

    /**
     * Looks up the row's four views once per inflated layout, so binding does no view searches.
     */
    public class CartReOrderViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        ImageView selectIcon;
        ImageView removeIcon;
        TextView messageView;

        public CartReOrderViewHolder(View view) {
            super(view);

            this.thumbnail = view.findViewById(R.id.cartReorderImage);
            this.selectIcon = view.findViewById(R.id.selectedItem);
            this.removeIcon = view.findViewById(R.id.selectToRemoveItem);
            this.messageView = view.findViewById(R.id.cartChangedMessage);
        }
    }

    /**
     * Root of the cart screen that removeCartItem redraws; it stays null until setCartView is
     * called.
     */
    private View cartView;
    /**
     * Cart list adapter that is refreshed after a removal; removeCartItem fails if setCallback was
     * never called.
     */
    private CartAdapter callback;
    private Context context;
    /**
     * Package-visible because RemoveClickListener removes from it directly, so the list given to
     * setItems must be mutable; getItemCount fails until it is set.
     */
    List<CartReOrderItem> items;

    public CartReOrderAdapter(Context context) {
        this.context = context;
    }

    /**
     * Compares the cart total with the reorder total and returns "" when they are equal. Both are
     * single item totals. For example, a cart total of 4.5 and a reorder total of 5.0 give the
     * increased message with both amounts.
     * findCartItem must find the line, because a null cart item throws here.
     */
    private String getPriceChangeMessage(CartReOrderProductItem item) {
        String message = "";
        CartSingleItem cartItem = CartReorderUtil.findCartItem(item, context);
        double cartItemTotal = CartReorderUtil.getSingleItemTotal(cartItem);
        double reorderItemTotal = CartReorderUtil.getReOrderTotal(item);

        String cartPrice = String.valueOf(cartItemTotal);
        String reorderPrice = String.valueOf(reorderItemTotal);
        String cartPriceFmt = ContextHelper.formatCurrency(context, ContextHelper.formatAmount(cartPrice));
        String reorderPriceFmt = ContextHelper.formatCurrency(context, ContextHelper.formatAmount(reorderPrice));

        if (cartItemTotal > reorderItemTotal) {
            message = String.format(context.getString(R.string.card_re_order_product_price_decreased), item.getName().getOld(), cartPriceFmt, reorderPriceFmt);
        } else if (cartItemTotal < reorderItemTotal) {
            message = String.format(context.getString(R.string.card_re_order_product_price_increased), item.getName().getOld(), cartPriceFmt, reorderPriceFmt);
        }

        return message;
    }

    /**
     * Chooses the row text. A REMOVED status gives the not-available message with the old name.
     * Otherwise a variant price change is checked first, and when add-ons exist an add-on total
     * message replaces it. An empty result means nothing changed.
     */
    private String getItemMessage(CartReOrderProductItem item) {
        String name = item.getName().getOld();
        String message = "";

        if (item.getStatus().name().equals(CartReOrderStatus.REMOVED.name())) {
            message = String.format(context.getString(R.string.card_re_order_product_not_available), name);
        } else {
            if (item.getVariants().getTypes().getPrice() != null) {
                message = appendPriceChange(item, message, name);
            }
            // A price change that includes add-ons takes precedence over the variant price change
            if (item.getAddons() != null && item.getAddons().size() > 0) {
                message = getPriceChangeMessage(item);
            }
        }

        return message;
    }

    /**
     * Parses the variant's old and new price strings and returns message unchanged when they are
     * equal. For example, old "4.00" and new "4.50" give the increased message with the name and
     * both formatted prices, old before new. A non-numeric price string throws
     * NumberFormatException.
     */
    private String appendPriceChange(CartReOrderProductItem item, String message, String name) {
        double oldPrice = Double.valueOf(item.getVariants().getTypes().getPrice().getOldPrice());
        double newPrice = Double.valueOf(item.getVariants().getTypes().getPrice().getNewPrice());
        String oldPriceStr = String.valueOf(oldPrice);
        String newPriceStr = String.valueOf(newPrice);
        String oldPriceFmt = ContextHelper.formatCurrency(context, ContextHelper.formatAmount(oldPriceStr));
        String newPriceFmt = ContextHelper.formatCurrency(context, ContextHelper.formatAmount(newPriceStr));

        if (oldPrice > newPrice) {
            message = String.format(context.getString(R.string.card_re_order_product_price_decreased), name, oldPriceFmt, newPriceFmt);
        } else if (newPrice > oldPrice) {
            message = String.format(context.getString(R.string.card_re_order_product_price_increased), name, oldPriceFmt, newPriceFmt);
        }
        return message;
    }

    /**
     * Never returns an empty string, so every bundle row is shown, naming the bundle by its old
     * name.
     */
    private String getBundleMessage(CartReOrderBundleItem item) {
        String name = item.getName().getOld();

        String message = String.format("%s has been updated. Please try ordering again.", name);
        return message;
    }

    /**
     * Removes the matching single item from the stored cart. It then redraws cartView from the
     * remaining single items followed by the bundled items, and refreshes the cart list. The null
     * last argument goes to CartHelper as is.
     */
    final void removeCartItem(String productId, String sku){
        ArrayList<CartSingleItem> cartItems = CartHelper.removeItem(context, productId, sku, null);
        List<CartBundledItem> cartBundled = CartHelper.getBundledItems(context);
        List<CartItem> items = new ArrayList<>();
        items.addAll(cartItems);
        items.addAll(cartBundled);
        CartHelper.renderCartView(this.context, this.cartView, items);
        callback.notifyDataSetChanged();
    }

    /**
     * The layout's own message text serves as a format template that receives the product's old
     * name, and the same name becomes the dialog title.
     */
    final void showRemoveDialog(CartReOrderProductItem item){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.remove_from_cart_dialog_box,null);

        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        TextView productName = dialogView.findViewById(R.id.dialogTitle);
        ImageView dialogClose = dialogView.findViewById(R.id.removeItemDialogClose);
        Button removeBtn = dialogView.findViewById(R.id.removeItemButton);
        TextView removeMessage = dialogView.findViewById(R.id.removeItemMessage);
        String message = removeMessage.getText().toString();
        productName.setText(item.getName().getOld());
        removeMessage.setText(String.format(message,item.getName().getOld()));

        // Both listeners receive alertDialog; RemoveClickListener dismisses it after removing the
        // item.
        dialogClose.setOnClickListener(new AlertDismissClickListener(this, alertDialog));
        removeBtn.setOnClickListener(new RemoveClickListener(this, item, alertDialog));

        alertDialog.show();
    }

    public void setCartView(View cartView) {
        this.cartView = cartView;
    }

    public void setCallback(CartAdapter cartAdapter) {
        this.callback = cartAdapter;
    }

    @Override
    public void onBindViewHolder(final CartReOrderViewHolder cartReOrderViewHolder, int position) {
        CartReOrderItem item = items.get(position);

        if (item instanceof CartReOrderProductItem) {
            CartReOrderProductItem reOrderProductItem = (CartReOrderProductItem) item;

            String url = reOrderProductItem.getImage();
            // Clearing the drawable when there is no URL stops a recycled holder from showing the
            // previous row's image.
            if(url != null && !url.equals("")) {
                ImageLoaderHelper.loadImage(url, cartReOrderViewHolder.thumbnail);
            } else {
                cartReOrderViewHolder.thumbnail.setImageDrawable(null);
            }

            String message = getItemMessage(reOrderProductItem);
            // Listeners are recreated on every bind, so they refer to this holder and to the item
            // now at this position.
            cartReOrderViewHolder.removeIcon.setOnClickListener(new ReorderItemClickListener(this, cartReOrderViewHolder, reOrderProductItem));
            cartReOrderViewHolder.selectIcon.setOnClickListener(new ReorderCollapseClickListener(this, cartReOrderViewHolder));
            // A product with no change message is collapsed with GONE rather than shown as a blank
            // row.
            if (message != "") {
                cartReOrderViewHolder.itemView.setVisibility(View.VISIBLE);
                cartReOrderViewHolder.messageView.setText(Html.fromHtml(message));
            } else {
                cartReOrderViewHolder.itemView.setVisibility(View.GONE);
            }
        } else if (item instanceof CartReOrderBundleItem) {
            CartReOrderBundleItem reOrderBundleItem = (CartReOrderBundleItem) item;

            String url = reOrderBundleItem.getImage();
            if(url != null && !url.equals("")) {
                ImageLoaderHelper.loadImage(url, cartReOrderViewHolder.thumbnail);
            } else {
                cartReOrderViewHolder.thumbnail.setImageDrawable(null);
            }

            String message = getBundleMessage(reOrderBundleItem);
            if (message != "") {
                cartReOrderViewHolder.itemView.setVisibility(View.VISIBLE);
                cartReOrderViewHolder.messageView.setText(Html.fromHtml(message));
            } else {
                cartReOrderViewHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    public void setItems(List<CartReOrderItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CartReOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated against the parent but not attached, because RecyclerView attaches row views
        // itself.
        View productView = inflater.inflate(R.layout.cart_reorder_item, viewGroup, false);
        CartReOrderViewHolder cartReOrderViewHolder = new CartReOrderViewHolder(productView);
        return cartReOrderViewHolder;
    }
}
