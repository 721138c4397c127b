/*
 * Robolectric tests that drive the home page, search, the mall's categories and a shop's goods
 * against the server that AppHost runs. Each test starts the main activity with AppHost.start. It
 * then polls with AppHost.waitFor until an asynchronous reply has filled a view, and asserts on
 * the text that AppHost.texts collects. Some tests change the server's data partway through
 * (setPromotePrice, keepBanners, stop) so that only a real reload can pass. names reads only the
 * grid's laid-out children, so layout() must run after an adapter changes and before names is
 * called. pull fakes a finger drag to trigger pull-to-refresh in either direction.
 */
package com.bradano.dayou;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradano.dayou.ui.GoodsStoreActivity;
import com.bradano.dayou.ui.GoodsStoreListActivity;
import com.bradano.dayou.ui.MainActivity;
import com.bradano.dayou.ui.SearchActivity;
import com.bradano.host.AppHost;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home page, search, the mall's categories and a shop's sorted goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeMallTest {

    @Test
    public void homePageShowsTheServersItemsAndPullDownReloadsThem() throws Exception {
        // The first reply counts as bound once item_text1 holds any text; every check below
        // depends on that wait.
        final Activity main = AppHost.start();
        AppHost.waitFor(() -> ((TextView) main.findViewById(R.id.item_text1)).length() > 0);
        // The whole decor view's text goes into one string, so each item may appear anywhere on
        // the page, and a failure prints the full page.
        String page = AppHost.texts(main.getWindow().getDecorView(), new StringBuilder()).toString();
        for (String shown : new String[]{"明清家具专场", "手工青瓷茶杯", "【匠人普】林大山", "【正在众筹】非遗木雕众筹",
                "手工黄杨木雕摆件"}) {
            assertTrue(shown + " in\n" + page, page.contains(shown));
        }

        final PullToRefreshScrollView scrollview = main.findViewById(R.id.scrollview);
        GridView recommended = main.findViewById(R.id.index_gridView);
        // The old adapter is kept because the refresh is detected by the grid getting a new
        // adapter instance, not by a change in item count.
        Object before = recommended.getAdapter();
        final ViewGroup flashSales = main.findViewById(R.id.index_recyclerView2);
        assertTrue(AppHost.texts(flashSales, new StringBuilder()).toString().contains("¥699.00"));
        // The server's data changes before the pull, so the strip can show ¥599.00 only if the
        // refresh fetched it again.
        AppHost.server().setPromotePrice(4, 599);
        AppHost.server().keepBanners(2);
        // up=false drags down from the top edge, which the scroll view treats as a pull-down
        // refresh.
        pull(scrollview, false);
        // Right after release the indicator must already be refreshing, before the reply arrives;
        // the next wait then needs it to close.
        assertTrue(scrollview.isRefreshing());
        AppHost.waitFor(() -> !scrollview.isRefreshing());
        assertNotSame("the recommended grid is filled from a new reply", before, recommended.getAdapter());
        assertTrue(AppHost.texts(recommended, new StringBuilder()).toString().contains("手工黄杨木雕摆件"));
        // Lets the flash-sale strip rebind from the new reply before its text is read.
        AppHost.idle();
        String strip = AppHost.texts(flashSales, new StringBuilder()).toString();
        assertTrue("the flash-sale strip shows the new price in\n" + strip, strip.contains("¥599.00"));
        // two banners: on the second, the pages on both sides each hold their image
        ViewPager banner = main.findViewById(R.id.index_pager);
        // Jumps to the second page without animation; the pager should then hold its neighbouring
        // pages as children as well.
        banner.setCurrentItem(1, false);
        AppHost.idle();
        assertTrue("pages shown: " + banner.getChildCount(), banner.getChildCount() >= 3);
    }

    @Test
    public void offlineTheHomePageShowsTheLastReplyAndTheNetworkError() throws Exception {
        Activity main = AppHost.start();
        AppHost.waitFor(() -> ((TextView) main.findViewById(R.id.item_text1)).length() > 0);
        // From here on, every request fails.
        AppHost.server().stop();

        // A fresh MainActivity is built directly, so it loads while the server is down; its text
        // must come from the reply the first activity got.
        final Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.waitFor(() -> ((TextView) again.findViewById(R.id.item_text1)).length() > 0);
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals("明清家具专场", ((TextView) again.findViewById(R.id.item_text1)).getText().toString());
    }

    @Test
    public void searchFromHomeFillsAHotWordListsItsGoodsAndPagesOn() throws Exception {
        Activity main = AppHost.start();
        main.findViewById(R.id.search).performClick();
        final SearchActivity search = AppHost.next(main);
        final ViewGroup hotWords = search.findViewById(R.id.myFlowView);
        AppHost.waitFor(() -> hotWords.getChildCount() > 0);
        // Child 5 of the flow view is expected to be the hot word 手工, so this depends on the order
        // of the server's word list.
        TextView word = (TextView) hotWords.getChildAt(5);
        assertEquals("手工", word.getText().toString());
        // Tapping a hot word only copies it into the box; the search itself starts with the click
        // below.
        word.performClick();
        assertEquals("手工", ((EditText) search.findViewById(R.id.edit_search)).getText().toString());

        search.findViewById(R.id.search).performClick();
        final PullToRefreshGridView gridview = search.findViewById(R.id.gridview);
        AppHost.waitFor(() -> gridview.getRefreshableView().getCount() > 0);
        // After layout, names sees only the grid's visible children: the count is 10, but only the
        // first four names are compared.
        layout();
        assertEquals(10, gridview.getRefreshableView().getCount());
        assertEquals(Arrays.asList("手工黄杨木雕摆件", "手工樟木雕花首饰盒", "手工红木雕刻笔筒", "手工青花瓷茶具套装"),
                names(gridview.getRefreshableView()));

        // A pull-up loads the next page only when the grid is scrolled to its last item, which is
        // why pullUpAtTheEnd scrolls first.
        pullUpAtTheEnd(gridview);
        AppHost.waitFor(() -> gridview.getRefreshableView().getCount() > 10);
        // Scrolls again so the appended rows are laid out; the last two visible names of the 12
        // are then the second page's rows.
        toTheEnd(gridview);
        assertEquals(12, gridview.getRefreshableView().getCount());
        List<String> shown = names(gridview.getRefreshableView());
        assertEquals(Arrays.asList("手工刺绣香囊", "手工定制木雕印章"), shown.subList(shown.size() - 2, shown.size()));
    }

    @Test
    public void pagingStopsAfterTheLastPageAndANewKeywordStartsAgainAtPageOne() throws Exception {
        Activity main = AppHost.start();
        main.findViewById(R.id.search).performClick();
        SearchActivity search = AppHost.next(main);
        final PullToRefreshGridView gridview = search.findViewById(R.id.gridview);
        final GridView grid = gridview.getRefreshableView();

        // Takes the keyboard's search-action path rather than the search button.
        searchByKeyboard(search, "青瓷");
        AppHost.waitFor(() -> grid.getCount() > 0);
        layout();
        assertEquals(Arrays.asList("手工青瓷茶杯", "定制青瓷杯刻字"), names(grid));
        pullUpAtTheEnd(gridview);
        AppHost.idle();
        // 青瓷 has only 2 results, so the pull-up is answered with a toast and the count stays at 2.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(2, grid.getCount());

        // The toast is cleared so that the assertNull below proves the new keyword produced no
        // 没有更多数据, meaning paging started again at page one.
        ShadowToast.reset();
        final Object first = grid.getAdapter();
        searchByKeyboard(search, "手工");
        // Waits for a new adapter instance, since a count check alone could match stale data.
        AppHost.waitFor(() -> grid.getAdapter() != first);
        layout();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(10, grid.getCount());
        assertEquals("手工黄杨木雕摆件", names(grid).get(0));
    }

    @Test
    public void aMallCategoryOpensItsShops() throws Exception {
        // Position 0 is 木雕, as the category text checked in openCategory shows.
        GoodsStoreListActivity shops = openCategory(0);
        assertEquals("木雕", ((TextView) shops.findViewById(R.id.tv_title)).getText().toString());
        String list = rows(shops);
        for (String shown : new String[]{"林氏木雕坊", "大师", "非遗", "1280.00", "368.00", "东阳木艺", "定制", "520.00"}) {
            assertTrue(shown + " in\n" + list, list.contains(shown));
        }
        // A shop from another category must not be in this list.
        assertTrue(list, !list.contains("景德青瓷馆"));
        // a pull-down reloads the list and the indicator closes; a pull-up finds no next page
        final PullToRefreshListView pulled = shops.findViewById(R.id.listView);
        pull(pulled, false);
        assertTrue(pulled.isRefreshing());
        AppHost.waitFor(() -> !pulled.isRefreshing());
        // Scrolls near the end so that the pull-up below reaches the list's end.
        pulled.getRefreshableView().setSelection(pulled.getRefreshableView().getCount() - 2);
        layout();
        pull(pulled, true);
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        // After the no-more-data toast, the indicator must not be left open.
        assertTrue(!pulled.isRefreshing());
    }

    @Test
    public void aShopsGoodsFollowTheServersSorting() throws Exception {
        GoodsStoreListActivity shops = openCategory(1);
        ListView list = ((PullToRefreshListView) shops.findViewById(R.id.listView)).getRefreshableView();
        // Child 1 is the tapped shop row; the store it opens is checked by name below.
        list.getChildAt(1).findViewById(R.id.linearLayout).performClick();
        GoodsStoreActivity store = AppHost.next(shops);
        final GridView grid = store.findViewById(R.id.gridview);
        AppHost.waitFor(() -> grid.getAdapter() != null);
        layout();
        assertEquals("陈青", ((TextView) store.findViewById(R.id.store_name)).getText().toString());
        assertEquals(Arrays.asList("手工青花瓷茶具套装", "手工青瓷茶杯", "手工粉彩花瓶", "定制青瓷杯刻字"), names(grid));

        // Each sortBy taps a tab, waits for a new adapter and then compares the four visible
        // names.
        sortBy(store, R.id.sales, "手工粉彩花瓶", "定制青瓷杯刻字", "手工青花瓷茶具套装", "手工青瓷茶杯");
        sortBy(store, R.id.up_new, "手工青花瓷茶具套装", "手工青瓷茶杯", "手工粉彩花瓶", "定制青瓷杯刻字");
        // A second tap on up_new gives exactly the reverse of the first tap's order.
        sortBy(store, R.id.up_new, "定制青瓷杯刻字", "手工粉彩花瓶", "手工青瓷茶杯", "手工青花瓷茶具套装");
        sortBy(store, R.id.price, "手工青瓷茶杯", "定制青瓷杯刻字", "手工青花瓷茶具套装", "手工粉彩花瓶");
        // The arrow is identified by the resource the drawable was created from, which
        // Robolectric's shadow records.
        assertEquals(R.mipmap.icon_up_red, arrow(store, R.id.iv_up));
        // A second tap on price reverses the order again, and the arrow switches to icon_down_red.
        sortBy(store, R.id.price, "手工粉彩花瓶", "手工青花瓷茶具套装", "定制青瓷杯刻字", "手工青瓷茶杯");
        assertEquals(R.mipmap.icon_down_red, arrow(store, R.id.iv_down));
    }

    /** Mall tab, then the category at {@code position}: its shop list, loaded. */
    private static GoodsStoreListActivity openCategory(int position) throws Exception {
        Activity main = AppHost.start();
        main.findViewById(R.id.mall_fragment).performClick();
        // The grid is null until the mall fragment's view exists, so the null check must come
        // before the cast and the adapter check.
        AppHost.waitFor(() -> main.findViewById(R.id.mall_gridview1) != null
                && ((GridView) main.findViewById(R.id.mall_gridview1)).getAdapter() != null);
        GridView categories = main.findViewById(R.id.mall_gridview1);
        layout();
        // AppHost.texts ends each text with "\n", so the four categories read 木雕\n陶瓷\n漆器\n刺绣\n.
        assertEquals("木雕\n陶瓷\n漆器\n刺绣\n", AppHost.texts(categories, new StringBuilder()).toString());
        // The position is passed as both the position and the id of the item click.
        categories.performItemClick(categories.getChildAt(position), position, position);
        GoodsStoreListActivity shops = AppHost.next(main);
        final ListView list = ((PullToRefreshListView) shops.findViewById(R.id.listView)).getRefreshableView();
        // More than 2 items must arrive before the shop list counts as loaded.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        layout();
        return shops;
    }

    private static String rows(Activity shops) {
        ListView list = ((PullToRefreshListView) shops.findViewById(R.id.listView)).getRefreshableView();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView is called with a null convertView for every adapter item, so rows outside
            // the screen are read too.
            AppHost.texts(list.getAdapter().getView(i, null, list), out);
        }
        return out.toString();
    }

    private static void sortBy(Activity store, int tab, String... expected) throws Exception {
        final GridView grid = store.findViewById(R.id.gridview);
        final Object before = grid.getAdapter();
        store.findViewById(tab).performClick();
        // Only a new adapter instance ends the wait, so a sort that returns the same order still
        // waits for the reply.
        AppHost.waitFor(() -> grid.getAdapter() != before);
        layout();
        assertEquals(Arrays.asList(expected), names(grid));
    }

    private static int arrow(Activity store, int id) {
        return shadowOf(((ImageView) store.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void searchByKeyboard(Activity search, String keyword) {
        EditText box = search.findViewById(R.id.edit_search);
        box.setText(keyword);
        // Calling onEditorAction with IME_ACTION_SEARCH runs the box's editor-action handling as
        // the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The goods names the grid shows, in order. */
    private static List<String> names(AdapterView<?> grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Lets a frame pass, so that changed views are laid out. */
    private static void layout() {
        // Runs the paused main looper 100 ms forward, so queued layout passes and posted runnables
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void toTheEnd(PullToRefreshGridView gridview) {
        // Selecting the last adapter position scrolls the grid to its end.
        gridview.getRefreshableView().setSelection(gridview.getRefreshableView().getCount() - 1);
        layout();
    }

    private static void pullUpAtTheEnd(PullToRefreshGridView gridview) {
        toTheEnd(gridview);
        pull(gridview, true);
    }

    /** A finger drag over the view, then release: down from its top edge, or up from its bottom edge. */
    static void pull(PullToRefreshBase<?> view, boolean up) {
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px inside the edge it pulls from.
        float x = view.getWidth() / 2f, y = up ? view.getHeight() - 10 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // 40 moves of 20 px, 10 ms apart, make an 800 px drag: on a 1000 px tall view, a pull-up
        // goes from y 990 to 190.
        for (int i = 1; i <= 40; i++) {
            y += up ? -20 : 20;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The release comes at the last move's position, 500 ms after the touch-down.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, x, y, 0));
    }
}
