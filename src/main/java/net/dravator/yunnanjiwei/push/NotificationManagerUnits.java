/*
 * Caches the platform notification service in a static field on first request, so later calls
 * return that same manager whatever context they pass.
 */
package net.dravator.yunnanjiwei.push;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerUnits {

	private static NotificationManager notificationManager;

	public static NotificationManager getInstance(Context context) {

		if (notificationManager == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		return notificationManager;

	}
}
