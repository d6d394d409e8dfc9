package update;

import remote.UpdateApi;

/**
 * Repository of the backend's update service, registered in Koin as a singleton.
 */
public final class UpdateRepository {
    public final UpdateApi api;

    /**
     * Only keeps the given API; no request is made here.
     */
    public UpdateRepository(UpdateApi api) {
        this.api = api;
    }
}
