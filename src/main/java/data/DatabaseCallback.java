package data;

import androidx.room.RoomDatabase;

/**
 * The open callback of the app-config (kind 0), text (1) and config (2) databases; it keeps
 * Room's default handling.
 */
public final class DatabaseCallback extends RoomDatabase.Callback {
    /**
     * Only stored: no callback method is overridden, so kind changes no behaviour.
     */
    public final int kind;

    public DatabaseCallback(int kind) {
        this.kind = kind;
    }
}
