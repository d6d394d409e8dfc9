/*
 * Declares the Room database that exposes a ConfigRepository through defaultConfigDao and a
 * VersionDao, with its own shared DatabaseMigrations and DatabaseCallback instances.
 */
package com.quatanix.data.db.config;

import androidx.room.RoomDatabase;

import config.db.ConfigRepository;
import config.db.VersionDao;

import mapping.DatabaseMigrations;

import data.DatabaseCallback;

public abstract class ConfigDatabase extends RoomDatabase {
    public abstract ConfigRepository defaultConfigDao();
    public abstract VersionDao versionDao();

    public static final DatabaseMigrations Companion = new DatabaseMigrations(14, 0);
    public static final DatabaseCallback callback = new DatabaseCallback(2);
}
