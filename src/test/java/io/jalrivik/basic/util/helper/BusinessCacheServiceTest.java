/*
 * Starts BusinessCacheService twice for store 1002, with the database, the sync date and the last
 * run time cleared first. The first run must fill the category cache, send the complete broadcast,
 * and store the sync date and its run time. The second run, with the run time cleared again, must
 * finish without sending an update broadcast and keep the cache.
 */
package io.jalrivik.basic.util.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import io.jalrivik.basic.activity.settings.Member;
import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.callback.RealmFactory;

import io.realm.Realm;

import org.junit.Test;

public class BusinessCacheServiceTest extends Member {

    private static long broadcasts(String action) {
        // Robolectric records every broadcast sent during the test, so counts add up over the
        // whole test and are compared against a baseline taken earlier.
        return shadowOf(app()).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count();
    }

    @Test
    public void serviceCachesTheCatalogueAndSkipsAnUnchangedOne() {
        loadStore();
        ContextHelper.setBusinessPreferredStore(app(), "1002");
        settle(500);
        Realm realm = RealmFactory.openRealm(app());
        realm.executeTransaction(r -> r.deleteAll());
        ContextHelper.setLastCacheUpdatedTime(app(), "");
        // With no sync date the service downloads everything, and with no last run time nothing
        // delays the start.
        ContextHelper.setServiceLastRunningTime(app(), "");

        // The baseline count, so only a complete broadcast from this run passes the wait below.
        long completed = broadcasts("io.jalrivik.realm.db.complete");
        // As the app does on coming to the foreground.
        app().startService(new Intent(app(), BusinessCacheService.class));
        assertTrue("catalogue cached", settleUntil(() -> broadcasts("io.jalrivik.realm.db.complete") > completed
                && realm.where(BusinessCategoryCache.class).count() > 0, 10000));
        assertEquals("2024-05-01T09:00:00", ContextHelper.getLastCacheUpdatedTime(app()));
        assertFalse("run time kept for the next start's delay", ContextHelper.getServiceLastRunningTime(app()).isEmpty());

        // The next run sends the sync date; the server has nothing newer (204), so the cache stays as it is.
        long before = broadcasts("io.jalrivik.realm.db.update");
        // Cleared again so the second start isn't delayed by the first run's time; its
        // reappearance then marks the second run.
        ContextHelper.setServiceLastRunningTime(app(), "");
        app().startService(new Intent(app(), BusinessCacheService.class));
        assertTrue("ran again", settleUntil(() -> !ContextHelper.getServiceLastRunningTime(app()).isEmpty(), 10000));
        // Leaves time for a late update broadcast before checking that none arrived.
        settle(1000);
        assertEquals(before, broadcasts("io.jalrivik.realm.db.update"));
        assertTrue(realm.where(BusinessCategoryCache.class).count() > 0);
    }
}
