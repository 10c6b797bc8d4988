/*
 * Fragment that lists notification topics along with their subscription state. onCreateView
 * inflates a data-bound layout and starts FetchTopicsTask, whose TopicsFetchCallback later calls
 * showTopics with the response. showTopics chooses between the empty view and the content view,
 * marks each topic as selected when a subscribed topic shares its ID, and hands both lists to a
 * TopicsAdapter.
 */
package io.jalrivik.basic.notifications;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.topics.TopicsAdapter;
import io.jalrivik.basic.topics2.FetchTopicsTask;
import io.jalrivik.basic.databinding.TopicsFragmentBinding;
import io.jalrivik.basic.rest.domain.Topic;
import io.jalrivik.basic.rest.response.TopicsResponse;

import java.util.ArrayList;
import java.util.List;

public class TopicsListFragment extends Fragment {
    /**
     * Assigned in onCreateView before the fetch task starts. It is package-private so
     * TopicsFetchCallback can toggle the error, content and empty views.
     */
    TopicsFragmentBinding binding;

    /**
     * The adapter goes to the listView argument, while every visibility change goes through
     * binding, so binding must already be set.
     */
    final void showTopics(ListView listView, TopicsResponse topicsResponse) {
        this.binding.errorView.setVisibility(View.GONE);

        // A null or empty topic list shows the empty view. Subscribed topics alone never make the
        // content visible.
        if(topicsResponse.getTopics() == null || topicsResponse.getTopics().isEmpty()) {
            this.binding.contentView.setVisibility(View.GONE);
            this.binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.binding.contentView.setVisibility(View.VISIBLE);
            this.binding.emptyView.setVisibility(View.GONE);

            this.binding.listView.setVisibility(View.VISIBLE);

            List<Topic> topics = new ArrayList<>();
            if(topicsResponse.getTopics() != null) {
                topics = topicsResponse.getTopics();
            }
            // In this branch the topics list is non-empty, but the subscribed list may be null. It
            // then falls back to an empty list, so every topic ends up unselected.
            List<Topic> subscribedTopics = new ArrayList<>();
            if(topicsResponse.getSubscribeTopics() != null) {
                subscribedTopics = topicsResponse.getSubscribeTopics();
            }

            // Each topic is first reset to unselected and then marked when any subscribed topic
            // has an equal ID. For example, topics 1, 2, 3 with subscription 2 leave only topic 2
            // selected. The work is topics times subscriptions comparisons, and the inner loop
            // stops at the first match.
            for(int i=0;i<topics.size();i++) {
                topics.get(i).setSelected(false);

                for (int j=0; j<subscribedTopics.size(); j++ ) {
                    if(topics.get(i).getId().equals(subscribedTopics.get(j).getId())) {
                        topics.get(i).setSelected(true);

                        break;
                    }
                }
            }

            listView.setAdapter(new TopicsAdapter(getActivity(), topics, subscribedTopics, this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.topics_list_view, container, false);

        // The callback fills the views later. Until then, the layout shows its default visibility.
        new FetchTopicsTask(getActivity(), new TopicsFetchCallback(this)).execute("");

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
