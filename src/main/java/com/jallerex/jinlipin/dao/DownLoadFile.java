/*
 * Plain record for one downloaded file, mapped column by column by DownLoadFileDao; id is the row
 * key, and vid is what FileController and equals use to tell records apart.
 */
package com.jallerex.jinlipin.dao;

import androidx.annotation.Nullable;

public class DownLoadFile {

    public DownLoadFile() {
    }

    public DownLoadFile(Long id, long fileLength, long downloadFileLength,
                        String fileUrl, String localFilePath, long downloadSize,
                        String imgPath, String vid) {
        this.id = id;
        this.fileLength = fileLength;
        this.downloadFileLength = downloadFileLength;
        this.fileUrl = fileUrl;
        this.localFilePath = localFilePath;
        this.downloadSize = downloadSize;
        this.imgPath = imgPath;
        this.vid = vid;
    }

    /**
     * Stays null until the row is inserted; DownLoadFileDao then sets it from the new row id.
     */
    public Long id;
    public long fileLength;//文件大小
    public long downloadFileLength; //本地文件大小
    public String fileUrl;//在线地址
    public String localFilePath;//本地地址
    public long downloadSize;//已经下载进度
    /**
     * The empty defaults apply only to the no-argument constructor; the full constructor and
     * DownLoadFileDao.readEntity store null when the column is NULL.
     */
    public String imgPath = "";
    public String vid = "";

    public Long getId() {
        return this.id;
    }

    /**
     * A primitive argument, as from DownLoadFileDao.updateKeyAfterInsert, resolves to this
     * overload; readEntity passes a Long and uses setId(Long) below.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getFileLength() {
        return this.fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getDownloadFileLength() {
        return this.downloadFileLength;
    }

    public void setDownloadFileLength(long downloadFileLength) {
        this.downloadFileLength = downloadFileLength;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalFilePath() {
        return this.localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public long getDownloadSize() {
        return this.downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public String getImgPath() {
        return this.imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getVid() {
        return this.vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality compares vid only, so two records with the same vid, or both with a null vid,
        // are equal whatever their id or paths.
        if (obj instanceof DownLoadFile) {
            return vid != null ? vid.equals(((DownLoadFile) obj).vid) : ((DownLoadFile) obj).vid == null;
        } else {
            // Any other type lands here, where Object.equals compares identity and returns false.
            return super.equals(obj);
        }
    }

    @Override
    public String toString() {
        return "DownLoadFile{" +
                "id=" + id +
                ", fileLength=" + fileLength +
                ", downloadFileLength=" + downloadFileLength +
                ", fileUrl='" + fileUrl + '\'' +
                ", localFilePath='" + localFilePath + '\'' +
                ", downloadSize=" + downloadSize +
                ", imgPath='" + imgPath + '\'' +
                ", vid='" + vid + '\'' +
                '}';
    }

    /**
     * Accepts null, which readEntity needs for a NULL key column.
     */
    public void setId(Long id) {
        this.id = id;
    }
}
