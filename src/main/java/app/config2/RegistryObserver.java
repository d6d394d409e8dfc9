/*
 * Holds a VpnViewModel and has no behaviour of its own.
 */
package app.config2;

public final class RegistryObserver {

    public final VpnViewModel viewModel;

    public RegistryObserver(VpnViewModel systemInfoViewModel) {
        this.viewModel = systemInfoViewModel;
    }

}
