/*
 * Builds two reward rows in groups 1 and 2, each with one product parsed from JSON by Gson. Each
 * row is bound to its own view holder and clicked. The adapter's callback returns the picked list,
 * and both picks must be kept, with their group ids in click order.
 */
package io.jalrivik.basic.rewards.redeem;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.google.gson.Gson;

import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.rest.domain.rewards.RewardCartItem;
import io.jalrivik.basic.rest.response.ProductDetailResponse;
import io.jalrivik.basic.util.helper.dao.rewards.RewardItemForFlatMap;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class RewardItemAdapterTest extends AppTest {

    /** A stamp card whose rewards come in two groups lists a row for each (StampCardAdapter.onRedeem). */
    @Test
    public void picksInTwoRewardRowsAreBothKept() {
        ArrayList<RewardItemForFlatMap> rows = new ArrayList<>();
        rows.add(row(1, "{productId: 'p-coffee', name: 'Coffee', variants: {name: 'Size', types: [{name: 'Regular', sku: 'coffee-regular'}]}}"));
        rows.add(row(2, "{productId: 'p-fries', name: 'Fries', variants: {name: 'Portion', types: [{name: 'Regular', sku: 'fries-regular'}]}}"));
        // Holds the latest list the adapter hands to its callback; only that last list is checked.
        AtomicReference<ArrayList<RewardCartItem>> picked = new AtomicReference<>();
        RewardItemAdapter adapter = new RewardItemAdapter(rows, app(), picked::set, "1002");

        for (int position = 0; position < rows.size(); position++) {
            // A fresh holder for each position, created with a FrameLayout as parent and view type
            // 0.
            RewardItemAdapter.RewardItemViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
            adapter.onBindViewHolder(holder, position);
            holder.rootLayout.performClick();
        }

        // Had the pick in group 2 replaced the one in group 1, the size here would be 1.
        assertEquals(2, picked.get().size());
        assertEquals(1, picked.get().get(0).getGroupId());
        assertEquals(2, picked.get().get(1).getGroupId());
    }

    private static RewardItemForFlatMap row(int groupId, String product) {
        RewardItemForFlatMap row = new RewardItemForFlatMap();
        row.setGroupId(groupId);
        // The reward item id is the group id followed by "0" (group 2 gives "20"), so each row has
        // its own id.
        row.setRewardItemId(groupId + "0");
        row.setCaption("a reward");
        row.setCount(1);
        row.setProducts(new ArrayList<>());
        // Gson's fromJson(String) reads leniently, which is why the single quotes and unquoted
        // names in these strings parse.
        row.getProducts().add(new Gson().fromJson(product, ProductDetailResponse.class));
        return row;
    }
}
