package data;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The schema of the four databases, told apart by kind: 0 app config, 1 texts, 2 configs, 3 user.
 * Each table is its name, its CREATE statement and its columns.
 */
public final class OpenDelegate extends RoomOpenHelper.Delegate {
    public static final String VERSION_TABLE = "CREATE TABLE IF NOT EXISTS `version` (`vid` INTEGER NOT NULL, `value` INTEGER NOT NULL, PRIMARY KEY(`vid`))";
    private static final String[] VERSION = {"version", VERSION_TABLE, "vid", "value"};
    /**
     * Indexed by kind. Each table array is [0] name, [1] CREATE statement, [2..] column names.
     * Kind 3 has no version table.
     */
    private static final String[][][] TABLES = {
            {{"app_config", "CREATE TABLE IF NOT EXISTS `app_config` (`name` TEXT NOT NULL, `content` TEXT, PRIMARY KEY(`name`))", "name", "content"}, VERSION},
            {{"text", "CREATE TABLE IF NOT EXISTS `text` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `label` TEXT, `value` TEXT)", "id", "label", "value"}, VERSION},
            {{"config", "CREATE TABLE IF NOT EXISTS `config` (`cid` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`cid`))", "cid", "content"},
                    {"default_config", "CREATE TABLE IF NOT EXISTS `default_config` (`_cid` INTEGER NOT NULL, `config_id` INTEGER NOT NULL, `content` TEXT, PRIMARY KEY(`_cid`))", "_cid", "config_id", "content"}, VERSION},
            {{"user", "CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER NOT NULL, `username` TEXT, `password` TEXT, `uuid` TEXT, PRIMARY KEY(`uid`))", "uid", "username", "password", "uuid"}}};

    public final RoomDatabase database;
    public final int kind;

    public OpenDelegate(RoomDatabase database, int version, int kind) {
        super(version);
        this.database = database;
        this.kind = kind;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // A kind outside 0..3 throws ArrayIndexOutOfBoundsException here and in every other
        // TABLES[kind] loop.
        for (String[] table : TABLES[kind]) {
            db.execSQL(table[1]);
        }
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        for (String[] table : TABLES[kind]) {
            db.execSQL("DROP TABLE IF EXISTS `" + table[0] + "`");
        }
    }

    // Room's generated delegate also hands the open database to the invalidation tracker and the
    // callbacks; none of the DAOs observes a table and no callback is added to these databases.
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
    }

    @Override
    public void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's standard pre-migrate step; none of these tables is FTS, so it finds no triggers
        // to drop.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * Each table must hold exactly the columns of its CREATE statement.
     */
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        for (String[] table : TABLES[kind]) {
            // Only column names are compared, not types, nullability or keys; e.g. config expects
            // {cid, content}, and one extra or missing column fails.
            Set<String> expected = new HashSet<>(Arrays.asList(table).subList(2, table.length));
            Set<String> found = TableInfo.read(db, table[0]).columns.keySet();
            if (!expected.equals(found)) {
                return new RoomOpenHelper.ValidationResult(false, table[0] + ".\n Expected:\n" + expected + "\n Found:\n" + found);
            }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    /**
     * RoomDatabase.clearAllTables for the database of this kind.
     */
    public static void clearAllTables(RoomDatabase database, int kind) {
        database.assertNotMainThread();
        // Taken before the transaction, so the finally block can still checkpoint and VACUUM on it
        // when a DELETE throws.
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        try {
            database.beginTransaction();
            for (String[] table : TABLES[kind]) {
                db.execSQL("DELETE FROM `" + table[0] + "`");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The checkpoint runs after the transaction ends; VACUUM cannot run inside a
            // transaction, so it is skipped while an outer one is still open.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
