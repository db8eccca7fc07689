package com.quatetix.flutter.database;

import android.content.Intent;

import androidx.room.MultiInstanceInvalidationService;
import androidx.room.Room;
import androidx.room.RoomDatabase;


import com.quatetix.flutter.AuroraApplication;
import com.quatetix.flutter.database.preference.KeyValueDatabase;

import app.compat.AppContextHolder;

import kotlin.jvm.functions.Function0;

import java.io.File;

import kotlin.collections.EmptySet;

/**
 * The case index picks what invoke returns: case 0 opens the settings database, and the other
 * cases return fixed default values.
 */
public final class SettingsProviderFactory implements Function0<Object> {
   public final int caseIndex;

   public SettingsProviderFactory(int caseIndex) {
      this.caseIndex = caseIndex;
   }

   @Override
   public final Object invoke() {
      switch(this.caseIndex) {
         case 0: {
            AuroraApplication application = AuroraApplication.instance;
            // Creates the database folder first, because getDatabasePath returns a path without
            // creating it.
            File parentDir = AppContextHolder.getContext().getDatabasePath("settings.db").getParentFile();
            // The parent is null only for a path without a directory part.
            if (parentDir != null) {
               parentDir.mkdirs();
            }

            RoomDatabase.Builder builder = Room.databaseBuilder(AppContextHolder.getContext(), KeyValueDatabase.class, "settings.db");
            builder.allowMainThreadQueries = true;
            builder.requireMigration = false;
            builder.allowDestructiveMigrationOnDowngrade = true;
            builder.multiInstanceInvalidationIntent = builder.name != null ? new Intent(builder.context, MultiInstanceInvalidationService.class) : null;
            builder.factory = new DatabaseCallback();
            // Each call builds a new database instance, so callers should keep the result.
            return (KeyValueDatabase)builder.build();
         }
         case 1: {
            DatabaseDefaults defaults = DatabaseDefaults.INSTANCE;
            return "normal";
         }
         case 2: {
            DatabaseDefaults defaults = DatabaseDefaults.INSTANCE;
            return true;
         }
         case 3: {
            DatabaseDefaults defaults = DatabaseDefaults.INSTANCE;
            return false;
         }
         case 4: {
            DatabaseDefaults defaults = DatabaseDefaults.INSTANCE;
            return 1;
         }
         case 5:
            // Case 5 returns an empty set rather than a number.
            return EmptySet.INSTANCE;
         // Any unknown index, including a negative one, returns 0.
         default: {
            DatabaseDefaults defaults = DatabaseDefaults.INSTANCE;
            return 0;
         }
      }
   }
}
