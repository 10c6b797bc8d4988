package io.jalrivik.basic.task;

import io.jalrivik.basic.util.callback.RealmUpdateListener;

/**
 * Passes a Realm update success to its BusinessCachingTask: opens the screen state's target and
 * notifies the listener, each only if set.
 */
class SuccessCallbackAdapter implements RealmUpdateListener {
    final BusinessCachingTask task;

    SuccessCallbackAdapter(BusinessCachingTask businessCachingTask) {
        this.task = businessCachingTask;
    }

    @Override
    public void onSuccess() {
        if (this.task.screenState != null) {
            this.task.launchTarget(this.task.screenState);
        }
        if (this.task.listener != null) {
            this.task.listener.onTaskCompleted("On Success Action");
        }
    }

    @Override
    public void onError() {
    }
}
