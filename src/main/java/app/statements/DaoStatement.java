/*
 * Supplies the SQL of delete-all statements, which SharedSQLiteStatement compiles once and reuses;
 * the kind fixed at construction picks the table, and dao is only stored.
 */
package app.statements;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * The delete-all statements of the DAOs, told apart by kind: 0 app_config, 2 text and 3 user.
 */
public final class DaoStatement extends SharedSQLiteStatement {
    public final Object dao;
    public final int kind;

    public DaoStatement(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM app_config";
            case 2:
                return "DELETE FROM text";
            // Every kind other than 0 and 2 lands here, kind 1 included.
            default:
                return "DELETE FROM user";
        }
    }
}
