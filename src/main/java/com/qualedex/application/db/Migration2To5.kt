/*
 * Declares the step from schema 2 straight to 5 with no SQL, so a version 2 file opens as version
 * 5 unchanged.
 */
package com.qualedex.application.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * room 2-5的迁移类
 */
class Migration2To5 : Migration(2, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
    }

}
