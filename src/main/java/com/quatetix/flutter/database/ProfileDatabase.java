package com.quatetix.flutter.database;

import androidx.room.RoomDatabase;

public abstract class ProfileDatabase extends RoomDatabase {
}
