package app.config2;

import androidx.lifecycle.MutableLiveData;

import builders.CoroutineHelper;

import functions.Function0;

import lambdas.Lambda;

/**
 * Chooses which config job backs the live data; classId 0 is the list, any other value the item.
 */
public final class ConfigViewModelCreator extends Lambda implements Function0 {
    public final int classId;
    public final ConfigViewModel this$0;

    public ConfigViewModelCreator(ConfigViewModel configViewModel, int i4) {
        super(0);
        this.classId = i4;
        this.this$0 = configViewModel;
    }

    public final MutableLiveData createViewModel() {
        int classId = this.classId;
        ConfigViewModel configViewModel = this.this$0;
        switch (classId) {
            case 0:
                // The live-data builder result is cast, not wrapped, so it must already be a
                // MutableLiveData.
                return (MutableLiveData) CoroutineHelper.liveData(new LoadListJob(configViewModel, null));
            default:
                return (MutableLiveData) CoroutineHelper.liveData(new LoadItemJob(configViewModel, null));
        }
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return createViewModel();
            default:
                return createViewModel();
        }
    }
}
