// Stand-in for work-runtime's Room-generated WorkDatabase_Impl: only its type is used here (it holds
// the work DAOs); the work schema is not modelled.
package androidx.work.impl;

import androidx.room.RoomDatabase;

public abstract class WorkDatabase_Impl extends RoomDatabase {
}
