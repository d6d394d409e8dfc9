package app.database;

import static org.junit.Assert.assertEquals;

import androidx.room.EntityInsertionAdapter;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;
import app.config3.AppTextEntity;
import app.entities.TextRow;
import codec.TextCodec;
import com.quatanix.data.db.appText.AppTextDatabase;
import entity.VersionEntity;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextDatabaseTest {
    final ExecutorService io = Executors.newSingleThreadExecutor();

    <T> T io(Callable<T> task) throws Exception {
        return io.submit(task).get();
    }

    @Test
    public void textsAndVersion() throws Exception {
        AppTextDatabase database = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), AppTextDatabase.class, "dt_app_text.db").build();
        ServerSource source = new ServerSource(database);
        ProxyHolder textDao = database.textDao();
        io(() -> {
            ((EntityInsertionAdapter) textDao.second).insert(Arrays.asList(
                    new TextRow(0, TextCodec.encode("LBL_CONNECT"), TextCodec.encode("Conectar ção")),
                    new TextRow(0, TextCodec.encode("LBL_STOP"), null)));
            database.textSectionDao().insert(new VersionEntity(1000, 4));
            return null;
        });

        List<AppTextEntity> texts = (List<AppTextEntity>) io(new DatabaseQuery(source, 0));
        assertEquals(Arrays.asList(new AppTextEntity("LBL_CONNECT", "Conectar ção"), new AppTextEntity("LBL_STOP", null)), texts);
        assertEquals(4, io(new DatabaseQuery(source, 1)));

        io(() -> { textDao.runInTransaction(); return null; });
        assertEquals(0, ((List) io(new DatabaseQuery(source, 0))).size());
        io.shutdown();
    }
}
