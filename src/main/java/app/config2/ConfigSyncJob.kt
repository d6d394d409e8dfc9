package app.config2

internal class ConfigSyncJob(private val viewModel: AppConfigViewModel, private val configName: String) {

    suspend operator fun invoke() {
        try {
            val configVal: Int = viewModel.remoteRepository.loadVersion(configName)
            val localVal: Int = viewModel.localRepository.checkAppConfigVersion()
            // The config is refetched only when the remote value differs from the local version.
            if (configVal != localVal) {
                viewModel.fetchAndStoreConfig(configName)
            }
            // The counter is set to the remote value whether or not a refetch happened.
            viewModel.localRepository.updateCounter(configVal)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even after a caught failure.
        viewModel.loading.value = true
    }

}
