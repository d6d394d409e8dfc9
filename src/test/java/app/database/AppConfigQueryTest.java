/*
 * Checks what AppConfigQuery returns from a Room database built with the app's migrations.
 * Selector 0 yields the stored app config list, empty at first, and selector 1 yields the stored
 * version, which throws NullPointerException while none is stored. Every query runs in a
 * transaction on one background thread, since Room refuses queries on the main thread by default.
 * The last lines check that AppConfigList.set replaces an entry by name.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import app.config.AppConfigDataSource;
import app.config3.AppConfig;
import app.config3.AppConfigList;
import com.quatanix.data.db.appConfig.AppConfigDatabase;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigQueryTest {
    /**
     * A single worker, so database calls run one at a time in the order they are submitted.
     */
    final ExecutorService io = Executors.newSingleThreadExecutor();

    <T> T io(Callable<T> task) throws Exception {
        // Blocks until the task finishes; an exception thrown by the task comes back wrapped in an
        // ExecutionException.
        return io.submit(task).get();
    }

    @Test
    public void storedAppConfigComesBack() throws Exception {
        // Uses the same file name and migrations as the app's database.
        AppConfigDatabase database = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AppConfigDatabase.class, "dt_app_config.db").addMigrations(AppConfigDatabase.Companion.migrations()).build();
        AppConfigDataSource source = new AppConfigDataSource(database);
        // An empty database yields an empty list, not an error.
        assertEquals(0, ((AppConfigList) io(() -> database.runInTransaction(new AppConfigQuery(0, source)))).getConfigList().size());
        // no version row yet: the caller's NullPointerException path
        ExecutionException none = assertThrows(ExecutionException.class, () -> io(() -> database.runInTransaction(new AppConfigQuery(1, source))));
        assertEquals(NullPointerException.class, none.getCause().getClass());

        AppConfigList list = new AppConfigList(Arrays.asList(new AppConfig("A", "INTEGER", 3), new AppConfig("B", "BOOLEAN", true),
                new AppConfig("C", "SELECT", "x"), new AppConfig("D", "STRING", "Não")));
        // Writes the list and the version in one transaction.
        io(() -> { database.runInTransaction(() -> { source.replaceAll(list); source.setVersion(7); }); return null; });
        // The four entries come back equal and in order, covering an integer, a boolean, a select
        // and a non-ASCII string.
        assertEquals(list.getConfigList(), ((AppConfigList) io(() -> database.runInTransaction(new AppConfigQuery(0, source)))).getConfigList());
        assertEquals(7, io(() -> database.runInTransaction(new AppConfigQuery(1, source))));
        // set replaces the entry of the same name
        list.set(new AppConfig("A", "INTEGER", 4));
        assertEquals(4, list.get("A").getValue());
        // The size stays four after set, so no entry was added.
        assertEquals(4, list.getConfigList().size());
        io.shutdown();
    }
}
