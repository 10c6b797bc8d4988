/*
 * Lists cart stock entries as rows of thumbnail, product name and price, binding each
 * CartStockItem from the list given to the constructor. Row views are found once in the view
 * holder and filled on every bind, with name and price taken straight from the item.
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
import io.jalrivik.basic.util.ImageLoaderHelper;
import io.jalrivik.basic.util.helper.dao.CartStockItem;

import java.util.List;

public class CartStockAdapter extends RecyclerView.Adapter<CartStockAdapter.CartStockViewHolder> {
    private List<CartStockItem> items;
    private Context context;

    public class CartStockViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView nameView;
        TextView priceView;

        public CartStockViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.cartStockImage);
            this.nameView = view.findViewById(R.id.productName);
            this.priceView = view.findViewById(R.id.stockPrice);
        }
    }

    public CartStockAdapter(List<CartStockItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final CartStockViewHolder cartStockViewHolder, int position) {
        CartStockItem item = items.get(position);

        String url = item.getImageUrl();
        // An empty or missing URL clears the thumbnail, so a recycled row does not keep the
        // previous item's image.
        if(url != null && !url.equals("")) {
            ImageLoaderHelper.loadImage(url, cartStockViewHolder.thumbnail);
        } else {
            cartStockViewHolder.thumbnail.setImageDrawable(null);
        }
        cartStockViewHolder.nameView.setText(item.getProductName());
        cartStockViewHolder.priceView.setText(item.getPrice());
    }

    @Override
    public int getItemCount() {
        // Sized by the constructor's list, which must not be null.
        return items.size();
    }

    @Override
    public CartStockViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing the parent with attach false lets the row get its layout parameters while
        // RecyclerView does the attaching.
        View productView = inflater.inflate(R.layout.cart_stock_item, viewGroup, false);
        CartStockViewHolder cartStockViewHolder = new CartStockViewHolder(productView);
        return cartStockViewHolder;
    }
}
