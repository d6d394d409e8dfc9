/*
 * Lazy factory for a ConfigViewModel's MutableLiveData. Calling it runs a load job through
 * ServiceProvider.runBlocking with an empty coroutine context and returns the job's result. A
 * classId of 0 selects LoadListJob, and any other value selects LoadItemJob.
 */
package app.config2;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.di2.ServiceProvider;

public final class ConfigViewModelCreator extends Lambda<MutableLiveData<Object>> implements Function0<MutableLiveData<Object>> {
    public final int classId;
    public final ConfigViewModel this$0;

    public ConfigViewModelCreator(ConfigViewModel configViewModel, int classId) {
        super(0);
        this.classId = classId;
        this.this$0 = configViewModel;
    }

    public final MutableLiveData<Object> createViewModel() {
        int classId = this.classId;
        ConfigViewModel configViewModel = this.this$0;
        switch (classId) {
            case 0:
                // The job's result is cast, not wrapped, so it must already be a
                // MutableLiveData.
                return (MutableLiveData) ServiceProvider.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> LoadListJobKt.LoadListJob(configViewModel, continuation));
            // Any classId other than 0, for example 1 or -5, lands here.
            default:
                return (MutableLiveData) ServiceProvider.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> LoadItemJobKt.LoadItemJob(configViewModel, continuation));
        }
    }

    @Override
    public final MutableLiveData<Object> invoke() {
        // Both branches call createViewModel, which switches on classId again, so the choice of
        // job is made there.
        switch (this.classId) {
            case 0:
                return createViewModel();
            default:
                return createViewModel();
        }
    }
}
