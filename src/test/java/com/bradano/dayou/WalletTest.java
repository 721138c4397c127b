/*
 * Covers the person section's money and address screens: addresses with a three-level region
 * picker and swipe-to-delete, withdrawals, unpaid recharge, points exchange, red packets and
 * favourites. The entry helpers sign in, walk to a screen and wait until its server data shows, so
 * each test starts from a loaded screen. For screens opened for a result, peekNextStartedActivity
 * keeps the request intent while leaving the start queued for AppHost.next. returned then feeds
 * the finished screen's result back so the caller reloads. Reloads are detected by a new adapter
 * object or by changed text, and text drops the final newline so whole lists compare exactly.
 */
package com.bradano.dayou;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bradano.dayou.ui.AddNewAddressActivity;
import com.bradano.dayou.ui.MyCollectActivity;
import com.bradano.dayou.ui.MyHongBaoActivity;
import com.bradano.dayou.ui.MyPointActivity;
import com.bradano.dayou.ui.MyWalletActivity;
import com.bradano.dayou.ui.PointsMallDetailActivity;
import com.bradano.dayou.ui.RechargeActivity;
import com.bradano.dayou.ui.ReceiveAddressActivity;
import com.bradano.dayou.ui.TixianActivity;
import com.bradano.host.AppHost;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的：收货地址、钱包、积分与积分商城、红包、收藏。 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** 我的 → 个人资料 → 收货地址：列出地址；新增（三级地区选择）；点一行设为默认；侧滑删除。 */
    @Test
    public void listAddSetDefaultDelete() throws Exception {
        // This list is a plain ListView with no header row, so position 0 is 张三 and position 1 is
        // 李四.
        final Activity addresses = addresses();
        final ListView list = (ListView) addresses.findViewById(R.id.listview);
        assertEquals("张三\n13800138000\n广东省广州市天河区天河路100号\n删除\n"
                + "李四\n13700137000\n北京北京市朝阳区建国路88号\n删除", text(list));
        assertEquals(0, defaultRow(list));

        addresses.findViewById(R.id.tv_add).performClick();
        // peek leaves the start for AppHost.next and keeps the intent for returned.
        Intent request = shadowOf(addresses).peekNextStartedActivity();
        final Activity form = AppHost.next(addresses);
        assertTrue(form instanceof AddNewAddressActivity);
        ((EditText) form.findViewById(R.id.et_name)).setText("王小二");
        ((EditText) form.findViewById(R.id.et_tel)).setText("13512345678");
        // The boxes are filled top-down because each level's choices follow the one above.
        // editRegion shows that changing the province clears the city.
        pick(form, R.id.text1, "浙江省");
        pick(form, R.id.text2, "杭州市");
        pick(form, R.id.text3, "西湖区");
        ((EditText) form.findViewById(R.id.et_address)).setText("文一路1号");
        form.findViewById(R.id.tv_save).performClick();
        // Saving finishes the form with a result. The new address is listed last, with region and
        // street joined into one line.
        returned(addresses, request, form);
        AppHost.waitFor(() -> text(list).contains("王小二"));
        assertTrue(text(list), text(list).endsWith("王小二\n13512345678\n浙江省杭州市西湖区文一路1号\n删除"));

        // Position 2 is the new address. Confirming makes it the default, and the reloaded list
        // puts the default first, so the mark is back on row 0.
        tap(list, 2);
        assertEquals("是否设置为默认地址？", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        dialogYes();
        AppHost.waitFor(() -> text(list).startsWith("王小二"));
        assertEquals(0, defaultRow(list));

        // After the reorder, row 1 is 张三. The swipe reveals its delete button at the right edge,
        // which tapAt hits 5 pixels inside the list width.
        swipeLeft(list, 1);
        tapAt(list, list.getWidth() - 5, rowMiddle(list, 1));
        assertEquals("是否删除该地址？", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        dialogYes();
        AppHost.waitFor(() -> !text(list).contains("张三"));
        assertEquals("王小二\n13512345678\n浙江省杭州市西湖区文一路1号\n删除\n"
                + "李四\n13700137000\n北京北京市朝阳区建国路88号\n删除", text(list));
    }

    /** 收货地址编辑：“编辑”切到“完成”后点一行进修改页；改省份清掉市、区，未重选城市时不保存；选齐后保存为原地址的新地区。 */
    @Test
    public void editRegion() throws Exception {
        final Activity addresses = addresses();
        final ListView list = (ListView) addresses.findViewById(R.id.listview);
        // tv_right switches to edit mode, shown by its text becoming "完成". In that mode a row tap
        // opens the edit form instead of the default prompt.
        addresses.findViewById(R.id.tv_right).performClick();
        assertEquals("完成", text(addresses.findViewById(R.id.tv_right)));
        // Row 1 is 李四, whose province box shows "北京" and street field "建国路88号".
        tap(list, 1);
        Intent request = shadowOf(addresses).peekNextStartedActivity();
        final Activity form = AppHost.next(addresses);
        assertEquals("修改地址", text(form.findViewById(R.id.title)));
        assertEquals("北京", text(form.findViewById(R.id.text1)));
        assertEquals("建国路88号", ((EditText) form.findViewById(R.id.et_address)).getText().toString());

        // A new province empties the city box. Saving then stops locally with the city toast and
        // leaves the form open.
        pick(form, R.id.text1, "广东省");
        assertEquals("", text(form.findViewById(R.id.text2)));
        form.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        pick(form, R.id.text2, "深圳市");
        pick(form, R.id.text3, "南山区");
        form.findViewById(R.id.tv_save).performClick();
        // Only the region changes. 李四's name, phone and street stay, giving 广东省深圳市南山区建国路88号.
        returned(addresses, request, form);
        AppHost.waitFor(() -> text(list).contains("深圳市"));
        assertEquals("张三\n13800138000\n广东省广州市天河区天河路100号\n删除\n"
                + "李四\n13700137000\n广东省深圳市南山区建国路88号\n删除", text(list));
    }

    /** 我的 → 我的钱包显示余额和资金明细；提现（金额只留两位小数）被接受，回到钱包余额减少、明细多一行。 */
    @Test
    public void walletAndWithdraw() throws Exception {
        final Activity wallet = wallet();
        // Seeded balance. The log lists four entries, each as a type, a date and time matched by
        // \S+ \S+, and a signed amount.
        assertEquals("1280.00", text(wallet.findViewById(R.id.tv_balance)));
        String log = text(wallet.findViewById(R.id.listview));
        assertTrue(log, log.matches("提现\n\\S+ \\S+\n-720.00\n退款\n\\S+ \\S+\n\\+520.00\n消费\n\\S+ \\S+\n-520.00\n充值\n\\S+ \\S+\n\\+2000.00"));

        wallet.findViewById(R.id.linear_tixian).performClick();
        Intent request = shadowOf(wallet).peekNextStartedActivity();
        final Activity tixian = AppHost.next(wallet);
        assertTrue(tixian instanceof TixianActivity);
        EditText money = (EditText) tixian.findViewById(R.id.et_money);
        // The field keeps at most two decimals, so 100.999 is cut to 100.99 on entry.
        money.setText("100.999");
        assertEquals("100.99", money.getText().toString());
        ((EditText) tixian.findViewById(R.id.et_bank_number)).setText("6222020000000000");
        ((EditText) tixian.findViewById(R.id.et_name)).setText("张三");
        tixian.findViewById(R.id.tv_commit).performClick();
        // The server accepts the request; the form stays open until back is pressed.
        AppHost.waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));

        tixian.findViewById(R.id.back).performClick();
        returned(wallet, request, tixian);
        // The wallet reloads after the result: 1280.00 - 100.99 = 1179.01, and the newest log row
        // is the -100.99 withdrawal.
        AppHost.waitFor(() -> text(wallet.findViewById(R.id.tv_balance)).equals("1179.01"));
        assertTrue(text(wallet.findViewById(R.id.listview)).matches("(?s)提现\n\\S+ \\S+\n-100.99\n.*"));
    }

    /** 提现的拒绝：超过余额时显示服务器的“余额不足”，余额不变；金额 0 在本地被拒。 */
    @Test
    public void withdrawRefused() throws Exception {
        final Activity wallet = wallet();
        wallet.findViewById(R.id.linear_tixian).performClick();
        Intent request = shadowOf(wallet).peekNextStartedActivity();
        final Activity tixian = AppHost.next(wallet);
        ((EditText) tixian.findViewById(R.id.et_bank_number)).setText("6222020000000000");
        ((EditText) tixian.findViewById(R.id.et_name)).setText("张三");
        EditText money = (EditText) tixian.findViewById(R.id.et_money);
        // An amount of 0 is refused locally, so the toast is checked without waiting.
        money.setText("0");
        tixian.findViewById(R.id.tv_commit).performClick();
        assertEquals("提现金额必须大于0", ShadowToast.getTextOfLatestToast());
        // 1280.01 is one cent above the 1280.00 balance. It passes the local check, and the
        // server's refusal is shown.
        money.setText("1280.01");
        tixian.findViewById(R.id.tv_commit).performClick();
        AppHost.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        final ListView log = (ListView) wallet.findViewById(R.id.listview);
        // Keeps the current adapter object. A different one after returning shows the log
        // reloaded; only then are the balance and newest row checked as unchanged.
        final Object shown = log.getAdapter();
        tixian.findViewById(R.id.back).performClick();
        returned(wallet, request, tixian);
        AppHost.waitFor(() -> log.getAdapter() != shown);
        AppHost.idle();
        assertEquals("1280.00", text(wallet.findViewById(R.id.tv_balance)));
        assertTrue(text(log).matches("(?s)提现\n\\S+ \\S+\n-720.00\n.*"));
    }

    /**
     * 充值：我的 → 充值显示余额；未选支付方式不提交；支付宝替身答未付，应用提示支付未完成，微信未安装时提示；
     * 钱包余额不因未付的充值增加。
     */
    @Test
    public void rechargeStaysUnpaid() throws Exception {
        AppHost.signInDemo();
        final Activity main = AppHost.start();
        main.findViewById(R.id.person_fragment).performClick();
        AppHost.idle();
        main.findViewById(R.id.person_recharge).performClick();
        final Activity recharge = AppHost.next(main);
        assertTrue(recharge instanceof RechargeActivity);
        AppHost.waitFor(() -> text(recharge.findViewById(R.id.tv_balance)).equals("1280.00"));

        EditText money = (EditText) recharge.findViewById(R.id.et_money);
        money.setText("50.5");
        recharge.findViewById(R.id.tv_enter).performClick();
        // With no payment method chosen, submit is refused locally at once.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // With the linear_alipay option, the recharge data toast appears and the payment ends as
        // not completed. showedToast finds the earlier toast even though a later one replaced it.
        recharge.findViewById(R.id.linear_alipay).performClick();
        recharge.findViewById(R.id.tv_enter).performClick();
        AppHost.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("成功获取充值数据"));

        // The linear_wechar option stops at the not-installed toast. The success toast has not
        // appeared at any point.
        recharge.findViewById(R.id.linear_wechar).performClick();
        recharge.findViewById(R.id.tv_enter).performClick();
        AppHost.waitFor(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("支付成功"));

        // Back closes recharge. The wallet opened from main still shows 1280.00, so the unpaid
        // recharge added nothing.
        recharge.findViewById(R.id.back).performClick();
        main.findViewById(R.id.linear_wallet).performClick();
        final Activity wallet = AppHost.next(main);
        AppHost.waitFor(() -> text(wallet.findViewById(R.id.tv_balance)).length() > 0);
        assertEquals("1280.00", text(wallet.findViewById(R.id.tv_balance)));
    }

    /**
     * 我的 → 我的积分显示可用、已兑换和明细；积分商城列出可兑换的红包；兑换 50 元红包后积分减少、
     * 明细多一行，它出现在我的红包里。
     */
    @Test
    public void pointsBuyVoucher() throws Exception {
        AppHost.signInDemo();
        final Activity main = AppHost.start();
        main.findViewById(R.id.person_fragment).performClick();
        AppHost.idle();
        final Activity points = points(main);
        // 2600 available and 500 exchanged match the log: +1000 and +2100 earned, 500 spent on the
        // 20 voucher.
        assertEquals("2600", text(points.findViewById(R.id.tv_point)));
        assertEquals("500", text(points.findViewById(R.id.tv_point_exchange)));
        String log = text(points.findViewById(R.id.listview));
        assertTrue(log, log.matches("兑换20元红包\n\\S+ \\S+\n-500\n订单完成赠送\n\\S+ \\S+\n\\+2100\n注册赠送\n\\S+ \\S+\n\\+1000"));

        // Index 1 in the points mall is the 50 voucher at 1000 points.
        final Activity detail = voucher(points, 1);
        assertEquals("50元红包", text(detail.findViewById(R.id.tv_name)));
        assertEquals("兑换积分：1000分", text(detail.findViewById(R.id.tv_desc)));
        ((EditText) detail.findViewById(R.id.et_name)).setText("张三");
        ((EditText) detail.findViewById(R.id.editText)).setText("13800138000");
        detail.findViewById(R.id.tv_commit).performClick();
        // A successful exchange finishes the detail screen and leaves the success toast.
        AppHost.waitFor(detail::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        points.findViewById(R.id.back).performClick();
        final Activity again = points(main);
        // After reopening, 2600 - 1000 = 1600 available and 500 + 1000 = 1500 exchanged, with the
        // new -1000 row first.
        assertEquals("1600", text(again.findViewById(R.id.tv_point)));
        assertEquals("1500", text(again.findViewById(R.id.tv_point_exchange)));
        assertTrue(text(again.findViewById(R.id.listview)).matches("(?s)兑换50元红包\n\\S+ \\S+\n-1000\n.*"));

        PullToRefreshListView packets = redPackets(main);
        // The exchanged voucher leads the red packet list, unused, with a 300 threshold.
        assertTrue(text(packets), text(packets).startsWith("¥50.00\n50元红包\n满300.00可用\n未使用\n"));
    }

    /** 兑换的拒绝：积分不够的红包显示服务器的“积分不足”，页面不关、积分不变；手机号格式不对在本地被拒。 */
    @Test
    public void tooFewPoints() throws Exception {
        AppHost.signInDemo();
        final Activity main = AppHost.start();
        main.findViewById(R.id.person_fragment).performClick();
        AppHost.idle();
        final Activity points = points(main);
        // Index 2 is the 100 voucher at 3000 points, more than the 2600 available.
        final Activity detail = voucher(points, 2);
        assertEquals("100元红包", text(detail.findViewById(R.id.tv_name)));
        ((EditText) detail.findViewById(R.id.editText)).setText("12345");
        // "12345" fails the local phone check, and its toast is immediate.
        detail.findViewById(R.id.tv_commit).performClick();
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.editText)).setText("");
        // With the phone field emptied, the local check passes and the server's refusal arrives.
        // The screen stays open.
        detail.findViewById(R.id.tv_commit).performClick();
        AppHost.waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.idle();
        assertFalse(detail.isFinishing());

        points.findViewById(R.id.back).performClick();
        // Reopening points shows 2600, so the refused exchange spent nothing.
        assertEquals("2600", text(points(main).findViewById(R.id.tv_point)));
    }

    /** 我的 → 我的红包列出面额、名称、门槛和状态（新的在前）。 */
    @Test
    public void redPackets() throws Exception {
        AppHost.signInDemo();
        final Activity main = AppHost.start();
        main.findViewById(R.id.person_fragment).performClick();
        AppHost.idle();
        PullToRefreshListView packets = redPackets(main);
        assertEquals("¥30.00\n国庆红包\n满200.00可用\n已过期\n"
                + "¥10.00\n新人红包\n满50.00可用\n已使用\n"
                + "¥10.00\n新人红包\n满50.00可用\n未使用\n"
                + "¥20.00\n20元红包\n满100.00可用\n未使用", text(packets));
    }

    /** 我的 → 我的收藏列出收藏的商品；加入购物车后购物车里有它；删除一件后列表只剩另一件。 */
    @Test
    public void collections() throws Exception {
        AppHost.signInDemo();
        final Activity main = AppHost.start();
        main.findViewById(R.id.person_fragment).performClick();
        AppHost.idle();
        main.findViewById(R.id.linear_collect).performClick();
        final Activity collect = AppHost.next(main);
        assertTrue(collect instanceof MyCollectActivity);
        final PullToRefreshGridView grid = (PullToRefreshGridView) collect.findViewById(R.id.gridview);
        // A set adapter marks the first load. The idle lets the cells lay out so cell() can find
        // them by child index.
        AppHost.waitFor(() -> grid.getRefreshableView().getAdapter() != null);
        AppHost.idle();
        // Two favourites; each cell shows a price and its delete and add-to-cart buttons.
        assertEquals("298.00\n删除\n加入购物车\n1280.00\n删除\n加入购物车", text(grid));

        // Adding to the cart reloads the favourites, seen as a new adapter object, while the
        // favourites themselves stay the same.
        final Object first = grid.getRefreshableView().getAdapter();
        cell(grid, 0).findViewById(R.id.tv_add_car).performClick();
        assertEquals("是否加入购物车？", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        dialogYes();
        AppHost.waitFor(() -> grid.getRefreshableView().getAdapter() != first);
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        AppHost.idle();
        assertEquals("298.00\n删除\n加入购物车\n1280.00\n删除\n加入购物车", text(grid));

        // Cell 1 is the 1280.00 item; once it is deleted, only the 298.00 cell remains.
        cell(grid, 1).findViewById(R.id.tv_delete).performClick();
        assertEquals("是否删除收藏？", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)));
        dialogYes();
        AppHost.waitFor(() -> text(grid).equals("298.00\n删除\n加入购物车"));

        collect.findViewById(R.id.back).performClick();
        main.findViewById(R.id.person_shop_car).performClick();
        final Activity cart = AppHost.next(main);
        final ListView rows = (ListView) cart.findViewById(R.id.listview);
        AppHost.waitFor(() -> text(rows).contains("手工苏绣团扇"));
    }

    // ---- 进入各页 ----

    private static Activity addresses() throws Exception {
        // Waits for the user name so the person tab holds the signed-in user before the profile is
        // opened.
        AppHost.signInDemo();
        final Activity main = AppHost.start();
        main.findViewById(R.id.person_fragment).performClick();
        AppHost.waitFor(() -> text(main.findViewById(R.id.person_user_name)).equals("藏家小明"));
        main.findViewById(R.id.img_person_user).performClick();
        Activity profile = AppHost.next(main);
        profile.findViewById(R.id.receive_address).performClick();
        final Activity addresses = AppHost.next(profile);
        assertTrue(addresses instanceof ReceiveAddressActivity);
        final ListView list = (ListView) addresses.findViewById(R.id.listview);
        // Waits for the first adapter, then idles so rows are laid out for the child-index
        // helpers.
        AppHost.waitFor(() -> list.getAdapter() != null);
        AppHost.idle();
        return addresses;
    }

    private static Activity wallet() throws Exception {
        AppHost.signInDemo();
        Activity main = AppHost.start();
        main.findViewById(R.id.person_fragment).performClick();
        AppHost.idle();
        main.findViewById(R.id.linear_wallet).performClick();
        final Activity wallet = AppHost.next(main);
        assertTrue(wallet instanceof MyWalletActivity);
        // A non-empty balance means the wallet's data has arrived.
        AppHost.waitFor(() -> text(wallet.findViewById(R.id.tv_balance)).length() > 0);
        AppHost.idle();
        return wallet;
    }

    private static Activity points(Activity main) throws Exception {
        // Expects main to be on the person tab already, where linear_mypoint lives.
        main.findViewById(R.id.linear_mypoint).performClick();
        final Activity points = AppHost.next(main);
        assertTrue(points instanceof MyPointActivity);
        AppHost.waitFor(() -> text(points.findViewById(R.id.tv_point)).length() > 0);
        AppHost.idle();
        return points;
    }

    /** 从我的积分进积分商城，点第 index 个红包的“兑换” */
    private static Activity voucher(Activity points, int index) throws Exception {
        points.findViewById(R.id.linear_buy_for_point).performClick();
        Activity mall = AppHost.next(points);
        final PullToRefreshGridView grid = (PullToRefreshGridView) mall.findViewById(R.id.gridview);
        AppHost.waitFor(() -> grid.getRefreshableView().getAdapter() != null);
        AppHost.idle();
        // Pins the mall's vouchers in order, so indices 0, 1 and 2 are the 20, 50 and 100 vouchers
        // at 500, 1000 and 3000 points.
        assertEquals("20元红包\n500分\n兑换\n50元红包\n1000分\n兑换\n100元红包\n3000分\n兑换", text(grid));
        cell(grid, index).findViewById(R.id.tv_exchange).performClick();
        Activity detail = AppHost.next(mall);
        assertTrue(detail instanceof PointsMallDetailActivity);
        return detail;
    }

    private static PullToRefreshListView redPackets(Activity main) throws Exception {
        // Also expects main to be on the person tab.
        main.findViewById(R.id.person_hongbao).performClick();
        Activity hongbao = AppHost.next(main);
        assertTrue(hongbao instanceof MyHongBaoActivity);
        final PullToRefreshListView list = (PullToRefreshListView) hongbao.findViewById(R.id.listview);
        AppHost.waitFor(() -> list.getRefreshableView().getAdapter() != null);
        AppHost.idle();
        return list;
    }

    // ---- 操作 ----

    /** 点地区框，等下拉列表出来，点名为 name 的一项 */
    private static void pick(Activity form, int box, String name) throws Exception {
        // Records the latest popup before the click, so the wait can tell a new popup from one
        // already there.
        final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        form.findViewById(box).performClick();
        AppHost.waitFor(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != before && p.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(R.id.mylistview);
        // Adapter items are compared with equals, so the name must match exactly; for example,
        // "杭州市" matches but "杭州" does not.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(items.getAdapter().getItem(i))) {
                tap(items, i);
                // Choosing an item must dismiss the popup and put the name in the box.
                assertFalse(popup.isShowing());
                assertEquals(name, text(form.findViewById(box)));
                return;
            }
        }
        // Reached only when no item matched.
        throw new AssertionError(name + " 不在列表里");
    }

    /** 把 form 的结果交回打开它的 from（startActivityForResult） */
    private static void returned(Activity from, Intent request, Activity form) throws Exception {
        // The result is read only after the form has finished, when its code and intent are final.
        AppHost.waitFor(form::isFinishing);
        shadowOf(from).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    private static void dialogYes() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
    }

    /** 默认地址所在的行（勾选图标） */
    private static int defaultRow(ListView list) {
        // Scans laid-out children only and returns a child index, or -1 when no row shows the
        // select icon.
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView mark = (ImageView) list.getChildAt(i).findViewById(R.id.img_address);
            // Identifies the mark by the resource its drawable was created from.
            if (shadowOf(mark.getDrawable()).getCreatedFromResId() == R.mipmap.icon_select) {
                return i;
            }
        }
        return -1;
    }

    private static float rowMiddle(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // Vertical centre of the row in list coordinates; for example, top 120 and height 80 give
        // 160.
        return row.getTop() + row.getHeight() / 2f;
    }

    /** 在一行上从右向左拖过整行宽度 */
    private static void swipeLeft(ListView list, int position) {
        float y = rowMiddle(list, position);
        // Starts 5 pixels inside the right edge. Five moves 10 ms apart each step left by a fifth
        // of that; for example, width 480 gives 475, 380, 285, 190, 95, 0, with the up event at x
        // 0 and 60 ms.
        float from = list.getWidth() - 5;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, from - from * i / 5, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 0, y, 0));
    }

    private static void tapAt(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        // A down and an up at one point 50 ms apart form a tap. The main looper then runs 500 ms
        // so click handling and delayed work finish before the dialog is read.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    /** 网格的第 position 格 */
    private static View cell(PullToRefreshGridView grid, int position) {
        // Uses the child index, not the adapter position, so only laid-out cells can be reached.
        return grid.getRefreshableView().getChildAt(position);
    }

    /** 列表/网格（含 PullToRefresh 的头部行）点第 position 行 */
    private static void tap(AdapterView<?> list, int position) {
        // The child index is the position minus the first visible position. A row that is not laid
        // out is built from the adapter so performItemClick still gets a view.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            row = list.getAdapter().getView(position, null, list);
        }
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    private static String text(View view) {
        // texts ends every line with a newline. Only the final one is removed, so expected strings
        // carry no trailing newline.
        return AppHost.texts(view, new StringBuilder()).toString().replaceAll("\n$", "");
    }
}
