// 替身：代替极光推送客户端 SDK（cn.jpush.android.api.JPushInterface，仓库里取不到）。
// 应用（MyReceiver）只读这些常量：广播的 action 与 extra 的键。值与 /work/cp/jpush-actions.txt 一致，
// AndroidManifest.xml 里 MyReceiver 的 intent-filter 用的就是这四个 action。
package cn.jpush.android.api;

/**
 * Only constants; the SDK's class also has methods such as init and stopPush.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
}
