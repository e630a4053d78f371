/*
 * Handles broadcasts that carry an integer action extra. For action 10001 it decodes the byte
 * payload as JSON into a HomeListView and posts a notification that opens FragmentShowActivity for
 * that item. The manager, the last notification and the id counter are static, so every receiver
 * instance shares them, and each posted notification uses up one id from the counter.
 */
package net.dravator.yunnanjiwei.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentType;
import net.dravator.yunnanjiwei.json.ParseJson;
import net.dravator.yunnanjiwei.model.HomeListView;
import net.dravator.yunnanjiwei.utils.LogUtils;

public class PushReceiver extends BroadcastReceiver {

	public static Notification myNotification;
	public static NotificationManager myNotificationManager = null;
	/**
	 * Starts at 1000 and goes up by one after each notification is posted.
	 */
	public static int messagenotificationid = 1000;

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle bundle = intent.getExtras();
		// Any other action value reaches default and is ignored.
		switch (bundle.getInt("action")) {

		case 10001:// 新通知消息到来
			try {
				if (myNotificationManager == null) {
					myNotificationManager = NotificationManagerUnits
							.getInstance(context);
				}
				byte[] payload = bundle.getByteArray("payload");
				if (payload != null) {
					// Decoded with the platform default charset.
					String json = new String(payload);
					LogUtils.i("====>>>>" + json);
					if (!TextUtils.isEmpty(json)) {
						HomeListView info = ParseJson.getInstance()
								.parseClass(json, HomeListView.class);
						// A null parse result posts nothing, as does a null or empty payload.
						// Exceptions from parsing or posting are only printed.
						if (info != null) {
							notification(info, context);
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a notification that opens FragmentShowActivity with the pushed item's title, id and
	 * link, wrapped as a NEWDETAILS entity.
	 */
	private void notification(HomeListView info, Context context) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "详情");
		bundle.putString("contentTitle", info.getTitle());
		bundle.putInt("contentId", info.getContent_id());
		bundle.putString("infoLink", info.getInfo_link());
		FragmentParamEntity paramEntity = new FragmentParamEntity();
		paramEntity.setType(FragmentType.NEWDETAILS);
		paramEntity.setEntity(info.getInfo_link());
		bundle.putSerializable("entity", paramEntity);

		// 跳转
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(),
				"net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity"));
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtras(bundle);

		// Using the current id as the request code keeps each pending intent distinct.
		// FLAG_UPDATE_CURRENT then replaces extras only for a matching id and leaves the intents
		// of earlier notifications alone.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				messagenotificationid, intent, PendingIntent.FLAG_UPDATE_CURRENT);// 产生通知的intent
		myNotification = new Notification();
		myNotification.icon = R.drawable.ic_launcher;

		myNotification.flags = Notification.FLAG_AUTO_CANCEL;// 点击过后，即自行从通知栏中消除
		myNotification.defaults = Notification.DEFAULT_SOUND;
		myNotification.contentIntent = pendingIntent;

		CharSequence tickerText = context.getResources().getString(
				R.string.app_name);
		CharSequence contentTitle = info.getTitle();
		myNotification
				.setLatestEventInfo(context, tickerText, contentTitle, pendingIntent);// 在手机顶部状态栏出现消息内容
		myNotificationManager.notify(messagenotificationid, myNotification);// 每条消息使用新的Id，各自显示

		// Advanced after notify, so the first push shows as 1000 and the second as 1001, side by
		// side.
		messagenotificationid++;

	}
}
