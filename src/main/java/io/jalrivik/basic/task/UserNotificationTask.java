/*
 * Loads the user's notification inbox from the topics API in the background and shows it in a
 * list, switching between loading, content, empty and error views. The constructor finds those
 * views inside a given view. When a SwipeRefreshLayout is passed, its spinner takes the place of
 * the separate loading view in both onPreExecute and onPostExecute. A null or unexpected result
 * from the request, including one left by a caught exception, shows the error view.
 */
package io.jalrivik.basic.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.adapter.NotificationListAdapter;
import io.jalrivik.basic.rest.ConnectionRefusedException;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.RestException;
import io.jalrivik.basic.rest.domain.GetTopicsBusiness;
import io.jalrivik.basic.rest.response.UserNotificationResponse;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.ContextHelper;

import java.util.HashMap;

public class UserNotificationTask extends AsyncTask<String, Activity, Object> {


    private Activity activity;
    private LinearLayout loadingView;
    private LinearLayout contentView;
    private LinearLayout errorView;
    private LinearLayout emptyView;
    private ListView listView;
    private NotificationListAdapter adapter;
    private long userId;
    private SwipeRefreshLayout refreshLayout;


    /**
     * The view passed in must contain the list, content, error, empty and loading layouts; userId
     * is handed on to the list adapter.
     */
    public UserNotificationTask(Activity activity, View view, long userId, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.listView = (ListView) view.findViewById(R.id.notificationListOrder);
        this.contentView = (LinearLayout) view.findViewById(R.id.notificationContent);
        this.errorView = (LinearLayout) view.findViewById(R.id.notificationError500);
        this.emptyView = (LinearLayout) view.findViewById(R.id.notificationEmpty);
        this.loadingView = (LinearLayout) view.findViewById(R.id.notificationLoadingView);
        this.userId = userId;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Always sets a new adapter, even for an empty list; only which view is visible depends on
     * whether entries exist.
     */
    private void showNotifications(UserNotificationResponse responses) {
        errorView.setVisibility(View.GONE);

        if (responses.getConsumerInboxEntries().isEmpty()) {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        adapter = new NotificationListAdapter(activity,
                responses.getConsumerInboxEntries(), userId);
        listView.setAdapter(adapter);

    }

    @Override
    protected Object doInBackground(String... params) {
        Object response = null;
        try {
            String systemIdString = "X-System-User-Id";
            HashMap<String, String> headers = new HashMap<String, String>();
            String systemUserId = ContextHelper.getNotificationsSystemUserId(activity);
            // The system user id header is sent only when the stored id is non-null and non-empty.
            if(systemUserId != null && !systemUserId.equals("")) {
                headers.put(systemIdString, systemUserId);
            }
            // A missing token is sent as an empty string rather than null.
            String bearerToken = ContextHelper.getUserToken(activity) != null ?
                    ContextHelper.getUserToken(activity) : "";

            String getNocitificationApi = AppProperties.topicsApiUrl + "/notifications/v1/topics/notifications";

            Log.d("UserNotificationsAsyncTask", "Sending Request To [" + getNocitificationApi + "]");
            RestClient restClient = new RestClient(activity);
            // Posts the app id in the body and expects a UserNotificationResponse; each of the
            // three catch blocks below only logs and leaves the result null.
            response = restClient.postWithCustomHeaderParams(getNocitificationApi, bearerToken, headers, new GetTopicsBusiness(activity.getString(R.string.internal_app_id)), UserNotificationResponse.class);

        } catch (RestException e) {
            Log.d("UserNotificationsAsyncTask", e.getMessage(), e.fillInStackTrace());
        } catch (ConnectionRefusedException e) {
            Log.d("UserNotificationsAsyncTask", e.getMessage(), e.fillInStackTrace());
        } catch (Exception e) {
            Log.d("UserNotificationsAsyncTask", e.getMessage(), e.fillInStackTrace());
        }
        return response;
    }

    @Override
    protected void onPostExecute(Object resultObject) {
        super.onPostExecute(resultObject);

        // The loading view is only shown, and so only hidden, when no refresh layout was given.
        if(refreshLayout == null) {
            loadingView.setVisibility(View.GONE);
        }

        if(refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // Any result that is not a UserNotificationResponse, null included, leaves only the error
        // view visible.
        if (resultObject != null && resultObject instanceof UserNotificationResponse) {
            UserNotificationResponse responses = (UserNotificationResponse) resultObject;
            showNotifications(responses);
        } else {
            errorView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(refreshLayout == null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
