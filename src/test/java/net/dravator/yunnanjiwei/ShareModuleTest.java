/*
 * Tests the push receiver's path from notification to article, then the share and login code of
 * net.dravator.share against UMSocialService as built here, which starts plain Android intents and
 * grants made-up uids. sent() turns each started share intent into one "action type subject|text"
 * line. logged() searches the log lines Robolectric captured under the tag INFO.
 */
package net.dravator.yunnanjiwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.dravator.share.LoginUtils;
import net.dravator.share.ShareUtils;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.push.PushReceiver;

import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Push, and the share and login module. */
public class ShareModuleTest extends AppTestBase {

	@Test
	public void pushNotificationOpensTheArticle() throws Exception {
		String link = ArticleTest.link(5);
		Map<String, Object> payload = new LinkedHashMap<String, Object>();
		// The payload describes one article: content_id, title, info_link and an empty image.
		payload.put("content_id", 5);
		payload.put("title", "省纪委召开常委会");
		payload.put("info_link", link);
		payload.put("image", "");
		Intent push = new Intent();
		push.putExtra("action", 10001);
		// Escaped to ASCII: the receiver decodes with the default charset, UTF-8 on Android.
		push.putExtra("payload", new ObjectMapper().configure(JsonGenerator.Feature.ESCAPE_NON_ASCII, true)
				.writeValueAsBytes(payload));
		// Calling onReceive directly takes the place of the broadcast; exactly one notification
		// must result, showing the title as its text.
		new PushReceiver().onReceive(app, push);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("省纪委召开常委会", shadowOf(shown.get(0)).getContentText());
		// The notification's PendingIntent wraps the intent that opens the article. Launching
		// FragmentShowActivity with it must load the article link into the fragment's view, which
		// is a WebView.
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(5, open.getIntExtra("contentId", 0));
		FragmentShowActivity article = Robolectric.buildActivity(FragmentShowActivity.class, open).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		WebView web = (WebView) article.getSupportFragmentManager().findFragmentById(R.id.flFragment).getView();
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void everyShareTargetStartsAnIntentAndReportsSuccess() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ShareUtils share = new ShareUtils(a);
		List<String> results = new ArrayList<String>();
		share.setShareOnListener(new ShareUtils.ShareOnListener() {
			public void sucees() {
				results.add("ok");
			}

			public void error() {
				results.add("error");
			}
		});
		List<String> sent = new ArrayList<String>();
		// Each share call is followed by sent(a), which pops the intent that call started, so the
		// list keeps the order of the calls.
		share.shareFriend("T", "C", "U");
		sent.add(sent(a));
		share.shareWX("T", "C", "U");
		sent.add(sent(a));
		share.shareQQ("T", "C", "U");
		sent.add(sent(a));
		share.shareQzone("T", "C", "U");
		sent.add(sent(a));
		share.shareSina("T", "C", "U");
		sent.add(sent(a));
		share.shareEmail("T", "C", "U");
		sent.add(sent(a));
		share.shareSMS("T", "C", "U");
		sent.add(sent(a));
		// shareFriend's subject is the title, two spaces and the content. Email has no subject,
		// and SMS uses SENDTO with neither type nor subject. postShare adds the url after a space
		// only when the text does not already contain it.
		assertEquals(Arrays.asList("SEND text/plain T  C|C U", "SEND text/plain T|C U", "SEND text/plain T|C U",
				"SEND text/plain T|C U", "SEND text/plain T|C U", "SEND message/rfc822 null|【T】C U",
				"SENDTO null null|【T】CU"), sent);
		// Each call reports success, because UMSocialService sends code 200 once startActivity
		// returns.
		assertEquals(Arrays.asList("ok", "ok", "ok", "ok", "ok", "ok", "ok"), results);

		// No app takes the share: Qzone reports the failure alone.
		results.clear();
		// With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
		// activity resolves, and postShare reports that as NO_RECEIVER.
		shadowOf(app).checkActivities(true);
		share.shareQzone("T", "C", "U");
		assertEquals(Arrays.asList("error"), results);
	}

	@Test
	public void loginsCompleteAndQQProfileReachesListener() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		LoginUtils login = new LoginUtils(a);
		List<Object> profiles = new ArrayList<Object>();
		login.setLoginDataListener(new LoginUtils.LoginDataListener() {
			public void userInfo(Object userInfo) {
				profiles.add(userInfo);
			}

			public void errorInfo(Object errorInfo) {
				profiles.add("error " + errorInfo);
			}
		});
		// Each login completes at once with a uid named after the platform, so SINA gives
		// sina-user-1 and WEIXIN weixin-user-1, which the app logs under INFO.
		login.LoginSina();
		assertTrue(logged("uid=sina-user-1"));
		login.loginWx();
		assertTrue(ShadowToast.showedToast("授权成功."));
		assertTrue(logged("uid=weixin-user-1"));
		login.loginQQ();
		// The QQ login goes on to getPlatformInfo. The map's uid and screen_name arrive in
		// insertion order as key=value lines ending in \r\n, and errorInfo is never called.
		assertEquals(Arrays.asList("uid=qq-user-1\r\nscreen_name=Test user\r\n"), profiles);
	}

	/** The share intent the stand-in handed to Android: action, type, subject and text. */
	private static String sent(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		// SMS intents carry their text in sms_body; the others carry it in EXTRA_TEXT.
		String text = i.hasExtra("sms_body") ? i.getStringExtra("sms_body") : i.getStringExtra(Intent.EXTRA_TEXT);
		// The action is cut to its last part, and a missing type or subject prints as null.
		return i.getAction().replace("android.intent.action.", "") + " " + i.getType() + " "
				+ i.getStringExtra(Intent.EXTRA_SUBJECT) + "|" + text;
	}

	private static boolean logged(String text) {
		// Returns true on the first INFO log line that contains the text.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("INFO")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
