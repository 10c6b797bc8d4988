/*
 * Builds a pager whose first tab lists messages, adding a topics tab only when the business info
 * lists the topics plugin id. A message id taken from this fragment's arguments is forwarded to
 * the messages list. The tab strip is hidden whenever the topics tab is absent.
 */
package io.jalrivik.basic.cart;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.notifications.NotificationListFragment;
import io.jalrivik.basic.notifications.TopicsListFragment;
import io.jalrivik.basic.rest.domain.PluginSummary;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;
import io.jalrivik.basic.util.widget.FragmentTitleAdapter;

/**
 * Shows a messages tab, plus a topics tab when the business has the "Jalrivik-Notification-Topics"
 * plugin.
 */
public class NotificationsFragment extends Fragment {
    public ViewPager messagesPager;
    private TabLayout tabLayout;
    private NotificationListFragment messagesFragment;
    private TopicsListFragment topicsFragment;
    /**
     * Stays -1 when there are no arguments. If arguments exist but lack the key, Bundle.getLong
     * returns 0 instead.
     */
    long messageId = -1;
    private boolean hasTopicsPlugin;

    public static NotificationsFragment newInstance() {
        NotificationsFragment fragment = new NotificationsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.notifications_and_topics_view, container, false);
        if (getArguments() != null) {
            messageId = getArguments().getLong("GCM_MESSAGE_ID");
        }

        messagesPager = (ViewPager) rootView.findViewById(R.id.messagesViewPager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.messagesTabLayout);
        messagesFragment = new NotificationListFragment();
        hasTopicsPlugin = false;

        BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(getActivity());
        // A null or empty plugin summary leaves the topics tab off; the loop stops at the first
        // matching id.
        if (businessInfo.getPluginSummary() != null && !businessInfo.getPluginSummary().isEmpty()) {
            for (PluginSummary pluginSummary : businessInfo.getPluginSummary()) {
                if (pluginSummary.getId().equals("Jalrivik-Notification-Topics")) {
                    hasTopicsPlugin = true;
                    break;
                }
            }
        }

        // The messages fragment always gets GCM_MESSAGE_ID, including -1, and its arguments are
        // set before it is handed to the pager.
        Bundle args = new Bundle();
        args.putLong("GCM_MESSAGE_ID", messageId);
        messagesFragment.setArguments(args);

        FragmentTitleAdapter adapter =
                new FragmentTitleAdapter(getChildFragmentManager());

        adapter.addFragment(messagesFragment, getString(R.string.user_notifications_messages_tab_title));

        if (hasTopicsPlugin) {
            topicsFragment = new TopicsListFragment();
            adapter.addFragment(topicsFragment, getString(R.string.user_notifications_topics_tab_title));
        }

        messagesPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's titles. With only the messages
        // tab, the strip is then hidden instead of showing a single tab.
        tabLayout.setupWithViewPager(messagesPager);

        if (!hasTopicsPlugin) {
            tabLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity title is set on each resume, not only once at creation.
        getActivity().setTitle(R.string.user_notifications_screen_title);
    }
}
