/*
 * Pairs an open database with the time DBClient.getDatabase last handed it out.
 */
package com.qualedex.application.db

data class DBCache(val db: AppDatabase, var lastTime: Long)
