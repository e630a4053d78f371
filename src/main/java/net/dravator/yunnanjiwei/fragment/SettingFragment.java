/*
 * Runs the settings screen, which shows the app version, the update check result, the cache size
 * and a feedback entry. onActivityCreated starts an update check and a cache size lookup, and each
 * TaskListener fills in its label. The update click depends on versionDataView, which the check
 * sets when it finishes. Clearing the cache shows a progress dialog that the cache action's
 * listener dismisses when the work ends.
 */
package net.dravator.yunnanjiwei.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.yunnanjiwei.R;
import net.dravator.yunnanjiwei.action.CheckVersionAction;
import net.dravator.yunnanjiwei.action.ClearCacheAction;
import net.dravator.yunnanjiwei.base.BaseAction;
import net.dravator.yunnanjiwei.base.BaseFragment;
import net.dravator.yunnanjiwei.download.DownLoadTypeAction;
import net.dravator.yunnanjiwei.download.DownloadService;
import net.dravator.yunnanjiwei.fragmentManager.FragmentParamEntity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentShowActivity;
import net.dravator.yunnanjiwei.fragmentManager.FragmentType;
import net.dravator.yunnanjiwei.model.VersionDataView;
import net.dravator.yunnanjiwei.utils.AppUtils;
import net.dravator.yunnanjiwei.utils.ToastUtil;
import net.dravator.yunnanjiwei.view.CustomAlertView;
import net.dravator.yunnanjiwei.view.CustomProgressDialog;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
	private RelativeLayout checkUpdate;
	private TextView versionName;
	private TextView newVersion;
	private RelativeLayout clearCache;
	private TextView cacheSize;
	private RelativeLayout feedback;
	private CheckVersionAction checkVersionAction;
	private ClearCacheAction clearCacheAction;
	/**
	 * One dialog serves both confirmations; each click sets its text and its handler again before
	 * use.
	 */
	private CustomAlertView alertView = null;
	/**
	 * Stays null until the version check finishes; onClick treats null as no update.
	 */
	private VersionDataView versionDataView;
	/**
	 * Set only while a cache clear runs, so that the shared cache listener knows when there is a
	 * dialog to dismiss.
	 */
	private CustomProgressDialog customProgressDialog;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		alertView = new CustomAlertView(getActivity());
		versionName
				.setText(getResources().getString(R.string.versionName, AppUtils.getVersionName(getActivity())));
		checkVersionAction = new CheckVersionAction(getActivity());
		checkVersionAction.setTaskListener(new BaseAction.TaskListener() {

			@Override
			public void onPreExecute() {

			}

			@Override
			public void onPostExecute() {
				versionDataView = (VersionDataView) checkVersionAction.getData();
				// An update is reported only when is_up equals 1; a null result, such as from a
				// failed check, reads as up to date.
				if(null != versionDataView && versionDataView.getIs_up() == 1){
					newVersion.setText("检测到有最新版本");
				}else{
					newVersion.setText("当前已为最新版本");
				}
			}
		});
		checkVersionAction.execute();
		clearCacheAction = new ClearCacheAction(getActivity());
		clearCacheAction.setTaskListener(new BaseAction.TaskListener() {
			
			@Override
			public void onPreExecute() {
				
			}
			
			@Override
			public void onPostExecute() {
				// This listener handles both getFileSize and getClearCache, so after a clear the
				// label shows the size returned then; an empty string is shown as "0 K".
				String size = (String) clearCacheAction.getData();
				if(size.trim().length()>0){
					cacheSize.setText(size);
				}else{
					cacheSize.setText("0 K");
				}
				// During the first size lookup no dialog exists, so only a load that follows a
				// clear dismisses one.
				if(customProgressDialog != null){
					customProgressDialog.dismiss();
					customProgressDialog = null;
				}
			}
		});
		clearCacheAction.getFileSize();
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, null);
		checkUpdate = (RelativeLayout) view.findViewById(R.id.checkUpdate);
		checkUpdate.setOnClickListener(this);
		versionName = (TextView) view.findViewById(R.id.versionName);
		newVersion = (TextView) view.findViewById(R.id.newVersion);
		clearCache = (RelativeLayout) view.findViewById(R.id.clearCache);
		clearCache.setOnClickListener(this);
		cacheSize = (TextView) view.findViewById(R.id.cacheSize);
		feedback = (RelativeLayout) view.findViewById(R.id.feedback);
		feedback.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkUpdate:
			// A tap before the check has returned also shows the "latest version" toast.
			if(null == versionDataView || versionDataView.getIs_up() != 1){
				ToastUtil.showToast(getActivity(), "当前已是最新版本");
				return;
			}
			newVersion.setText("检测到有最新版本");
			alertView.setAlertInfo("版本更新",
					"您是否要更新为最新版本？", "取消",
					"确定", false);
			alertView.setAlertOnClick(new CustomAlertView.AlertOnClick() {

				@Override
				public void onRightClick() {
					ToastUtil.showToast(getActivity(), "下载文件");
					Intent intent = new Intent(getActivity(), DownloadService.class);
					// The download service gets the update link and notification id 1.
					intent.putExtra(DownLoadTypeAction.URLACTION, versionDataView.getUp_link());
					intent.putExtra(DownLoadTypeAction.NOTIFYIDACTION, 1);
					getActivity().startService(intent);
				}

				@Override
				public void onLeftClick() {
					
				}
			});
			break;
		case R.id.clearCache:
			alertView.setAlertInfo("清除数据",
					"您是否要清楚当前的缓存？", "取消",
					"确定", false);
			alertView.setAlertOnClick(new CustomAlertView.AlertOnClick() {

				@Override
				public void onRightClick() {
					// The dialog is created before the clear starts, so the listener can find and
					// dismiss it when the work ends.
					customProgressDialog = new CustomProgressDialog(getActivity(), "清理缓存中");
					customProgressDialog.show();
					clearCacheAction.getClearCache();
				}

				@Override
				public void onLeftClick() {
					
				}
			});
			break;
		case R.id.feedback:
			// Feedback opens the shared host activity with the FEEDBACK type and a title read from
			// resources.
			Bundle bundle = new Bundle();
			bundle.putString("title", getResources().getString(R.string.feedback));
			FragmentParamEntity entity = new FragmentParamEntity();
			entity.setType(FragmentType.FEEDBACK);
			bundle.putSerializable("entity", entity);
			launcherActivity(getActivity(), FragmentShowActivity.class, bundle);
			break;
		default:
			break;
		}
	}

}
