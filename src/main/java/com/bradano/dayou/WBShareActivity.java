/*
 * Weibo share callback activity that adds nothing to the Umeng WBShareCallBackActivity it extends.
 */
package com.bradano.dayou;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
