/*
 * Exercises the helpers under Robolectric with inline JSON, maps and preference keys, and reads
 * toasts back through ShadowToast. Robolectric resets that shadow for each test, so a null latest
 * toast means nothing was shown earlier in the same test.
 */
package com.bradano.frame;

import com.bradano.dayou.bean.Pager;
import com.bradano.dayou.utils.ParseData;
import com.bradano.frame.helper.ContactUtil;
import com.bradano.frame.helper.StringRequest;
import com.bradano.frame.util.HttpUtil;
import com.bradano.frame.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The reply envelope rules that every job rests on, the request signature, and the arrays kept in preferences. */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

    @Test
    public void parseDataReadsDataOnlyOnCode200AndToastsOtherMessages() {
        // With code 200, getData is expected to turn the data object into a Pager and to show no
        // toast.
        Pager pager = new ParseData<>(RuntimeEnvironment.getApplication(), Pager.class,
                "{\"code\":200,\"msg\":\"success\",\"data\":{\"page_count\":3}}").getData();
        assertEquals(3, pager.getPage_count());
        assertNull(ShadowToast.getLatestToast());

        // Code 400 gives null even though data is present, and the msg becomes the toast text.
        assertNull(new ParseData<>(RuntimeEnvironment.getApplication(), Pager.class,
                "{\"code\":400,\"msg\":\"密码错误\",\"data\":{\"page_count\":3}}").getData());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkJsonRefusesOtherCodesDataErrorsAndNonObjects() {
        // Expected rule: only a JSON object with code 200 passes. An empty data array or a missing
        // data key is fine, but a data object with an error key fails.
        assertTrue(StringRequest.CheckJson(RuntimeEnvironment.getApplication(), "{\"code\":200,\"msg\":\"ok\",\"data\":[]}"));
        assertFalse(StringRequest.CheckJson(RuntimeEnvironment.getApplication(), "{\"code\":500,\"msg\":\"失败\",\"data\":[]}"));
        assertFalse(StringRequest.CheckJson(RuntimeEnvironment.getApplication(),
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"error\":\"x\"}}"));
        assertTrue(StringRequest.CheckJson(RuntimeEnvironment.getApplication(), "{\"code\":200,\"msg\":\"ok\"}"));
        assertFalse(StringRequest.CheckJson(RuntimeEnvironment.getApplication(), "[{\"code\":200}]"));
        assertFalse(StringRequest.CheckJson(RuntimeEnvironment.getApplication(), "success"));
        // A reply with code 500 but no msg must show no toast.
        StringRequest.showJsonInfo(RuntimeEnvironment.getApplication(), "{\"code\":500}");
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void savingAnEmptyArrayReplacesTheStoredOne() {
        ShareUtil shareUtil = new ShareUtil(RuntimeEnvironment.getApplication());
        // The second save, with zero items, must overwrite these two words rather than be skipped.
        shareUtil.setContentArray("words", new String[]{"手工", "木雕"});
        assertEquals(2, shareUtil.getContentArray("words").length);
        shareUtil.setContentArray("words", new String[0]);
        assertEquals(0, shareUtil.getContentArray("words").length);
    }

    @Test
    public void signatureCoversTheSortedParametersBetweenTheAppSign() {
        Map<String, String> map = new TreeMap<>();
        map.put("act", "get_index_data");
        map.put("user_id", "7");
        String url = HttpUtil.getUrl("http://shop.example/ecsapi/index.php", map);
        // getUrl is expected to add api_key itself and to sign each key and its value in key order
        // (act, api_key, user_id), with App_sign on both ends, then hash the whole string with
        // MD5.
        String expected = HttpUtil.getMD5String(ContactUtil.App_sign + "actget_index_dataapi_key" + ContactUtil.Api_key
                + "user_id7" + ContactUtil.App_sign);
        assertTrue(url, url.endsWith("&api_sign=" + expected));
    }
}
