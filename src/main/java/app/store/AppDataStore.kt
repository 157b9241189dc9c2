/*
 * Routes app-level message and product reads and writes to the Room database of whoever is signed
 * in. Every public method first calls openUserDatabase, which sets the user id on the DBClient
 * singleton and takes its cached database, then makes one DAO call. Because the id is set again on
 * each call, a login or logout takes effect on the next call with no extra step. All calls run on
 * the caller's thread.
 */
package app.store

import com.qualedex.application.K3Application
import com.qualedex.application.db.AppDatabase
import com.qualedex.application.db.AppMessage
import com.qualedex.application.db.AppMessageType
import com.qualedex.application.db.DBClient
import com.qualedex.application.model.Product

/**
 * 系统应用级数据，消息、缓存等
 */
object AppDataStore {

    /**
     * Java callers reach the object as AppDataStore.instance, which is the same object Kotlin code
     * uses.
     */
    @JvmField
    val instance: AppDataStore = this

    // Selects the current user's database (or the shared "user" one when logged out) and opens it
    private fun openUserDatabase(): AppDatabase {
        val userSession = K3Application.getInstance().getUserManager()
        if (userSession.isLogin()) {
            // The id becomes part of the database file name, so user id "42" opens "42K3.db".
            DBClient.getInstance().setUserId(userSession.user.user_id)
        } else {
            // With no login every call shares the file "userK3.db".
            DBClient.getInstance().setUserId("user")
        }
        // getDatabase reuses the cached connection for this id, so calling openUserDatabase before
        // each DAO call does not reopen the file.
        return DBClient.getInstance().getDatabase()
    }

    /**
     * Keeps only the 50 products with the latest save_time.
     */
    fun clearOldProducts() {
        return openUserDatabase().productDao.deleteOldestProducts()
    }
    fun clearProducts() {
        return openUserDatabase().productDao.deleteAllProducts()
    }
    fun deleteProduct(productId: String) {
        return openUserDatabase().productDao.deleteProduct(productId)
    }
    fun getProducts(): List<Product> {
        return openUserDatabase().productDao.getAllProducts()
    }
    /**
     * Latest means the highest row id, not the latest insertDate.
     */
    fun getLatestMessage(msgType: AppMessageType): AppMessage? {
        return openUserDatabase().messageDao.getLatestMessage(msgType.type)
    }
    /**
     * Takes the raw gtype number and returns at most the 500 newest messages by insertDate.
     */
    fun getMessages(msgType: Int): List<AppMessage> {
        return openUserDatabase().messageDao.getMessagesByType(msgType)
    }
    fun getUnreadCount(msgType: AppMessageType): Int {
        return openUserDatabase().messageDao.countUnread(msgType.type)
    }
    fun getProductCount(): Int {
        return openUserDatabase().productDao.getCount()
    }
    fun saveProduct(product: Product) {
        // Deleting by id before inserting leaves at most one row with this id, whatever key or
        // index the Product table carries.
        openUserDatabase().productDao.deleteProduct(product.id)
        openUserDatabase().productDao.insertProduct(product)
    }

    /**
     * A message left with id 0 gets a new generated id, and an existing id overwrites that row.
     */
    fun saveMessage(appMessage: AppMessage) {
        openUserDatabase().messageDao.insertMessage(appMessage)
    }

    /**
     * Marks messages of every type as read.
     */
    fun markAllMessagesRead() {
        openUserDatabase().messageDao.markAllRead()
    }
    fun markMessageRead(id: Long) {
        openUserDatabase().messageDao.markReadById(id)
    }

    fun markMessagesReadByType(type: Int) {
        openUserDatabase().messageDao.markReadByType(type)
    }
}
