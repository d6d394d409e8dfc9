/*
 * Implements AppConfigDatabase for Room. It builds the SQLite open helper around an OpenDelegate,
 * registers the app_config and version tables for change tracking, and reports that no type
 * converters or auto-migrations are needed. Each DAO getter builds its object once per database
 * instance and returns that same object on later calls.
 */
package com.quatanix.data.db.appConfig;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import data.OpenDelegate;
import config.db.VersionDao;
import app.holder.ToolbarHolder;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class AppConfigDatabase_Impl extends AppConfigDatabase {
  public volatile ToolbarHolder appConfigDaoInstance;

  public volatile VersionDao versionDaoInstance;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Room's open helper gets the delegate plus the identity and legacy schema hashes, which it
    // checks against an existing file; the trailing 0 matches the argument passed to
    // clearAllTables below.
    final RoomOpenHelper openHelper = new RoomOpenHelper(config, new OpenDelegate(this, 2, 0), "a69fd4009e635daaa28d25b6e91edb47", "a394d267d7b188d98c173cb27da9c801");
    // The Room helper is installed as the SQLite callback, so create, upgrade and open events for
    // the named file reach the delegate.
    final SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
    return config.sqliteOpenHelperFactory.create(helperConfiguration);
  }

  @Override
  public void clearAllTables() {
    OpenDelegate.clearAllTables(this, 0);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Invalidation covers only these two tables; the empty maps declare no shadow tables and no
    // views.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "app_config", "version");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ToolbarHolder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VersionDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public final ToolbarHolder appConfigDao() {
    // Double-checked locking: the volatile read skips the lock once the DAO exists, and the second
    // null check inside the lock keeps two racing threads from each creating one.
    if (appConfigDaoInstance != null) {
      return appConfigDaoInstance;
    } else {
      synchronized(this) {
        if(appConfigDaoInstance == null) {
          appConfigDaoInstance = new ToolbarHolder(this);
        }
        return appConfigDaoInstance;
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
