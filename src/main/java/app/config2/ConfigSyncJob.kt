package app.config2

internal class ConfigSyncJob(private val viewModel: AppConfigViewModel, private val configName: String) {

    suspend operator fun invoke() {
        try {
            val remoteVersion: Int = viewModel.remoteRepository.loadVersion(configName)
            val localVersion: Int = viewModel.localRepository.loadVersion()
            // The config is refetched only when the remote value differs from the local version.
            if (remoteVersion != localVersion) {
                viewModel.fetchAndStoreConfig(configName)
            }
            // The local version is set to the remote one whether or not a refetch happened.
            viewModel.localRepository.saveVersion(remoteVersion)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even after a caught failure.
        viewModel.loading.value = true
    }

}
