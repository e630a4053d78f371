/*
 * Sets up app-wide services at startup: the file folder name, the request base URL, and the SQLite
 * database name and version. It then copies the bundled database only when its version is newer
 * than the one last recorded in preferences.
 */
package net.dravator.yunnanjiwei;

import com.py.sqlitelib.DataBaseHelper;

import net.dravator.yunnanjiwei.base.BaseApplication;
import net.dravator.yunnanjiwei.https.HttpHelper;
import net.dravator.yunnanjiwei.utils.FileManagerUtils;
import net.dravator.yunnanjiwei.utils.PreferencesUtils;

public class YNJWApplication extends BaseApplication {
    public static String ROOTURL = "http://api.portal.example/jwapp/?service=",DBNAME = "ynjw.sqlite";
    /**
     * Raising this value makes the next launch copy the database files again.
     */
    public static int DBVERSION = 3;
    public static String YNTPACKAGENAME = "com.ixsafen.dznews";
    public static String DOWNLOADURL = "http://download.example/app-management/app/release/android/dznews.apk";
    private String folderName = "YNJW";

    @Override
    public void onCreate() {
        super.onCreate();
        initData();
    }

    public void initData() {
        FileManagerUtils.getInstance().setFolderName(folderName);
        HttpHelper.getInstance(this).setHtmlUrl(ROOTURL);
        DataBaseHelper.init(DBNAME, DBVERSION);
        // 保存数据库文件到手机中
        if(DBVERSION>PreferencesUtils.getIntValues(this, Config.DBVERSION)){
            // Runs only when DBVERSION exceeds the stored value: with 2 stored and DBVERSION 3,
            // the files under "db/" are copied and 3 is saved, so the next launch tests 3 > 3 and
            // skips the copy.
            DataBaseHelper.initData(this, "db/");
            PreferencesUtils.saveIntValues(this, Config.DBVERSION,DBVERSION);
        }
    }
}
