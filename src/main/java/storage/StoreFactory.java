package storage;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.TextLocalSource;

import com.quatanix.data.db.appText.AppTextDatabase;

/**
 * Builds the local store of the app texts over the Room database "dt_app_text.db", with the
 * database's migrations, as DiDefinitions builds the app-config and config databases.
 */
public final class StoreFactory {

    private StoreFactory() {
    }

    public static TextLocalSource create(Application application) {
        RoomDatabase.Builder builder = Room.databaseBuilder(application, AppTextDatabase.class, "dt_app_text.db");
        // Room throws when it opens a database with an older schema version that has no migration
        // for it, so the migrations must be added before build().
        builder.addMigrations(AppTextDatabase.Companion.migrations());
        return new TextLocalSource((AppTextDatabase) builder.build());
    }
}
