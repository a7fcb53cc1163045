/*
 * Application class that sets up the app's SDKs and network client in its main process, and ends
 * the app when asked. onCreate stores the instance and returns early in any other process. It then
 * uses AppConfig.FLAVOR to decide whether to start the map SDK, analytics, stats, crash handling,
 * services, the event bus and push. ConfigManager, ImageLoader and the shared HttpClient are set
 * up in every flavor. Push setup reads its settings from ConfigManager, so ConfigManager.init must
 * run before it. exitApp stops the update service and finishes the given activity, and it also
 * kills the process unless that activity is MainActivity.
 */
package com.lanlatro.epark;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.lanlatro.epark.configure.ConfigManager;
import com.lanlatro.epark.configure.model.PushConfigure;
import com.lanlatro.epark.session.AppPrefs;
import com.lanlatro.epark.session.AppSession;
import com.lanlatro.epark.push.PushClient;
import com.lanlatro.epark.main.state.AppState;
import com.lanlatro.epark.pub.zhongshan.R;
import com.lanlatro.epark.publics.helper.ServiceHelper;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.trinity.main.ui.activity.MainActivity;
import com.lanlatro.epark.util.CrashHandler;
import com.lanlatro.epark.util.analytics.event.AnalyticsHelper;
import com.synedex.epark.epushlib.core.PushInit;
import com.synedex.ecarnetwork.http.client.HttpClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.lang.reflect.Method;
import java.util.List;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

import urils.lanlatro.com.ecarutils.Utils.BusUtils;

import vendor.sdk.stats.tracking.agent.StatsAgent;

public class EParkApplication extends MultiDexApplication {

    /**
     * Set in onCreate before the process check, so getInstance returns this object in every
     * process once onCreate has run, and null before that.
     */
    private static EParkApplication instance = null;
    public static String cachedValue = "";


    public static EParkApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before any class from a secondary dex is loaded;
        // onCreate would be too late.
        MultiDex.install(this);
    }

    /**
     * finish掉指定activity
     */
    public void quitActivity(Activity activity) {
        // Runs the full exitApp, so besides finishing the activity it kills the process for any
        // activity other than MainActivity.
        exitApp(activity);
    }

    public void exitApp(Activity activity) {
        AppState.active = false;
        AnalyticsHelper.exit(this);
        activity.stopService(new Intent(this, UpdateService.class));
        activity.finish();

        // Finishing MainActivity only closes it and the process stays alive; any other activity
        // brings the whole process down right after it is finished.
        if (!(activity instanceof MainActivity)) {
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    public boolean isMainProcess() {
        String packageName = getPackageName();
        String processName = getCurrentProcessName();
        // A null process name (no ActivityManager, no process list, or no matching pid) counts as
        // the main process, so setup runs instead of being skipped.
        return processName == null || processName.equals(packageName);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Other processes only get the instance reference and skip all SDK and client setup below.
        if(!isMainProcess()) return;
        // Every flavor except zhongshan starts the map SDK, analytics and the stats agent here.
        if(!"zhongshan".equals(AppConfig.FLAVOR)){
            SDKInitializer.initialize(this);
            AnalyticsHelper.init(this);
            AnalyticsHelper.setUser(AppSession.getInstance().getUserId());
            // Stats agent errors are caught and printed so they cannot stop the rest of onCreate.
            try {
                String userid = "";
                StatsAgent.init(this, userid, false);
                StatsAgent.setUserId(this, userid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 配置管理器
        ConfigManager.init(this, R.raw.configure);
        // 图片倍加载框架
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        // Builds the shared HttpClient with 30-second (30 * 1000 ms) read, connect and write
        // timeouts. Signature checking is requested for every flavor except trinity.
        new HttpClient.Builder().context(this)
                .debug(false)
                .baseUrl("")
                .readTimeout(30 * 1000)
                .connectTimeout(30 * 1000)
                .writeTimeout(30 * 1000)
                .verifySign(!"trinity".equals(AppConfig.FLAVOR))
                .build();

        // Crash handling, the background services, bus registration and push are skipped for
        // zhongshan, the same as the SDK block above.
        if(!"zhongshan".equals(AppConfig.FLAVOR)){
            // Crash捕获
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());
            // Replaces the default handler for all threads, so any uncaught exception goes to
            // CrashHandler after it has the application context.
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
            // 各种服务的启动
            ServiceHelper.getInstance().startServices();
            BusUtils.register(RxBus.getDefault(), this);
            // Needs ConfigManager.init above to have loaded R.raw.configure first.
            PushConfigure push = ConfigManager.getInstance().getPush();
            initPush(push);
        }
        initSafety();
    }

    private void initPush(PushConfigure push) {
        // A missing or disabled push setting leaves push off completely.
        if(push==null || !push.isEnable()) return;
        PushConfigure.PushInfo info = push.getRelease();
        PushConfigure.PushInfo debug = push.getDebug();
        // Release connection info is used first. Debug info is used only when release info is
        // absent, and if both are missing push is not started.
        if(info==null){
            info = debug;
        }
        if(info==null) return;
        PushInit.init(this);
        new PushClient().connect(this,info.getHost(),info.getPort(),info.getName());
        // The user is bound only when already logged in at startup.
        if(AppPrefs.isLoggedIn(this)){
            PushClient.bindUser(this, AppSession.getInstance().getUserId());
        }
    }

    public String getCurrentProcessName(){
        ActivityManager manager = ((ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE));
        if(manager == null){
            return null;
        }

        List<ActivityManager.RunningAppProcessInfo> list;
        if((list = manager.getRunningAppProcesses()) == null){
            return null;
        }

        // Finds the entry by the calling process's pid and returns null when no entry matches.
        for(ActivityManager.RunningAppProcessInfo info : list){
            if(info.pid == android.os.Process.myPid()){
                return info.processName;
            }
        }
        return null;
    }

    private void initNoop(){

    }

    /**
     * 安全服务 启动保护
     */
    private void initSafety(){
        // Only the qiandongnan flavor tries this. Loading the class by name avoids any
        // compile-time dependency on it, and any failure (missing class or method, or an error
        // from the call) is silently ignored.
        if("qiandongnan".equals(AppConfig.FLAVOR)){
            try {
                Class cls = Class.forName("com.lanlatro.safety.SafetyDetector");
                Method method = cls.getDeclaredMethod("", new Class[]{Context.class, String.class});
                // A null receiver works only if the target method is static.
                method.invoke(null, new Object[]{getApplicationContext(), ""});
            }catch (Exception e){}
        }

    }

}
