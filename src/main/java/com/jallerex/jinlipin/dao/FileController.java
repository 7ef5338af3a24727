/*
 * Single access point for download records in file.db, keyed by vid. The one instance is built
 * when the class loads; its instance initializer opens the writable database and takes the DAO
 * before the constructor body runs.
 */
package com.jallerex.jinlipin.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.talvetra.basemodel.apublic.base.BaseApplication;
import com.talvetra.basemodel.apublic.util.LgUtil;

import java.util.List;

public class FileController {

    /**
     * Built during class initialization, so BaseApplication.context must already be set before the
     * first getInstance call.
     */
    private static FileController mFileController = new FileController();

    private Context mContext;

    private FileController() {
        mContext = BaseApplication.context;
    }

    public static FileController getInstance() {
        return mFileController;
    }

    private static final String dbName = "file.db";
    private DaoMaster.DevOpenHelper mHelper;
    private final DaoSession mDaoSession;
    private final DownLoadFileDao downLoadFileDao;

    {
        mDaoSession = new DaoMaster(getWritableDatabase()).newSession();
        downLoadFileDao = mDaoSession.getDownLoadFileDao();
    }


    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(BaseApplication.context, dbName, null);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * 插入数据，vid 已存在时改为更新
     */
    public void insert(DownLoadFile file) {
        if (file != null) {
            // A lookup by vid picks update over insert, keeping one row per vid as long as all
            // writes come through here.
            DownLoadFile _file = searchVid(file.vid);
            if (_file != null) {
                LgUtil.e("更新数据");
                // Update copies fields onto the stored row; the passed object's id stays as it
                // was.
                update(file);
            } else {
                LgUtil.e("插入数据");
                downLoadFileDao.insert(file);
            }
        }
    }

    /**
     * 按 vid 更新已存在的记录
     */
    public void update(DownLoadFile file) {
        // unique() fails if more than one row has this vid; imgPath, vid and id of the stored row
        // are kept as they were.
        DownLoadFile file1 = downLoadFileDao.queryBuilder().where(DownLoadFileDao.Properties.Vid.eq(file.vid))
                .build().unique();
        if (file1 != null) {
            file1.setDownloadFileLength(file.downloadFileLength);
            file1.setDownloadSize(file.downloadSize);
            file1.setFileLength(file.fileLength);
            file1.setFileUrl(file.fileUrl);
            file1.setLocalFilePath(file.localFilePath);
            downLoadFileDao.update(file1);
        }
    }

    /**
     * Deletes matching rows without removing cached entities from the session, so objects already
     * loaded keep their state.
     */
    public void delete(String vid) {
        // 删除数据
        downLoadFileDao.queryBuilder()
                .where(DownLoadFileDao.Properties.Vid.eq(vid))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 查询所有数据
     */
    public List<DownLoadFile> searchAll() {
        return downLoadFileDao.queryBuilder().list();
    }

    public DownLoadFile searchVid(String vid) {
        List<DownLoadFile> list = downLoadFileDao.queryBuilder().where(DownLoadFileDao.Properties.Vid.eq(vid))
                .list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

}
