package app.config2;

public final class StateHolder {

    public final VpnViewModel viewModel;

    /**
     * The view model is stored as given, with no null check.
     */
    public StateHolder(VpnViewModel systemInfoViewModel) {
        this.viewModel = systemInfoViewModel;
    }

}
