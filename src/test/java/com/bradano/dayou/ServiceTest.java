/*
 * Drives the service screens end to end under Robolectric: messages, contact list, settings,
 * update check, sharing, push notifications and web articles. Each test starts the app through
 * AppHost, reaches a screen from the person tab, a notification or a banner, and then checks what
 * the views show and what the server stored. The helpers split into actions (fromMe, tap, push)
 * and readers (text, shown, page). shown flattens every text under a view into newline-ended
 * lines, so a whole list can be compared as one string. For screens opened for a result, the test
 * passes the result back itself with receiveResult.
 */
package com.bradano.dayou;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.bradano.dayou.ui.GoodsDetailActivity;
import com.bradano.dayou.ui.MainActivity;
import com.bradano.dayou.ui.MessageContentActivity;
import com.bradano.dayou.ui.WebViewActivity;
import com.bradano.frame.util.SharePreFerencesUtils;
import com.bradano.host.AppHost;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 服务：我的消息、联系我们、设置、分享、推送消息、网页与文章。 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * Signs in first, because the message list is refused when signed out. The list is read only
     * after its last seeded row appears. The (?s) regex lets dates and bodies span lines but
     * requires the three titles in this order.
     */
    @Test
    public void readAndDeleteAMessage() throws Exception {
        AppHost.signInDemo();
        Activity list = fromMe(AppHost.start(), R.id.linear_msg);
        // The pull-to-refresh wrapper hosts the real ListView, so rows and clicks go through
        // getRefreshableView.
        final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
        AppHost.waitFor(() -> shown(rows).contains("欢迎加入"));
        assertTrue(shown(rows), shown(rows).matches("(?s)发货通知\n.*拍卖结果\n.*欢迎加入\n.*"));

        // Position 1 is the first message, because position 0 of the refreshable view is the
        // pull-to-refresh header row. Given the order checked above, this opens the shipping
        // notice.
        tap(rows, 1);
        // The list opened the message for a result. Its intent builds the message screen and is
        // reused later to key receiveResult.
        ShadowActivity.IntentForResult open = shadowOf(list).getNextStartedActivityForResult();
        final MessageContentActivity message =
                Robolectric.buildActivity(MessageContentActivity.class, open.intent).setup().get();
        AppHost.waitFor(() -> text(message, R.id.tv_message_content).length() > 0);
        assertEquals("发货通知", text(message, R.id.tv_my_message_title));
        assertEquals("您的订单已由中通快递发出，请注意查收。", text(message, R.id.tv_message_content));

        // Delete asks for confirmation first. tv_enter is the confirm button of the latest dialog,
        // and after it the screen finishes.
        message.findViewById(R.id.delete_message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        AppHost.waitFor(message::isFinishing);
        // Hands the finished screen's result code and intent back to the list, which reloads.
        // Waiting on the last row makes the checks run on the reloaded rows, where the deleted
        // title is gone and the other two remain.
        shadowOf(list).receiveResult(open.intent, shadowOf(message).getResultCode(), shadowOf(message).getResultIntent());
        AppHost.waitFor(() -> shown(rows).contains("欢迎加入"));
        assertFalse(shown(rows), shown(rows).contains("发货通知"));
        assertTrue(shown(rows), shown(rows).contains("拍卖结果"));
    }

    @Test
    public void contactUs() throws Exception {
        // Needs no sign-in. The Guangzhou check pins four lines of one contact (office, person,
        // phone, address) in that exact order.
        Activity contacts = fromMe(AppHost.start(), R.id.linear_contact);
        final ListView rows = ((PullToRefreshListView) contacts.findViewById(R.id.listview)).getRefreshableView();
        AppHost.waitFor(() -> shown(rows).contains("手艺人商城（杭州）"));
        assertEquals("联系我们", text(contacts, R.id.title));
        String shown = shown(rows);
        assertTrue(shown, shown.contains("手艺人商城（广州）\n客服小王\n020-88886666\n广东省广州市天河区天河路100号\n"));
        assertTrue(shown, shown.contains("手艺人商城（北京）\n"));
    }

    @Test
    public void settings() throws Exception {
        AppHost.signInDemo();
        // 手机上记着的开关与演示账号在服务器上的设置一致：两项都开着（种子数据 is_recive / is_remind 为 "1"）
        SharePreFerencesUtils.putPush1(true);
        SharePreFerencesUtils.putPush2(true);
        MainActivity main = AppHost.start();
        // A 4096-byte file in the cache directory makes the cache size nonzero, so the later "0K"
        // proves the clear ran. The file's absence is checked as well.
        File cached = new File(main.getCacheDir(), "cached_page.tmp");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // The settings screen opens after the file is written, so the size it shows includes the
        // file.
        final Activity setup = fromMe(main, R.id.linear_setting);
        assertEquals("设置", text(setup, R.id.title));

        // 两个推送开关：关掉后服务器存下 "0"，手机也记住
        final Switch parcels = (Switch) setup.findViewById(R.id.switch_1);
        final Switch remind = (Switch) setup.findViewById(R.id.switch_2);
        assertTrue(parcels.isChecked() && remind.isChecked());
        // Each click is followed by a wait for its stored preference to turn false. That way the
        // second click starts only after the first round trip has finished.
        parcels.performClick();
        AppHost.waitFor(() -> !SharePreFerencesUtils.readPush1());
        remind.performClick();
        AppHost.waitFor(() -> !SharePreFerencesUtils.readPush2());
        assertFalse(parcels.isChecked() || remind.isChecked());
        // userSettings(1) returns the two stored flags for user 1 in switch order, both now "0".
        assertArrayEquals(new String[]{"0", "0"}, AppHost.server().userSettings(1));

        // 缓存大小与清理
        assertNotEquals("0K", text(setup, R.id.tv_clean));
        // Clearing needs confirmation. The size label is checked right after the confirm click,
        // with no wait.
        setup.findViewById(R.id.img_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        assertEquals("0K", text(setup, R.id.tv_clean));
        assertFalse(cached.exists());

        // 检查更新：没有新版本
        setup.findViewById(R.id.img_version).performClick();
        // With no newer version reported, the check ends in a toast rather than a dialog.
        AppHost.waitFor(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // 退出登录：回到“我的”，显示“登录”
        setup.findViewById(R.id.img_exit).performClick();
        // Sign-out also needs confirmation. Afterwards the stored user id is empty, settings
        // finishes, and the person tab shows the sign-in label and register entry again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        // Runs queued main-looper work so the finish and the person tab's refresh are done before
        // the checks.
        AppHost.idle();
        assertTrue(setup.isFinishing());
        assertEquals("", SharePreFerencesUtils.readUserId());
        assertEquals("登录", text(main, R.id.person_user_name).trim());
        assertEquals(View.VISIBLE, main.findViewById(R.id.person_user_register).getVisibility());
    }

    /** 有新版本时弹出更新对话框，“确定”在没装应用宝时用浏览器打开下载地址 */
    @Test
    public void newerVersionOffersTheUpdate() throws Exception {
        Activity setup = fromMe(AppHost.start(), R.id.linear_setting);
        // The property is set only around the click and idle, and cleared in finally, so other
        // tests never see it. The dialog checked below is what the newer version produces.
        System.setProperty("tmselfupdate.newVersionCode", "2");
        try {
            setup.findViewById(R.id.img_version).performClick();
            AppHost.idle();
        } finally {
            System.clearProperty("tmselfupdate.newVersionCode");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("检测到新版本,是否要更新到最新版本", shadowOf(dialog).getMessage().toString());
        // No app-store package is installed here, so the positive button starts an ACTION_VIEW
        // intent whose URL carries this app's package name.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Intent download = shadowOf(setup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString(), download.getDataString().contains("pkgname=com.bradano.dayou"));
    }

    /** 没登录时服务器拒绝消息列表和推送开关：提示“请先登录”，开关退回原来的状态 */
    @Test
    public void signedOut_serverRefusesMessagesAndSettings() throws Exception {
        // No signInDemo here, so every request that needs a user is refused.
        MainActivity main = AppHost.start();
        Activity list = fromMe(main, R.id.linear_msg);
        AppHost.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The adapter stays null because the refused load never filled the list.
        assertNull(((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView().getAdapter());

        // Clears recorded toasts so the next wait cannot be satisfied by the message list's toast.
        ShadowToast.reset();
        Activity setup = fromMe(main, R.id.linear_setting);
        Switch parcels = (Switch) setup.findViewById(R.id.switch_1);
        // Both the switch and the stored preference are compared with their value before the
        // click: after the refusal, both have returned to it.
        boolean before = parcels.isChecked();
        parcels.performClick();
        AppHost.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, parcels.isChecked());
        assertEquals(before, SharePreFerencesUtils.readPush1());
    }

    /** 分享 App（没装微信：分享失败）和分享商品（装了微信：分享已取消） */
    @Test
    public void shareTheAppAndAGoodsPage() throws Exception {
        MainActivity main = AppHost.start();
        // The first share runs with no matching package installed, so it ends in the failure
        // toast.
        main.findViewById(R.id.person_fragment).performClick();
        AppHost.idle();
        main.findViewById(R.id.img_person_set).performClick();
        AppHost.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        // Registers a package under that name with the shadow package manager. The goods page's
        // share then finds it installed and ends cancelled instead.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(wechat);
        // 商品页的入口（首页推荐商品）在商品详情的测试里
        Intent intent = new Intent(main, GoodsDetailActivity.class).putExtra("goods_id", "1");
        // The goods screen is built directly with goods_id "1", and share is tapped only after the
        // name has loaded.
        final GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        AppHost.waitFor(() -> text(goods, R.id.tv_goods_name).length() > 0);
        goods.findViewById(R.id.share).performClick();
        AppHost.waitFor(() -> "分享已取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pushMessageBecomesANotification() throws Exception {
        AppHost.start();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // 商品消息：通知打开商品详情，显示服务器上的商品
        app.sendBroadcast(push("新品上架", "黄杨木雕到货", "1", "1"));
        AppHost.idle();
        // The notification is read at id 0. The second push is read from the same id, so it
        // replaces this one.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("您有新的消息", notification.tickerText.toString());
        assertEquals("新品上架", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("黄杨木雕到货", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent gives the intent inside the PendingIntent. It then builds the target
        // screen the way a tap would.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GoodsDetailActivity.class.getName(), target.getComponent().getClassName());
        final Activity goods = Robolectric.buildActivity(GoodsDetailActivity.class, target).setup().get();
        AppHost.waitFor(() -> "手工黄杨木雕摆件".equals(text(goods, R.id.tv_goods_name)));

        // 其他消息：通知打开文章；看完关掉时回到首页
        app.sendBroadcast(push("活动通知", "新人专享", "2", "3"));
        // msg_type "2" with id_value "3" must instead open the web screen on article 3.
        AppHost.idle();
        target = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), target.getComponent().getClassName());
        // destroy() follows setup at once, so the MainActivity start checked below comes from
        // closing the article.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, target).setup().destroy().get();
        assertTrue(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl().contains("article_id=3"));
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        // 用户点开了推送 SDK 自己发的通知：打开首页
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()));
        // The opened-notification broadcast carries no extras. The resulting start is read from
        // the application shadow, not from an activity.
        AppHost.idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void bannerPageAndArticleById() throws Exception {
        MainActivity main = AppHost.start();
        final ViewGroup pager = (ViewGroup) main.findViewById(R.id.index_pager);
        // Waits for the banner pager to fill from the server before tapping its first page.
        AppHost.waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        WebViewActivity banner = AppHost.next(main);
        assertEquals("文章", text(banner, R.id.title));
        String url = shadowOf((WebView) banner.findViewById(R.id.webview)).getLastLoadedUrl();
        // The first banner points at article 3 through the article API. page() fetches the same
        // URL to check the served HTML.
        assertEquals("http://shop.example/ecsapi/article.php?act=get_article&article_id=3", url);
        assertTrue(page(url).contains("<h3>新人专享</h3>"));

        // 注册页的服务协议：按文章编号取文章，带标题
        main.findViewById(R.id.person_fragment).performClick();
        AppHost.idle();
        // The register entry is reachable because this test never signs in.
        main.findViewById(R.id.person_user_register).performClick();
        Activity register = AppHost.next(main);
        register.findViewById(R.id.tv_register_xieyi).performClick();
        WebViewActivity article = AppHost.next(register);
        // Opening by article id titles the screen with the article's name, while the banner screen
        // used the generic "文章".
        assertEquals("大有艺拍服务协议", text(article, R.id.title));
        url = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page(url).contains("<h3>服务协议</h3><p>欢迎使用本商城。"));
    }

    // ---- 操作 ----

    /** 点“我的”页的一项，返回打开的界面 */
    private static <T extends Activity> T fromMe(Activity main, int entry) throws Exception {
        // Opens the person tab first, because the entries live there. The idle lets its views
        // settle before the entry is clicked.
        main.findViewById(R.id.person_fragment).performClick();
        AppHost.idle();
        main.findViewById(entry).performClick();
        // Returns whatever activity main started, typed to the caller's variable.
        return AppHost.next(main);
    }

    /** 点列表的一行，position 按 AdapterView 的位置（含 PullToRefresh 的头部行） */
    private static void tap(AdapterView<?> list, int position) {
        // Maps the adapter position to a child index by subtracting the first visible position;
        // for example, position 1 with first visible 0 is child 1.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            // A row that is not laid out yet is built from the adapter, so the click still carries
            // a view.
            row = list.getAdapter().getView(position, null, list);
        }
        // Calls the list's item click listener with row, position and id, as a real tap would.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** 推送客户端收到自定义消息时发给应用的广播 */
    private static Intent push(String title, String message, String msgType, String idValue) {
        // The action plus the app package as category make the broadcast match the app's push
        // receiver.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.addCategory(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        // The extra is JSON whose "txt" field is itself a JSON string. For msgType "1" and idValue
        // "1" it reads {"txt":"{\"msg_type\":\"1\",\"id_value\":\"1\"}"}.
        intent.putExtra(JPushInterface.EXTRA_EXTRA,
                "{\"txt\":\"{\\\"msg_type\\\":\\\"" + msgType + "\\\",\\\"id_value\\\":\\\"" + idValue + "\\\"}\"}");
        return intent;
    }

    // ---- 看到的 ----

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String shown(View view) {
        // AppHost.texts appends each text under the view as a newline-ended line, as the contact
        // check relies on.
        return AppHost.texts(view, new StringBuilder()).toString();
    }

    /** 网页视图按这个地址打开的页面（经过指向替身服务器的代理） */
    private static String page(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until read returns -1 at end of stream. The body is decoded
            // as UTF-8 only once, so multibyte characters split across chunks stay intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
