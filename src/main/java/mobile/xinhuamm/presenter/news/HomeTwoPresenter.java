/*
 * Drives the home screen's left menu and app update flow for a view model, which receives this
 * presenter through setPresenter in the constructor. Every operation builds a one-action Task
 * whose call() fetches data and whose callback hands the result to the view model, then fires it
 * on the inherited mConcurrenceQueue. The update check and the download share state through
 * GlobalCache: checkUpdate stores the package URL and the local apk path there, and doDownloadApk
 * reads both, so a successful check must come before downloadAPK.
 */
package mobile.xinhuamm.presenter.news;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Observable;

import mobile.xinhuamm.common.util.FileUtils;
import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.datamanager.app.IAppDataSource;
import mobile.xinhuamm.model.app.GetVersionResult;
import mobile.xinhuamm.model.news.HomeTwoNavResult;
import mobile.xinhuamm.presenter.BasePresenter;
import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;
import mobile.xinhuamm.presenter.action.concqueue.RequestAction;

public class HomeTwoPresenter extends BasePresenter implements HomeTwoPresenterWrapper.Presenter {

    private Context mContext;
    private HomeTwoPresenterWrapper.ViewModel mVM;
    private Observable mObservable;

    public HomeTwoPresenter(Context context, HomeTwoPresenterWrapper.ViewModel vm) {
        this.mContext = context;
        this.mVM = vm;
        mVM.setPresenter(this);

    }

    @Override
    public void start() {
        // Always requests the menu; the update check runs only when the cached HasNewVer flag is
        // exactly 1.
        getLeftMenu();
        boolean needDownloadApk = DataManager.getInstance(mContext).getGlobalCache().HasNewVer == 1;
        if (needDownloadApk) {
            checkUpdate();
        }
    }


    @Override
    public void getLeftMenu() {
        ConcurrenceActionQueue.Task<HomeTwoNavResult> task = new ConcurrenceActionQueue.Task<>();

        task.addAction(new RequestAction<HomeTwoNavResult>(new DefaultCallBack<HomeTwoNavResult>() {
            @Override
            public void onNextCallback(HomeTwoNavResult ret) {
                mVM.handleLeftMenu(ret);
            }
        }) {
            @Override
            public HomeTwoNavResult call() {
                HomeTwoNavResult ret = DataManager.getInstance(mContext).getUIDataSource().getLeftMenu(0);
                return  ret;
            }
        });
        mConcurrenceQueue.fireEvents(task);
    }

    @Override
    public void downloadAPK() {
       doDownloadApk();
    }

    /**
     * 检查版本更新，获取最新安装包路径等信息
     */
    @Override
    public void checkUpdate() {
        final GlobalCache globalCache = DataManager.getInstance(mContext).getGlobalCache();
        ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>() {

            @Override
            public void onNextCallback(Integer integer) {
                // Convert String  AppID 到 long AppId
                long LAppId = Long.parseLong("110087");

                // The prompt is shown only when the cached AppId matches the fixed id above, this
                // check produced new data (1), and UpdateType is not 1. The file argument is null
                // because nothing has been downloaded yet.
                if (globalCache.AppId == LAppId) {
                    if (integer > 0) {
                        if (globalCache.UpdateType != 1) {
                           mVM.handleUpdateData(globalCache.UpdateType, globalCache.UpdateContent, null);
                        }
                    }
                }
            }
        }) {
            @Override
            public Integer call() {
                // Returns 1 only on the first successful version fetch, after copying its data
                // into GlobalCache and setting haveCheck. Later calls and failed fetches return 0,
                // although getVersion is still requested each time because it runs before the
                // haveCheck test.
                GetVersionResult ret = DataManager.getInstance(mContext).getAppDataSource().getVersion();
                String pathName = FileUtils.getAppSDRoot(mContext, true) + "/apk/";
                int state = 0;
                if (globalCache.haveCheck) {
                        state = 0;
                } else {
                    if (ret != null && ret.Data != null && ret.isSuccessful()) {
                        globalCache.UpdateContent = ret.Data.UpdateContent;
                        globalCache.UpdateType = ret.Data.UpdateType;
                        globalCache.UrlPackage = ret.Data.UrlPackage;
                        globalCache.RemoteVersion = ret.Data.Version;
                        // getName keeps only the last path segment, so RemoteVersion "3.2" gives
                        // <SD root>/apk/3.2.apk, and a version such as "a/b" gives <SD
                        // root>/apk/b.apk.
                        globalCache.downloadApkPath = pathName + new File(globalCache.RemoteVersion + ".apk").getName();
                        globalCache.haveCheck = true;
                        state = 1;
                     }
                }
              return  state;
            }
        });

        mConcurrenceQueue.fireEvents(task);
    }

    private void doDownloadApk() {
        final GlobalCache globalCache = DataManager.getInstance(mContext).getGlobalCache();
        ConcurrenceActionQueue.Task<Integer> task = new ConcurrenceActionQueue.Task<>();
        final IAppDataSource appDataSource = DataManager.getInstance(mContext).getAppDataSource();
        task.addAction(new RequestAction<Integer>(new DefaultCallBack<Integer>() {
            @Override
            public void onNextCallback(Integer ret) {
                if (ret == 1) {
                    mVM.handleUpdateData(globalCache.UpdateType, globalCache.UpdateContent, new File(globalCache.downloadApkPath));
                }
            }
        }) {
            @Override
            public Integer call() {

                // Any old file at the target path is deleted first, then the package is downloaded
                // from the cached URL. The boolean result becomes 1 or 0 for the callback, which
                // passes the apk File to the view model only on 1.
                String url = DataManager.getInstance(mContext).getGlobalCache().UrlPackage;
                if (FileUtils.isFileExists(globalCache.downloadApkPath) && !TextUtils.isEmpty(globalCache.downloadApkPath)) {
                    FileUtils.deleteFile(globalCache.downloadApkPath);
             }

                boolean downRet = appDataSource.downAPK(globalCache.downloadApkPath, url);
                return  downRet ? 1 : 0;
            }
        });

        mConcurrenceQueue.fireEvents(task);
    }
}
