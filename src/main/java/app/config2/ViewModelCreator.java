package app.config2;

import androidx.lifecycle.MutableLiveData;

import builders.CoroutineHelper;

import functions.Function0;

import lambdas.Lambda;

/**
 * One lambda type serves three fetchers; classId chooses which live-data source is created.
 */
public final class ViewModelCreator extends Lambda implements Function0 {
    public final int classId;
    public final UserViewModel this$0;

    public ViewModelCreator(UserViewModel userViewModel, int i4) {
        super(0);
        this.classId = i4;
        this.this$0 = userViewModel;
    }

    @Override
    public final Object invoke() {
        // Every branch delegates the same way, so all of the choosing happens in createViewModel.
        switch (this.classId) {
            case 0:
                return createViewModel();
            case 1:
                return createViewModel();
            default:
                return createViewModel();
        }
    }

    public final MutableLiveData createViewModel() {
        int classId = this.classId;
        UserViewModel userViewModel = this.this$0;
        // 0 wraps the password fetch, 1 the username fetch, and any other value the uuid fetch.
        switch (classId) {
            case 0:
                return new MutableLiveData(CoroutineHelper.liveData(new PasswordFetchLambda(userViewModel, null)));
            case 1:
                return new MutableLiveData(CoroutineHelper.liveData(new UsernameFetcher(userViewModel, null)));
            default:
                return new MutableLiveData(CoroutineHelper.liveData(new UuidFetcher(userViewModel, null)));
        }
    }
}
