package net.dravator.yunnanjiwei;

/**
 * 存储配置类
 */
public class Config {
	/**字体大小*/
	public static final String FONTSIZE="fontSize"; 
	/**设置字体*/
	public static final String SETTINGFONT="SettingFont";
	/**数据库版本号*/
	public static final String DBVERSION="dbVersion";
}
