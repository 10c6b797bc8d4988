/*
 * Shows categories as colored cards that alternate between two layouts, one with the image on the
 * left and one with it on the right. onCreateViewHolder picks the layout from the view type and
 * raises the image and name above the card. onBindViewHolder then colors the card by position,
 * fills in the name and image, and attaches a ProductOpenListener that opens that category's
 * products. Card colors are read once in the constructor, after the context field is set.
 */
package io.jalrivik.basic.adapter.category;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.app.R;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.util.ImageLoaderHelper;

public class CardCategoryAdapter extends BaseListAdapter<CardCategoryAdapter.CardViewHolder, CategoryCache> {

    private final static String TAG = "f";

    Context context;

    /**
     * Four colors cycled by position, read from the color resources when the adapter is built.
     */
    private int[] cardColors;

    public CardCategoryAdapter(Context context) {

        this.context = context;
        cardColors = loadCardColors();

    }

    /**
     * Raises the image and the name by the same elevation dimen. API 21 and up call
     * View.setElevation directly, and older versions go through ViewCompat. Both ids must exist in
     * the inflated layout, or findViewById returns null.
     */
    private void applyCardElevation(View view) {
        View categoryImage = view.findViewById(R.id.categoryImage);
        View categoryName = view.findViewById(R.id.categoryName);
        float elevation = context.getResources().getDimension(R.dimen.theme3_above_card_elevation);

        if (Build.VERSION.SDK_INT >= 21) {
            categoryImage.setElevation(elevation);
            categoryName.setElevation(elevation);
        } else {
            ViewCompat.setElevation(categoryImage, elevation);
            ViewCompat.setElevation(categoryName, elevation);


        }
    }

    private void bindCard(CardViewHolder holder, int i, CategoryCache category) {
        applyCardColor(holder, i);
        holder.categoryName.setText(category.getName());

        // A null, empty or blank URL falls back to the transparent drawable, so a reused holder
        // does not keep an earlier category's image.
        if (category.getImage() != null && !category.getImage().trim().equals("")) {
            String imgUrl = category.getImage();
            Log.d(TAG, "Loading Image for URL [" + imgUrl + "]");

            ImageLoaderHelper.loadTransparentUrlImage(context,imgUrl,holder.categoryImage);

        } else {
            holder.categoryImage.setImageResource(R.drawable.transparent_background);
        }

    }

    private void bindClickListener(CardViewHolder holder, CategoryCache category) {
        holder.itemView.setOnClickListener(new ProductOpenListener(this,category));
    }

    private int[] loadCardColors() {
        int[] colors = new int[4];
        colors[0] = ResourcesCompat.getColor(context.getResources(),
                R.color.category_card_blue, null);
        colors[1] = ResourcesCompat.getColor(context.getResources(),
                R.color.category_card_purple, null);
        colors[2] = ResourcesCompat.getColor(context.getResources(),
                R.color.category_card_red, null);
        colors[3] = ResourcesCompat.getColor(context.getResources(),
                R.color.category_card_yellow, null);
        return colors;
    }

    private void applyCardColor(CardViewHolder holder, int index) {

        // Position cycles through the four colors: position 5 gives 5 % 4 = 1, which is purple.
        int mod = index % cardColors.length;

        // The cast expects both card layouts to hold a CardView with the categoryCard id.
        View cardView = holder.itemView.findViewById(R.id.categoryCard);
        ((CardView) cardView).setCardBackgroundColor(cardColors[mod]);
    }

    @Override
    public int getItemCount() {
        return (items != null ? items.size() : 0);
    }

    @Override
    public int getItemViewType(int i) {
        // Even positions get type 0 (left image) and odd positions get type 1 (right image), so
        // the cards alternate down the list.
        return (i % 2 == 0) ? 0 : 1;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view;
        int layoutId = (i == 1) ? R.layout.category_list_item_v3_right_image : R.layout
                .category_list_item_v3_left_image;
        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutId, viewGroup, false);
        applyCardElevation(view);
        CardCategoryAdapter.CardViewHolder viewHolder = new CardViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CardViewHolder viewHolder, int i) {

        // Invalid categories are skipped, and the holder's views and click listener are left as
        // they were.
        CategoryCache category = items.get(i);

        if (category.isValid()) {
            bindCard(viewHolder, i, category);

            bindClickListener(viewHolder, category);

        }
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        ImageView categoryImage;
        TextView categoryName;

        public CardViewHolder(View view) {
            super(view);

            categoryImage = (ImageView) view.findViewById(R.id
                    .categoryImage);
            categoryName = (TextView) view.findViewById(R.id.categoryName);
        }
    }

}
