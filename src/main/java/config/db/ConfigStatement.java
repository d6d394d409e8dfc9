package config.db;

import androidx.room.SharedSQLiteStatement;

import com.quatanix.data.db.config.ConfigDatabase;

/**
 * The delete-all statements of the config DAO: kind 0 for default_config, any other for config.
 */
public final class ConfigStatement extends SharedSQLiteStatement {
    public final int kind;

    public ConfigStatement(ConfigDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Any kind other than 0 clears config, so a wrong kind empties the profile list instead of
        // the selected profile.
        switch (this.kind) {
            case 0:
                return "DELETE FROM default_config";
            default:
                return "DELETE FROM config";
        }
    }
}
