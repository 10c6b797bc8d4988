package io.jalrivik.basic.topics;

import android.widget.CompoundButton;

import io.jalrivik.basic.task.TaskCallback;
import io.jalrivik.basic.rest.response.TopicsResponse;

/**
 * Runs when an unsubscribe request ends. On success the topic is marked unselected. Otherwise the
 * switch goes back to on.
 */
class UnsubscribeCallback implements TaskCallback {

  final TopicSwitchListener switchListener;
  final CompoundButton.OnCheckedChangeListener restoreListener;

  UnsubscribeCallback(TopicSwitchListener topicSwitchListener, CompoundButton.OnCheckedChangeListener checkedChangeListener) {
    switchListener = topicSwitchListener;
    restoreListener = checkedChangeListener;
  }

  @Override
  public void onTaskCompleted(Object result) {
    // Any other result, including null, counts as a failed request.
    if (result instanceof TopicsResponse) {
      TopicsResponse response = (TopicsResponse)result;
      switchListener.adapter.allTopics.get(switchListener.position).setSelected(false);
      switchListener.adapter.subscribedTopics = response.getSubscribeTopics();
      switchListener.topic.setSelected(false);
    } else {
      // The switch may already show another topic's recycled row, so the visible rows are bound
      // again from allTopics, which still holds this topic's old state. Binding clears each
      // switch's listener first, so the revert starts no request.
      switchListener.adapter.notifyDataSetChanged();
    }
  }
}
