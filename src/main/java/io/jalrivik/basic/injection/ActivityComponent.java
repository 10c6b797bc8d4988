/*
 * Contract for a component that is created through its nested Factory and then given activities or
 * the order-throttling helper, with one void inject method for each target type.
 */
package io.jalrivik.basic.injection;

import io.jalrivik.basic.activity.BusinessStoresActivity;
import io.jalrivik.basic.activity.BusinessStoresSortedActivity;
import io.jalrivik.basic.activity.StarterActivity;
import io.jalrivik.basic.util.helper.OrderThrottlingHelper;

public interface ActivityComponent {

    public interface Factory {

        ActivityComponent create();
    }

    void injectBusinessStores(BusinessStoresActivity activity);

    void injectBusinessStoresSorted(BusinessStoresSortedActivity activity);

    void injectStarter(StarterActivity activity);

    void injectOrderThrottlingHelper(OrderThrottlingHelper orderThrottlingHelper);
}
