/*
 * Lazy factory for one of three MutableLiveData<String> values of a UserViewModel. It runs a fetch
 * through ServiceProvider.runBlocking with an empty context and wraps what comes back in a new
 * MutableLiveData. classId 0 uses passwordFetchLambda, 1 uses UsernameFetcher, and any other value
 * uses UuidFetcher.
 */
package app.config2;

import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.di2.ServiceProvider;

public final class ViewModelCreator extends Lambda<MutableLiveData<String>> implements Function0<MutableLiveData<String>> {
    public final int classId;
    public final UserViewModel this$0;

    public ViewModelCreator(UserViewModel userViewModel, int classId) {
        super(0);
        this.classId = classId;
        this.this$0 = userViewModel;
    }

    @Override
    public final MutableLiveData<String> invoke() {
        // Every branch calls createViewModel, which makes the real choice on classId.
        switch (this.classId) {
            case 0:
                return createViewModel();
            case 1:
                return createViewModel();
            default:
                return createViewModel();
        }
    }

    public final MutableLiveData<String> createViewModel() {
        int classId = this.classId;
        UserViewModel userViewModel = this.this$0;
        switch (classId) {
            case 0:
                // Unlike ConfigViewModelCreator, the result is wrapped in a new MutableLiveData
                // rather than cast, so each call yields a fresh holder.
                return new MutableLiveData(ServiceProvider.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> PasswordFetchLambdaKt.passwordFetchLambda(userViewModel, continuation)));
            case 1:
                return new MutableLiveData(ServiceProvider.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new UsernameFetcher(userViewModel).invoke(continuation)));
            default:
                return new MutableLiveData(ServiceProvider.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new UuidFetcher(userViewModel).invoke(continuation)));
        }
    }
}
