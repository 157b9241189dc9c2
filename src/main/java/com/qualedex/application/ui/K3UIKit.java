/*
 * Holds app-wide UI setup as static state. init registers modules, installs the default refresh
 * header and footer, adds a process lifecycle observer and builds an application-scoped ViewModel
 * store. onPrivacyAgreed reports consent and then calls initSdks to start the third-party SDKs.
 * Each time the process returns to the foreground, the observer calls showSplashAdIfNeeded, and
 * lastAdShowTime limits the splash to once an hour. getAppViewModel reads the provider that init
 * builds, so init must run first.
 */
package com.qualedex.application.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.qualedex.application.K3Application;
import com.qualedex.application.ui.splash.SplashAdvActivity;
import com.qualedex.application.ui.viewmodel.ViewModelMarker;
import com.mob.MobSDK;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.commonsdk.UMConfigure;

import registry.ModuleRegistry;

import modules.AppModule;
import modules.ViewModelModule;

import initializer.ModuleInitializer;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import config.AdConfig;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import com.qualedex.application.util.LogUtil;

public class K3UIKit {

    private static Application application;
    /**
     * Set only by init, and nothing here clears the store, so ViewModels fetched through the
     * provider live as long as the process.
     */
    private static ViewModelStore viewModelStore;
    private static ViewModelProvider viewModelProvider;

    private static long lastAdShowTime;
    /**
     * Starts true; the lifecycle observer sets it true on onPause and false on onResume.
     */
    private static boolean inBackground = true;
    static void setInBackground(boolean inBackground) {
        K3UIKit.inBackground = inBackground;
    }

    /**
     * Returns the app-scoped instance: ViewModelProvider hands back the one already in the store
     * if this class was requested before, and otherwise creates one with the Android factory.
     * Classes that don't implement ViewModelMarker are rejected before the store is touched.
     */
    public static <T extends ViewModel> T getAppViewModel(@NonNull Class<T> modelClass) {
        if (!ViewModelMarker.class.isAssignableFrom(modelClass)) {
            throw new IllegalArgumentException("the model class should implement ViewModelMarker");
        }
        return viewModelProvider.get(modelClass);
    }

    /**
     * The ad SDK starts only when AdConfig.gdtEnabled is set, and the other SDKs start every time.
     * The push SDK's debug lines go to LogUtil under the K3UIKit tag.
     */
    public static void initSdks(Context context) {
        if (AdConfig.gdtEnabled) {
            GDTAdSdk.initWithoutStart(context, AdConfig.gdtAppId);
            GlobalSetting.setChannel(999);
        }

        UMConfigure.setLogEnabled(false);
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);

        MobSDK.init(context);
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().setDebugLogger(context, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
                LogUtil.log("K3UIKit", s);
            }
        });
    }

    public static void submitPrivacyPolicy() {
        MobSDK.submitPolicyGrantResult(true);
    }

    /**
     * The user has just agreed to the privacy policy: it is reported, and the SDKs that waited
     * for the consent start.
     */
    public static void onPrivacyAgreed() {
        submitPrivacyPolicy();
        initSdks(K3Application.getInstance());
    }

    /**
     * Shows the splash once at least 3,600,000 ms have passed. Example: with last=1,000,000 and
     * now=4,700,000 the gap is 3,700,000, so the splash starts and last becomes 4,700,000. A
     * resume at 5,000,000 then gives a gap of 300,000 and shows nothing.
     */
    public static void showSplashAdIfNeeded() {
        long time = System.currentTimeMillis();
        boolean showSplash = (time - lastAdShowTime) >= 60 * 60 * 1000;

        LogUtil.log("K3UIKit", "加载广告:time=" + time + "   lastShowTime=" + lastAdShowTime);

        if (showSplash) {
            // The timestamp moves forward even when no activity is on top, so resumes in the next
            // hour show no splash either way.
            lastAdShowTime = time;
            Activity activity = K3Application.getInstance().getTopActivity();
            if (activity != null) {
                activity.startActivity(new Intent(activity, SplashAdvActivity.class));
            }
        }
    }

    public void init(Application app) {
        application = app;
        // 注册AppModule
        ModuleRegistry.register(AppModule.class);
        // 注册ViewModelModule
        ModuleInitializer.initialize(ViewModelModule.class);

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout refreshLayout) {
                ClassicsHeader header = new ClassicsHeader(context);
                header.setEnableLastTime(false);
                return header;
            }
        });

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public com.scwang.smart.refresh.layout.api.RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setDrawableSize(20.0F);
                return footer;
            }
        });

        // Starting the clock here means the first splash on resume comes only an hour after init.
        // It is set before the observer is added, because adding it to a resumed process calls
        // onResume at once.
        lastAdShowTime = System.currentTimeMillis();

        // ProcessLifecycleOwner reports on the app as a whole. onResume fires when the first
        // activity comes back to the foreground, and onPause after the last one pauses, not on
        // each activity switch.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver(){
            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
                K3UIKit.setInBackground(true);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
                K3UIKit.setInBackground(false);
                showSplashAdIfNeeded();
            }
        });

        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(app);
        viewModelStore = new ViewModelStore();
        viewModelProvider = new ViewModelProvider(viewModelStore, factory);
    }
}
