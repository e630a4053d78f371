/*
 * Posts share content to WeChat Moments, WeChat friends, QQ, Qzone, Sina Weibo, SMS and email
 * through one Umeng social service. Most share methods first register a platform handler, with
 * WeChat and QQ handlers built from string-resource credentials. Each then puts the title, text,
 * launcher image and target URL on the controller and calls postShare. Each result arrives in an
 * SnsPostListener.onComplete that calls shareOnListener.sucees() on code 200 and error() on any
 * other code. All methods share one controller, so each call replaces the media set by the call
 * before it.
 */
package net.dravator.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import net.dravator.umengshare.R;

/**
 * 分享工具类
 */
public class ShareUtils {
	/**
	 * Supplies resources, images and the postShare context. shareQzone and shareQQ cast it to
	 * Activity.
	 */
	private Context mContext = null;
	/**
	 * Looked up under "com.umeng.share". Its own toasts are closed in the constructor, so share
	 * results surface only through shareOnListener and the log.
	 */
	private UMSocialService mController = null;
	
	public ShareUtils(Context mContext) {
		this.mContext = mContext;
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		//关闭Toast
		 mController.getConfig().closeToast();
	}
	
	/**
	 * 分享微信朋友圈
	 * @param title
	 * @param content
	 * @param url
	 */
	public void shareFriend(String title, String content, String url) {
		String appID = mContext.getResources().getString(R.string.weixin_appId);
		String appSecret = mContext.getResources().getString(R.string.weixin_appSecret);
		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext,appID,appSecret);
		// setToCircle(true) marks this WeChat handler as the Moments target rather than the chat
		// target.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		// 支持微信朋友圈
		CircleShareContent circleMedia = new CircleShareContent();
		// Moments shows the title and content joined by two spaces, e.g. "News" and "Hi" give
		// "News  Hi". The content is also set on its own.
		circleMedia.setTitle(title + "  " + content);
		circleMedia.setShareContent(content);
		UMImage localImage = new UMImage(mContext, R.drawable.ic_launcher);
		circleMedia.setShareImage(localImage);
		circleMedia.setTargetUrl(url);
		// The media has to be set before postShare, which posts whatever media the controller
		// holds at that moment.
		mController.setShareMedia(circleMedia);
		mController.postShare(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				// Only 200 counts as success. shareOnListener is called without a null check, so
				// it has to be set before any share completes; the same holds in every callback
				// below.
				if (eCode == 200) {
					shareOnListener.sucees();
				} else {
					shareOnListener.error();
				}
			}
		});
	}
	
	/**
	 * 微信好友分享
	 * @param title
	 * @param content
	 * @param url
	 */
	public void shareWX(String title, String content, String url) {
		//应用ID  应用签名
		String appID = mContext.getResources().getString(R.string.weixin_appId);
		// Shares WeChat's resource credentials with shareFriend.
		String appSecret = mContext.getResources().getString(R.string.weixin_appSecret);
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(mContext, appID, appSecret);
		// Both the chat handler and a Moments handler are registered here, although only WEIXIN is
		// posted to.
		wxHandler.addToSocialSDK();
		// 添加微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(mContext,appID,appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		//分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		  //分享内容
		  weixinContent.setShareContent(content);
		  //分享的标题
		  weixinContent.setTitle(title);
		  //设置分享的图片文件
		  UMImage localImage = new UMImage(mContext, R.drawable.ic_launcher);
		  weixinContent.setShareImage(localImage);
		  //设置分享文字的Url地址
		  weixinContent.setTargetUrl(url);
		// Unlike shareFriend, the title stays separate from the content.
		mController.setShareMedia(weixinContent);
		mController.postShare(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode,
					SocializeEntity entity) {
				if (eCode == 200) {
					shareOnListener.sucees();
				} else {
					shareOnListener.error();
				}		
			}
		});
	}
	
	/**
	 * qq空间分享
	 * @param title
	 * @param content
	 * @param url
	 */
	public void shareQzone(String title, String content, String url) {
		//应用ID  应用签名
		String appId = mContext.getResources().getString(R.string.qq_appId);
		// The Qzone handler takes the context cast to Activity, so this method needs an Activity
		// context.
		String appKey = mContext.getResources().getString(R.string.qq_appKey);
		// 参数1为当前Activity，参数2为APP ID，参数3为APP KEY.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) mContext,appId,appKey);
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		//设置分享内容
		qzone.setShareContent(content);
		//设置点击消息的跳转URL
		qzone.setTargetUrl(url);
		//设置分享内容的标题
		qzone.setTitle(title);
		//设置分享图片
		qzone.setShareImage(new UMImage(mContext, R.drawable.ic_launcher));
		// Title, text, launcher image and target URL are all set on the Qzone content before it
		// becomes the controller's media.
		mController.setShareMedia(qzone);
		mController.postShare(mContext, SHARE_MEDIA.QZONE, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				if (eCode == 200) {
					shareOnListener.sucees();
				} else {
					shareOnListener.error();
				}
			}
		});
	}

	/**
	 * qq分享
	 * @param title
	 * @param content
	 * @param url
	 */
	public void shareQQ(String title, String content, String url) {
		//应用ID  应用签名
		String appId = mContext.getResources().getString(R.string.qq_appId);
		// The QQ handler below is built the same way as in shareQzone: resource credentials and an
		// Activity cast.
		String appKey = mContext.getResources().getString(R.string.qq_appKey);
		// 添加QQ平台
		// 参数1为当前Activity，参数2为APP ID，参数3为APP KEY.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) mContext, appId,appKey);
		qqSsoHandler.addToSocialSDK();
		//通过QQ分享
		QQShareContent qqShareContent = new QQShareContent();
		  //设置分享文字
		  qqShareContent.setShareContent(content);
		   //设置分享标题
		  qqShareContent.setTitle(title);
		   //设置分享图片
		  qqShareContent.setShareImage(new UMImage(mContext, R.drawable.ic_launcher));
		  //设置点击分享内容的跳转链接
		  qqShareContent.setTargetUrl(url);
		// The QQ content carries title and text separately, plus the launcher image and the target
		// URL.
		mController.setShareMedia(qqShareContent);
		mController.postShare(mContext, SHARE_MEDIA.QQ, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				if (eCode == 200) {
					shareOnListener.sucees();
				} else {
					shareOnListener.error();
				}	
			}
		});
	}

	/**
	 * 新浪微博分享
	 * @param title
	 * @param content
	 * @param url
	 */
	public void shareSina(String title, String content, String url) {
		//新浪微博分享内容
		SinaShareContent sinaShareContent = new SinaShareContent();
		  // 设置文字分享的内容
		  sinaShareContent.setShareContent(content + " " + url);
		  // 设置分享的标题
		  sinaShareContent.setTitle(title);
		  // 设置分享的图片
		  sinaShareContent.setShareImage(new UMImage(mContext,R.drawable.ic_launcher));
		  //设置点击整个分享内容的跳转链接
		  sinaShareContent.setTargetUrl(url);
		// No handler is registered for Sina in this method. The text has the URL appended after a
		// space, e.g. content "Hi" and url "u" give "Hi u", and the URL is also the target link.
		mController.setShareMedia(sinaShareContent);
		mController.postShare(mContext, SHARE_MEDIA.SINA, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
				if (stCode == 200) {
					Log.i("INFO", "分享成功.");
					shareOnListener.sucees();
				} else {
					String eMsg = "";
					// -101 is the only code given an explanation (没有授权, not authorized). Other
					// failures log only the code, e.g. "分享失败[500] " with an empty suffix.
					if (stCode == -101) {
						eMsg = "没有授权";
					}
					android.util.Log.i("INFO", "分享失败[" + stCode + "] " + eMsg);
					shareOnListener.error();
				}
			}
		});
	}
	/**
	 * 短信分享
	 * @param title
	 * @param content
	 * @param url
	 */
	public void shareSMS(String title, String content, String url) {
		SmsHandler smsHandler = new SmsHandler();
		smsHandler.addToSocialSDK();
		// The SMS text wraps the title in 【】 and joins content and url with no separator, e.g.
		// "A", "b", "u" give "【A】bu". The title parameter has no field of its own here.
		SmsShareContent smsShareContent = new SmsShareContent();
		  //设置短信分享内容
		  smsShareContent.setShareContent("【"+title+"】"+content+url);
		  //设置短信分享图片
		  smsShareContent.setShareImage(new UMImage(mContext, R.drawable.ic_launcher));
		mController.setShareMedia(smsShareContent);
		// The failure logging follows the same -101 rule as shareSina.
		mController.postShare(mContext, SHARE_MEDIA.SMS, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
				if (stCode == 200) {
					Log.i("INFO", "分享成功.");
					shareOnListener.sucees();
				} else {
					String eMsg = "";
					if (stCode == -101) {
						eMsg = "没有授权";
					}
					android.util.Log.i("INFO", "分享失败[" + stCode + "] " + eMsg);
					shareOnListener.error();
				}		
			}
		});
	}
	
	/**
	 * 邮箱分享
	 * @param title
	 * @param content
	 * @param url
	 */
	public void shareEmail(String title, String content, String url) {
		EmailHandler emailHandler = new EmailHandler();
		emailHandler.addToSocialSDK();
		//设置邮件分享文字
		mController.setShareContent("【"+title+"】"+content + " " +url);
		//设置邮件分享图片
		mController.setShareMedia(new UMImage(mContext, R.drawable.ic_launcher));
		mController.postShare(mContext, SHARE_MEDIA.EMAIL, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
				if (stCode == 200) {
					Log.i("INFO", "分享成功.");
					shareOnListener.sucees();
				} else {
					String eMsg = "";
					if (stCode == -101) {
						eMsg = "没有授权";
					}
					android.util.Log.i("INFO", "分享失败[" + stCode + "] " + eMsg);
					shareOnListener.error();
				}
			}
		});
	}
	
	/**
	 * Called from every share callback in this class; set through setShareOnListener.
	 */
	public ShareOnListener shareOnListener;
	
	/**
	 * Result callback for shares. sucees() runs on code 200 and error() runs on any other code.
	 */
	public interface ShareOnListener{
		public void sucees();
		public void error();
	}
	
	/**
	 * ShareViewPop sets this each time its popup is shown, replacing the previous listener.
	 */
	public void setShareOnListener(ShareOnListener shareOnListener) {
		this.shareOnListener = shareOnListener;
	}

}
