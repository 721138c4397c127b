/*
 * Robolectric tests of the auction flows against the test host's server: browsing specials and
 * their lots, bidding through the keypad popup, buying at the fixed price, server refusals, and
 * settling won lots from the auction records screen. Screens are opened from the app's tabs or
 * built directly with an Intent; asynchronous lists and texts are awaited with AppHost.waitFor,
 * then whole views are compared as joined texts. List rows are clicked by adapter position, which
 * counts the pull-to-refresh header row.
 */
package com.bradano.dayou;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.dayou.ui.AuctionDetailActivity;
import com.bradano.dayou.ui.AuctionRecordActivity;
import com.bradano.dayou.ui.CommitSuccessActivity;
import com.bradano.dayou.ui.FillOrderActivity;
import com.bradano.dayou.ui.IndexAuctionAreaActivity;
import com.bradano.frame.util.HttpUtil;
import com.bradano.host.AppHost;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 拍卖：浏览拍卖、出价与一口价、我的拍卖记录与结算。 */
@RunWith(RobolectricTestRunner.class)
public class AuctionTest {

    /** 拍卖 tab 列出专场，专场列出拍品，拍品详情显示价格、倒计时、出价记录和推荐商品。 */
    @Test
    public void browseSpecialsLotsAndALot() throws Exception {
        Activity main = AppHost.start();
        main.findViewById(R.id.auction_fragment).performClick();
        AppHost.idle();
        final PullToRefreshListView specials = (PullToRefreshListView) main.findViewById(R.id.listview);
        // The adapter is awaited first, then pending work runs so the rows are laid out before
        // their texts are read.
        AppHost.waitFor(() -> specials.getRefreshableView().getAdapter() != null);
        AppHost.idle();
        String shown = text(specials);
        assertTrue(shown, shown.startsWith("明清家具专场\t\t共2件商品拍卖\n书画刺绣专场\t\t共2件商品拍卖"));
        // 专场只有一页：滚到最后一个专场（最后一行是上拉的尾部）再上拉，提示没有更多，不再重载第一页
        specials.getRefreshableView().setSelection(specials.getRefreshableView().getCount() - 2);
        // Advancing the main looper 100 ms lets the scroll settle before the pull is simulated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        HomeMallTest.pull(specials, true);
        AppHost.waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        // Position 1 is the first special, because position 0 is the header row.
        tap(specials.getRefreshableView(), 1);
        Activity area = AppHost.next(main);
        assertTrue(area instanceof IndexAuctionAreaActivity);
        final PullToRefreshGridView lots = (PullToRefreshGridView) area.findViewById(R.id.gridview);
        AppHost.waitFor(() -> lots.getRefreshableView().getAdapter() != null);
        AppHost.idle();
        // The lots grid shows each lot's name and its price with two decimals.
        assertEquals("明代黄花梨笔筒\n¥1000.00\n老红木太师椅\n¥8000.00", text(lots));

        tap(lots.getRefreshableView(), 0);
        final Activity detail = AppHost.next(area);
        AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_detail)).length() > 0);
        AppHost.idle();
        assertEquals("明代黄花梨笔筒", text(detail.findViewById(R.id.tv_detail)));
        // The detail screen shows prices without decimals, while list rows show two.
        assertEquals("¥1000", text(detail.findViewById(R.id.current_price)));
        assertEquals("¥100", text(detail.findViewById(R.id.plus)));
        assertEquals("¥5000", text(detail.findViewById(R.id.tv_end_price)));
        // Only the day and hour are fixed; the minutes and seconds depend on when the test runs.
        assertTrue(text(detail.findViewById(R.id.tv_time)), text(detail.findViewById(R.id.tv_time)).startsWith("距结束还有1天 23:"));
        String log = text(detail.findViewById(R.id.listview));
        assertTrue(log, log.startsWith("木艺爱好者\n领先\n¥1000.00\n"));
        assertTrue(text(detail.findViewById(R.id.gridview)).startsWith("手工黄杨木雕摆件\n¥1280.00\n"));
    }

    /** 键盘出价被接受后进入出价记录并抬高当前价；一口价生成拍卖订单行、结束拍卖并打开填写订单。 */
    @Test
    public void bidThenBuyNow() throws Exception {
        // Signing in before start makes the bids come from the demo user.
        AppHost.signInDemo();
        AppHost.start();
        final Activity detail = lot("1");

        bar(detail, R.id.tv_price).performClick();
        View pop = popup();
        // The keypad shows the current price of 1000 and proposes 1100, the current price plus the
        // 100 increment shown on the detail.
        assertEquals("1000", text(pop.findViewById(R.id.tv_price1)));
        assertEquals("1100", text(pop.findViewById(R.id.tv_price2)));
        pop.findViewById(R.id.tv_buy).performClick();
        // An accepted bid becomes the current price and the leading row of the bid log.
        AppHost.waitFor(() -> text(detail.findViewById(R.id.current_price)).equals("¥1100"));
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
        String log = text(detail.findViewById(R.id.listview));
        assertTrue(log, log.startsWith("藏家小明\n领先\n¥1100.00\n"));
        // The previous bidder drops below, without the leading mark.
        assertTrue(log, log.contains("木艺爱好者\n¥1000.00\n"));

        bar(detail, R.id.shopping).performClick();
        // peek rather than get leaves the started intent in the queue for the steps that follow.
        AppHost.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent order = shadowOf(detail).peekNextStartedActivity();
        assertEquals(FillOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order intent carries the auction flow type, the auction extension code and lot 1.
        assertEquals("2", order.getStringExtra("flow_type"));
        assertEquals("auction", order.getStringExtra("extension_code"));
        assertEquals("1", order.getStringExtra("extension_id"));
        final Activity fill = AppHost.next(detail);
        AppHost.waitFor(() -> ((TextView) fill.findViewById(R.id.tv_goods_count)).length() > 0);
        String goods = text(fill.findViewById(R.id.listview_goods));
        // The order line is priced at the buy-now price of 5000, not at the last bid.
        assertTrue(goods, goods.startsWith("明代黄花梨笔筒\n¥5000.00\n"));
        // 一口价成交后拍卖结束
        detail.findViewById(R.id.refresh).performClick();
        AppHost.waitFor(() -> text(detail.findViewById(R.id.tv_time)).equals("活动已结束"));
    }

    /**
     * 出价的拒绝：键盘输入低于最低出价在本地被拒；页面打开后别人已出价，按旧价出价被服务器拒绝并显示其消息，
     * 价格不变；尚未开始的拍品一口价被服务器拒绝，不进入填写订单。
     */
    @Test
    public void refusedBids() throws Exception {
        AppHost.signInDemo();
        AppHost.start();
        final Activity detail = lot("1");

        bar(detail, R.id.tv_price).performClick();
        View pop = popup();
        // Clearing the input and submitting is refused on the device with the price_less string.
        pop.findViewById(R.id.iv_delete).performClick();
        pop.findViewById(R.id.tv_buy).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.price_less), ShadowToast.getTextOfLatestToast());
        // Reset so the next check sees only a new toast.
        ShadowToast.reset();
        GridView keys = (GridView) pop.findViewById(R.id.gridview);
        tap(keys, 0);
        tap(keys, 9);
        tap(keys, 10);
        // The keypad now reads 1000, which equals the current price and is below the minimum bid,
        // so it is refused on the device too.
        assertEquals("1000", text(pop.findViewById(R.id.tv_price2)));
        pop.findViewById(R.id.tv_buy).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.price_less), ShadowToast.getTextOfLatestToast());

        // 另一位用户（13900139000）此时出价 1100
        Map<String, String> other = new TreeMap<>();
        other.put("act", "auction_bid");
        other.put("id", "1");
        other.put("user_id", "2");
        other.put("price", "1100");
        // A one-element array lets the lambda hand the reply back; waiting for it makes the
        // competing bid land before this page bids.
        final String[] reply = new String[1];
        // Sent straight to the auction API as user 2, without going through the screens.
        HttpUtil.RequestGet("http://shop.example/ecsapi/auction.php", other, "other", result -> reply[0] = result);
        AppHost.waitFor(() -> reply[0] != null);

        tap(keys, 11);
        tap(keys, 11);
        tap(keys, 11);
        tap(keys, 0);
        tap(keys, 9);
        // The keypad reads 1100, the bid this page still treats as valid.
        assertEquals("1100", text(pop.findViewById(R.id.tv_price2)));
        pop.findViewById(R.id.tv_buy).performClick();
        // The server now requires at least 1200 (1100 plus the 100 increment), and its message is
        // shown word for word.
        AppHost.waitFor(() -> "出价需不低于 ¥1200.00（当前价加加价幅度）".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.idle();
        // After a refusal the page keeps the old price; only the refresh button fetches 1100.
        assertEquals("¥1000", text(detail.findViewById(R.id.current_price)));
        detail.findViewById(R.id.refresh).performClick();
        AppHost.waitFor(() -> text(detail.findViewById(R.id.current_price)).equals("¥1100"));
        assertTrue(text(detail.findViewById(R.id.listview)).startsWith("木艺爱好者\n领先\n¥1100.00\n"));

        final Activity notStarted = lot("5");
        // Lot 5 has not started yet, so the server refuses buy-now and no order screen is started.
        assertEquals("活动尚未开始", text(notStarted.findViewById(R.id.tv_time)));
        bar(notStarted, R.id.shopping).performClick();
        AppHost.waitFor(() -> "拍卖未开始".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.idle();
        assertNull(shadowOf(notStarted).peekNextStartedActivity());
    }

    /** 没有一口价（end_price 0）的拍品，出价按普通出价发出并被接受。 */
    @Test
    public void aBidOnALotWithoutBuyNowIsAnOrdinaryBid() throws Exception {
        AppHost.signInDemo();
        AppHost.start();
        // Lot 16 has no buy-now price (end_price 0).
        final Activity detail = lot("16");
        bar(detail, R.id.tv_price).performClick();
        popup().findViewById(R.id.tv_buy).performClick();
        // The proposed price is accepted as an ordinary bid and shows as the new current price.
        AppHost.waitFor(() -> text(detail.findViewById(R.id.current_price)).equals("¥1600"));
        assertEquals("出价成功", ShadowToast.getTextOfLatestToast());
    }

    /** 从我的 tab 进入拍卖记录，列出拍得/失败的拍品，选中未购买的一件结算，填写订单里是这件拍品。 */
    @Test
    public void settleWonLots() throws Exception {
        AppHost.signInDemo();
        Activity main = AppHost.start();
        main.findViewById(R.id.person_fragment).performClick();
        AppHost.idle();
        // The auction records entry on the 我的 tab opens AuctionRecordActivity.
        main.findViewById(R.id.person_auction).performClick();
        Activity records = AppHost.next(main);
        assertTrue(records instanceof AuctionRecordActivity);
        PullToRefreshListView list = records(records);
        String shown = text(list);
        // The unbought won lot comes first, followed by other rows, and the list ends with a
        // failed auction.
        assertTrue(shown, shown.startsWith("民国漆器首饰盒\n¥1700.00\n"));
        assertTrue(shown, shown.contains("\n未购买\n清代青花瓷盘\n¥2600.00\n"));
        assertTrue(shown, shown.contains("\n已购买\n清代木雕花窗\n¥900.00\n"));
        assertTrue(shown, shown.endsWith("\n拍卖失败"));

        final Activity fill = settle(records, list);
        String goods = text(fill.findViewById(R.id.listview_goods));
        assertTrue(goods, goods.startsWith("民国漆器首饰盒\n¥1700.00\n"));
        // Only the selected lot reaches the order.
        assertEquals("共1件", text(fill.findViewById(R.id.tv_goods_count)));
    }

    /**
     * 结算的拒绝：已购买、拍卖失败的行选不中，没有选中时结算什么也不发；下单后列表仍显示未购买，
     * 再次结算这件被服务器拒绝并显示其消息。
     */
    @Test
    public void onlyUnboughtWonLotsSettle() throws Exception {
        AppHost.signInDemo();
        AppHost.start();
        // Built directly rather than reached from the tab.
        final Activity records = Robolectric.buildActivity(AuctionRecordActivity.class).setup().get();
        PullToRefreshListView list = records(records);
        // Activities started during launch are drained so the null checks below see only what the
        // clicks cause.
        while (shadowOf(records).getNextStartedActivity() != null) {
        }
        tap(list.getRefreshableView(), 2);
        tap(list.getRefreshableView(), 3);
        // With only bought or failed rows tapped, nothing is selected, so settling starts nothing
        // and shows no toast.
        records.findViewById(R.id.record).performClick();
        AppHost.idle();
        assertNull(shadowOf(records).peekNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());

        final Activity fill = settle(records, list);
        // Placing the order opens the commit-success screen.
        fill.findViewById(R.id.commit).performClick();
        AppHost.waitFor(() -> shadowOf(fill).peekNextStartedActivity() != null);
        assertEquals(CommitSuccessActivity.class.getName(),
                shadowOf(fill).getNextStartedActivity().getComponent().getClassName());

        // The records list is not reloaded, so the ordered lot still shows 未购买.
        assertTrue(text(list).contains("\n未购买\n"));
        tap(list.getRefreshableView(), 1);
        records.findViewById(R.id.record).performClick();
        // Settling it again is refused by the server, which now knows the lot is bought, and its
        // message is shown.
        AppHost.waitFor(() -> "该拍品已购买".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.idle();
        assertNull(shadowOf(records).peekNextStartedActivity());
    }

    /** 等拍卖记录列表到来 */
    private static PullToRefreshListView records(Activity records) throws Exception {
        final PullToRefreshListView list = (PullToRefreshListView) records.findViewById(R.id.listView);
        // This screen's list is found by R.id.listView, with a capital V.
        AppHost.waitFor(() -> list.getRefreshableView().getAdapter() != null);
        AppHost.idle();
        return list;
    }

    /** 选中第一行（未购买）并结算，返回打开的填写订单页 */
    private static Activity settle(final Activity records, PullToRefreshListView list) throws Exception {
        // Position 1 is the first data row, just after the header.
        tap(list.getRefreshableView(), 1);
        records.findViewById(R.id.record).performClick();
        AppHost.waitFor(() -> shadowOf(records).peekNextStartedActivity() != null);
        final Activity fill = AppHost.next(records);
        assertTrue(fill instanceof FillOrderActivity);
        AppHost.waitFor(() -> ((TextView) fill.findViewById(R.id.tv_goods_count)).length() > 0);
        return fill;
    }

    private static Activity lot(String id) throws Exception {
        // The lot id travels as the String extra "id".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuctionDetailActivity.class).putExtra("id", id);
        final Activity detail = Robolectric.buildActivity(AuctionDetailActivity.class, intent).setup().get();
        AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_detail)).length() > 0);
        AppHost.idle();
        // 启动时的权限请求等此前的启动不算
        while (shadowOf(detail).getNextStartedActivity() != null) {
        }
        return detail;
    }

    /** 详情页底栏的按钮（出价记录的行里也有 tv_price） */
    private static View bar(Activity detail, int id) {
        return detail.findViewById(R.id.linear_auction).findViewById(id);
    }

    private static View popup() {
        // The latest popup on the application is the bid keypad, and it must be showing.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    private static String text(View view) {
        // Removes one trailing newline so the joined text can be compared exactly.
        return AppHost.texts(view, new StringBuilder()).toString().replaceAll("\n$", "");
    }

    /** 点列表的一行，position 按 AdapterView 的位置（含 PullToRefresh 的头部行） */
    private static void tap(AdapterView<?> list, int position) {
        // Rows on screen are reused; a row that is not laid out is built from the adapter, so the
        // click still has a view.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            row = list.getAdapter().getView(position, null, list);
        }
        // The adapter's item id is passed, so listeners that read the id get the real value.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }
}
