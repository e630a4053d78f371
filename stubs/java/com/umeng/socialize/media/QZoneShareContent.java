// Stand-in for the social share and sign-in SDK: share content for one target.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
