package app.config2;

public final class StateHolder {

    public final SystemInfoViewModel viewModel;

    /**
     * The view model is stored as given, with no null check.
     */
    public StateHolder(SystemInfoViewModel systemInfoViewModel) {
        this.viewModel = systemInfoViewModel;
    }

}
