/*
 * Application entry that sets up crash reporting, location, vibrator, database, image loading, a
 * screen-state listener, JPush, logging, OpenInstall (main process only), music and the Baidu map
 * SDK in onCreate, and publishes itself in the static instance. A lifecycle callback keeps the
 * static ActivityList in creation order and sets iscalling from the newest created activity. It
 * also counts started minus stopped activities in appCount. When that count reaches zero the app
 * is marked as in background and any lock dialog is dismissed. The next start clears the mark and
 * shows the lock dialog if a non-zero safe password is stored.
 */
package com.net.juyou.classroot.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.log.CustomLogger;
import com.fm.openinstall.OpenInstall;
import com.net.juyou.classroot.interface4.BoxingGlideLoader;
import com.net.juyou.classroot.interface4.BoxingUcrop;
import com.net.juyou.classroot.interface4.LogDetect;
import com.net.juyou.classroot.interface4.ScreenReceiverUtil;
import com.net.juyou.classroot.util.LocationService;
import com.net.juyou.redirect.resolverA.openfire.core.Util;
import com.net.juyou.redirect.resolverA.openfire.im.IMManager;
import com.net.juyou.redirect.resolverA.uiface.MyBlurDialog;
import com.net.juyou.redirect.resolverB.util.MusicUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class YhApplication extends Application {
    public  static  List<Activity> activityList=new ArrayList<>();
    /**
     * Assigned in onCreate; getmInstance and sendBroadcastGlobal see null before that.
     */
    public static YhApplication instance;
    public LocationService locationService;
    public Vibrator mVibrator;
    private Activity currentActivity;
    /**
     * Started minus stopped activities; zero means no activity of the app is visible.
     */
    private int appCount=0;
    /**
     * Appended on create and removed on destroy, so the last element is the most recently created
     * live activity.
     */
    public static ArrayList<Activity> ActivityList=new ArrayList<Activity>();
    /**
     * True only while the newest created activity is one of the two voice screens. Creating any
     * other activity, or destroying a voice screen, sets it back to false.
     */
    public static boolean iscalling=false;
    public ArrayList<Activity> getActivityList() {
        return ActivityList;
    }
    private Application.ActivityLifecycleCallbacks activityCallback;
    private MyBlurDialog myBlurDialog;

    public static YhApplication getmInstance(){
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Placed first, so crashes in the SDK setup calls below can be reported.
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", true);
        instance=this;


        /***
         * 初始化定位sdk，建议在Application中创建
         */
        locationService = new LocationService(getApplicationContext());
        mVibrator =(Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);


        LitePal.initialize(this);
        initImageLoader(getApplicationContext());//图片加载全局配置
        BoxingMediaLoader.getInstance().init(new BoxingGlideLoader());//内部初始化图片加载引擎
        BoxingCrop.getInstance().init(new BoxingUcrop());////内部初始化剪切图片加载引擎
        activityCallback = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Log.e("TT", "onActivityCreated(): "+activity.getClass().getName());
                // Exact class-name match, so subclasses of these screens do not count. Opening
                // another activity over zhubovoice sets this to false even though the call screen
                // is still alive.
                if ("com.net.juyou.redirect.resolverA.uiface.zhubovoice".equals(activity.getClass().getName())||
                        "com.net.juyou.redirect.resolverA.uiface.gukevoice".equals(activity.getClass().getName())){
                    iscalling=true;
                }else {
                    iscalling=false;
                }
                ActivityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if ("com.net.juyou.redirect.resolverA.uiface.zhubovoice".equals(activity.getClass().getName())||
                        "com.net.juyou.redirect.resolverA.uiface.gukevoice".equals(activity.getClass().getName())){
                    iscalling=false;
                    // Clears the room id shared through Util when a voice screen is destroyed.
                    Util.zhuboRoomId="";//退出房间重置
                }
                ActivityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Going from A to B gives B started (2) before A stopped (1), so the count only
                // reaches zero when the last visible activity stops.
                appCount+=1;
                // The flag starts false, so the first launch shows no lock dialog; only a return
                // from background does.
                if (isRunInBackground) {
                    back2App(activity);
                    settingSafePassword();//只有安全密码为非0执行
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                appCount-=1;
                // Only the transition to zero marks the app as left; the lock dialog is dismissed
                // at the same moment.
                if (appCount==0){
                    leaveApp(activity);
                    //加锁activity退到后台，处理dismiss
                    if (myBlurDialog!=null){
                        myBlurDialog.dismiss();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {

            }
        };
        registerActivityLifecycleCallbacks(activityCallback);
        //监听开屏，锁屏、解锁切换广播
        ScreenReceiverUtil mScreenReceiverUtil=new ScreenReceiverUtil(this);
        mScreenReceiverUtil.setScreenReceiverListener(new ScreenReceiverUtil.SreenStateListener() {

            @Override
            public void onSreenOn() {
                LogDetect.send("001---一对一引擎探测流程","---190319102324---IMManager.getInstance()==="+IMManager.getInstance());
            }

            @Override
            public void onSreenOff() {
                LogDetect.send("001---一对一引擎探测流程","---190319102328---路径4===");
            }

            @Override
            public void onUserPresent() {
                LogDetect.send("001---一对一引擎探测流程","---190319102325---路径2===");
            }
        });
        jpushInit();//极光初始化
        // Must run before the LogDetect.send calls below.
        LogDetect.init(new WeakReference<>(this),"01202","xianliao");
        String wo="Product Model: " + Build.MODEL +","+
                Build.VERSION.SDK+","+Build.VERSION.RELEASE+",1.0  ";
        LogDetect.send(LogDetect.DataType.specialType,"Memory: ",wo);
        // Other processes of this app skip OpenInstall setup.
        if (isMainProcess()){
            OpenInstall.init(this);
        }
        MusicUtil.init(this);
        initBaiduMap();
    }

    private void initBaiduMap() {
        // 在使用SDK各组件之前初始化context信息
        SDKInitializer.initialize(this);
        // 坐标类型使用BD09LL
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    /**
     * Throws NullPointerException if called before onCreate has assigned instance.
     */
    public static void sendBroadcastGlobal(Intent intent) {
        instance.sendBroadcast(intent);
    }

    /**
     * lock 界面安全密码设置信息判断：
     * 安全密码非0时显示锁屏对话框。
     */
    private void settingSafePassword() {
        shared =getSharedPreferences("safe_password", MODE_PRIVATE);
        // A missing key reads as "0", so with no password stored no dialog is shown.
        safePass=shared.getString("safe_password_key","0");
        if (!"0".equals(safePass)){
            myBlurDialog=new MyBlurDialog();
            activityCallback.onActivitySaveInstanceState(myBlurDialog.getActivity(),new Bundle());//fragment的获取activity；
            // The dialog is attached to the newest created activity, not necessarily the one that
            // just started.
            myBlurDialog.show(getCurrentActivity().getFragmentManager(),"RTS");
        }

    }
    /**
     * Finds this pid among the running processes and compares that process name with the package
     * name. Returns false when the pid is not listed.
     */
    public  boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        return false;
    }

    private boolean isRunInBackground;
    SharedPreferences shared;
    String safePass;
    //activity从后台恢复，运行与前台
    private void back2App(Activity activity){
        isRunInBackground=false;
    }
    //activity进入后台
    private  void leaveApp(Activity activity){
        isRunInBackground=true;
    }

    /**
     * Returns the newest created live activity, or null when the list is empty.
     */
    public Activity getCurrentActivity(){
        int size = ActivityList.size();
        if (size>0){
            return ActivityList.get(size-1);
        }
        return null;
    }

    /**
     * 初始化图片加载配置
     *
     * @param context
     */
    public static void initImageLoader (Context context){
        // Three loader threads at priority NORM_PRIORITY - 2 (3), MD5 disk file names, at most 100
        // cached files, weak memory cache, and LIFO so the latest requested images load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3)//线程池内加载的数量
                .denyCacheImageMultipleSizesInMemory()
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheFileCount(100) //缓存的文件数量
                .memoryCache(new WeakMemoryCache())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }
    /**
     * 极光推送初始化
     */
    private void jpushInit (){
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);     		// 初始化 JPush
    }
    /**     不仅可删除正常开启的Activity，还可继承自Activity的Activity***/
    public void closeBeyond(Activity act)
    {
        LogDetect.send(LogDetect.DataType.basicType,"01162","关闭除当前以外的其他Activity");
        String beyondClassname = act.getClass().getName();
        LogDetect.send(LogDetect.DataType.specialType,"01165--关闭除当前以外的其他Activit:",beyondClassname);
        // Instances whose class matches act are kept, act included. finish() only requests
        // closing; removal from ActivityList happens later in onActivityDestroyed, after this
        // loop.
        for (Activity activity : ActivityList)
        {
            String actName=activity.getClass().getName();
            LogDetect.send(LogDetect.DataType.basicType,"01162","关闭除当前以外的其他Activity"+actName);
            if (!(activity.getClass().getName().equals(beyondClassname)))
            {
                activity.finish();
            }
        }
    }
    /**
     * Finishes every live activity whose full class name equals act, the reverse of closeBeyond.
     */
    public void closeBeyonds(String act)
    {
        LogDetect.send(LogDetect.DataType.basicType,"01162","关闭传入Activity名称");
        for (Activity activity : ActivityList)
        {
            String actName=activity.getClass().getName();
            LogDetect.send(LogDetect.DataType.basicType,"01162","关闭传入Activity"+actName);
            if ((activity.getClass().getName().equals(act)))
            {
                activity.finish();

            }
        }
    }
    private JobManager jobManager;
    /**
     * Synchronized, so only one JobManager is built. start() is called on every get, not only on
     * creation.
     */
    public synchronized JobManager getJobManager() {
        if(jobManager == null) {
            configureJobManager();
        }
        jobManager.start();
        return jobManager;
    }
    private void configureJobManager() {
        // One consumer minimum and maximum means jobs run one at a time. The idle consumer is kept
        // for 120 seconds.
        Configuration.Builder builder = new Configuration.Builder(this)
                .customLogger(new CustomLogger() {
                    private static final String TAG = "JOBS";
                    @Override
                    public boolean isDebugEnabled() {
                        return false;
                    }

                    @Override
                    public void d(String text, Object... args) {
                        // The logger formats text with String.format, so text must be a valid
                        // format string for args.
                        Log.d(TAG, String.format(text, args));
                    }

                    @Override
                    public void e(Throwable t, String text, Object... args) {
                        Log.e(TAG, String.format(text, args), t);
                    }

                    @Override
                    public void e(String text, Object... args) {
                        Log.e(TAG, String.format(text, args));
                    }

                    @Override
                    public void v(String text, Object... args) {
                    }
                })
                .minConsumerCount(1)//always keep at least one consumer alive
                .maxConsumerCount(1)
                .loadFactor(50)
                .consumerKeepAlive(120);//wait 2 minute
        jobManager = new JobManager(builder.build());
    }
}
