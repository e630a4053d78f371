/*
 * Exposes Umeng's Weibo share callback activity under this app's own package.
 */
package net.dravator.yunnanjiwei;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {}
