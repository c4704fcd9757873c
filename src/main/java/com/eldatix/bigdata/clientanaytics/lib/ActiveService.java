/*
 * Runs a background service that reports an "ActiveService" scene and then, on each minute tick,
 * throttled reports and a drain of stored report data. startActiveService binds the service, and
 * also starts it on older platforms or targets. onCreate reports once, stamps
 * "sp_service_request_lasttime" in prefs and registers TimeTickReceiver; onDestroy unregisters it.
 * Each tick in the main process runs on ThreadPool.executor. It sends the scene report only after
 * an hour since the stamp, and re-sends stored ReportStore entries at most every five minutes via
 * lastTickReportTime. A random 0–30 second sleep happens at most once per tick run.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import app.entrance.AnalyticsSdk;
import app.entrance.DateUtil;
import app.entrance.EntranceReporter;
import app.entrance.Logger2;
import app.entrance.PrefsHelper;
import app.entrance.ProcessUtils;
import app.entrance.ReportData;
import app.entrance.ThreadPool;
import app.entrance.store.ReportStore;

import java.util.List;
import java.util.Random;

/**
 * function: 用来处理没有前台界面Service启动
 *
 */
public class ActiveService extends Service {

    /**
     * Cached target SDK of the host app; -1 means not read yet, so it is read from the application
     * info on the first startActiveService call only.
     */
    public static int targetSdkVersion = -1;
    /**
     * Kept so onDestroy can unregister the same receiver instance that onCreate registered.
     */
    public TimeTickReceiver timeTickReceiver;
    /**
     * 从数据库取出数据上报的时间
     */
    public long lastTickReportTime = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is returned; binding with BIND_AUTO_CREATE still creates the service, so
        // onCreate runs even though callers get no interface.
        return null;
    }

    public static void bindActiveService(Context context) {
        try {
            // The connection does nothing; it exists only because bindService requires one.
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                }


            };
            // BIND_AUTO_CREATE creates the service if it is not running; any exception is logged
            // and passed to AnalyticsSdk.notifyError instead of propagating.
            context.bindService(new Intent(context, ActiveService.class), connection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.i("bind error e  = " + e.getMessage());
            AnalyticsSdk.notifyError(e);
        }
    }

    public static void startActiveService(Context context) {
        Logger2.i("Service start context = " + context);
        if (context != null) {
            Context applicationContext = context.getApplicationContext();
            if (targetSdkVersion == -1) {
                targetSdkVersion = applicationContext.getApplicationInfo().targetSdkVersion;
            }
            // From Android O, starting a service from the background can throw when the app
            // targets O or later, so only binding is used when both the device and the target are
            // at O or above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && targetSdkVersion >= Build.VERSION_CODES.O) {
                Logger2.i("Service bindService  ");
                bindActiveService(applicationContext);
            } else {
                try {
                    Logger2.i("Service startService  ");
                    // Older path starts the service and also binds; if startService throws, the
                    // catch block still binds so the service is created either way.
                    applicationContext.startService(new Intent(applicationContext, ActiveService.class));
                    bindActiveService(applicationContext);
                } catch (Exception e) {
                    Logger2.i("start error e  = " + e.getMessage());
                    e.printStackTrace();
                    bindActiveService(applicationContext);
                }
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.d("service onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.d("service start");

        EntranceReporter.reportServiceScene(this, "ActiveService");
        // This stamp is what each tick compares against for the one-hour gap, so a fresh service
        // waits an hour before its next scene report.
        PrefsHelper.putLong(this, "sp_service_request_lasttime", System.currentTimeMillis());

        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_TIME_TICK);
        timeTickReceiver = new TimeTickReceiver();
        // ACTION_TIME_TICK arrives once a minute and only to receivers registered in code, which
        // is why registration happens here and not in a manifest.
        registerReceiver(timeTickReceiver, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must match the registerReceiver in onCreate; the field is set there, so onDestroy relies
        // on onCreate having run.
        unregisterReceiver(timeTickReceiver);
    }

    public class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            Logger2.d("onReceive ");
            if (intent != null) {
                String action = intent.getAction();
                // Only the main process does the work, so a service running in another process
                // does not send duplicate reports.
                if (Intent.ACTION_TIME_TICK.equals(action) && ProcessUtils.isMainProcess(context)) {
                    Logger2.d("receve time");
                    // The work sleeps for up to 30 seconds and reads storage, so it runs on the
                    // shared executor instead of the receiver's thread.
                    ThreadPool.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            Logger2.d("111 thread name = " + Thread.currentThread().getName());
                            long lastRequestTime = PrefsHelper.getPrefs(context).getLong("sp_service_request_lasttime", 0);
                            // nextInt(31) gives 0 to 30; a value of 17 means one sleep of 17000
                            // ms, and isDelay stops any second sleep in the same run.
                            int delay_random_time = new Random().nextInt(31);
                            long curTime = System.currentTimeMillis() - lastRequestTime;
                            boolean isDelay = false;
                            // A never-written stamp reads as 0, which makes the gap huge and
                            // enters this branch, but the cross-day report below then requires a
                            // nonzero stamp.
                            if (curTime > 60 * 60 * 1000) {//需要间隔1个小时才可以上报

                                // Cross-day report needs a day change since both the last service
                                // report and the last entrance report, plus a positive report
                                // switch and a non-null scene.
                                if (lastRequestTime != 0 && DateUtil.daysBetween(System.currentTimeMillis(), lastRequestTime) >= 1) {
                                    //判断 AnalyticsSdk 与 EntranceReporter
                                    if (AnalyticsSdk.commonListener != null && AnalyticsSdk.commonListener.getReportSwitch() > 0 && EntranceReporter.scene != null) {

                                        if (DateUtil.daysBetween(System.currentTimeMillis(), lastRequestTime) >= 1) {
                                            long entranceLastReporter = PrefsHelper.getPrefs(context).getLong("sp_entrance_request_lasttime", 0);
                                            if (DateUtil.daysBetween(System.currentTimeMillis(), entranceLastReporter) >= 1) {
                                                Logger2.d("开始延迟~~~~ " + delay_random_time + "s");
                                                SystemClock.sleep(delay_random_time * 1000);
                                                EntranceReporter.reportCrossDays(context);
                                                Logger2.d("延迟结束~~~ ");
                                                isDelay = true;
                                            }
                                        }
                                    }
                                }
                                Logger2.d("是否延迟了 ***** isDelay = " + isDelay);
                                // If the cross-day path did not already sleep, sleep once before
                                // the regular scene report.
                                if (!isDelay) {
                                    Logger2.d("开始延迟 ******  " + delay_random_time + "s");
                                    SystemClock.sleep(delay_random_time * 1000);
                                    Logger2.d("延迟结束 ******  ");
                                    isDelay = true;
                                }
                                EntranceReporter.reportServiceScene(context, "ActiveService");
                                // Restamping here makes the next scene report wait another full
                                // hour.
                                PrefsHelper.putLong(context, "sp_service_request_lasttime", System.currentTimeMillis());
                            }
                            // Runs whether or not the hourly branch fired; lastTickReportTime
                            // starts at 0 per service instance, so the first tick after creation
                            // drains immediately when enabled.
                            if (AnalyticsSdk.activeServiceEnabled && System.currentTimeMillis() - lastTickReportTime > 5 * 60 * 1000) {
                                ReportStore store = ReportStore.getInstance(context.getApplicationContext());
                                if (null != store) {
                                    //取出store里的数据，上报
                                    synchronized (store) {
                                        List<ReportData> list = ReportStore.getInstance(context.getApplicationContext()).queryAll();
                                        Logger2.d("补偿后台上报，个数：" + list.size());
                                        for (ReportData data : list) {
                                            // Each stored item is flagged as coming from the
                                            // background before it is resent.
                                            data.fromBackground = true;
                                            Logger2.d("是否延迟了 ##### isDelay = " + isDelay);
                                            // Sleeps only before the first item and only if no
                                            // earlier sleep happened in this run; an empty list
                                            // never sleeps here.
                                            if (!isDelay) {
                                                Logger2.d("开始延迟 #####" + delay_random_time + "s");
                                                SystemClock.sleep(delay_random_time * 1000);
                                                Logger2.d("延迟结束 #####");
                                                isDelay = true;
                                            }
                                            EntranceReporter.reportWithData(context, data);
                                        }
                                        // The timestamp is updated even when the list was empty,
                                        // so the next drain waits five minutes regardless.
                                        lastTickReportTime = System.currentTimeMillis();
                                    }
                                }

                            }
                        }
                    });
                }
            }
        }
    }
}
