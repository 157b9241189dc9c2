/*
 * Tests AppDataStore.instance, one store shared by all tests. The history tests save Products that
 * carry only an id and a save time, then read them back newest first. The message test signs a
 * user in through the application's user manager and feeds raw push payloads to the push handler.
 * It then checks the lists per type, the unread counts and each way of marking messages read, and
 * finally logs out.
 */
package app.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qualedex.application.K3Application;
import com.qualedex.application.db.AppMessage;
import com.qualedex.application.db.AppMessageType;
import com.qualedex.application.model.Product;
import com.qualedex.application.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Browse history and messages through the real Room database (the logged-out "user" file, or
 * the signed-in user's own).
 */
@RunWith(RobolectricTestRunner.class)
public class AppDataStoreTest {

    /**
     * An id and a save time are all a history row needs; the save time decides the order of
     * getProducts.
     */
    private static Product product(String id, long saveTime) {
        Product product = new Product();
        product.setId(id);
        product.setSave_time(saveTime);
        return product;
    }

    @Before
    public void setUp() {
        // The database connections outlive a test, so each test starts from an empty history.
        AppDataStore.instance.clearProducts();
    }

    @Test
    public void browseHistoryKeepsOneRowPerProductNewestFirst() {
        AppDataStore.instance.saveProduct(product("p1", 1000));
        AppDataStore.instance.saveProduct(product("p2", 2000));
        // Saving p1 again replaces its row rather than adding one, so the count stays 2. Its new
        // time of 3000 is above p2's 2000, which moves p1 to the front.
        AppDataStore.instance.saveProduct(product("p1", 3000));

        List<Product> products = AppDataStore.instance.getProducts();
        assertEquals(2, products.size());
        assertEquals("p1", products.get(0).getId());
        assertEquals("p2", products.get(1).getId());

        // Deleting by id leaves only p1, so the count is 1; clearProducts then empties the
        // history.
        AppDataStore.instance.deleteProduct("p2");
        assertEquals(1, AppDataStore.instance.getProductCount());
        AppDataStore.instance.clearProducts();
        assertEquals(0, AppDataStore.instance.getProductCount());
    }

    @Test
    public void clearingOldProductsKeepsTheNewestFifty() {
        // Save times 1 to 51 make p51 the newest and p1 the oldest. Trimming to fifty drops only
        // p1, so the last kept row, index 49, is p2.
        for (int i = 1; i <= 51; i++) {
            AppDataStore.instance.saveProduct(product("p" + i, i));
        }
        AppDataStore.instance.clearOldProducts();

        List<Product> products = AppDataStore.instance.getProducts();
        assertEquals(50, products.size());
        assertEquals("p51", products.get(0).getId());
        assertEquals("p2", products.get(49).getId());
    }

    @Test
    public void pushedMessagesAreListedByTypeAndMarkedRead() {
        User user = new User();
        user.setUser_id("7");
        user.setUsername("buyer7");
        // Saving a user signs in, so the messages go to this user's own database, and each stored
        // message carries this username.
        K3Application.getInstance().getUserManager().saveUser(user);
        K3Application.getInstance().getPushHandler().processMessage("{\"id\":11,\"type\":1,\"title\":\"a\",\"msg\":\"first\"}");
        K3Application.getInstance().getPushHandler().processMessage("{\"id\":12,\"type\":2,\"title\":\"b\",\"msg\":\"second\"}");
        K3Application.getInstance().getPushHandler().processMessage("{\"id\":13,\"type\":3,\"title\":\"c\",\"msg\":\"offer\"}");
        // The malformed payload adds nothing. The assertions expect types 1 and 2 to be listed as
        // System, giving two rows, and type 3 as Active.
        K3Application.getInstance().getPushHandler().processMessage("not json");

        List<AppMessage> system = AppDataStore.instance.getMessages(AppMessageType.System.getType());
        assertEquals(2, system.size());
        assertEquals("buyer7", system.get(0).getUsername());
        assertEquals(2, AppDataStore.instance.getUnreadCount(AppMessageType.System));
        assertEquals("offer", AppDataStore.instance.getLatestMessage(AppMessageType.Active).getContent());

        // Marking id 11 read drops the System unread count from 2 to 1. Marking by type clears the
        // rest of System but leaves Active at 1 until markAllMessagesRead.
        AppDataStore.instance.markMessageRead(11);
        assertEquals(1, AppDataStore.instance.getUnreadCount(AppMessageType.System));
        AppDataStore.instance.markMessagesReadByType(AppMessageType.System.getType());
        assertEquals(0, AppDataStore.instance.getUnreadCount(AppMessageType.System));
        assertEquals(1, AppDataStore.instance.getUnreadCount(AppMessageType.Active));
        AppDataStore.instance.markAllMessagesRead();
        assertEquals(0, AppDataStore.instance.getUnreadCount(AppMessageType.Active));

        // After logout the store reads the logged-out database again, which holds no Active
        // message, so the latest is null.
        K3Application.getInstance().logout();
        assertNull(AppDataStore.instance.getLatestMessage(AppMessageType.Active));
    }
}
