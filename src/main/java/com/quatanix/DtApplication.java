package com.quatanix;

import android.app.Application;

import app.di2.DispatchHandler;

import org.koin.core.context.DefaultContextExtKt;

/**
 * The Application: starts Koin with the Android context and the app's modules
 * (the startKoin body is DispatchHandler kind 1).
 */
public class DtApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        DefaultContextExtKt.startKoin(new DispatchHandler(1, this));
    }

    /**
     * Stops Koin with the process's end (called only in emulated processes, such as a test's), so
     * the next Application starts it again.
     */
    @Override
    public void onTerminate() {
        DefaultContextExtKt.stopKoin();
        super.onTerminate();
    }
}
