/*
 * Lazily created singleton that resolves the app folder under external storage, creating it on
 * demand, and can measure or empty it. setFolderName must run before the first getAppPath call for
 * the folder to be the intended one.
 */
package net.dravator.yunnanjiwei.utils;

import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 应用目录(外部存储下的folderName)
 */
public class FileManagerUtils {

	private static FileManagerUtils instance;
	private String folderName = "";

	public static FileManagerUtils getInstance() {
		if (instance == null) {
			instance = new FileManagerUtils();
		}
		return instance;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	/**
	 * 应用目录, 不存在时创建
	 */
	public String getAppPath() {
		File dir = new File(Environment.getExternalStorageDirectory(), folderName);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 删除目录下的所有文件(保留目录本身)
	 */
	public void delAllFile(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// Subdirectories are emptied first because File.delete removes only empty directories.
			if (file.isDirectory()) {
				delAllFile(file.getAbsolutePath());
			}
			file.delete();
		}
	}

	/**
	 * 应用目录大小, 如"12.3 K", "1.2 M"
	 */
	public String getFileSize() {
		// Bytes become kilobytes, and each further step divides by 1024 once the value reaches
		// 1024. For example, 3,145,728 bytes give 3072 K, then 3, printed as "3 M" because the
		// pattern drops a zero fraction.
		double size = getSize(new File(getAppPath())) / 1024.0;
		String unit = " K";
		if (size >= 1024) {
			size = size / 1024;
			unit = " M";
		}
		if (size >= 1024) {
			size = size / 1024;
			unit = " G";
		}
		return new DecimalFormat("0.#").format(size) + unit;
	}

	private long getSize(File file) {
		if (!file.isDirectory()) {
			// A plain file contributes its length. A directory sums its entries recursively, and
			// one that cannot be listed adds 0.
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getSize(f);
			}
		}
		return size;
	}
}
