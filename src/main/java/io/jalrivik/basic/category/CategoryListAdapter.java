/*
 * Lists product bundles in a RecyclerView using one layout whose image view differs by mode.
 * Parent mode uses a plain ImageView plus a separate clickable parent view. The other mode uses a
 * KenBurnsView together with id and item-count views. parentMode is fixed in the constructor and
 * read by each holder as it is built, so holders and bindings agree. Binding loads the first
 * bundle image or a default, sets the name, and routes clicks to openBundle, which starts
 * ProductBundleActivity only while the inherited clickEnabled flag is set.
 */
package io.jalrivik.basic.category;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flaviofaria.kenburnsview.KenBurnsView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.category.BaseListAdapter;
import io.jalrivik.basic.activity.productbundle.ProductBundleActivity;
import io.jalrivik.basic.rest.domain.cache.ProductBundleCache;
import io.jalrivik.basic.util.CollectionHelper;
import io.jalrivik.basic.util.ImageLoaderHelper;

public class CategoryListAdapter extends BaseListAdapter<CategoryListAdapter.CategoryViewHolder, ProductBundleCache> {

    private Context context;
    private boolean parentMode;

    /**
     * A non-static inner class, so it can read the adapter's parentMode during construction.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        View parentView;
        TextView idView;
        ImageView imageView;

        KenBurnsView kenBurnsImage;
        LinearLayout itemCountArea;
        TextView itemCountView;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            name = (TextView)itemView.findViewById(R.id.categoryName);

            // The same image id resolves to a plain ImageView in parent mode and a KenBurnsView otherwise
            if( parentMode ) {
                parentView = itemView.findViewById(R.id.parentView);

                imageView = (ImageView)itemView.findViewById(R.id.categoryImage);
            } else {
                idView = (TextView) itemView.findViewById(R.id.categoryId);

                kenBurnsImage = (KenBurnsView) itemView.findViewById(R.id.categoryImage);
                itemCountArea = (LinearLayout) itemView.findViewById(R.id.categoryItemCountArea);
                itemCountView = (TextView) itemView.findViewById(R.id.categoryItemCount);
            }
        }
    }

    public CategoryListAdapter(Context applicationContext, boolean pMode) {
        context = applicationContext;

        parentMode = pMode;
    }

    /**
     * Bundle id, name and description travel as string-keyed extras. The intent is built even when
     * clicks are disabled and is then simply not started.
     */
    private void openBundle( ProductBundleCache productBundle ){
        Intent intent = new Intent(context, ProductBundleActivity.class);
        intent.putExtra("PRODUCT_BUNDLE_ID_INTENT", productBundle.getBundleId());
        intent.putExtra("PRODUCT_BUNDLE_NAME_INTENT", productBundle.getName());
        intent.putExtra("PRODUCT_BUNDLE_DESCRIPTION_INTENT", productBundle.getDescription());

        if( clickEnabled ) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int i) {
        final ProductBundleCache productBundle = items.get(i);

        // Null or invalid bundles return early and leave the holder unchanged.
        if( productBundle == null || !productBundle.isValid()){
            return;
        }

        // An empty or missing image collection shows the default drawable in whichever image view
        // the mode uses.
        if( CollectionHelper.isNullOrEmpty(productBundle.getImages()) ) {
            if( parentMode ) {
                holder.imageView.setImageResource(R.drawable.default_image);
            } else {
                holder.kenBurnsImage.setImageResource(R.drawable.default_image);
            }
        } else {
            if( parentMode ) {
                ImageLoaderHelper.loadUrlImage(context, productBundle.getImages().first(), holder.imageView);
            } else {
                ImageLoaderHelper.loadUrlImage(context, productBundle.getImages().first(), holder.kenBurnsImage);
            }
        }

        holder.name.setText(productBundle.getName());

        if( parentMode ) {
            // In parent mode both the parent view and the image open the bundle; otherwise the
            // whole row does.
            holder.parentView.setOnClickListener(v -> openBundle(productBundle));
            holder.imageView.setOnClickListener(v -> openBundle(productBundle));
        } else {
            holder.itemView.setOnClickListener(v -> openBundle(productBundle));
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
        // One layout serves both modes, and the view type argument is not used.
        View v = mInflater.inflate(R.layout.category_list_v2_item, viewGroup, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(v);
        return viewHolder;
    }
}
