package com.qualedex.component.app;

import android.app.Application;

/**
 * Application base: keeps the running instance so code without a Context can reach the
 * application context.
 */
public class LaraApplication extends Application {

    private static LaraApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static LaraApplication getInstance() {
        return instance;
    }
}
