/*
 * Robolectric tests of the Room config store. ConfigInsertRunnable writes and ConfigQueryCallable
 * reads through a ConfigLocalSource over ConfigDatabase, and each call runs on one background
 * thread and is awaited. The integer argument picks the operation, as these assertions expect. For
 * inserts, 1 adds to the config list and 0 sets the selected config. For queries, 0 reads the
 * list, 1 the selected config and 2 the stored version. The last test writes a version-1 file by
 * hand before open(), so Room has to apply the registered migrations.
 */
package config.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import app.config4.ProfileConfig;
import app.config4.ProfileParser;
import com.quatanix.data.db.config.ConfigDatabase;
import entity.VersionEntity;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigDatabaseTest {
    /**
     * The two %d fields take the profile id and the suffix of its name; id 8 gives the name "Não
     * 8".
     */
    static final String SSH = "{\"mode\":\"SSH_DIRECT\",\"id\":%d,\"user_id\":\"u1\",\"category_id\":3,\"name\":\"Não %d\","
            + "\"status\":\"ACTIVE\",\"sorter\":2,\"auth\":{\"username\":\"bob\",\"password\":\"pw\"},"
            + "\"category\":{\"id\":3,\"user_id\":\"u1\",\"name\":\"Cat\",\"status\":\"ACTIVE\",\"sorter\":1,\"color\":\"#fff\"},"
            + "\"payload\":\"GET /\",\"server\":{\"host\":\"s.example\",\"port\":22},"
            + "\"dns_server\":{\"dns1\":\"1.1.1.1\",\"dns2\":\"8.8.8.8\"},\"udp_ports\":[7300]}";

    final Context context = ApplicationProvider.getApplicationContext();
    // the app reads and writes the database off the main thread
    final ExecutorService io = Executors.newSingleThreadExecutor();
    ConfigDatabase database;
    ConfigLocalSource source;

    void open() {
        // The same file name the migration test writes, so open() finds that old schema and
        // migrates it.
        database = Room.databaseBuilder(context, ConfigDatabase.class, "dt_config.db").addMigrations(ConfigDatabase.Companion.migrations()).build();
        source = new ConfigLocalSource(database);
    }

    <T> T io(Callable<T> task) throws Exception {
        try {
            return io.submit(task).get();
        } catch (ExecutionException e) {
            // Rethrows the task's own exception, so assertThrows sees the NullPointerException and
            // not the ExecutionException that wraps it.
            throw (Exception) e.getCause();
        }
    }

    static ProfileConfig profile(int id) {
        return ProfileParser.INSTANCE.create(String.format(SSH, id, id));
    }

    @After
    public void close() {
        io.shutdown();
    }

    @Test
    public void storedConfigsComeBack() throws Exception {
        open();
        ProfileConfig first = profile(7);
        io(() -> { new ConfigInsertRunnable(source, first, 1).run(); return null; });
        io(() -> { new ConfigInsertRunnable(source, profile(8), 1).run(); return null; });
        // a config stored again under its id replaces its row
        io(() -> { new ConfigInsertRunnable(source, first, 1).run(); return null; });

        List<ProfileConfig> configs = (List<ProfileConfig>) io(new ConfigQueryCallable(source, 0));
        assertEquals(2, configs.size());
        // The config read back has the same ProfileConfig subtype as the parsed one, not just the
        // same JSON.
        assertSame(first.getClass(), configs.get(0).getClass());
        assertEquals(first.toJson(), configs.get(0).toJson());
        // Two rows remain after the third insert, read back in the order 7, 8.
        assertEquals("Não 8", configs.get(1).getName());

        // replacing the list deletes every stored config; the selected one stays
        io(() -> { new ConfigInsertRunnable(source, first, 0).run(); database.defaultConfigDao().deleteConfigs(); return null; });
        assertEquals(0, ((List) io(new ConfigQueryCallable(source, 0))).size());
        // Deleting the list leaves the selected config, which is read back unchanged.
        assertEquals(first.toJson(), ((ProfileConfig) io(new ConfigQueryCallable(source, 1))).toJson());
    }

    @Test
    public void selectedConfigIsRow1000() throws Exception {
        open();
        // nothing selected yet
        assertNull(io(new ConfigQueryCallable(source, 1)));
        io(() -> { new ConfigInsertRunnable(source, profile(7), 0).run(); return null; });
        io(() -> { new ConfigInsertRunnable(source, profile(8), 0).run(); return null; });

        ProfileConfig selected = (ProfileConfig) io(new ConfigQueryCallable(source, 1));
        // The second selection replaces the first, because both go to the one selected row.
        assertEquals(profile(8).toJson(), selected.toJson());
        assertEquals(8, io(() -> database.defaultConfigDao().getDefaultConfig().configId).intValue());
        // The selected row always has id 1000; configId holds the profile's own id, 8 here.
        assertEquals(1000, io(() -> database.defaultConfigDao().getDefaultConfig().id).intValue());
    }

    @Test
    public void versionRow() throws Exception {
        open();
        // the callers catch the NullPointerException of a missing row and store 0
        assertThrows(NullPointerException.class, () -> io(new ConfigQueryCallable(source, 2)));
        // The version row uses the same row id, 1000, with version 5.
        io(() -> { database.versionDao().insert(new VersionEntity(1000, 5)); return null; });
        assertEquals(5, io(new ConfigQueryCallable(source, 2)));
    }

    @Test
    public void version1DatabaseIsMigrated() throws Exception {
        // Writes the version-1 schema by hand: two tables and user_version 1, with no version
        // table.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("dt_config.db"), null);
        old.execSQL("CREATE TABLE `config` (`cid` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`cid`))");
        old.execSQL("CREATE TABLE `default_config` (`_cid` INTEGER NOT NULL, `config_id` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`_cid`))");
        old.setVersion(1);
        old.close();
        open();
        io(() -> { database.versionDao().insert(new VersionEntity(1000, 3)); return null; });
        // Reading version 3 back proves the migration created the version table that the old file
        // lacked.
        assertEquals(3, io(new ConfigQueryCallable(source, 2)));
    }
}
