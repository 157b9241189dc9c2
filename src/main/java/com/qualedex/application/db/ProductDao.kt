/*
 * Room DAO for saved products, with lists ordered newest first by save_time.
 */
package com.qualedex.application.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.qualedex.application.model.Product

@Dao
interface ProductDao {
    @Query("SELECT * FROM Product ORDER BY save_time DESC")
    fun getAllProducts(): List<Product>

    /**
     * Keeps the 50 rows with the latest save_time. With 50 rows or fewer, nothing is deleted.
     */
    @Query("DELETE FROM Product WHERE id NOT IN (SELECT id FROM Product ORDER BY save_time DESC LIMIT 50)")
    fun deleteOldestProducts()

    @Query("DELETE FROM Product")
    fun deleteAllProducts()

    @Query("DELETE FROM Product where id=:id")
    fun deleteProduct(id: String)

    @Query("SELECT COUNT(*) FROM Product")
    fun getCount(): Int

    /**
     * REPLACE overwrites a row whose key already exists instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertProduct(product: Product): Long
}
