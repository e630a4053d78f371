// Stand-in for the social share and sign-in SDK: the share/sign-in service. A share hands the
// media set last to Android as an intent; sign-in is a local stand-in that always grants a uid.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class UMSocialService {
	/** Reported when no app on the device takes the share intent. */
	public static final int NO_RECEIVER = 404;
	/** Reported for a profile asked for before signing in. */
	public static final int NOT_AUTHORIZED = -101;

	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity;
	private final Map<SHARE_MEDIA, String> uids = new HashMap<SHARE_MEDIA, String>();
	private BaseShareContent media;
	private UMImage image;
	private String shareContent;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareMedia(BaseShareContent media) {
		this.media = media;
		this.image = null;
	}

	public void setShareMedia(UMImage image) {
		this.media = null;
		this.image = image;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		String title = media != null ? media.getTitle() : null;
		String text = media != null ? media.getShareContent() : shareContent;
		String url = media != null ? media.getTargetUrl() : null;
		if (text == null) {
			text = "";
		}
		if (url != null && url.length() > 0 && !text.contains(url)) {
			text = text.length() > 0 ? text + " " + url : url;
		}
		Intent intent;
		if (platform == SHARE_MEDIA.SMS) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", text);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType(platform == SHARE_MEDIA.EMAIL ? "message/rfc822" : "text/plain");
			if (title != null) {
				intent.putExtra(Intent.EXTRA_SUBJECT, title);
			}
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			listener.onComplete(platform, NO_RECEIVER, entity);
			return;
		}
		listener.onComplete(platform, 200, entity);
	}

	/**
	 * Completes at once with a uid built from the platform name and never calls onError or
	 * onCancel. The SDK instead takes the user through the platform's own authorization, which can
	 * fail or be cancelled.
	 */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		listener.onStart(platform);
		String uid = platform.name().toLowerCase(Locale.US) + "-user-1";
		uids.put(platform, uid);
		Bundle value = new Bundle();
		value.putString("uid", uid);
		listener.onComplete(value, platform);
	}

	/**
	 * Answers from the uid kept by doOauthVerify with a fixed screen name, whereas the SDK asks
	 * the platform for the profile.
	 */
	public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
		listener.onStart();
		String uid = uids.get(platform);
		if (uid == null) {
			listener.onComplete(NOT_AUTHORIZED, null);
			return;
		}
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("uid", uid);
		info.put("screen_name", "Test user");
		listener.onComplete(200, info);
	}
}
