/*
 * Room database declaration exposing only a UserDao accessor.
 */
package com.quatanix.data.db.user;

import androidx.room.RoomDatabase;

import userdb.UserDao;

public abstract class UserDatabase extends RoomDatabase {
    public abstract UserDao userDao();
}
