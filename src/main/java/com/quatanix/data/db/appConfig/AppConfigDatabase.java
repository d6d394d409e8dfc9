/*
 * Declares the Room database that exposes a ToolbarHolder and a VersionDao, and holds one shared
 * DatabaseMigrations and one DatabaseCallback built when the class loads.
 */
package com.quatanix.data.db.appConfig;

import androidx.room.RoomDatabase;

import mapping.DatabaseMigrations;

import data.DatabaseCallback;
import config.db.VersionDao;
import app.holder.ToolbarHolder;

public abstract class AppConfigDatabase extends RoomDatabase {
    public abstract ToolbarHolder appConfigDao();
    public abstract VersionDao versionDao();

    public static final DatabaseMigrations Companion = new DatabaseMigrations(10, 0);
    public static final DatabaseCallback callback = new DatabaseCallback(0);
}
