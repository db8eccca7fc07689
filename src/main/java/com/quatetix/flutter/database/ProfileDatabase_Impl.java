package com.quatetix.flutter.database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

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

public final class ProfileDatabase_Impl extends ProfileDatabase {
   @Override
   public final InvalidationTracker createInvalidationTracker() {
      HashMap shadowTables = new HashMap(0);
      HashMap viewTables = new HashMap(0);
      // Only the "profiles" table is tracked for invalidation. There are no shadow or view tables.
      return new InvalidationTracker(this, shadowTables, viewTables, "profiles");
   }

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // StorageCallback case 1 belongs to this database; KeyValueDatabase_Impl uses case 0. The
      // two hash strings are passed on unchanged.
      RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new StorageCallback(this, 1), "b7bfa362ec191b0a18660e615da81e46", "3f64c297dd4fd5e253bf28f78eb37aa2");
      Context context = configuration.context;
      // Both flags are false for this database's open helper.
      SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelper, false, false);
      return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
   }

   @Override
   public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
      // No automatic migrations are declared.
      return new ArrayList();
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public final Map getRequiredTypeConverters() {
      HashMap converters = new HashMap();
      // ProfileEntity is registered with no type converters.
      converters.put(ProfileEntity.class, Collections.emptyList());
      return converters;
   }
}
