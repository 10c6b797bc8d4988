package io.jalrivik.basic.topics;

import android.widget.CompoundButton;

import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.response.TopicsResponse;

/**
 * Runs when a subscribe request ends. On success the topic is marked selected. Otherwise the
 * switch goes back to off.
 */
class SubscribeCallback implements TaskCallback {

  final TopicSwitchListener switchListener;
  final CompoundButton.OnCheckedChangeListener restoreListener;

  SubscribeCallback(TopicSwitchListener topicSwitchListener, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
    switchListener = topicSwitchListener;
    restoreListener = checkedChangeListener;
  }

  @Override
  public void onTaskCompleted(Object result) {
    // Any other result, including null, counts as a failed request.
    if (result instanceof TopicsResponse) {
      TopicsResponse response = (TopicsResponse)result;
      switchListener.adapter.allTopics.get(switchListener.position).setSelected(true);
      switchListener.adapter.subscribedTopics = response.getSubscribeTopics();
      switchListener.topic.setSelected(true);
    } else {
      // The switch may already show another topic's recycled row, so the visible rows are bound
      // again from allTopics, which still holds this topic's old state. Binding clears each
      // switch's listener first, so the revert starts no request.
      switchListener.adapter.notifyDataSetChanged();
    }
  }
}
