/*
 * Implements ConfigDatabase for Room. It wires the SQLite open helper to an OpenDelegate, tracks
 * three tables for invalidation, and returns one lazily built ConfigRepository and one VersionDao
 * per database instance. The last OpenDelegate argument, 2, is the same value this class passes to
 * OpenDelegate.clearAllTables.
 */
package com.quatanix.data.db.config;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import config.db.ConfigRepository;
import config.db.VersionDao;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import data.OpenDelegate;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class ConfigDatabase_Impl extends ConfigDatabase {
  public volatile ConfigRepository defaultConfigDaoInstance;

  public volatile VersionDao versionDaoInstance;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Room compares these identity and legacy schema hashes with those stored in an existing
    // database file.
    final RoomOpenHelper openHelper = new RoomOpenHelper(config, new OpenDelegate(this, 2, 2), "4795efcb5fcce7fac223bfa2fef9d173", "dd50c776ed540ab3032385d9561a3d86");
    // Room's helper is the callback, so the database file named in config is created, upgraded and
    // opened through the delegate.
    final SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
    return config.sqliteOpenHelperFactory.create(helperConfiguration);
  }

  @Override
  public void clearAllTables() {
    OpenDelegate.clearAllTables(this, 2);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Three tables are tracked although only two DAOs are exposed; changes to config,
    // default_config or version all notify observers, and no shadow tables or views exist.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "config", "default_config", "version");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ConfigRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VersionDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    // Both auto-migration methods return fresh empty collections, so Room applies no automatic
    // migrations here.
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public final ConfigRepository defaultConfigDao() {
    // Lock-free return once built; the volatile field guarantees readers see a completed object.
    if (defaultConfigDaoInstance != null) {
      return defaultConfigDaoInstance;
    } else {
      synchronized(this) {
        // The second check inside the lock stops two threads that both saw null from creating two
        // repositories.
        if(defaultConfigDaoInstance == null) {
          defaultConfigDaoInstance = new ConfigRepository(this);
        }
        return defaultConfigDaoInstance;
      }
    }
  }

  @Override
  public final VersionDao versionDao() {
    if (versionDaoInstance != null) {
      return versionDaoInstance;
    } else {
      synchronized(this) {
        if(versionDaoInstance == null) {
          versionDaoInstance = new VersionDao(this);
        }
        return versionDaoInstance;
      }
    }
  }
}
