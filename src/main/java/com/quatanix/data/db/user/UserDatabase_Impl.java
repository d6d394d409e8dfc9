/*
 * Implements UserDatabase for Room with a single user table. The open helper is built around an
 * OpenDelegate given 1 and 3, the same 3 goes to OpenDelegate.clearAllTables, and the UserDao is
 * created once per database instance. Unlike the other databases here, it has no version table and
 * no VersionDao.
 */
package com.quatanix.data.db.user;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import userdb.UserDao;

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
public final class UserDatabase_Impl extends UserDatabase {
  public volatile UserDao userDaoInstance;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Room checks these identity and legacy hashes against the schema hash stored in any existing
    // file.
    final RoomOpenHelper openHelper = new RoomOpenHelper(config, new OpenDelegate(this, 1, 3), "1b49878bb9bb4fe06529bdc688b3da5f", "e2e7576879c4be17b5b6f66209a47d01");
    final SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
    // The configured factory builds the helper that actually opens the named file.
    return config.sqliteOpenHelperFactory.create(helperConfiguration);
  }

  @Override
  public void clearAllTables() {
    OpenDelegate.clearAllTables(this, 3);
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    // Only the user table is observed for changes.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "user");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set getRequiredAutoMigrationSpecs() {
    final HashSet _autoMigrationSpecsSet = new HashSet();
    // No auto-migration specs or auto-migrations exist for this database.
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List getAutoMigrations(final Map autoMigrationSpecs) {
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public final UserDao userDao() {
    // Double-checked locking on a volatile field gives one UserDao per database, with no lock
    // taken once it is built.
    if (userDaoInstance != null) {
      return userDaoInstance;
    } else {
      synchronized(this) {
        if(userDaoInstance == null) {
          userDaoInstance = new UserDao(this);
        }
        return userDaoInstance;
      }
    }
  }
}
