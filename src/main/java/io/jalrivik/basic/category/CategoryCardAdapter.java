/*
 * Shows product bundles as coloured cards in a RecyclerView, with the image alternating between
 * left and right from row to row. onCreateViewHolder picks the layout from the view type and
 * raises the image and name above the card. onBindViewHolder handles valid bundles only: it tints
 * the card from a four-colour palette built once in the constructor, sets the name and first
 * image, and attaches a BundleClickListener. Rows come from the inherited items list.
 */
package io.jalrivik.basic.category;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.category.BaseListAdapter;
import io.jalrivik.basic.rest.domain.cache.ProductBundleCache;
import io.jalrivik.basic.util.ImageLoaderHelper;

public class CategoryCardAdapter extends BaseListAdapter<CategoryCardAdapter.CardViewHolder, ProductBundleCache> {

    /**
     * Left package-private so BundleClickListener can start activities from it.
     */
    Context context;
    private int[] cardColors;

    public CategoryCardAdapter(Context context) {
        this.context = context;
        // The palette is resolved once and reads context, so context must be assigned first.
        this.cardColors = createCardColors();
    }

    private void applyElevation(View v){
        View image = v.findViewById(R.id.categoryImage);
        View layout = v.findViewById(R.id.categoryName);
        float shadow = context.getResources().getDimension(R.dimen.theme3_above_card_elevation);

        // Newer platforms set elevation directly; older ones go through ViewCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            image.setElevation(shadow);
            layout.setElevation(shadow);
        }
        else{
            ViewCompat.setElevation(image, shadow);
            ViewCompat.setElevation(layout, shadow);
        }
    }

    private void bindCard(CardViewHolder v, int position, ProductBundleCache bundle) {
        applyCardColor(v, position);

        v.name.setText(bundle.getName());

        // With no images a transparent drawable is set, so a recycled card does not keep the
        // previous bundle's picture.
        if( !(bundle.getImages() == null || bundle.getImages().isEmpty()) ) {
            ImageLoaderHelper.loadTransparentUrlImage(context, bundle.getImages().first(), v.image);
        } else {
            v.image.setImageResource(R.drawable.transparent_background);
        }
    }

    private void bindClick(CardViewHolder v, ProductBundleCache bundle) {
        v.itemView.setOnClickListener(new BundleClickListener(this, bundle));
    }

    private int[] createCardColors() {
        int[] colors = {
                ResourcesCompat.getColor(
                        context.getResources(),
                        R.color.category_card_blue,
                        null
                ),
                ResourcesCompat.getColor(
                        context.getResources(),
                        R.color.category_card_purple,
                        null
                ),
                ResourcesCompat.getColor(
                        context.getResources(),
                        R.color.category_card_red,
                        null
                ),
                ResourcesCompat.getColor(
                        context.getResources(),
                        R.color.category_card_yellow,
                        null
                )
        };

        return colors;
    }

    // Cycles through the card colours by position
    private void applyCardColor(CardViewHolder v, int position) {
        // With four colours, position 5 gives 5 % 4 = 1, which is the purple card.
        int index = position % this.cardColors.length;
        CardView cardView = (CardView) v.itemView.findViewById(R.id.categoryCard);
        cardView.setCardBackgroundColor(this.cardColors[index]);
    }

    @Override
    public void onBindViewHolder(CardViewHolder v, int position) {
        ProductBundleCache bundle = items.get(position);
        // Invalid bundles skip both binding steps, leaving the holder's earlier content and
        // listener in place.
        if (bundle.isValid()) {
            bindCard(v, position, bundle);
            bindClick(v, bundle);
        }
    }


    @Override
    public int getItemCount() {
        // A null items list reports zero rows.
        return items != null ? items.size() : 0;
    }

    // Even rows show the image on the left (0), odd rows on the right (1)
    @Override
    public int getItemViewType(int position) {
        return position % 2 == 0 ? 0 : 1;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
        int layout;

        // View type 1 uses the right-image layout; any other value falls back to the left-image
        // one.
        if( viewType == 1){
            layout = R.layout.category_list_item_v3_right_image;
        } else {
            layout = R.layout.category_list_item_v3_left_image;
        }

        View v = mInflater.inflate(layout, viewGroup, false);

        // Elevation is applied once per created view, not on every bind.
        applyElevation(v);

        CardViewHolder viewHolder = new CardViewHolder(v);
        return viewHolder;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;

        public CardViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once here so binding does not search the hierarchy again.
            image = (ImageView)itemView.findViewById(R.id.categoryImage);
            name = (TextView)itemView.findViewById(R.id.categoryName);
        }
    }
}
