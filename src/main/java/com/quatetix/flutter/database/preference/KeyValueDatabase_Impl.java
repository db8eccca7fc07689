package com.quatetix.flutter.database.preference;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import app.compat.KeyValueDeleteStatement;
import app.compat.KeyValueInsertAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomOpenHelper;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import storage.StorageCallback;
import app.storage.UrlLauncherHub;

public final class KeyValueDatabase_Impl extends KeyValueDatabase {
   /**
    * Volatile, so other threads see the DAO only after it is fully set up.
    */
   public volatile UrlLauncherHub settingsDaoInstance;

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      // Only the "KeyValueEntity" table is tracked for invalidation.
      return new InvalidationTracker(this, shadowTables, viewTables, "KeyValueEntity");
   }

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // StorageCallback case 0 belongs to this database; the profile database uses case 1.
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new StorageCallback(this, 0), "c20dc7fa2a9489b6f52aafe18f86ecea", "d06b310d3b5340a70c8c79962c4cfef6");
      Context context = configuration.context;
      SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelper, false, false);
      return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
   }

   @Override
   public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
      return new ArrayList();
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public final Map getRequiredTypeConverters() {
      HashMap converters = new HashMap();
      // UrlLauncherHub is registered with no type converters.
      converters.put(UrlLauncherHub.class, Collections.emptyList());
      return converters;
   }

   @Override
   public final UrlLauncherHub settingsDao() {
      // Fast path: once the DAO exists, it is returned without taking the lock.
      if (this.settingsDaoInstance != null) {
         return this.settingsDaoInstance;
      } else {
         synchronized(this) {
            // Checks again under the lock, so two threads that race here still create only one
            // DAO.
            if (this.settingsDaoInstance == null) {
               UrlLauncherHub dao = new UrlLauncherHub();
               dao.database = this;
               dao.services = new KeyValueInsertAdapter(this, 7);
               new KeyValueInsertAdapter(this, 8);
               dao.state = new KeyValueDeleteStatement(this, 21);
               new KeyValueDeleteStatement(this, 22);
               // Stored only after all of its fields are assigned, so the unlocked read above
               // never sees a half-built DAO.
               this.settingsDaoInstance = dao;
            }

            return this.settingsDaoInstance;
         }
      }
   }
}
