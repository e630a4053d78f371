package net.dravator.yunnanjiwei.wxapi;

/**
 * Different class from net.dravator.yunnanjiwei.WBShareActivity; it has no superclass or members.
 */
public class WBShareActivity {
}
