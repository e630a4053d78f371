/*
 * Builds a notification whose body is the common_download_notification layout showing the file
 * name, and whose tap opens MainActivity. It uses the deprecated Notification constructor and sets
 * the contentView and contentIntent fields directly. FLAG_AUTO_CANCEL removes the notification
 * once it is tapped.
 */
package net.dravator.yunnanjiwei.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.activitys.MainActivity;

/**
 * 自定义notification
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class NotificationDownload extends Notification {

	private Context mContext;
	 
	@SuppressWarnings("deprecation")
	public NotificationDownload(Context context, int icon, CharSequence tickerText, long when,  String fileName) {
		super(icon, tickerText, when);
		mContext = context;
		// Plain assignment, not OR-ing, replaces any flags the super constructor set.
		this.flags = Notification.FLAG_AUTO_CANCEL;

		RemoteViews mRemoteView = new RemoteViews(mContext.getPackageName(), R.layout.common_download_notification);
		this.contentView=mRemoteView;

		//名称
		mRemoteView.setTextViewText(R.id.download_name, fileName);
		Intent intent = new Intent(mContext, MainActivity.class); 
		// SINGLE_TOP reuses MainActivity if it is already at the top of the stack instead of
		// starting another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP); 
		// With request code 0 and FLAG_UPDATE_CURRENT, every instance shares one PendingIntent,
		// whose extras are replaced by the latest intent.
		PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		this.contentIntent = pIntent;
	}

}
