package app.database;

import com.quatanix.data.db.appText.AppTextDatabase;

/**
 * The local source of the app texts, over the text database; DatabaseQuery is its reads.
 */
public class ServerSource {
    public final AppTextDatabase database;

    public ServerSource(AppTextDatabase database) {
        this.database = database;
    }
}
