package io.jalrivik.basic.util.broadcastReceiver;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import io.jalrivik.basic.activity.ProductsActivity;
import io.jalrivik.basic.activity.settings.Member;
import io.jalrivik.basic.task.BusinessCachingTask;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.jalrivik.basic.util.helper.BusinessCacheDateAccessHelper;

import java.util.concurrent.atomic.AtomicBoolean;

/** Tests of the receivers' broadcasts as a category's products screen shows them. */
abstract class OnProductsScreen extends Member {

    /** Runs a catalogue update as the cache service does (from scratch: no sync date). */
    static AtomicBoolean updateCatalogue() {
        AtomicBoolean done = new AtomicBoolean();
        ContextHelper.setLastCacheUpdatedTime(app(), "");
        new BusinessCachingTask(app(), new BusinessCacheDateAccessHelper(app()), RealmFactory.openRealm(app()),
                result -> done.set(true)).execute("");
        return done;
    }

    /** Store 1002 with its catalogue cached, its burgers category open. */
    static ProductsActivity openBurgers() {
        loadStore();
        ContextHelper.setBusinessPreferredStore(app(), "1002");
        AtomicBoolean cached = updateCatalogue();
        assertTrue("catalogue cached", settleUntil(cached::get, 10000));
        Intent intent = new Intent(app(), ProductsActivity.class)
                .putExtra("CATEGORY_ID_INTENT", "c-burgers").putExtra("CATEGORY_NAME_INTENT", "Burgers");
        return launch(ProductsActivity.class, intent);
    }
}
