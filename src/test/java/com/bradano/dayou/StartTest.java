/*
 * Checks launch and tab switching. The splash hands over to MainActivity, each bottom tab shows
 * its fragment filled from the server, and two home entries switch tabs with the matching label
 * highlighted. tab clicks a tab and waits until shown reports that fragment class with the
 * expected text. shown picks the visible fragment from the support fragment manager, and
 * assertHighlighted checks every label's colour, so only the expected one may be highlighted. The
 * splash test answers the permission request itself and advances the main looper clock.
 */
package com.bradano.dayou;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bradano.dayou.fregment.AuctionFragment;
import com.bradano.dayou.fregment.MallFragment;
import com.bradano.dayou.fregment.PersonFragment;
import com.bradano.dayou.fregment.RaiseFragment;
import com.bradano.dayou.ui.FreshActivity;
import com.bradano.dayou.ui.MainActivity;
import com.bradano.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 启动与底部标签：从闪屏进入主页面，五个标签各自显示服务器的数据；首页两个切换标签的入口。 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFromTheSplashAndEachTabShowsTheServersData() throws Exception {
        final AppCompatActivity main = AppHost.start();
        // 首页：轮播（每张一个圆点）、拍卖专场（3 个大格 + 4 格小网格）、秒杀、匠人、众筹、精品推荐
        AppHost.waitFor(() -> ((GridView) main.findViewById(R.id.index_gridView)).getChildCount() > 0);
        AppHost.idle();
        String index = AppHost.texts(main.findViewById(R.id.scrollview), new StringBuilder()).toString();
        // One dot per banner, so three dots mean three banners.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.linear_point)).getChildCount());
        assertEquals("明清家具专场", ((TextView) main.findViewById(R.id.item_text1)).getText().toString());
        // The small auction grid has four cells; the next test taps the fourth.
        assertEquals(4, ((GridView) main.findViewById(R.id.index_mygridView)).getAdapter().getCount());
        assertTrue(index, index.contains("竹木文玩专场") && index.contains("手工青花瓷茶具套装")
                && index.contains("【匠人普】林大山") && index.contains("【正在众筹】非遗木雕众筹")
                && index.contains("手工黄杨木雕摆件"));

        // Each call waits for its page to show one known text, then checks the returned text for a
        // second item.
        assertTrue(tab(main, R.id.mall_fragment, MallFragment.class, "林氏木雕坊").contains("刺绣"));
        assertTrue(tab(main, R.id.raise_fragment, RaiseFragment.class, "非遗木雕众筹").contains("苏绣传承计划"));
        assertTrue(tab(main, R.id.auction_fragment, AuctionFragment.class, "明清家具专场").contains("共2件商品拍卖"));

        // 我的：未登录时是登录与注册入口；登录成功后（存下 user_id 并发 refresh 广播，如 LoginModel）显示用户信息与订单数
        String person = tab(main, R.id.person_fragment, PersonFragment.class, "登录");
        assertTrue(person, main.findViewById(R.id.person_user_register).isShown());
        // Signing in alone leaves the shown page as it was. The refresh broadcast makes the person
        // tab reload, and the tab is reopened until the user name appears.
        AppHost.signInDemo();
        main.sendBroadcast(new Intent("com.bradano.user.refresh"));
        person = tab(main, R.id.person_fragment, PersonFragment.class, "藏家小明");
        assertTrue(person, person.contains("金牌会员") && person.contains("积分：2600"));
        // person_dot2 shows the order count from the server, here 3.
        assertEquals("3", ((TextView) main.findViewById(R.id.person_dot2)).getText().toString());
        assertFalse(main.findViewById(R.id.person_user_register).isShown());
    }

    @Test
    public void homeEntriesShowTheAuctionAndRaiseTabsWithTheirOwnHighlight() throws Exception {
        final AppCompatActivity main = AppHost.start();
        final GridView grid = (GridView) main.findViewById(R.id.index_mygridView);
        // Waits for all four cells to be laid out so that child 3 exists.
        AppHost.waitFor(() -> grid.getChildCount() == 4);
        // 拍卖网格的第 4 格是“更多”
        View more = grid.getChildAt(3);
        assertTrue(more.findViewById(R.id.tv_more).isShown());
        // Clicking the fourth cell switches to the auction tab and highlights index_tv4.
        grid.performItemClick(more, 3, grid.getAdapter().getItemId(3));
        AppHost.idle();
        assertEquals(AuctionFragment.class, shown(main).getClass());
        assertHighlighted(main, R.id.index_tv4);

        // Returns to home so the raise entry is reachable. Tapping it switches to the raise tab
        // and highlights index_tv3.
        main.findViewById(R.id.index_fragment).performClick();
        AppHost.idle();
        main.findViewById(R.id.linearLayout_raise).performClick();
        AppHost.idle();
        assertEquals(RaiseFragment.class, shown(main).getClass());
        assertHighlighted(main, R.id.index_tv3);
    }

    /** 闪屏：用户拒绝了一项权限（存储），3 秒后照样进入主页面 */
    @Test
    public void aDeniedPermissionStillLeadsOnFromTheSplash() throws Exception {
        // setup() runs the splash through its lifecycle, during which it requests permissions.
        FreshActivity splash = Robolectric.buildActivity(FreshActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Builds one result per requested permission and denies only READ_EXTERNAL_STORAGE. For
        // example, with three requested and storage second, the results are granted, denied,
        // granted.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            boolean storage = request.requestedPermissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE);
            results[i] = storage ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // Delivers the results directly, as the system would after the permission dialog.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Advances the paused main looper by 3 seconds so the splash's delayed work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(new ComponentName(splash, MainActivity.class), shadowOf(splash).getNextStartedActivity().getComponent());
    }

    /** 点底部标签，等该标签的页面显示出 text，返回页面上的文字 */
    private static String tab(AppCompatActivity main, int id, Class<?> page, String text) throws Exception {
        main.findViewById(id).performClick();
        // Both conditions are needed: the fragment can switch before its data arrives, and a
        // previous page can already hold the text.
        AppHost.waitFor(() -> shown(main).getClass() == page
                && AppHost.texts(shown(main).getView(), new StringBuilder()).indexOf(text) >= 0);
        return AppHost.texts(shown(main).getView(), new StringBuilder()).toString();
    }

    private static Fragment shown(AppCompatActivity main) {
        // Returns the first visible fragment in manager order; with one tab shown at a time, that
        // is the current tab.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        // Fails the test when no fragment is visible.
        throw new AssertionError("no tab shown");
    }

    private static void assertHighlighted(AppCompatActivity main, int label) {
        int[] labels = {R.id.index_tv1, R.id.index_tv2, R.id.index_tv3, R.id.index_tv4, R.id.index_tv5};
        for (int l : labels) {
            // The chosen label must be black_gray and every other label gray2. Resolving through
            // ContextCompat compares actual colour values, not resource ids.
            int color = ContextCompat.getColor(main, l == label ? R.color.black_gray : R.color.gray2);
            assertEquals(color, ((TextView) main.findViewById(l)).getCurrentTextColor());
        }
    }
}
