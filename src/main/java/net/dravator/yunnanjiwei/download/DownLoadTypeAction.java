/*
 * Holds the action and extra-key strings shared by download broadcasts: the completion action, the
 * progress action, and the keys for URL, file path, percentage and notification id.
 */
package net.dravator.yunnanjiwei.download;

/**
 * 下载的Action广播(附加的信息)
 * 
 * 
 */
public class DownLoadTypeAction {
	public final static String DOWNLOADTYPEACTION = "downloadFile";
	public final static String URLACTION = "url";
	public final static String FILEPATHACTION = "filePath";
	public final static String DOWNLOADFILESIZEPERCENT = "downloadFileSizePercent";
	public final static String DOWNLOADFILESIZEACTION = "downloadFileSize";
	public final static String NOTIFYIDACTION = "notifyId";
}
