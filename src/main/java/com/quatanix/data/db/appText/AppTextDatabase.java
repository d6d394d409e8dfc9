/*
 * Declares the Room database that exposes a VersionDao and, through textDao, a ProxyHolder, with
 * its own shared DatabaseMigrations and DatabaseCallback instances.
 */
package com.quatanix.data.db.appText;

import androidx.room.RoomDatabase;

import mapping.DatabaseMigrations;

import data.DatabaseCallback;

import app.database.ProxyHolder;
import config.db.VersionDao;

public abstract class AppTextDatabase extends RoomDatabase {
    public abstract VersionDao versionDao();
    public abstract ProxyHolder textDao();

    public static final DatabaseMigrations Companion = new DatabaseMigrations(12, 0);
    public static final DatabaseCallback callback = new DatabaseCallback(1);
}
