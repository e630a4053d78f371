package net.dravator.yunnanjiwei.download;

/**
 * 下载监听(观察者)
 * 
 */
public interface OnDownloadListener {
	
	/**
	 * 下载更新
	 * @param fileSizePercent
	 */
	public void onDownloadUpdate(int fileSizePercent);
	
	/**
	 * 下载错误触发
	 * @param e
	 */
	public void onDownloadError(Exception e);
	
	/**
	 * 下载完毕触发
	 */
	public void onDownloadComplete(Object object);
	
	/**
	 * 连接成功后触发.
	 * @param fileSize 下载的文件大小.
	 */
	public void onDownloadConnect(int fileSize);
}
