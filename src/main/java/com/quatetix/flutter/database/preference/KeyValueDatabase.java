package com.quatetix.flutter.database.preference;

import androidx.room.RoomDatabase;

import app.storage.UrlLauncherHub;

public abstract class KeyValueDatabase extends RoomDatabase {
   /**
    * Gives access to the settings data-access object.
    */
   public abstract UrlLauncherHub settingsDao();
}
