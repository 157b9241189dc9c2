/*
 * Robolectric tests of product search by keyword, by brand, by category list, by merchant and by
 * picture. Each test starts the app and waits for the cached filter menu, then opens a search
 * screen, waits for its RecyclerView adapter to fill, and checks what the stub server returned.
 * The articles helper reads the adapter's data list, which leaves out any header row.
 */
package com.qualedex.application.ui.search;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.Product;
import com.qualedex.application.ui.login.StubServerTestBase;
import com.qualedex.application.ui.merchant.MerchantSearchActivity;
import com.qualedex.application.ui.product.ProductListActivity;
import com.qualedex.application.ui.product.ProductListAdapter;
import com.qualedex.application.ui.splash.SplashActivity;
import com.qualedex.application.util.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.k3.xinyu.R;

@RunWith(RobolectricTestRunner.class)
public class ProductSearchTest extends StubServerTestBase {

    @Before
    public void startApp() {
        PrefsUtils.putBoolean("privacy_agreement", true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        await("filter menu", () -> K3Application.getInstance().getCacheManager().getFilterMenu() != null);
    }

    /**
     * Collects article numbers in the adapter's data order. It casts to ProductListAdapter, so it
     * works only on lists backed by that adapter.
     */
    private static List<String> articles(RecyclerView list) {
        ProductListAdapter adapter = (ProductListAdapter) list.getAdapter();
        List<String> out = new ArrayList<>();
        for (Product p : adapter.getList()) {
            out.add(p.getArticle_number());
        }
        return out;
    }

    @Test
    public void keywordSearchKeepsHistoryAndListsTheMatches() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // An empty keyword gives a toast and starts no search.
        assertEquals("请输入搜索关键字", clickForToast(search.findViewById(R.id.btn_search)));

        type(search, R.id.et_keyword, "连衣裙");
        search.findViewById(R.id.btn_search).performClick();
        // The keyword is written to the search history in preferences before the results screen
        // starts.
        assertTrue(PrefsUtils.getString("history_keyword").contains("连衣裙"));
        Intent next = shadowOf(search).getNextStartedActivity();
        // The intent the search screen started is built here, so its extras reach the results
        // screen.
        SearchMultResultActivity result = Robolectric.buildActivity(SearchMultResultActivity.class, next).setup().get();
        RecyclerView list = result.findViewById(R.id.recyclerView);
        await("results", () -> list.getAdapter().getItemCount() > 0);
        List<String> found = articles(list);
        // Exactly two products match, and both article numbers must be present.
        assertEquals(2, found.size());
        assertTrue(found.contains("HY-8802") && found.contains("XX-302"));
    }

    @Test
    public void brandSearchShowsTheMerchantAboveItsProducts() {
        // The brand keyword goes straight in as the "p_keyword" extra, without the search screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchMultResultActivity.class).putExtra("p_keyword", "红叶");
        SearchMultResultActivity result = Robolectric.buildActivity(SearchMultResultActivity.class, intent).setup().get();
        RecyclerView list = result.findViewById(R.id.recyclerView);
        await("results", () -> list.getAdapter().getItemCount() > 0);
        ProductListAdapter adapter = (ProductListAdapter) list.getAdapter();
        // The adapter holds one more item than its data, the merchant row above the products.
        assertEquals(adapter.getDataCount() + 1, adapter.getItemCount());
        for (String article : articles(list)) {
            assertTrue(article, article.startsWith("HY-"));
        }
    }

    @Test
    public void productListAndMerchantSearchByKeyword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("p_title", "童装").putExtra("p_keyword", "儿童");
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        RecyclerView list = products.findViewById(R.id.recyclerView);
        await("product list", () -> list.getAdapter().getItemCount() > 0);
        // The category keyword lists exactly two products.
        assertEquals(2, list.getAdapter().getItemCount());

        intent = new Intent(RuntimeEnvironment.getApplication(), MerchantSearchActivity.class).putExtra("keyword", "青松");
        MerchantSearchActivity merchants = Robolectric.buildActivity(MerchantSearchActivity.class, intent).setup().get();
        RecyclerView merchantList = merchants.findViewById(R.id.recyclerView);
        await("merchant list", () -> merchantList.getAdapter().getItemCount() > 0);
        // The merchant keyword finds exactly one merchant.
        assertEquals(1, merchantList.getAdapter().getItemCount());
    }

    @Test
    public void pictureSearchRanksTheSimilarProductFirst() throws Exception {
        // A stub image is copied into the cache directory so the camera search gets a real file
        // path. Files.copy throws FileAlreadyExistsException if probe.png is already there.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "probe.png");
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("server/img/p2.png")) {
            Files.copy(in, picture.toPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCameraActivity.class)
                .putExtra("filepath", picture.getAbsolutePath());
        SearchCameraActivity camera = Robolectric.buildActivity(SearchCameraActivity.class, intent).setup().get();
        // Advances the main looper by 500 ms so delayed work started by the screen can run before
        // the polling begins.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The preview image view exists only while results are shown, so it is checked together
        // with a filled list.
        await("picture results", () -> camera.findViewById(R.id.iv_search_img) != null
                && ((RecyclerView) camera.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        // The query is p2.png, and the product ranked first is HY-8802.
        assertEquals("HY-8802", articles(camera.findViewById(R.id.recyclerView)).get(0));

        camera.findViewById(R.id.btn_back).performClick();
        // Going back removes the preview view and returns the screen to the camera.
        await("camera again", () -> camera.findViewById(R.id.iv_search_img) == null);
    }
}
