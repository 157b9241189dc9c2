/*
 * Room DAO for the AppMessage table. Lists and the latest message are read per gtype, and read
 * flags go from 0 to 1 for all messages, by id or by type.
 */
package com.qualedex.application.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MessageDao {

    /**
     * Caps the result at the 500 newest rows by insertDate.
     */
    @Query("SELECT * FROM AppMessage WHERE gtype=:gtype ORDER BY insertDate DESC LIMIT 500")
    fun getMessagesByType(gtype: Int): List<AppMessage>

    /**
     * REPLACE overwrites a row whose id already exists and returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessage(message: AppMessage): Long

    @Query("UPDATE AppMessage SET readed = 1")
    fun markAllRead()

    @Query("SELECT COUNT(*) FROM AppMessage WHERE gtype=:gtype AND readed = 0")
    fun countUnread(gtype: Int): Int

    @Query("UPDATE AppMessage SET readed = 1 WHERE id =:id")
    fun markReadById(id: Long)

    /**
     * Newest means the highest id, which follows insert order rather than insertDate.
     */
    @Query("SELECT * FROM AppMessage WHERE gtype=:gtype ORDER BY id DESC LIMIT 1")
    fun getLatestMessage(gtype: Int): AppMessage?

    @Query("UPDATE AppMessage SET readed = 1 WHERE gtype=:gtype")
    fun markReadByType(gtype: Int)
}
