/*
 * Shows the startup screen while it fetches channel categories, stores them locally and then opens
 * MainActivity. onCreate requests the online config, starts the push service, stores font size 1
 * unless the SETTINGFONT flag reads true, and runs CategoryAction. When the action finishes with
 * data, every item is saved, stored rows older than three minutes are deleted, and this screen
 * hands over to MainActivity and finishes. With null data it stays on this screen.
 */
package net.dravator.yunnanjiwei.activitys;

import android.os.Bundle;
import android.widget.ImageView;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.dravator.yunnanjiwei.Config;
import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.action.CategoryAction;
import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.base.BaseActivity;
import net.dravator.yunnanjiwei.db.ChannelTabHelper;
import net.dravator.yunnanjiwei.ioc.ViewInject;
import net.dravator.yunnanjiwei.utils.PreferencesUtils;
import net.dravator.yunnanjiwei.view.drag.ChannelItem;

public class WelcomeActivity extends BaseActivity {
	@ViewInject(id = R.id.startImg)
	private ImageView startImg;
	private CategoryAction categoryAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// 获取友盟在线配置信息
		MobclickAgent.updateOnlineConfig(this);
		// 启动个推服务
		PushManager.getInstance().initialize(getApplicationContext());
		if (!PreferencesUtils.getBooleanValues(getApplicationContext(),
				Config.SETTINGFONT)) {
			PreferencesUtils.saveIntValues(getApplicationContext(),
					Config.FONTSIZE, 1);
		}
		categoryAction = new CategoryAction(this);
		categoryAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Object object = categoryAction.getData();
				if(object != null){
					List<ChannelItem> list = (List<ChannelItem>) object;
					for (int i = 0; i < list.size(); i++) {
						ChannelTabHelper.saveChannel(getApplicationContext(), list.get(i));
					}
					// Reads back all stored rows after saving, so items just saved are checked
					// too; each expired row is deleted by its cate_link.
					List<ChannelItem> listData = ChannelTabHelper.finadAll(getApplicationContext());
					for(int i=0;i<listData.size();i++){
						if(isExpire(listData.get(i).getCreateTime())){
							ChannelTabHelper.deleteDataWhereCateLink(getApplicationContext(), listData.get(i).getCate_link());
						}
					}
					launcherActivity(WelcomeActivity.this, MainActivity.class,
							null);
					finishactivity(WelcomeActivity.this);
				}
			}
		});
		categoryAction.execute();
	}
	/**
	 * True when creatTime lies more than 180000 ms before now: with now at 1,000,000, a row
	 * created at 800,000 expires (820,000 > 800,000) while one at 850,000 does not; a row exactly
	 * 180000 ms old is not expired.
	 */
	private boolean isExpire(long creatTime){
		boolean isExpire = false;
		long currentTime = System.currentTimeMillis();
		long THREE_MINUTES = 3* 60* 1000;
		currentTime = currentTime - THREE_MINUTES;
		if(currentTime>creatTime){
			isExpire = true;
		}
		return isExpire;
	}
}
