/*
 * Lists categories in one of two layouts chosen at construction. The V2 layout has a plain image
 * and separate with-image and without-image areas. The older layout has a KenBurnsView, the
 * category id and an item count. The flag selects the layout in onCreateViewHolder, the field
 * lookup in the inner holder and the binding in onBindViewHolder, so all three must agree. Taps go
 * through small listener classes back to openProducts, which launches the products screen with the
 * category's id, name and description.
 */
package io.jalrivik.basic.adapter.category;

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

import com.flaviofaria.kenburnsview.KenBurnsView;

import io.applova.clermont.app.R;
import io.jalrivik.basic.activity.ProductsActivity;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;
import io.jalrivik.basic.util.ImageLoaderHelper;

public class CategoryListAdapter extends BaseListAdapter<CategoryListAdapter.CategoryViewHolder,CategoryCache> {

    private Context context;
    /**
     * Fixed for the adapter's lifetime. The inner holder reads it too, which is why
     * CategoryViewHolder is not a static class.
     */
    private boolean useV2Layout;

    public CategoryListAdapter(Context context,boolean useV2Layout) {
        this.context = context;
        this.useV2Layout = useV2Layout;
    }

    /**
     * This method should be called when a category item is tapped on the list
     */
    void openProducts(CategoryCache category) {

        // The intent is built on every tap but started only while clickEnabled is true. The extra
        // keys are plain strings that the receiving screen must match exactly.
        Intent i = new Intent(context, ProductsActivity.class);
        i.putExtra("CATEGORY_ID_INTENT", category.getId());
        i.putExtra("CATEGORY_NAME_INTENT", category.getName());
        i.putExtra("CATEGORY_DESCRIPTION_INTENT", category.getDescription());

        if (clickEnabled) {
            context.startActivity(i);
        }

    }


    @Override
    public void onBindViewHolder(CategoryViewHolder catViewHolder, int i) {
        CategoryCache s = items.get(i);
        // Null or invalid entries are skipped entirely, so their holder keeps its previous views
        // and listeners.
        if (s != null && s.isValid()) {
            // Only null counts as no image here; an empty or blank string is still handed to the
            // image loader.
            if (s.getImage() != null) {
                Log.d("CategoryList", "Loading Image for URL [" + s.getImage() + "]");
                if (useV2Layout) {
                    ImageLoaderHelper.loadUrlImage(context, s.getImage(), catViewHolder.categoryImage);
                    // V2 toggles between the image area and the text-only area, so only one of
                    // them is visible.
                    catViewHolder.imageAvailableView.setVisibility(View.VISIBLE);
                    catViewHolder.imageNotAvailableView.setVisibility(View.GONE);
                } else {
                    ImageLoaderHelper.loadUrlImage(context, s.getImage(), catViewHolder.categoryKenBurnsImage);
                }

            } else {
                // Without an image, both layouts show default_image. V2 also switches to the
                // no-image area, which carries its own copy of the name.
                if (useV2Layout) {
                    catViewHolder.categoryImage.setImageResource(R.drawable.default_image);
                    catViewHolder.imageAvailableView.setVisibility(View.GONE);
                    catViewHolder.imageNotAvailableView.setVisibility(View.VISIBLE);
                } else {
                    catViewHolder.categoryKenBurnsImage
                            .setImageResource(R.drawable.default_image);
                }
                Log.d("CategoryList", "Invalid Image for URL [" + s.getImage() + "]");
            }
            if(s != null) {
                catViewHolder.categoryName.setText(s.getName());
                if (!useV2Layout) {
                    catViewHolder.categoryId.setText(s.getId());
                    // A count of zero or less hides the count area: 0 hides it, while 3 shows "3".
                    if (s.getItemCount() <= 0) {
                        catViewHolder.itemCountArea.setVisibility(View.GONE);
                    } else {
                        catViewHolder.itemCountArea.setVisibility(View.VISIBLE);
                        catViewHolder.itemCount.setText(String.valueOf(s.getItemCount()));
                    }
                } else {
                    catViewHolder.categoryNameNoImage.setText(s.getName());
                }
            }
            // V2 puts listeners on both the parent view and the image, and both lead to
            // openProducts. The older layout uses the whole item view.
            if (useV2Layout) {
                catViewHolder.parentView.setOnClickListener(new ParentViewClickListener(this,s));
                catViewHolder.categoryImage.setOnClickListener(new CategoryImageClickListener(this,s));
            } else {
                catViewHolder.itemView.setOnClickListener(new ItemClickListener(this,s));
            }
        }

    }

    @Override
    public int getItemCount() {

        return (null != items ? items.size() : 0);

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view;
        CategoryListAdapter.CategoryViewHolder viewHolder;
        // The layout follows useV2Layout rather than the view type, so every row uses the same
        // layout.
        int layoutId = useV2Layout ? R.layout.category_list_v2_item : R.layout.category_list_item;

        view = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutId, viewGroup, false);
        viewHolder = new CategoryViewHolder(view);
        return viewHolder;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView categoryName;
        TextView categoryNameNoImage;
        ImageView categoryImage;
        TextView categoryId;
        KenBurnsView categoryKenBurnsImage;
        TextView itemCount;
        LinearLayout itemCountArea;
        RelativeLayout imageAvailableView;
        RelativeLayout imageNotAvailableView;
        View parentView;

        public CategoryViewHolder(View view) {
            super(view);

            // categoryName exists in both layouts. Every other field is looked up only for the
            // active layout and stays null in the other one.
            categoryName = (TextView) view.findViewById(R.id.categoryName);
            if (useV2Layout) {
                parentView = view.findViewById(R.id.parentView);
                categoryImage = (ImageView) view.findViewById(R.id.categoryImage);
                categoryNameNoImage = (TextView) view.findViewById(R.id.categoryNameNoImage);
                imageAvailableView = (RelativeLayout) view.findViewById(R.id.imageAvailableView);
                imageNotAvailableView = (RelativeLayout) view.findViewById(R.id.imageNotAvailableView);
            } else {
                categoryId = (TextView) view.findViewById(R.id.categoryId);
                // In the older layout the categoryImage id holds a KenBurnsView, so the same id is
                // cast to a different type depending on the layout.
                categoryKenBurnsImage = (KenBurnsView) view.findViewById(R.id
                        .categoryImage);
                itemCountArea = (LinearLayout) view.findViewById(R.id.categoryItemCountArea);
                itemCount = (TextView) view.findViewById(R.id.categoryItemCount);
            }
        }
    }
}
