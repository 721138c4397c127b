/*
 * Exercises group-buy campaigns under Robolectric. The first test goes from the raise tab through
 * the campaign detail, its goods list and a goods detail to the order screen, checking the intent
 * extras and the order total. The second opens a campaign's goods list directly and checks the
 * refusals when logged out and when the server rejects the order. text reads a TextView by id, tap
 * clicks a laid-out row, and raiseTab finds the tab's fragment view.
 */
package com.bradano.dayou;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradano.dayou.fregment.RaiseFragment;
import com.bradano.dayou.ui.FillOrderActivity;
import com.bradano.dayou.ui.RaiseGoodsDetailActivity;
import com.bradano.dayou.ui.RaiseListActivity;
import com.bradano.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 众筹：从众筹标签参加一个众筹，直到填写订单；未登录与活动未开始时被拒。 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {

    /**
     * Signed in first so the final commit is accepted; each list is waited on until its rows are
     * laid out, since tap clicks laid-out children.
     */
    @Test
    public void joinAGroupBuyFromTheRaiseTab() throws Exception {
        AppHost.signInDemo();
        AppCompatActivity main = AppHost.start();
        main.findViewById(R.id.raise_fragment).performClick();
        AppHost.idle();
        // The list is looked up in the view of the raise fragment, which raiseTab finds among the
        // support fragments after the tab click and idle.
        final ListView campaigns = (ListView) raiseTab(main).findViewById(R.id.listview);
        // Three children, not just an adapter, are waited for because tap takes the row from
        // getChildAt.
        AppHost.waitFor(() -> campaigns.getChildCount() == 3);
        String rows = AppHost.texts(campaigns, new StringBuilder()).toString();
        assertTrue(rows, rows.startsWith("非遗木雕众筹\n进行中\n") && rows.contains("苏绣传承计划\n未开始\n")
                && rows.contains("青瓷复兴众筹\n已结束\n"));
        tap(campaigns, 0);

        // 众筹详情：状态、进度、已筹金额、公告、推荐商品
        final Activity detail = AppHost.next(main);
        AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.money)).length() > 0);
        assertEquals("进行中", text(detail, R.id.tv_status1));
        // Progress and raised amount are checked as formatted text: a percentage and a ¥ amount
        // with two decimals.
        assertEquals("4%", text(detail, R.id.tv_rotio));
        assertEquals("¥2297.00", text(detail, R.id.money));
        assertEquals("众筹成功后30天内发货", text(detail, R.id.tv_notice));
        String recommended = AppHost.texts(detail.findViewById(R.id.gridview), new StringBuilder()).toString();
        assertTrue(recommended, recommended.contains("手工黄杨木雕摆件"));
        detail.findViewById(R.id.support).performClick();

        // 众筹的商品
        final Activity list = AppHost.next(detail);
        final ListView goods = (ListView) list.findViewById(R.id.listview);
        AppHost.waitFor(() -> goods.getChildCount() == 2);
        assertEquals("非遗木雕众筹", text(list, R.id.title));
        assertEquals("黄杨木雕摆件众筹款\n¥999.00\n樟木首饰盒众筹款\n¥299.00\n",
                AppHost.texts(goods, new StringBuilder()).toString());
        tap(goods, 0);

        // 众筹商品：数量 2，确定 → 服务器建好众筹的购物车行，打开填写订单
        final Activity item = AppHost.next(list);
        AppHost.waitFor(() -> ((TextView) item.findViewById(R.id.item_money)).length() > 0);
        assertEquals("¥999.00", text(item, R.id.item_money));
        assertEquals("¥1280.00", text(item, R.id.tv_shop_price));
        item.findViewById(R.id.support).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // One add tap takes the quantity from 1 to 2, so the total is 2 × 999.00 = ¥1998.00.
        popup.findViewById(R.id.iv_add).performClick();
        assertEquals("¥1998.00", ((TextView) popup.findViewById(R.id.tv_total_price)).getText().toString());
        popup.findViewById(R.id.tv_commit).performClick();
        // The order screen starts only after the server reply, so the intent is peeked until it
        // appears and its extras checked before AppHost.next takes it.
        AppHost.waitFor(() -> shadowOf(item).peekNextStartedActivity() != null);
        Intent intent = shadowOf(item).peekNextStartedActivity();
        assertEquals(FillOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("group_buy", intent.getStringExtra("extension_code"));
        assertEquals("1", intent.getStringExtra("extension_id"));

        // 填写订单按该行结算：众筹价 999 × 2
        final Activity order = AppHost.next(item);
        final ListView lines = (ListView) order.findViewById(R.id.listview_goods);
        AppHost.waitFor(() -> lines.getChildCount() == 1);
        assertEquals("黄杨木雕摆件众筹款\n¥999.00\n2件\n", AppHost.texts(lines, new StringBuilder()).toString());
        // The order total carries no ¥ sign, unlike the popup total.
        assertEquals("1998.00", text(order, R.id.tv_total_price));
    }

    @Test
    public void goodsOfACampaignNotStartedAreRefused() throws Exception {
        Activity main = AppHost.start();
        // 众筹详情的“立即支持”打开商品列表时带的 extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaiseListActivity.class)
                .putExtra("act_id", "2").putExtra("special", "苏绣传承计划");
        // setup() creates and resumes the list with act_id 2 and the campaign title, the extras
        // the detail's button would pass.
        final Activity list = Robolectric.buildActivity(RaiseListActivity.class, intent).setup().get();
        final ListView goods = (ListView) list.findViewById(R.id.listview);
        AppHost.waitFor(() -> goods.getChildCount() == 1);
        assertEquals("活动尚未开始", text(list, R.id.tv_time));

        // 未登录：只提示，不打开商品
        tap(goods, 0);
        // idle lets the click's work run before the check that nothing was started.
        AppHost.idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).peekNextStartedActivity());

        // 登录后可看商品，但下单被服务器拒绝，不进入填写订单
        AppHost.signInDemo();
        tap(goods, 0);
        // After sign-in the same row tap now opens the goods detail.
        final Activity item = AppHost.next(list);
        assertEquals(RaiseGoodsDetailActivity.class, item.getClass());
        AppHost.waitFor(() -> ((TextView) item.findViewById(R.id.item_money)).length() > 0);
        item.findViewById(R.id.support).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_commit).performClick();
        // The refusal arrives as a toast after the reply; idle follows so a late order-screen
        // start would still be caught by the null check.
        AppHost.waitFor(() -> "活动未开始".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.idle();
        assertNull(shadowOf(item).peekNextStartedActivity());
    }

    /**
     * Returns the view of the first RaiseFragment attached to main; if none is attached, an
     * AssertionError with a message fails the test instead of a null lookup.
     */
    private static View raiseTab(AppCompatActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof RaiseFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no raise tab");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tap(AdapterView<?> list, int position) {
        // Uses the laid-out child, so position counts from the first visible row and must be on
        // screen, and passes the adapter's own item id.
        list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
    }
}
