/*
 * Singleton that opens one Room database file per user id and keeps the connections in a map so
 * later calls reuse them. Callers set the id with setUserId, then call getDatabase, which reads
 * that shared field. Both methods are synchronized on the instance, and getDatabase also locks a
 * separate object around the map. On a cache miss openDatabase builds the database and getDatabase
 * stores it with a timestamp. There is one current id for the whole process, so the last setUserId
 * call decides which database every caller gets.
 */
package com.qualedex.application.db

import android.content.Context
import androidx.room.Room
import com.qualedex.application.K3Application

/**
 * ROOM connector
 */
class DBClient private constructor() {
    /**
     * 缓存数据库连接<userid, dbCache>
     */
    private val cacheLazy = lazy { HashMap<String, DBCache>(8) }

    /**
     * setUserId must run before getDatabase; reading this lateinit field earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userId: String

    private val lock = Any()

    companion object {
        // The SYNCHRONIZED lazy creates exactly one client, even when the first getInstance calls
        // come from several threads.
        private val client: DBClient by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DBClient()
        }

        fun getInstance(): DBClient {
            return client
        }
    }

    private fun buildDbName(userId: String): String {
        // For example, id "42" gives "42K3.db".
        return "$userId" + "K3.db"
    }

    private fun buildDatabase(context: Context, name: String): AppDatabase {
        // The application context keeps the database from holding a shorter-lived context. The
        // migrations let version 2 or 3 files open at version 5, and allowMainThreadQueries lets
        // DAO calls run on the main thread.
        return Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, name)
            .addMigrations(Migration2To5())
            .addMigrations(Migration3To5())
            .allowMainThreadQueries()
            .build()
    }

    private fun getCacheMap(): HashMap<String, DBCache> {
        return cacheLazy.value
    }

    @Synchronized
    private fun openDatabase(context: Context?, userId: String): AppDatabase? {
        if (context == null) return null
        if (userId.isEmpty()) return null
        // A cached entry whose database is closed is rebuilt rather than returned.
        if (getCacheMap().containsKey(userId)) {
            val cache = getCacheMap()[userId]
            if (cache != null) {
                val db = cache.db
                if (db.isOpen) {
                    return cache.db
                }
            }
        }
        return try {
            buildDatabase(context, buildDbName(userId))
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrows with the user id in the message so the failing file can be identified.
            throw RuntimeException("userId is $userId,open DB error：${e.message}", e)
        }
    }

    /**
     * 获取DB connection
     */
    @Synchronized
    fun getDatabase(): AppDatabase {
        if (userId.isEmpty()) {
            throw RuntimeException("userId is null,You can not open DB")
        }

        return synchronized(lock) {
            val map = getCacheMap()
            var cache = map[userId]
            if (cache == null) {
                // openDatabase returns null only for a null context or an empty id, and an empty
                // id is already rejected above.
                val db = openDatabase(K3Application.getInstance(), userId)
                    ?: throw RuntimeException("userId is $userId,open DB error[1]")
                cache = DBCache(db, System.currentTimeMillis())
                map[userId] = cache
                db
            } else {
                // The timestamp is refreshed on every cache hit.
                cache.lastTime = System.currentTimeMillis()
                cache.db
            }
        }
    }

    @Synchronized
    fun setUserId(userId: String?) {
        // Null is stored as "", which makes getDatabase throw until a real id is set.
        this.userId = userId ?: ""
    }
}
