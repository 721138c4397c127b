/*
 * Robolectric tests of the cart, the order form, the order list, payment, the payment proof and
 * the logistics link, all using the demo account's data on the server that AppHost runs. Each test
 * first calls AppHost.signInDemo and then AppHost.start. A screen is reached either by a tap
 * followed by AppHost.next, or by building it directly with Robolectric when its launch path is
 * tested elsewhere. For a screen started for a result, the test builds it from the intent captured
 * by the shadow and hands its result back with receiveResult. The order helpers find a tab's list
 * by the fragment's "type" argument. They index orders through the wrapped adapter, below the
 * header, and add the header count back only to reach an on-screen child.
 */
package com.bradano.dayou;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bradano.dayou.fregment.orderfragment.TotalFragment;
import com.bradano.dayou.model.goods.PublicGoodsModel;
import com.bradano.dayou.ui.CommitSuccessActivity;
import com.bradano.dayou.ui.FillOrderActivity;
import com.bradano.dayou.ui.MainActivity;
import com.bradano.dayou.ui.Me_OrderWuliuActivity;
import com.bradano.dayou.ui.MyHongBaoActivity;
import com.bradano.dayou.ui.MyShopCarActivity;
import com.bradano.dayou.ui.OrderDetailActivity;
import com.bradano.dayou.ui.PostCertificateActivity;
import com.bradano.dayou.ui.ReceiveAddressActivity;
import com.bradano.dayou.ui.TotalOrderActivity;
import com.bradano.host.AppHost;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, the order form, the order list, paying, the payment proof and the logistics link. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    // ---- the cart ----

    @Test
    public void cartChangesACountSelectsAllAndChecksOutTheTotal() throws Exception {
        AppHost.signInDemo();
        MainActivity main = AppHost.start();
        // Adds goods 9 to the demo's cart, which then shows two rows.
        addToCart(main, "9");
        MyShopCarActivity cart = openCart(main);
        SwipeMenuListView list = cart.findViewById(R.id.listview);
        // Waits for two laid-out rows, which means the cart reply has been bound.
        AppHost.waitFor(() -> list.getChildCount() == 2);
        assertEquals("购物车", text(cart, R.id.title));
        // AppHost.texts lists each row as name, price and count, one per line.
        assertTrue(texts(list), texts(list).contains("手工樟木雕花首饰盒\n368.00\n1\n"));
        assertTrue(texts(list), texts(list).contains("手工苏绣团扇\n298.00\n1\n"));

        // Tapping iv_add on the first row raises its count; the wait ends only once the list shows
        // the new count of 2.
        cartRow(list, 0).findViewById(R.id.iv_add).performClick();
        AppHost.waitFor(() -> texts(list).contains("手工樟木雕花首饰盒\n368.00\n2\n"));

        tap(cart, R.id.img_select);
        // The total is 2 × 368 + 298 = 1034. 共2件 counts the two rows, not the three pieces.
        assertEquals("共2件\n¥1034.0\n结算\n", bottomBar(cart));

        tap(cart, R.id.tv_commit);
        FillOrderActivity form = AppHost.next(cart);
        AppHost.waitFor(() -> text(form, R.id.tv_total_price).length() > 0);
        assertEquals("共2件", text(form, R.id.tv_goods_count));
        // The form prints the same total with two decimals (1034.00), while the cart shows
        // ¥1034.0.
        assertEquals("1034.00", text(form, R.id.tv_total_price));
    }

    @Test
    public void cartDeletesBySwipeAndByTagClearsAndTheEmptiedCartHasNothingToCheckOut() throws Exception {
        AppHost.signInDemo();
        MainActivity main = AppHost.start();
        addToCart(main, "9");
        // Goods 9 and 11 are added, so the cart shows three rows.
        addToCart(main, "11");
        MyShopCarActivity cart = openCart(main);
        SwipeMenuListView list = cart.findViewById(R.id.listview);
        AppHost.waitFor(() -> list.getChildCount() == 3);

        // a left swipe opens the row's menu; its 删除 deletes the row
        ViewGroup row = cartRow(list, 2);
        // A positive scrollX means the row's content slid left to uncover its menu.
        swipeLeft(list, row);
        assertTrue(row.getScrollX() > 0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        AppHost.waitFor(() -> list.getChildCount() == 2);
        assertFalse(texts(list).contains("手工刺绣香囊"));

        // edit mode: 删除 with nothing tagged is refused by the server, then the tagged row goes
        tap(cart, R.id.iv_edit);
        assertEquals("删除", text(cart, R.id.tv_commit));
        // Nothing is tagged, so the delete is refused with a toast and both rows stay.
        tap(cart, R.id.tv_commit);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getChildCount());
        cartRow(list, 0).findViewById(R.id.cb_select).performClick();
        tap(cart, R.id.tv_commit);
        AppHost.waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list), texts(list).contains("手工苏绣团扇"));

        // every row tagged: the cart is cleared
        tap(cart, R.id.img_select);
        tap(cart, R.id.tv_commit);
        // Waits on the adapter's count rather than childCount, because an empty list may still
        // hold stale children until layout.
        AppHost.waitFor(() -> list.getAdapter().getCount() == 0);

        // the deleted rows no longer count: 结算 opens nothing, select all totals nothing
        tap(cart, R.id.iv_edit);
        assertEquals("结算", text(cart, R.id.tv_commit));
        // drop the starts before this tap (the splash's permission request)
        while (shadowOf(cart).getNextStartedActivity() != null) {
        }
        tap(cart, R.id.tv_commit);
        // Nothing started means 结算 on an empty cart opened no form.
        assertNull(shadowOf(cart).getNextStartedActivity());
        tap(cart, R.id.img_select);
        // With no rows left, select-all totals 0 pieces and ¥0.0.
        assertEquals("共0件\n¥0.0\n结算\n", bottomBar(cart));
    }

    // ---- fill the order and submit it ----

    @Test
    public void orderFormTakesAnotherAddressARedPacketATimeAndWechatPayAndSubmitsAnUnpaidOrder() throws Exception {
        AppHost.signInDemo();
        MainActivity main = AppHost.start();
        // 结算 in the cart (tested above) sends the selected rows as "rec_id": the demo's cart row 1
        FillOrderActivity form = Robolectric.buildActivity(FillOrderActivity.class,
                new Intent(main, FillOrderActivity.class).putExtra("rec_id", "1")).setup().get();
        AppHost.waitFor(() -> text(form, R.id.tv_total_price).length() > 0);
        assertEquals("填写订单", text(form, R.id.title));
        assertEquals("张三", text(form, R.id.name));
        assertEquals("368.00", text(form, R.id.tv_total_price));

        tap(form, R.id.address);
        // The address list is started for a result, so the captured intent is used to build it,
        // and its result is handed back to the form below.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        ReceiveAddressActivity addresses = Robolectric.buildActivity(ReceiveAddressActivity.class, pick.intent).setup().get();
        ListView addressList = addresses.findViewById(R.id.listview);
        AppHost.waitFor(() -> addressList.getChildCount() > 1);
        // The row is found by its text, so the test does not depend on where 李四 sits in the list.
        int li = shownRow(addressList, "李四");
        addressList.performItemClick(addressList.getChildAt(li), li, li);
        assertTrue(addresses.isFinishing());
        // Passes the address activity's result code and intent to the form, as if it had returned
        // to the form.
        shadowOf(form).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四", text(form, R.id.name));
        // The chosen address shows as its parts joined without separators.
        assertEquals("北京北京市朝阳区建国路88号", text(form, R.id.address_content));

        // the tapped red packet (20元红包) is the one returned, not the row below it
        tap(form, R.id.coupon);
        pick = shadowOf(form).getNextStartedActivityForResult();
        MyHongBaoActivity packets = Robolectric.buildActivity(MyHongBaoActivity.class, pick.intent).setup().get();
        ListView packetList = ((PullToRefreshListView) packets.findViewById(R.id.listview)).getRefreshableView();
        AppHost.waitFor(() -> packetList.getChildCount() > 2);
        int twenty = shownRow(packetList, "20元红包");
        // Passes the row index as the position and 0 as the id.
        packetList.performItemClick(packetList.getChildAt(twenty), twenty, 0);
        shadowOf(form).receiveResult(pick.intent, shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());

        // liear_cb2 opens the list of payment methods; child 1 is chosen, which must be 微信支付.
        tap(form, R.id.liear_cb2);
        ListView pays = form.findViewById(R.id.listview);
        assertTrue(texts(pays), texts(pays).contains("微信支付"));
        pays.performItemClick(pays.getChildAt(1), 1, 1);

        tap(form, R.id.commit);
        // A successful submit finishes the form, and the page it started comes next.
        AppHost.waitFor(form::isFinishing);
        CommitSuccessActivity success = AppHost.next(form);
        assertEquals("提交成功", text(success, R.id.title));
        tap(success, R.id.linear_check_order);
        TotalOrderActivity orders = AppHost.next(success);
        // "-1" is the fragment behind the 全部 tab, tab 0.
        ListView all = orderList(orders, "-1");
        waitForOrders(all);
        String made = rowText(all, 0);
        // 348.00 is 368.00 less the 20元 red packet chosen above, and the new order is unpaid.
        assertTrue(made, made.contains("待付款\n手工樟木雕花首饰盒\n共1件商品\n348.00\n"));
        tapOrder(all, 0);
        OrderDetailActivity detail = AppHost.next(orders);
        AppHost.waitFor(() -> text(detail, R.id.total_price).length() > 0);
        assertEquals("李四", text(detail, R.id.name));
        assertEquals("微信支付", text(detail, R.id.tv_pay_way));
        assertEquals("¥348.00", text(detail, R.id.total_price));
        // The detail page marks its second payment option with icon_select.
        assertEquals(R.mipmap.icon_select, drawableRes(detail, R.id.iv_choose2));

        // paying through WeChat: no WeChat app here, so nothing is paid
        tap(detail, R.id.tv_save);
        // Polls until this toast is the latest one, since the payment attempt ends asynchronously.
        AppHost.waitFor(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertTrue(texts(detail.findViewById(R.id.listview_goods)).contains("未付款"));
    }

    @Test
    public void submittedOrderPageLeadsHomeOrToThePersonPage() throws Exception {
        AppHost.signInDemo();
        MainActivity main = AppHost.start();
        // the order form opens this page once flow.php done succeeds (tested above)
        CommitSuccessActivity success = Robolectric.buildActivity(CommitSuccessActivity.class).setup().get();
        tap(success, R.id.linear_member);
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // After the member link, the running main activity must show the person tab, where the
        // cart entry sits.
        assertTrue(main.findViewById(R.id.person_shop_car).isShown());

        tap(success, R.id.linear_home);
        assertEquals(MainActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
        // After the home link, the person tab is hidden and the home page shows.
        assertFalse(main.findViewById(R.id.person_shop_car).isShown());
        assertTrue(main.findViewById(R.id.item_text1).isShown());
    }

    // ---- orders ----

    @Test
    public void ordersListByStatusCancelAnUnpaidOneAndConfirmAShippedOne() throws Exception {
        AppHost.signInDemo();
        MainActivity main = AppHost.start();
        // The order list is reached through the person tab's order entry.
        tap(main, R.id.person_fragment);
        tap(main, R.id.linear_order);
        TotalOrderActivity orders = AppHost.next(main);
        TabLayout tabs = orders.findViewById(R.id.tablayout);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals("待付款", tabs.getTabAt(1).getText());
        assertEquals("待收货", tabs.getTabAt(2).getText());
        assertEquals("已完成", tabs.getTabAt(3).getText());
        ListView all = orderList(orders, "-1");
        waitForOrders(all);
        // containsAll allows the full list to hold statuses beyond these six.
        assertTrue(statuses(all).toString(), statuses(all).containsAll(Arrays.asList("待付款", "待审核", "待发货", "待收货", "已完成", "已取消")));

        tabs.getTabAt(1).select();
        AppHost.idle();
        // "100" is the fragment of tab 1, whose statuses are 待付款 and 待审核.
        ListView unpaid = orderList(orders, "100");
        waitForOrders(unpaid);
        assertEquals(new HashSet<>(Arrays.asList("待付款", "待审核")), statuses(unpaid));
        int fan = orderIndex(unpaid, "手工苏绣团扇");
        // The order number is kept because a row's index changes when a row is removed; the wait
        // then checks that no row holds this number.
        String fanOrder = orderNumber(unpaid, fan);
        assertTrue(rowText(unpaid, fan), rowText(unpaid, fan).contains("待付款\n手工苏绣团扇\n共1件商品\n298.00\n"));
        orderRow(unpaid, fan).findViewById(R.id.tv_cancel).performClick();
        // tv_enter confirms the cancel dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        AppHost.waitFor(() -> orderIndex(unpaid, fanOrder) < 0);
        // Only the cancelled order disappears; another unpaid order stays.
        assertTrue(orderIndex(unpaid, "手工刺绣香囊") >= 0);

        tabs.getTabAt(2).select();
        AppHost.idle();
        ListView shipped = orderList(orders, "102");
        waitForOrders(shipped);
        assertEquals(new HashSet<>(Arrays.asList("待发货", "待收货")), statuses(shipped));
        int bowl = orderIndex(shipped, "手工脱胎漆器碗");
        String bowlOrder = orderNumber(shipped, bowl);
        // On this row, item_pay reads 确认收货 and confirms receipt without a dialog.
        TextView receive = orderRow(shipped, bowl).findViewById(R.id.item_pay);
        assertEquals("确认收货", receive.getText().toString());
        receive.performClick();
        // A confirmed order leaves the 待收货 list, while other orders on that tab stay.
        AppHost.waitFor(() -> orderIndex(shipped, bowlOrder) < 0);
        assertTrue(orderIndex(shipped, "手工樟木雕花首饰盒") >= 0);

        tabs.getTabAt(3).select();
        AppHost.idle();
        ListView done = orderList(orders, "104");
        waitForOrders(done);
        // "104" is the fragment of tab 3, which holds only finished orders.
        assertEquals(new HashSet<>(Arrays.asList("已完成")), statuses(done));
    }

    // ---- logistics ----

    @Test
    public void shippedOrdersLinkOpensItsLogistics() throws Exception {
        AppHost.signInDemo();
        MainActivity main = AppHost.start();
        tap(main, R.id.person_fragment);
        // linear_ready opens the order page on which the "102" list is tested.
        tap(main, R.id.linear_ready);
        TotalOrderActivity orders = AppHost.next(main);
        ListView shipped = orderList(orders, "102");
        waitForOrders(shipped);
        // On this shipped row, tv_cancel leads through a confirm dialog to the logistics page.
        orderRow(shipped, orderIndex(shipped, "手工脱胎漆器碗")).findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        Me_OrderWuliuActivity wuliu = AppHost.next(orders);
        assertEquals("物流信息", text(wuliu, R.id.common_stv_title));
        assertEquals("顺丰速运", text(wuliu, R.id.address_info));
        assertEquals("快递单号:SF1234567890", text(wuliu, R.id.address_time));
    }

    // ---- pay an order ----

    @Test
    public void alipayAnswersUnpaidSoTheOrderStaysUnpaidAndTheDetailCancelsIt() throws Exception {
        AppHost.signInDemo();
        MainActivity main = AppHost.start();
        tap(main, R.id.person_fragment);
        tap(main, R.id.linear_payment);
        TotalOrderActivity orders = AppHost.next(main);
        ListView unpaid = orderList(orders, "100");
        waitForOrders(unpaid);
        int fan = orderIndex(unpaid, "手工苏绣团扇");
        String fanOrder = orderNumber(unpaid, fan);
        tapOrder(unpaid, fan);
        OrderDetailActivity detail = AppHost.next(orders);
        AppHost.waitFor(() -> text(detail, R.id.total_price).length() > 0);
        assertEquals("支付宝", text(detail, R.id.tv_pay_way));
        // With 支付宝 chosen, the detail page's button reads 支付.
        assertEquals("支付", text(detail, R.id.tv_save));

        tap(detail, R.id.tv_save);
        // The payment comes back as unfinished, so the detail page stays open, the goods still
        // read 未付款 and the pay button stays visible.
        AppHost.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertTrue(texts(detail.findViewById(R.id.listview_goods)).contains("未付款"));
        assertTrue(detail.findViewById(R.id.tv_save).isShown());

        tap(detail, R.id.tv_cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        // A cancel from the detail page finishes it, and the list that opened it then drops the
        // order.
        AppHost.waitFor(detail::isFinishing);
        AppHost.waitFor(() -> orderIndex(unpaid, fanOrder) < 0);
    }

    // ---- post a payment proof ----

    @Test
    public void offlineTransferProofIsPickedByCameraAndCropUploadedAndTheOrderAwaitsReview() throws Exception {
        AppHost.signInDemo();
        MainActivity main = AppHost.start();
        tap(main, R.id.person_fragment);
        tap(main, R.id.linear_payment);
        TotalOrderActivity orders = AppHost.next(main);
        ListView unpaid = orderList(orders, "100");
        waitForOrders(unpaid);
        // This order was placed with offline transfer, so its detail page offers 上传凭证 in place of
        // 支付.
        tapOrder(unpaid, orderIndex(unpaid, "手工刺绣香囊"));
        OrderDetailActivity detail = AppHost.next(orders);
        AppHost.waitFor(() -> text(detail, R.id.total_price).length() > 0);
        assertEquals("线下转账", text(detail, R.id.tv_pay_way));
        assertEquals("上传凭证", text(detail, R.id.tv_save));
        tap(detail, R.id.tv_save);
        PostCertificateActivity post = AppHost.next(detail);

        // Saving with no picture is refused with a toast.
        tap(post, R.id.tv_save);
        assertEquals("请选择凭证图片", ShadowToast.getTextOfLatestToast());

        // the phone's camera and crop apps
        installPicker(new ComponentName("com.example.camera", "com.example.camera.Capture"),
                new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE));
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addDataType("image/*");
        installPicker(new ComponentName("com.example.gallery", "com.example.gallery.Crop"), crop);

        tap(post, R.id.iv_image);
        // The image tap opens a popup window; its tv_camera entry starts the capture.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes a 640×480 picture to the file named in EXTRA_OUTPUT, as a camera would, before
        // reporting RESULT_OK.
        writeImage((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 640, 480);
        shadowOf(post).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The camera's result makes the screen start the crop; the crop's output is written at
        // 200×200.
        ShadowActivity.IntentForResult cropping = shadowOf(post).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", cropping.intent.getAction());
        writeImage((Uri) cropping.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), 200, 200);
        shadowOf(post).receiveResult(cropping.intent, Activity.RESULT_OK, null);
        // A BitmapDrawable shows that the cropped file was read and displayed.
        assertTrue(((ImageView) post.findViewById(R.id.iv_image)).getDrawable() instanceof BitmapDrawable);

        tap(post, R.id.tv_save);
        // A successful upload finishes the proof screen with a toast.
        AppHost.waitFor(post::isFinishing);
        assertEquals("凭证已提交，等待审核", ShadowToast.getTextOfLatestToast());

        // The main activity still shows the person tab, so its payment entry opens a fresh order
        // page.
        tap(main, R.id.linear_payment);
        TotalOrderActivity again = AppHost.next(main);
        ListView reloaded = orderList(again, "100");
        waitForOrders(reloaded);
        String row = rowText(reloaded, orderIndex(reloaded, "手工刺绣香囊"));
        // The uploaded proof moves the order from 待付款 to 待审核.
        assertTrue(row, row.contains("待审核\n手工刺绣香囊\n"));
    }

    // ---- helpers ----

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // Idles after the click so that replies and posted work finish before the next assertion.
        AppHost.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String texts(View view) {
        return AppHost.texts(view, new StringBuilder()).toString();
    }

    private static int drawableRes(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Adds goods to the demo's cart with the app's own request (what a goods page's 加入购物车 sends). */
    private static void addToCart(Activity activity, String goodsId) throws Exception {
        String[] code = new String[1];
        // A one-element array lets the callback lambda store the result code; waitFor then polls
        // until the callback has run.
        new PublicGoodsModel(activity).addCart(goodsId, "1", false, (result, c) -> code[0] = c);
        AppHost.waitFor(() -> code[0] != null);
        // "200" is the code the callback must report for the goods to count as added.
        assertEquals("200", code[0]);
    }

    private static MyShopCarActivity openCart(MainActivity main) throws Exception {
        tap(main, R.id.person_fragment);
        tap(main, R.id.person_shop_car);
        return AppHost.next(main);
    }

    /** The cart's bottom bar after 全选: count, total and the button. */
    private static String bottomBar(Activity cart) {
        // The parent of img_select is the bottom bar; its first line, 全选, is removed so that only
        // the count, the total and the button remain.
        return texts((View) cart.findViewById(R.id.img_select).getParent()).replaceFirst("^全选\n", "");
    }

    /** The shown child of a plain list that holds {@code text}. */
    private static int shownRow(ListView list, String text) {
        // Only on-screen children are searched; if none match, the error shows the list's text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not shown: " + texts(list));
    }

    private static ViewGroup cartRow(ListView list, int position) {
        // Turns an adapter position into a child index; this holds only while that row is on
        // screen.
        return (ViewGroup) list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void swipeLeft(ListView list, View row) throws Exception {
        // The swipe runs along the row's vertical middle and starts at 90% of the list's width.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() * 0.9f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves of 60 px each, 10 ms apart, go left 300 px: on a 1000 px wide list, from x
        // 900 to 600.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x - i * 60, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x - 300, y, 0));
        AppHost.idle();
    }

    /** The pull-to-refresh list of one status tab ("-1", "100", "102", "104"). */
    private static ListView orderList(TotalOrderActivity orders, String type) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // Each tab's TotalFragment carries its status as the "type" argument; a fragment that
            // is not created yet is not found, and the error names the missing tab.
            if (f instanceof TotalFragment && type.equals(f.getArguments().getString("type"))) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.listview)).getRefreshableView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static ListAdapter orders(ListView list) {
        // The list's adapter is a HeaderViewListAdapter around the order adapter, so the wrapped
        // adapter counts orders only, without the header.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Order rows in the list (after the pull-to-refresh header). */
    private static int rows(ListView list) {
        // Returns -1 while no adapter is set, which keeps waitForOrders waiting.
        return list.getAdapter() == null ? -1 : orders(list).getCount();
    }

    /** The texts an order row shows. */
    private static String rowText(ListView list, int row) {
        // A row built with a null convertView can be read even when it is off screen.
        return texts(orders(list).getView(row, null, list));
    }

    /** The first order row showing {@code text}, or -1. */
    private static int orderIndex(ListView list, String text) {
        // Counts are taken again on each pass, so the search sees the list as it is now.
        for (int i = 0; i < rows(list); i++) {
            if (rowText(list, i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static String orderNumber(ListView list, int row) {
        return ((TextView) orders(list).getView(row, null, list).findViewById(R.id.order_number)).getText().toString();
    }

    private static Set<String> statuses(ListView list) {
        Set<String> statuses = new HashSet<>();
        for (int i = 0; i < rows(list); i++) {
            // wait_pay is the TextView in each row that holds the order's status.
            statuses.add(((TextView) orders(list).getView(i, null, list).findViewById(R.id.wait_pay)).getText().toString());
        }
        return statuses;
    }

    private static void waitForOrders(ListView list) throws Exception {
        // More than one child means the header and at least one order row have been laid out.
        AppHost.waitFor(() -> rows(list) > 0 && list.getChildCount() > 1);
    }

    /** The row as shown, scrolled into view. */
    private static View orderRow(ListView list, int row) throws Exception {
        // The header count is added, since setSelection uses adapter positions that include the
        // header.
        list.setSelection(row + list.getHeaderViewsCount());
        AppHost.idle();
        // The on-screen child index is the adapter position minus the first visible position.
        return list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static void tapOrder(ListView list, int row) throws Exception {
        // The click is given the position with the header included and an id of 0.
        list.performItemClick(orderRow(list, row), row + list.getHeaderViewsCount(), 0);
    }

    private static void installPicker(ComponentName component, IntentFilter filter) throws Exception {
        // Implicit intents sent by startActivity carry CATEGORY_DEFAULT, so a filter without it
        // would not match them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(component);
        // The activity is added first, so that the filter has a component to attach to.
        pm.addIntentFilterForActivity(component, filter);
    }

    /** What the camera or crop app does: writes a picture to the file it was given. */
    private static void writeImage(Uri output, int width, int height) throws Exception {
        // The Uri's path is used as a local file; missing parent folders are created first.
        File file = new File(output.getPath());
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Fills the picture with a colour gradient based on x and y.
                image.setRGB(x, y, new Color(x % 256, y % 256, 128).getRGB());
            }
        }
        // ImageIO.write returns false when it finds no writer for the format, so the assertion
        // fails if no JPEG file was written.
        assertTrue(ImageIO.write(image, "jpg", file));
    }
}
