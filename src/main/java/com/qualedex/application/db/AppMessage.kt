/*
 * Defines one row of the AppMessage table. Room generates id on insert when it is 0, and the
 * unique index on id repeats the primary key's uniqueness.
 */
package com.qualedex.application.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "AppMessage", indices = [(Index(value = ["id"], unique = true))])
class AppMessage : Serializable {
    @ColumnInfo
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    @ColumnInfo
    var msgid = 0L

    @ColumnInfo
    var username: String? = null

    @ColumnInfo
    var title: String? = null

    @ColumnInfo
    var content: String? = null

    @ColumnInfo
    var url: String? = null

    @ColumnInfo
    var level = 0

    // Holds an AppMessageType.type value and is the column the DAO filters by.
    @ColumnInfo
    var gtype = 0

    // 0 means unread; the DAO update queries set it to 1.
    @ColumnInfo
    var readed = 0

    // Sort key for the message list query.
    @ColumnInfo
    var insertDate = 0L
}
