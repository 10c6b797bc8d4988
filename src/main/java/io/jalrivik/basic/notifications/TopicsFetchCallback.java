/*
 * Receives the result of FetchTopicsTask for TopicsListFragment. A null or unexpected result shows
 * the error view. A TopicsResponse has its system user ID saved and is then passed to the fragment
 * for display.
 */
package io.jalrivik.basic.notifications;

import android.view.View;

import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.response.TopicsResponse;
import io.jalrivik.basic.util.ContextHelper;

class TopicsFetchCallback implements TaskCallback {
    final TopicsListFragment fragment;

    TopicsFetchCallback(TopicsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskCompleted(Object result) {
        // Any result that is not a TopicsResponse, including null, shows only the error view and
        // leaves the list untouched.
        if(result == null || ! (result instanceof TopicsResponse) ) {
            this.fragment.binding.errorView.setVisibility(View.VISIBLE);
            this.fragment.binding.contentView.setVisibility(View.GONE);
            this.fragment.binding.emptyView.setVisibility(View.GONE);

            return;
        }

        TopicsResponse response = (TopicsResponse) result;

        // The system user ID is saved before the list is drawn, so it is stored even when the
        // topic list turns out to be empty.
        ContextHelper.setNotificationsSystemUserId(this.fragment.getActivity(), response.getSystemUserId());

        this.fragment.showTopics(this.fragment.binding.listView, response);
    }
}
