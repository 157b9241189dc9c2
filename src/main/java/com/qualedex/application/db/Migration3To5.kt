/*
 * Takes a version 3 database to version 5 by dropping the Product id index. IF EXISTS keeps the
 * step from failing when that index is absent.
 */
package com.qualedex.application.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration3To5 : Migration(3, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("DROP INDEX IF EXISTS index_Product_id")
    }
}
