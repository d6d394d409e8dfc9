/*
 * Reads, writes and deletes the user row through Room. getUser runs a fixed query and maps only
 * the first row; saveUser and clear each run their one statement inside a transaction. The
 * inserter and deleter are built once per DAO and reused, while the delete statement is acquired
 * and released on each call.
 */
package userdb;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.config3.UserEntity;
import app.statements.DaoStatement;
import app.support.DaoAdapter;

/**
 * The DAO of the user table, which holds the user's credentials in its one row, uid 1000.
 */
public final class UserDao {
    public final RoomDatabase database;
    public final DaoAdapter inserter;
    public final DaoStatement deleter;

    public UserDao(RoomDatabase database) {
        this.database = database;
        this.inserter = new DaoAdapter(this, database, 3);
        this.deleter = new DaoStatement(this, database, 3);
    }

    /**
     * Null until a user is saved.
     */
    public final UserEntity getUser() {
        // The query has no bind arguments, hence 0; acquire takes a pooled query object that
        // release in the finally block gives back.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE uid = 1000", 0);
        // Throws when called inside a suspending Room transaction on this thread.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Columns are found by name, so a missing column throws instead of reading the wrong
            // field.
            return new UserEntity(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "username")), cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "password")), cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "uuid")));
        } finally {
            cursor.close();
            query.release();
        }
    }

    public final void saveUser(UserEntity user) {
        this.database.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only if the insert succeeds; if it throws,
        // endTransaction rolls the transaction back.
        this.database.beginTransaction();
        try {
            this.inserter.insert(user);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public final void clear() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in the outer
        // finally, even if beginning or ending the transaction fails.
        SupportSQLiteStatement statement = this.deleter.acquire();
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleter.release(statement);
        }
    }
}
