/*
 * Drives the app's goods screens under Robolectric: each test starts the app through AppHost, taps
 * views, then checks the texts, tints, popups, toasts and next activities that follow. Steps that
 * depend on a server reply are handed to AppHost.waitFor as a condition rather than asserted at
 * once. The private helpers at the end turn gestures into view calls: tap and cell go through an
 * AdapterView's adapter, popup fetches the latest showing PopupWindow, shown flattens an
 * activity's texts, and pullUp and drag feed synthetic MotionEvent streams. Sign-in is set per
 * test before openRecommended or AppHost.start, and no helper changes it.
 */
package com.bradano.dayou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.dayou.ui.CarpenterActivity;
import com.bradano.dayou.ui.CarpenterListDetailActivity;
import com.bradano.dayou.ui.CustomGoodsDetailActivity;
import com.bradano.dayou.ui.FillOrderActivity;
import com.bradano.dayou.ui.GoodsDetailActivity;
import com.bradano.dayou.ui.GoodsStoreActivity;
import com.bradano.dayou.ui.LoginActivity;
import com.bradano.dayou.ui.MSGoodsDetailActivity;
import com.bradano.dayou.ui.MSListGoodsActivity;
import com.bradano.dayou.ui.MyShopCarActivity;
import com.bradano.dayou.ui.SecondActivity;
import com.bradano.dayou.ui.SecondDetailsActivity;
import com.bradano.host.AppHost;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail, custom goods, flash sale and craftsmen. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /** A recommended cell opens the detail; collect, cart badge, buy now, share, similar goods with video. */
    @Test
    public void goodsDetailCollectsAddsToCartBuysAndShares() throws Exception {
        // Signing in comes before the app starts, so the detail opens with the demo account's cart
        // and collections; the logged-out test skips this call to see the other state.
        AppHost.signInDemo();
        GoodsDetailActivity detail = openRecommended();
        assertEquals("手工黄杨木雕摆件", ((TextView) detail.findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("1280.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_img).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.commonvideoview).getVisibility());
        // The description is not checked through rendering: the last URL the WebView was asked to
        // load is fetched again by read and searched for the text.
        String desc = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(desc, read(desc).contains("整木圆雕，寓意吉祥"));

        TextView badge = detail.findViewById(R.id.red_dot);
        // The badge is filled from the cart reply, so its visibility is waited for before its
        // count is read; the demo cart starts at one item.
        AppHost.waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // collected in the seed (red); a tap uncollects (white), another collects (red), as the reloaded detail says
        ImageView collect = detail.findViewById(R.id.iv_collect);
        // tint builds a new PorterDuffColorFilter in SRC_ATOP mode from the colour resource, so
        // this equality holds only if the icon's filter uses the same colour and mode.
        assertEquals(tint(R.color.red), collect.getColorFilter());
        collect.performClick();
        AppHost.waitFor(() -> tint(R.color.white).equals(collect.getColorFilter()));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        collect.performClick();
        AppHost.waitFor(() -> tint(R.color.red).equals(collect.getColorFilter()));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_add_shop_car).performClick();
        // popup is read right after the click, so the quantity popup must already be showing;
        // committing the default quantity takes the badge from 1 to 2.
        popup().getContentView().findViewById(R.id.tv_commit).performClick();
        AppHost.waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_buy).performClick();
        popup().getContentView().findViewById(R.id.tv_commit).performClick();
        // The order screen is started only after a reply, so next waits for an intent naming
        // FillOrderActivity before taking it.
        FillOrderActivity order = next(detail, FillOrderActivity.class);
        AppHost.waitFor(() -> shown(order).contains("手工黄杨木雕摆件"));

        detail.findViewById(R.id.share).performClick();
        // Sharing ends in the failure toast here; the test only waits for that text to become the
        // latest toast.
        AppHost.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        // similar goods: the second other wood carving has a video
        AdapterView<?> similar = detail.findViewById(R.id.gridview);
        // Position 1 is the second similar cell; opening it finishes the current detail, which the
        // isFinishing check confirms.
        tap(similar, 1);
        GoodsDetailActivity video = AppHost.next(detail);
        assertTrue(detail.isFinishing());
        TextView name2 = video.findViewById(R.id.tv_goods_name);
        AppHost.waitFor(() -> name2.length() > 0);
        assertEquals("手工红木雕刻笔筒", name2.getText().toString());
        // For goods with a video the two media views swap: the video view shows and the image
        // hides, the reverse of the first detail.
        assertEquals(View.VISIBLE, video.findViewById(R.id.commonvideoview).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.iv_img).getVisibility());
    }

    /** Goods detail logged out: no badge; collect and add to cart open the log-in screen. */
    @Test
    public void goodsDetailLoggedOutOpensLogin() throws Exception {
        GoodsDetailActivity detail = openRecommended();
        // Logged out, the badge must end GONE and the collect icon white, the opposite of the
        // signed-in seed.
        AppHost.waitFor(() -> detail.findViewById(R.id.red_dot).getVisibility() == View.GONE);
        assertEquals(tint(R.color.white), ((ImageView) detail.findViewById(R.id.iv_collect)).getColorFilter());

        detail.findViewById(R.id.iv_collect).performClick();
        // getNextStartedActivity consumes the intent it returns, so the second check below sees
        // only the intent started by the add-to-cart commit.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.tv_add_shop_car).performClick();
        popup().getContentView().findViewById(R.id.tv_commit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** The counter stops at the stock, and the server refuses more than the stock in the cart. */
    @Test
    public void cartCountIsCappedAtStock() throws Exception {
        AppHost.signInDemo();
        GoodsDetailActivity detail = openRecommended();
        TextView badge = detail.findViewById(R.id.red_dot);
        AppHost.waitFor(() -> "1".equals(badge.getText().toString()));

        detail.findViewById(R.id.tv_add_shop_car).performClick();
        View pop = popup().getContentView();
        assertEquals("库存：10件", ((TextView) pop.findViewById(R.id.tv_count)).getText().toString());
        // Twelve add taps against a stock of 10: the counter stops at 10, and the total is 10 ×
        // 1280.00 = ¥12800.00.
        for (int i = 0; i < 12; i++) {
            pop.findViewById(R.id.iv_add).performClick();
        }
        // The count is looked up inside countselectview because the popup holds a second tv_count,
        // the stock label read above.
        TextView count = pop.findViewById(R.id.countselectview).findViewById(R.id.tv_count);
        assertEquals("10", count.getText().toString());
        assertEquals("¥12800.00", ((TextView) pop.findViewById(R.id.tv_total_price)).getText().toString());
        pop.findViewById(R.id.tv_commit).performClick();
        // Committing 10 adds to the one item already in the cart: 1 + 10 = 11.
        AppHost.waitFor(() -> "11".equals(badge.getText().toString()));

        // The test keeps using pop, relying on the reopened popup having the same content view and
        // counter, still 10; nine taps on less give 10 − 9 = 1.
        detail.findViewById(R.id.tv_add_shop_car).performClick();
        for (int i = 0; i < 9; i++) {
            pop.findViewById(R.id.iv_less).performClick();
        }
        assertEquals("1", count.getText().toString());
        pop.findViewById(R.id.tv_commit).performClick();
        AppHost.waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // AppHost.idle runs before the badge check so the unchanged 11 is read after pending work,
        // not before an update could land.
        AppHost.idle();
        assertEquals("11", badge.getText().toString());
    }

    /** The home's custom-made image lists the custom goods; a cell opens its detail, which buys it. */
    @Test
    public void customGoodsListOpensDetailAndBuys() throws Exception {
        AppHost.signInDemo();
        Activity main = AppHost.start();
        // The recommended grid's adapter is waited for so the home has loaded before the
        // custom-made image is clicked.
        AppHost.waitFor(() -> ((AdapterView<?>) main.findViewById(R.id.index_gridView)).getAdapter() != null);
        main.findViewById(R.id.iv_custom_made).performClick();
        SecondActivity custom = AppHost.next(main);
        // The id names a pull-to-refresh wrapper; its refreshable view is the grid whose adapter
        // holds the cells.
        AbsListView grid = ((PullToRefreshAdapterViewBase<?>) custom.findViewById(R.id.gridview)).getRefreshableView();
        AppHost.waitFor(() -> grid.getAdapter() != null);
        // cell builds position 0 fresh through the adapter, so the check does not depend on which
        // cells are laid out.
        assertTrue(cell(grid, 0), cell(grid, 0).contains("手工定制木雕印章"));
        tap(grid, 1);
        CustomGoodsDetailActivity detail = AppHost.next(custom);
        TextView name = detail.findViewById(R.id.tv_goods_name);
        AppHost.waitFor(() -> name.length() > 0);
        assertEquals("定制青瓷杯刻字", name.getText().toString());
        assertEquals("158.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());

        detail.findViewById(R.id.tv_buy).performClick();
        popup().getContentView().findViewById(R.id.tv_commit).performClick();
        FillOrderActivity order = next(detail, FillOrderActivity.class);
        AppHost.waitFor(() -> shown(order).contains("定制青瓷杯刻字"));
    }

    /** Custom goods: a pull-up appends page 2 to the grid; past the last page "没有更多数据". */
    @Test
    public void customGoodsPullUpAppendsTheNextPage() throws Exception {
        Activity main = AppHost.start();
        AppHost.waitFor(() -> ((AdapterView<?>) main.findViewById(R.id.index_gridView)).getAdapter() != null);
        main.findViewById(R.id.iv_custom_made).performClick();
        SecondActivity custom = AppHost.next(main);
        PullToRefreshAdapterViewBase<?> pull = custom.findViewById(R.id.gridview);
        AbsListView grid = pull.getRefreshableView();
        AppHost.waitFor(() -> grid.getAdapter() != null);
        // The first page holds 10 goods; one pull-up takes the count to 11, so page 2 adds a
        // single item after them, at position 10.
        assertEquals(10, grid.getAdapter().getCount());

        pullUp(pull);
        AppHost.waitFor(() -> grid.getAdapter().getCount() == 11);
        assertTrue(cell(grid, 0), cell(grid, 0).contains("手工定制木雕印章"));
        assertTrue(cell(grid, 10), cell(grid, 10).contains("铜錾门牌"));

        // A second pull-up past the last page keeps the count at 11 and only shows the toast.
        pullUp(pull);
        AppHost.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, grid.getAdapter().getCount());
    }

    /**
     * A strip item counts down to its end and is bought at the flash price; dragging the strip more than
     * 345 px past its end opens the flash-sale list, whose rows open their detail.
     */
    @Test
    public void flashSaleCountsDownBuysAndListsByDraggingTheStrip() throws Exception {
        AppHost.signInDemo();
        Activity main = AppHost.start();
        RecyclerView strip = main.findViewById(R.id.index_recyclerView2);
        AppHost.waitFor(() -> strip.getChildCount() > 0);
        // Position 0's holder is read only once the strip has children, since a position that is
        // not laid out has no holder.
        strip.findViewHolderForAdapterPosition(0).itemView.performClick();
        MSGoodsDetailActivity detail = AppHost.next(main);
        TextView name = detail.findViewById(R.id.tv_goods_name);
        AppHost.waitFor(() -> name.length() > 0);
        assertEquals("手工青花瓷茶具套装", name.getText().toString());
        assertEquals("¥699.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("原价：¥899.00", ((TextView) detail.findViewById(R.id.tv_shopping)).getText().toString());
        TextView time = detail.findViewById(R.id.tv_time);
        // The prefix pins the remaining time between one day 23 hours and two days; one looper
        // second later the text must differ, showing the countdown advances on the main looper.
        AppHost.waitFor(() -> time.getText().toString().startsWith("距结束还有1天 23:"));
        String before = time.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(before, time.getText().toString());
        TextView buy = detail.findViewById(R.id.tv_buy);
        assertEquals("我要秒杀", buy.getText().toString());
        buy.performClick();
        popup().getContentView().findViewById(R.id.tv_commit).performClick();
        FillOrderActivity order = next(detail, FillOrderActivity.class);
        AppHost.waitFor(() -> shown(order).contains("手工青花瓷茶具套装"));
        assertTrue(shown(order), shown(order).contains("699"));

        // The strip is scrolled to its last item and the started-activity queue cleared, so the
        // checks below see only what a drag starts.
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        AppHost.idle();
        shadowOf(main).clearNextStartedActivities();
        // 300 px past the end moves the strip 100 px, short of 115: nothing opens
        drag(strip, 0, -300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(main).getNextStartedActivity());
        // The 400 px drag goes far enough past the end to open the flash-sale list.
        drag(strip, 0, -400);
        MSListGoodsActivity list = next(main, MSListGoodsActivity.class);
        AppHost.waitFor(() -> shown(list).contains("手工粉彩花瓶"));
        String rows = shown(list);
        assertTrue(rows, rows.contains("手工青花瓷茶具套装") && rows.contains("手工青瓷茶杯"));
        // Row membership is checked both ways: the two expected goods present and the lacquer tray
        // absent.
        assertFalse(rows, rows.contains("手工大漆茶盘"));
        // The promote price is set on the test server before row 2 is tapped, so the detail opened
        // next loads 19.9.
        AppHost.server().setPromotePrice(5, 19.9);
        tap(((PullToRefreshAdapterViewBase<?>) list.findViewById(R.id.listview)).getRefreshableView(), 2);
        MSGoodsDetailActivity second = AppHost.next(list);
        TextView name2 = second.findViewById(R.id.tv_goods_name);
        AppHost.waitFor(() -> name2.length() > 0);
        assertEquals("手工青瓷茶杯", name2.getText().toString());
        // 秒杀价带分：3 件的总价是金额 ¥59.70
        second.findViewById(R.id.tv_buy).performClick();
        View pop = popup().getContentView();
        // Two add taps take the quantity from 1 to 3; 3 × 19.9 must show as ¥59.70, with both
        // decimals.
        pop.findViewById(R.id.iv_add).performClick();
        pop.findViewById(R.id.iv_add).performClick();
        assertEquals("¥59.70", ((TextView) pop.findViewById(R.id.tv_total_price)).getText().toString());
    }

    /** The fixed detail screen's cart button opens the cart. */
    @Test
    public void fixedDetailScreensCartButtonOpensTheCart() throws Exception {
        // Built directly with setup(), which runs the activity through create, start and resume
        // without AppHost.start.
        SecondDetailsActivity details = Robolectric.buildActivity(SecondDetailsActivity.class).setup().get();
        details.findViewById(R.id.shop_car).performClick();
        assertEquals(MyShopCarActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    /** Before the start no countdown; after the end the button says so and refuses to buy. */
    @Test
    public void flashSaleOutsideItsTimeCannotBeBought() throws Exception {
        AppHost.start();
        MSGoodsDetailActivity later = flashDetail("6");
        assertEquals("活动尚未开始", ((TextView) later.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("我要秒杀", ((TextView) later.findViewById(R.id.tv_buy)).getText().toString());

        MSGoodsDetailActivity ended = flashDetail("7");
        assertEquals("活动已结束", ((TextView) ended.findViewById(R.id.tv_time)).getText().toString());
        TextView buy = ended.findViewById(R.id.tv_buy);
        assertEquals("已秒杀", buy.getText().toString());
        // Clicking the ended buy button only toasts; a null latest popup means no quantity popup
        // opened at any point in this test.
        buy.performClick();
        assertEquals("秒杀已结束", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** The craftsman card opens the craftsmen, a category narrows them, an article leads to the shop. */
    @Test
    public void craftsmanArticleLeadsToTheShop() throws Exception {
        Activity main = AppHost.start();
        // The craftsman card's first text is waited for so the card has data before it is clicked.
        AppHost.waitFor(() -> ((TextView) main.findViewById(R.id.index_carpenter_tv1)).length() > 0);
        main.findViewById(R.id.linearLayout_carpenter).performClick();
        CarpenterActivity carpenters = AppHost.next(main);
        AdapterView<?> cats = carpenters.findViewById(R.id.gridView);
        AdapterView<?> list = carpenters.findViewById(R.id.listview);
        AppHost.waitFor(() -> cats.getAdapter() != null && list.getAdapter() != null);
        String all = shown(carpenters);
        // Categories are checked as consecutive lines, 木雕 then 陶瓷, matching the one-text-per-line
        // output the expected strings assume.
        assertTrue(all, all.contains("木雕\n陶瓷\n") && all.contains("林大山") && all.contains("陈青"));

        // Category 1 drops 林大山 and keeps 陈青; the wait is on the disappearance because the list is
        // refilled after a reply.
        tap(cats, 1);
        AppHost.waitFor(() -> !shown(carpenters).contains("林大山"));
        assertTrue(shown(carpenters), shown(carpenters).contains("陈青"));
        tap(list, 0);
        CarpenterListDetailActivity article = AppHost.next(carpenters);
        TextView author = article.findViewById(R.id.text);
        AppHost.waitFor(() -> author.length() > 0);
        assertEquals("陈青", author.getText().toString());
        assertEquals("省级陶瓷艺术大师", ((TextView) article.findViewById(R.id.tv_honor)).getText().toString());
        // The article body reaches the WebView through loadDataWithBaseURL, so its HTML is read
        // from that call's data rather than from a URL.
        String html = shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("柴窑烧制二十余年"));

        article.findViewById(R.id.img_go_mall).performClick();
        GoodsStoreActivity shop = AppHost.next(article);
        TextView owner = shop.findViewById(R.id.store_name);
        AppHost.waitFor(() -> owner.length() > 0);
        assertEquals("陈青", owner.getText().toString());
        // The shop grid is flattened as one view tree: two of the craftsman's goods must appear
        // and the boxwood carving must not.
        String goods = AppHost.texts(shop.findViewById(R.id.gridview), new StringBuilder()).toString();
        assertTrue(goods, goods.contains("手工青花瓷茶具套装") && goods.contains("定制青瓷杯刻字"));
        assertFalse(goods, goods.contains("手工黄杨木雕摆件"));
    }

    // ---------------------------------------------------------------------------------------------

    /** Signed in or not as set before: the app started and its first recommended goods opened and loaded. */
    private static GoodsDetailActivity openRecommended() throws Exception {
        Activity main = AppHost.start();
        AdapterView<?> recommended = main.findViewById(R.id.index_gridView);
        AppHost.waitFor(() -> recommended.getAdapter() != null);
        // Position 0 is the first recommended cell, the boxwood carving the detail tests check.
        tap(recommended, 0);
        GoodsDetailActivity detail = AppHost.next(main);
        AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_goods_name)).length() > 0);
        return detail;
    }

    /**
     * Opens a flash-sale detail straight from an intent with the goods_id extra, skipping the home
     * strip, and returns it once the goods name has loaded.
     */
    private static MSGoodsDetailActivity flashDetail(String goodsId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                MSGoodsDetailActivity.class).putExtra("goods_id", goodsId);
        MSGoodsDetailActivity detail = Robolectric.buildActivity(MSGoodsDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_goods_name);
        AppHost.waitFor(() -> name.length() > 0);
        return detail;
    }

    /** The activity of the given type that {@code from} starts once the replies have come. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so AppHost.next can still take it
        // after the wait; an intent with no component or for another class keeps the wait going.
        AppHost.waitFor(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(type.getName());
        });
        return AppHost.next(from);
    }

    /** A tap on a row/cell: the adapter's view for it, clicked through the list. */
    private static void tap(AdapterView<?> view, int position) {
        // getView with a null convertView builds a fresh row, which need not be on screen; the
        // position doubles as the id passed to performItemClick.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    private static String cell(AdapterView<?> view, int position) {
        // Returns the texts of a freshly built cell at position, flattened by AppHost.texts into
        // one string.
        return AppHost.texts(view.getAdapter().getView(position, null, view), new StringBuilder()).toString();
    }

    private static PopupWindow popup() {
        // Fails the test if the app created no popup or the latest one is no longer showing; &&
        // keeps isShowing from being called on null.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return popup;
    }

    private static String shown(Activity activity) {
        // Only texts under the activity's decor view are gathered, so popups in their own windows
        // are left out.
        return AppHost.texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    private static ColorFilter tint(int color) {
        // Builds the filter the checks expect: the resolved colour resource in SRC_ATOP mode.
        return new PorterDuffColorFilter(ContextCompat.getColor(RuntimeEnvironment.getApplication(), color),
                PorterDuff.Mode.SRC_ATOP);
    }

    /** The page at url, fetched as the WebView would (through the proxy setting). */
    private static String read(String url) throws Exception {
        // Scanner with the \A delimiter reads the whole stream as one token; an empty page makes
        // next throw NoSuchElementException, and both resources close on exit.
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return s.useDelimiter("\\A").next();
        }
    }

    /** A finger pulling a list up from its end (pull-up loads the next page). */
    private static void pullUp(PullToRefreshAdapterViewBase<?> pull) {
        AbsListView list = pull.getRefreshableView();
        // Selecting the last row and idling 500 ms puts the list at its end before the gesture,
        // which a pull-up needs.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long t = SystemClock.uptimeMillis();
        // The finger starts centred horizontally, 10 px above the wrapper's bottom edge.
        float x = pull.getWidth() / 2f, y = pull.getHeight() - 10;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves of 20 px, 10 ms apart, carry the finger 400 px up, and the lift happens at
        // y − 400.
        for (int dy = 20; dy <= 400; dy += 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** A finger put down on view at x=fromX and moved left in steps to x=toX, then lifted. */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Intermediate moves fall every 50 px while still beyond toX; 0 to −400 sends −50 through
        // −350.
        for (float x = fromX - 50; x > toX; x -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // This move lands exactly on toX even when the distance is not a multiple of 50, and the
        // lift follows at the same point.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
