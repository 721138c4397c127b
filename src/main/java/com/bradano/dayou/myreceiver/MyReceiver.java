/*
 * Handles JPush broadcasts. Every broadcast briefly wakes the screen. A custom message becomes a
 * system notification that opens either a goods detail or a web page, and opening a notification
 * launches MainActivity. The message extras carry a JSON object whose txt field is itself a JSON
 * string holding msg_type and id_value, and msg_type picks the target screen.
 */
package com.bradano.dayou.myreceiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.bradano.dayou.R;
import com.bradano.dayou.ui.GoodsDetailActivity;
import com.bradano.dayou.ui.MainActivity;
import com.bradano.dayou.ui.WebViewActivity;
import com.bradano.dayou.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver{

	private static final String TAG = "MyReceiver-------";
	Notification notification;
	@Override
	public void onReceive(final Context context, Intent intent) {
		Utils.Log("-----------推送成功了  ===================");
		// The wake lock is taken for every action, registration included.
		final PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);

		// Wake the screen briefly when a push arrives
		final PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
		wl.acquire();


		// A Handler on the thread running onReceive releases the lock one second later.
		new Handler().postDelayed(new Runnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				wl.release();

			}
		}, 1000);

		Bundle bundle = intent.getExtras();
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			// nothing to do on registration
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Utils.Log("-----------JPush = " + extra);
			String txt = null;
			String msg_type = null;
			String id_value = null;
			// An empty extra or a parse failure leaves msg_type null, and a failure after txt
			// parses can also leave id_value null.
			if (!TextUtils.isEmpty(extra))
			{
				try {
					JSONObject jsonObject = new JSONObject(extra);
					txt = jsonObject.getString("txt");
					JSONObject txtObj = new JSONObject(txt);
					msg_type = txtObj.getString("msg_type");
					id_value = txtObj.getString("id_value");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			Intent targetIntent = null;
			// Only msg_type "1" opens GoodsDetailActivity, with id_value as goods_id. Any other
			// value, null included, falls through to WebViewActivity.
			if (!TextUtils.isEmpty(msg_type)&&msg_type.equals("1"))
			{
				targetIntent = new Intent(context, GoodsDetailActivity.class);
				targetIntent.putExtra("goods_id", id_value);
				targetIntent.putExtra("isPush", true);
			}
			else
			{
				targetIntent = new Intent(context, WebViewActivity.class);
				targetIntent.putExtra("id_value", id_value);
				targetIntent.putExtra("isPush", true);
			}
			// Request code 1 is fixed and FLAG_UPDATE_CURRENT is set, so each new message aimed at
			// the same activity rewrites the extras of one shared pending intent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			Notification.Builder builder = new Notification.Builder(context)
					.setSmallIcon(R.mipmap.logo)
					.setTicker("您有新的消息")
					.setContentTitle(bundle.getString(JPushInterface.EXTRA_TITLE))
					.setContentText(bundle.getString(JPushInterface.EXTRA_MESSAGE))
					.setContentIntent(pendingIntent)
					.setAutoCancel(true)
					.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo));
			Notification pushNotification = null;
			// Below Jelly Bean no notification is built, so nothing is shown.
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
				pushNotification = builder.build();
			}
			if (pushNotification!=null){
				// DEFAULT_ALL adds the default sound, vibration and lights.
				pushNotification.defaults=Notification.DEFAULT_ALL;
				// The fixed id 0 makes each message replace the previous one instead of stacking.
				manager.notify(0, pushNotification);
			}
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			// nothing to do when a notification arrives

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			String msgType=intent.getStringExtra("type");
			String id=intent.getStringExtra("id");
			Intent mainIntent = new Intent(context,MainActivity.class);
			// NEW_TASK is needed because the receiver's context is not an Activity.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mainIntent.putExtra("id", id);
			context.startActivity(mainIntent);

		}
	}


}
