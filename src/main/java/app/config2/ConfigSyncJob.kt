package app.config2

internal class ConfigSyncJob(private val viewModel: AppConfigViewModel, private val configName: String) {

    suspend operator fun invoke() {
        try {
            val configVal: Int = viewModel.remoteRepository.loadVersion(configName)
            val localVal: Int = viewModel.localRepository.loadVersion()
            // The config is refetched only when the remote value differs from the local version.
            if (configVal != localVal) {
                viewModel.fetchAndStoreConfig(configName)
            }
            // The local version is set to the remote one whether or not a refetch happened.
            viewModel.localRepository.saveVersion(configVal)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even after a caught failure.
        viewModel.loading.value = true
    }

}
