/*
 * Implements AppTextDatabase for Room. It builds the open helper through an OpenDelegate whose
 * last argument is 1, tracks the text and version tables, and lazily creates one ProxyHolder and
 * one VersionDao per database instance. The same value 1 is passed to OpenDelegate.clearAllTables,
 * so opening and clearing both identify this database the same way.
 */
package com.quatanix.data.db.appText;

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

import app.database.ProxyHolder;
import config.db.VersionDao;

import data.OpenDelegate;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class AppTextDatabase_Impl extends AppTextDatabase {
  public volatile VersionDao versionDaoInstance;

  public volatile ProxyHolder textDaoInstance;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The two strings are Room's identity and legacy schema hashes, checked against those recorded
    // in an existing database file when it opens.
    final RoomOpenHelper openHelper = new RoomOpenHelper(config, new OpenDelegate(this, 2, 1), "73e70ddb2591c6aa7f69148d7fccc669", "0f350497466f5488cca647745519eae2");
    final SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
    // The factory from the configuration builds the real helper, with Room's helper as its
    // callback and the configured file name.
    return config.sqliteOpenHelperFactory.create(helperConfiguration);
  }

  @Override
  public void clearAllTables() {
    OpenDelegate.clearAllTables(this, 1);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Only the text and version tables are observed; no shadow tables or views are declared.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "text", "version");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Neither DAO declares required type converters, hence the empty lists.
    _typeConvertersMap.put(ProxyHolder.class, Collections.<Class<?>>emptyList());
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
  public final ProxyHolder textDao() {
    // Fast path without locking; the field is volatile, so an instance published by another thread
    // is seen fully built.
    if (textDaoInstance != null) {
      return textDaoInstance;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that concurrent first calls still share one ProxyHolder.
        if(textDaoInstance == null) {
          textDaoInstance = new ProxyHolder(this);
        }
        return textDaoInstance;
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
