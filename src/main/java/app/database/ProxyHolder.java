/*
 * Holds three untyped slots whose meaning depends on which constructor filled them. Built from a
 * RoomDatabase, first holds the database, second an insert adapter and third a shared statement,
 * and the two instance methods cast the slots back to run a write inside a transaction. Built from
 * an int kind, the slots stay null, take empty defaults, or hold reflected AutoCompleteTextView
 * methods. Callers must know which form they hold, because calling a transaction method on an
 * int-built holder fails its cast.
 */
package app.database;

import android.os.Build;
import android.widget.AutoCompleteTextView;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entities.TextRow;
import app.statements.DaoStatement;
import app.support.DaoAdapter;

import io.grpc.Attributes;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class ProxyHolder {
    public Object first;
    public Object second;
    public Object third;

    /**
     * Runs the shared statement as an update/delete in a transaction; the statement is acquired
     * before the transaction opens and released in the outer finally, so it goes back to the
     * shared statement even if beginning or executing fails.
     */
    public final void runInTransaction() {
        ((RoomDatabase) this.first).assertNotMainThread();
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) this.third).acquire();
        try {
            ((RoomDatabase) this.first).beginTransaction();
            try {
                // Only reaching setTransactionSuccessful lets endTransaction commit; if
                // executeUpdateDelete throws, endTransaction rolls the change back.
                statement.executeUpdateDelete();
                ((RoomDatabase) this.first).setTransactionSuccessful();
            } finally {
                ((RoomDatabase) this.first).endTransaction();
            }
        } finally {
            ((SharedSQLiteStatement) this.third).release(statement);
        }
    }

    /**
     * The text DAO's insert of the rows, in its own transaction.
     */
    public final void insertAll(List<TextRow> rows) {
        ((RoomDatabase) this.first).assertNotSuspendingTransaction();
        ((RoomDatabase) this.first).beginTransaction();
        // If insert throws, setTransactionSuccessful is skipped, so none of the rows in the list
        // are kept.
        try {
            ((EntityInsertionAdapter) this.second).insert(rows);
            ((RoomDatabase) this.first).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.first).endTransaction();
        }
    }

    /**
     * Throws on API 29 (Q) and later, so the reflective lookups in the int constructor only
     * continue on older releases.
     */
    public static void ensureLegacyApi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    /**
     * Each helper receives this holder, the database and the value 2.
     */
    public ProxyHolder(RoomDatabase database) {
        this.first = database;
        this.second = new DaoAdapter(this, database, 2);
        this.third = new DaoStatement(this, database, 2);
    }

    /**
     * Kinds 4, 5 and 6 leave every slot null, and kind 8 sets first to an empty list and second to
     * Attributes.EMPTY. Any other kind first calls ensureLegacyApi, which can throw an Error out
     * of the constructor, then tries the reflective lookups.
     */
    public ProxyHolder(int kind) throws NoSuchMethodException {
        switch (kind) {
            case 4:
            case 5:
                return;
            case 6:
                break;
            case 8:
                this.first = Collections.emptyList();
                this.second = Attributes.EMPTY;
                break;
            default:
                this.first = null;
                this.second = null;
                this.third = null;
                ensureLegacyApi();
                // Hidden AutoCompleteTextView methods; each one that is missing stays null
                try {
                    // getDeclaredMethod finds methods declared on AutoCompleteTextView itself,
                    // including non-public ones, but not inherited ones.
                    Method beforeTextChanged = AutoCompleteTextView.class.getDeclaredMethod("doBeforeTextChanged");
                    this.first = beforeTextChanged;
                    // setAccessible(true) lets later reflective calls skip the access check on
                    // this non-public method.
                    beforeTextChanged.setAccessible(true);
                } catch (NoSuchMethodException e) {
                }
                try {
                    Method afterTextChanged = AutoCompleteTextView.class.getDeclaredMethod("doAfterTextChanged");
                    this.second = afterTextChanged;
                    afterTextChanged.setAccessible(true);
                } catch (NoSuchMethodException e) {
                }
                try {
                    // Unlike the two lookups above, getMethod searches public methods, inherited
                    // ones included, and asks for the overload taking one primitive boolean.
                    Method ensureImeVisible = AutoCompleteTextView.class.getMethod("ensureImeVisible", Boolean.TYPE);
                    this.third = ensureImeVisible;
                    ensureImeVisible.setAccessible(true);
                } catch (NoSuchMethodException e) {
                }
                break;
        }
    }
}
