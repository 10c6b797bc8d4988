/*
 * List adapter for notification topics. Rows are taken from allTopics by position, and each shows
 * the topic's name, description and a switch set from Topic.isSelected. The package-private fields
 * are shared with TopicSwitchListener and the two callbacks, which replace subscribedTopics from
 * server responses. getView itself never reads subscribedTopics.
 */
package io.jalrivik.basic.topics;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.notifications.TopicsListFragment;
import io.jalrivik.basic.rest.domain.Topic;

import java.util.List;

public class TopicsAdapter extends BaseAdapter {
  Context context;
  List<Topic> allTopics;
  List<Topic> subscribedTopics;
  SwitchCompat switchView;
  private LayoutInflater inflater;
  private LinearLayout topicAreaLayout;
  private TextView titleView;
  private TextView contentView;
  private TopicsListFragment callback;

  public TopicsAdapter(Context context, List<Topic> allTopics, List<Topic> subscribedTopics, TopicsListFragment callback) {
    this.context = context;
    this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.allTopics = allTopics;
    this.subscribedTopics = subscribedTopics;
    this.callback = callback;
  }

  @Override
  public int getCount() {
    return allTopics.size();
  }

  @Override
  public Topic getItem(int position) {
    return allTopics.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position serves as the id, so ids change when the list order changes.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    // A recycled row is reused as is. Its child views are looked up again on every bind, and these
    // fields keep only the most recently bound row's views.
    if (convertView == null)
      convertView = inflater.inflate(R.layout.topics_list_item, parent, false);

    Topic topic = getItem(position);

    topicAreaLayout = (LinearLayout) convertView.findViewById(R.id.topicListArea);
    titleView = (TextView) convertView.findViewById(R.id.topicTitle);
    contentView = (TextView) convertView.findViewById(R.id.topicContent);
    switchView = (SwitchCompat) convertView.findViewById(R.id.topicSwitch);

    // A null topic hides the row's content area but still returns the row.
    if (topic == null) {
      topicAreaLayout.setVisibility(View.GONE);
    } else {
      topicAreaLayout.setVisibility(View.VISIBLE);
      titleView.setText(topic.getName());
      contentView.setText(topic.getDescription());

      // The listener is removed before setChecked. Otherwise the programmatic change would fire
      // the old listener, which on a recycled row may belong to another topic, and send a
      // subscribe or unsubscribe request.
      switchView.setOnCheckedChangeListener(null);
      switchView.setChecked(topic.isSelected());
      // Each bind attaches a fresh listener that holds this row's topic and position.
      switchView.setOnCheckedChangeListener(new TopicSwitchListener(this, topic, position));
    }

    return convertView;
  }

}
