/*
 * Reacts to a topic row's switch. Checking it sends a subscription with the GCM token, app id,
 * topic id and platform "ANDROID" through TopicSubscribeTask. Unchecking it sends an
 * unsubscription through UnsubscribeTopicsTask. Both requests carry the user token.
 * SubscribeCallback or UnsubscribeCallback then updates the adapter's topic state on a
 * TopicsResponse, or rebinds the rows on any other result. TopicsAdapter creates one listener per
 * row bind, fixing that bind's topic and position.
 */
package io.jalrivik.basic.topics;

import android.widget.CompoundButton;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.topics2.TopicSubscribeTask;
import io.jalrivik.basic.topics2.UnsubscribeTopicsTask;
import io.jalrivik.basic.rest.domain.Topic;
import io.jalrivik.basic.rest.domain.TopicSubscriptionContent;
import io.jalrivik.basic.rest.domain.TopicUnsubscriptionContent;
import io.jalrivik.basic.util.ContextHelper;

 class TopicSwitchListener implements CompoundButton.OnCheckedChangeListener {
   final TopicsAdapter adapter;
   final Topic topic;
   final int position;
   // the switch that was toggled
   CompoundButton switchButton;

   TopicSwitchListener(TopicsAdapter adapter, Topic topic, int position) {
     this.adapter = adapter;
     this.topic = topic;
     this.position = position;
   }

   @Override
   public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
     switchButton = compoundButton;
     if (isChecked) {
       TopicSubscriptionContent content = new TopicSubscriptionContent(ContextHelper.getGcmToken(adapter.context), adapter.context.getString(R.string.internal_app_id), topic.getId(), "ANDROID");
       // Passes itself twice, as the row owner and as the callback's restore listener.
       new TopicSubscribeTask(adapter.context, content, ContextHelper.getUserToken(adapter.context), new SubscribeCallback(this, this)).execute("");
     } else {
       // The unsubscription content holds only the app id and topic id, with no GCM token.
       TopicUnsubscriptionContent content = new TopicUnsubscriptionContent(adapter.context.getString(R.string.internal_app_id), topic.getId());
       new UnsubscribeTopicsTask(adapter.context, content, ContextHelper.getUserToken(adapter.context), new UnsubscribeCallback(this, this)).execute("");
     }
   }
 }
