/*
 * Checks the local source for the text table on a Room database. Reading the version throws until
 * one is stored, a save replaces the earlier texts and skips null entries, and clear empties the
 * table and puts the version back to 0. Every call runs on one background thread through the io
 * helper, which blocks the test until the call returns.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import app.config3.AppTextEntity;
import com.quatanix.data.db.appText.AppTextDatabase;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextDatabaseTest {
    final ExecutorService io = Executors.newSingleThreadExecutor();

    <T> T io(Callable<T> task) throws Exception {
        // Blocks until the task finishes; an exception thrown by the task comes back wrapped in an
        // ExecutionException.
        return io.submit(task).get();
    }

    @Test
    public void textsAndVersion() throws Exception {
        AppTextDatabase database = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AppTextDatabase.class, "dt_app_text.db").build();
        TextLocalSource source = new TextLocalSource(database);
        // no version stored yet: the caller's NullPointerException path
        ExecutionException none = assertThrows(ExecutionException.class, () -> io(source::getVersion));
        assertEquals(NullPointerException.class, none.getCause().getClass());

        io(() -> { source.saveAll(Arrays.asList(new AppTextEntity("OLD", "x"))); return null; });
        // a save replaces the stored texts; null entries are skipped
        io(() -> {
            // A null entity is dropped, but an entity whose text is null is kept, as the read
            // below shows.
            source.saveAll(Arrays.asList(new AppTextEntity("LBL_CONNECT", "Conectar ção"), null, new AppTextEntity("LBL_STOP", null)));
            source.setVersion(4);
            return null;
        });
        // OLD is gone, and the remaining entries come back in the order they were saved.
        assertEquals(Arrays.asList(new AppTextEntity("LBL_CONNECT", "Conectar ção"), new AppTextEntity("LBL_STOP", null)), io(source::getAll));
        assertEquals(4, (int) io(source::getVersion));

        // clear empties the table and sets the version back to 0, so the next check fetches
        io(() -> { source.clear(); return null; });
        assertEquals(0, io(source::getAll).size());
        assertEquals(0, (int) io(source::getVersion));
        io.shutdown();
    }
}
