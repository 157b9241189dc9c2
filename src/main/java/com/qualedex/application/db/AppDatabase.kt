/*
 * Declares the Room database holding the AppMessage and Product tables at schema version 5, with
 * one DAO per table that Room implements.
 */
package com.qualedex.application.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.qualedex.application.model.Product

@Database(entities = [AppMessage::class, Product::class], version = 5, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    /** Message **/
     abstract val messageDao: MessageDao

    /** Product **/
    abstract val productDao: ProductDao
}
