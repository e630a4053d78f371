/*
 * Base fragment with helpers that start an activity, with optional extras, and that finish a given
 * activity.
 */
package net.dravator.yunnanjiwei.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * fragment基类
 */
public class BaseFragment extends Fragment {

	public void launcherActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		context.startActivity(intent);
	}

	public void finishactivity(Activity activity) {
		activity.finish();
	}
}
