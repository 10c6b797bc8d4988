/*
 * Reads and writes the business cache's last-update time string through ContextHelper, using the
 * context given at construction.
 */
package io.jalrivik.basic.util.helper;

import android.content.Context;

import io.jalrivik.basic.util.ContextHelper;

public class BusinessCacheDateAccessHelper {

    private Context context;

    public BusinessCacheDateAccessHelper(Context context) {
        this.context = context;
    }

    public String getLastAccessDate() {
        return ContextHelper.getLastCacheUpdatedTime(context);
    }

    public void updateServerSyncDate(String updatedSyncDate) {
        ContextHelper.setLastCacheUpdatedTime(context, updatedSyncDate);
    }
}
