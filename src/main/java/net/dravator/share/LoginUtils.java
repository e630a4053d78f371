/*
 * Drives third-party login through the Umeng social SDK for Sina Weibo, WeChat and QQ. Each public
 * login method runs an OAuth verification on the shared controller. It requests the platform's
 * user profile through getPlatformInfo only from inside that verification's completion callback.
 * WeChat and QQ register a platform handler built from string-resource credentials before
 * verifying, while Sina registers none here. Profile maps are flattened into key=value lines: the
 * Sina and WeChat paths only log them, and only the QQ path hands them to the LoginDataListener
 * given to setLoginDataListener.
 */
package net.dravator.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.Map;
import java.util.Set;

import net.dravator.umengshare.R;

public class LoginUtils {
	/**
	 * Looked up under the "com.umeng.login" descriptor, a different one from the share helper's.
	 * Every verify and profile call in this class goes through this instance.
	 */
	private UMSocialService mController = null;
	/**
	 * Used for SDK calls, resources and toasts. loginQQ casts it to Activity, so QQ login needs an
	 * Activity context or the cast throws ClassCastException.
	 */
	private Context mContext;
	
	public LoginUtils(Context cxt) {
		this.mContext = cxt;
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
	}
	
	/**
	 * 新浪登录
	 */
	public void LoginSina(){
		SHARE_MEDIA platform = SHARE_MEDIA.SINA;
    	// Success is judged only in onComplete, and only by a non-empty "uid" in the Bundle.
    	// Errors and cancellation are just logged, so the caller gets no signal from them.
    	mController.doOauthVerify(mContext, platform, new SocializeListeners.UMAuthListener() {
			
			@Override
			public void onStart(SHARE_MEDIA platform) {
				Log.i("INFO", "===>onStart");
			}
			
			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Log.i("INFO", "===>"+e.toString());
			}
			
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				Log.i("INFO", "===>onComplete");
				// A null Bundle, or a missing or empty uid, counts as failed authorization: a
				// toast is shown and no profile request is made.
				if (value!=null&&!TextUtils.isEmpty(value.getString("uid"))) {
					getSinaInfo();
				}else {
					Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
				Log.i("INFO", "===>onCancel");
			}
		});
	}
	
	/**
	 * Called only after Sina OAuth succeeds. Status 200 with a non-null map counts as success;
	 * anything else toasts the status, e.g. status 404 shows "发生错误：404".
	 */
	private void getSinaInfo(){
		mController.getPlatformInfo(mContext, SHARE_MEDIA.SINA, new SocializeListeners.UMDataListener() {
			
			@Override
			public void onStart() {
				Log.i("INFO", "====>getSinaInfo    onStart");
			}
			
			@Override
			public void onComplete(int status, Map<String, Object> info) {
				if(status == 200 && info != null){
					StringBuilder sb = new StringBuilder();
			          Set<String> keys = info.keySet();
			          // Builds one CRLF-terminated key=value line per entry, e.g. {uid=1, name=a}
			          // gives "uid=1\r\nname=a\r\n", in the map's key-set order. The text is only
			          // logged and is not passed to loginDataListener.
			          for(String key : keys){
			             sb.append(key+"="+info.get(key).toString()+"\r\n");
			          }
			          Log.i("INFO", "====>"+sb.toString());
                  }else{
                	  Toast.makeText(mContext, "发生错误："+status, Toast.LENGTH_LONG).show();
                  }
			}
		});
	}
	
	/**
	 * 微信登录
	 */
	public void loginWx(){
		// WeChat credentials come from string resources. The handler is added to the SDK before
		// doOauthVerify so a WeChat handler is present when the verify runs. A new handler is
		// built on every call.
		String appId = mContext.getResources().getString(R.string.weixin_appId);
		String appKey = mContext.getResources().getString(R.string.weixin_appSecret);
		UMWXHandler wxHandler = new UMWXHandler(mContext,appId,appKey);
		wxHandler.addToSocialSDK();

		
		SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
		mController.doOauthVerify(mContext, platform, new SocializeListeners.UMAuthListener() {
			
			@Override
			public void onStart(SHARE_MEDIA platform) {
				Log.i("INFO", "==>onStart");
			}
			
			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Log.i("INFO", "==>onError"+e.toString());
			}
			
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				Log.i("INFO", "==>onComplete");
				// Same uid test as the Sina path. On success it toasts first, then calls getInfo
				// to fetch the WeChat profile.
				if (value!=null&&!(TextUtils.isEmpty(value.getString("uid")))){
					Toast.makeText(mContext, "授权成功.", Toast.LENGTH_SHORT).show();
					getInfo();
				}else{
					Toast.makeText(mContext, "授权失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
				Log.i("INFO", "==>onCancel");
			}
		});
	}
	
	/**
	 * Fetches the WeChat profile. Both the flattened result and a non-200 status are written at
	 * error log level, and nothing reaches loginDataListener.
	 */
	private void getInfo(){
		mController.getPlatformInfo(mContext, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMDataListener() {
			
			@Override
			public void onStart() {
				Toast.makeText(mContext, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onComplete(int status, Map<String, Object> info) {
				if(status == 200 && info != null){
	        		  StringBuilder sb = new StringBuilder();
	                  Set<String> keys = info.keySet();
	                  for(String key : keys){
	                     sb.append(key+"="+info.get(key).toString()+"\r\n");
	                  }
		                  Log.e("INFO", sb.toString());
	              }else{
	            	  Log.e("INFO", "发生错误："+status);
	              }
			}
		});
	}
	
	/**
	 * QQ登录
	 */
	public void loginQQ(){
		// QQ credentials come from string resources. The handler takes the context cast to
		// Activity and is registered before the verify call.
		String qqAppId = mContext.getResources().getString(R.string.qq_appId);
		String qqAppKey = mContext.getResources().getString(R.string.qq_appKey);
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity)mContext,qqAppId,qqAppKey);
		qqSsoHandler.addToSocialSDK();
	    
		SHARE_MEDIA platform = SHARE_MEDIA.QQ;
		mController.doOauthVerify(mContext, platform, new SocializeListeners.UMAuthListener() {
			
			@Override
			public void onStart(com.umeng.socialize.bean.SHARE_MEDIA platform) {
				Toast.makeText(mContext, "授权开始", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onError(SocializeException e, SHARE_MEDIA platform) {
				Toast.makeText(mContext, "授权错误", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onComplete(Bundle value, SHARE_MEDIA platform) {
				// Unlike the Sina and WeChat paths, the Bundle is not checked for a uid here: the
				// profile fetch starts on any completed verification.
				mController.getPlatformInfo(mContext, SHARE_MEDIA.QQ, new SocializeListeners.UMDataListener() {
					
					@Override
					public void onStart() {
						Toast.makeText(mContext, "获取平台数据开始...", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onComplete(int status, Map<String, Object> info) {
						// On success the flattened key=value text goes to
						// loginDataListener.userInfo; a non-200 status or null map sends "发生错误："
						// plus the status to errorInfo. The listener is dereferenced without a
						// null check, so setLoginDataListener has to be called before a QQ login
						// completes.
						if(status == 200 && info != null){
			        		  StringBuilder sb = new StringBuilder();
			                  Set<String> keys = info.keySet();
			                  for(String key : keys){
			                     sb.append(key+"="+info.get(key).toString()+"\r\n");
			                  }
				              loginDataListener.userInfo(sb.toString());
			              }else{
			            	  loginDataListener.errorInfo("发生错误："+status);
			              }
					}
				});
			}
			
			@Override
			public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA platform) {
				Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	/**
	 * Receives QQ profile results only; the Sina and WeChat paths never call it.
	 */
	public LoginDataListener loginDataListener;
	
	/**
	 * Both methods are declared with Object parameters, but every call in this class passes a
	 * String.
	 */
	public interface LoginDataListener{
		/**
		 * 成功
		 * @param userInfo 用户信息
		 */
		public void userInfo(Object userInfo);
		/**
		 * 错误
		 * @param errorInfo
		 */
		public void errorInfo(Object errorInfo);
	}
	
	/**
	 * Replaces any earlier listener. It is read only when the QQ profile callback fires, not at
	 * loginQQ time.
	 */
	public void setLoginDataListener(LoginDataListener loginDataListener) {
		this.loginDataListener = loginDataListener;
	}

}
