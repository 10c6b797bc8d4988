/*
 * Runs BusinessCachingTask on a repeating schedule while the service is alive. onCreate opens a
 * Realm, reads the period in seconds from a resource, and starts a fixed-rate timer. The timer's
 * first run waits out the rest of the period since the last recorded run. Each tick posts work to
 * the handler, which records the run time and starts the task with the shared Realm. onDestroy
 * cancels the timer, clears pending posts and closes the Realm.
 */
package io.jalrivik.basic.util.helper;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.BusinessCachingTask;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.callback.RealmFactory;
import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BusinessCacheService extends Service {

    private static String LOG_ACTIVITY = BusinessCacheService.class.getName();
    private BusinessCacheDateAccessHelper businessCacheDateAccessHelper;
    private Realm realm;
    private RealmFactory realmDbConfiguration;
    private Context activity;
    public int timePeriod;
    private Timer mTimer = null;
    /**
     * Built with the looper of the thread that creates the service, so posted work runs there and
     * not on the timer thread.
     */
    private Handler mHandler = new Handler();
    /**
     * The same pattern writes the run time and parses it back in getTimeDelay, so changing it
     * makes stored older values unparseable.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * Returns the milliseconds left in the period. For example, a period of 3600 s with the last
     * run 1,000,000 ms ago gives 3,600,000 − 1,000,000 = 2,600,000. An empty stored time gives 0.
     * An unparseable one leaves timeDiff at 0, so the full period is returned.
     */
    private long getTimeDelay(Context ctx) {
        String lastRunningTime = ContextHelper.getServiceLastRunningTime(ctx);
        if (lastRunningTime.equals("")) return 0;
        else {
            long timeDiff = 0;
            try {
                Date oldDate = sdf.parse(lastRunningTime);
                timeDiff = System.currentTimeMillis() - oldDate.getTime();
            } catch (ParseException e) {
            }
            return (getResources().getInteger(R.integer.app_caching_scheduler_period) * 1000) - timeDiff;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        activity = getApplicationContext();
        businessCacheDateAccessHelper = new BusinessCacheDateAccessHelper(activity);
        realmDbConfiguration = new RealmFactory();
        realm = realmDbConfiguration.openRealm(activity);
        timePeriod = getResources().getInteger(R.integer.app_caching_scheduler_period);
        if (mTimer != null) mTimer.cancel();
        else mTimer = new Timer();
        long delay = getTimeDelay(activity);
        // A negative delay means the run is overdue and is clamped to 0; the period is timePeriod
        // seconds times 1000 ms.
        mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), delay > 0 ? delay : 0, (timePeriod * 1000));
    }

    @Override
    public void onDestroy() {
        if (mTimer != null) mTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        if (realm != null && !realm.isClosed()) realm.close();
    }

    class TimeDisplayTimerTask extends TimerTask {

        @Override
        public void run() {
            // Posting moves the work to the handler's thread, which is the thread where the Realm
            // was opened; a Realm instance is bound to the thread that opened it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String currentTime = sdf.format(new Date());
                    // The time is recorded before the task starts, so a later onCreate measures
                    // its delay from the start of this run.
                    ContextHelper.setServiceLastRunningTime(activity, currentTime);
                    new BusinessCachingTask(activity, businessCacheDateAccessHelper, realm, null).execute("");
                }
            });
        }
    }
}
