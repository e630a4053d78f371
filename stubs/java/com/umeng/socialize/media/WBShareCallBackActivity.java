// Stand-in for the social share and sign-in SDK: the screen a share target returns to; a plain Activity.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
