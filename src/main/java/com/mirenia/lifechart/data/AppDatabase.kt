/*
 * Opens one shared Room database for the life_chart table at schema version 3 and exposes its DAO.
 * getInstance builds the database from the application context and caches it in a volatile field.
 * Stores still at version 1 or 2 are upgraded step by step: the first migration adds the sync
 * columns and the second adds the optional detail columns.
 */
package com.mirenia.lifechart.data

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [LifeChartEntity::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun lifeChartDao(): LifeChartDao

    companion object {
        /**
         * Volatile so that a database assigned inside the lock is seen by threads that read it on
         * the unlocked fast path.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "life_chart_db"
                ).addMigrations(MIGRATION_1_2, MIGRATION_2_3).build()
                INSTANCE = instance
                instance
            }
        }

        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Existing rows receive the column defaults so NOT NULL holds, and every old row
                // starts as unsynced (0).
                db.execSQL("ALTER TABLE life_chart ADD COLUMN uuid TEXT NOT NULL DEFAULT ''")
                db.execSQL("ALTER TABLE life_chart ADD COLUMN synced INTEGER NOT NULL DEFAULT 0")
                // Generate UUID for existing rows
                db.execSQL("UPDATE life_chart SET uuid = lower(hex(randomblob(4)) || '-' || hex(randomblob(2)) || '-4' || substr(hex(randomblob(2)), 2) || '-' || substr('89ab', abs(random()) % 4 + 1, 1) || substr(hex(randomblob(2)), 2) || '-' || hex(randomblob(6))) WHERE uuid = ''")
            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // These columns are nullable and have no defaults, so old rows read back as null
                // in the matching nullable entity fields.
                db.execSQL("ALTER TABLE life_chart ADD COLUMN address TEXT")
                db.execSQL("ALTER TABLE life_chart ADD COLUMN preAdjustMonth INTEGER")
                db.execSQL("ALTER TABLE life_chart ADD COLUMN preAdjustDay INTEGER")
                db.execSQL("ALTER TABLE life_chart ADD COLUMN preAdjustHour INTEGER")
                db.execSQL("ALTER TABLE life_chart ADD COLUMN otherInfo TEXT")
                db.execSQL("ALTER TABLE life_chart ADD COLUMN remark TEXT")
            }
        }
    }
}
