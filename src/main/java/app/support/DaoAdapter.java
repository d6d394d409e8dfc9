/*
 * Supplies the SQL and the value binding of Room insertion adapters for four tables. The kind
 * fixed at construction selects both the INSERT OR REPLACE text in createQuery and the field
 * binding in bind, so placeholder counts and bound indexes must stay in step. With REPLACE, a row
 * whose key already exists is overwritten rather than rejected.
 */
package app.support;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.config3.UserEntity;
import app.entities.TextRow;

import entity.AppConfigEntity;
import entity.VersionEntity;

/**
 * The insertion adapters of the DAOs, told apart by kind: 0 app_config, 1 version, 2 text and
 * 3 user (its one row, uid 1000).
 */
public final class DaoAdapter extends EntityInsertionAdapter {
    public final Object dao;
    public final int kind;

    public DaoAdapter(Object dao, RoomDatabase database, int kind) {
        super(database);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR REPLACE INTO `app_config` (`name`,`content`) VALUES (?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `version` (`vid`,`value`) VALUES (?,?)";
            case 2:
                // nullif(?, 0) inserts NULL instead of id 0; TextLocalSource.saveAll builds every
                // TextRow with id 0.
                return "INSERT OR REPLACE INTO `text` (`id`,`label`,`value`) VALUES (nullif(?, 0),?,?)";
            default:
                return "INSERT OR REPLACE INTO `user` (`uid`,`username`,`password`,`uuid`) VALUES (?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (this.kind) {
            case 0: {
                AppConfigEntity config = (AppConfigEntity) entity;
                statement.bindString(1, config.name);
                bindText(statement, 2, config.content);
                return;
            }
            case 1: {
                VersionEntity version = (VersionEntity) entity;
                // Both columns are bound as integers; every setVersion shown writes vid 1000.
                statement.bindLong(1, version.vid);
                statement.bindLong(2, version.value);
                return;
            }
            case 2: {
                TextRow text = (TextRow) entity;
                statement.bindLong(1, text.id);
                bindText(statement, 2, text.label);
                bindText(statement, 3, text.value);
                return;
            }
            default: {
                UserEntity user = (UserEntity) entity;
                // The key is always bound as 1000 whatever the entity holds, so each insert
                // replaces the one user row.
                statement.bindLong(1, 1000);
                bindText(statement, 2, user.getUsername());
                bindText(statement, 3, user.getPassword());
                bindText(statement, 4, user.getUuid());
            }
        }
    }

    /**
     * Binds SQL NULL for a null string, so bindString only ever receives a non-null value.
     */
    private static void bindText(SupportSQLiteStatement statement, int index, String text) {
        if (text == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, text);
        }
    }
}
