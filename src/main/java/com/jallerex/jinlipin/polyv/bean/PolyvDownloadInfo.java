/*
 * A plain holder for one download, filled either by the five-argument constructor for a new
 * download or by PolyvDownloadSQLiteHelper.getAll from stored rows. The helper uses vid, bitrate
 * and fileType as the row key, so these three must be set before any helper call. percent and
 * total come from the helper's update and are stored. toString leaves out speed and select.
 */
package com.jallerex.jinlipin.polyv.bean;

/**
 * One queued or finished Polyv download. percent holds the downloaded byte count and total the
 * byte total; speed and select are for the list screen only and are not stored.
 */
public class PolyvDownloadInfo {
    private String vid;
    private String duration;
    private long filesize;
    private int bitrate;
    private String title;
    /**
     * Defaults to 0 and is not set by the constructor; it is part of the database key.
     */
    private int fileType;
    /**
     * Despite its name this holds bytes; percent 5,000,000 with total 20,000,000 means 25%.
     */
    private long percent;
    private long total;
    /**
     * Starts as an empty string, so the list screen never shows null.
     */
    private String speed = "";
    private boolean select;

    public PolyvDownloadInfo() {
    }

    /**
     * fileType, percent and total stay 0 for a newly created download.
     */
    public PolyvDownloadInfo(String vid, String duration, long filesize, int bitrate, String title) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        return "PolyvDownloadInfo{" +
                "vid='" + vid + '\'' +
                ", duration='" + duration + '\'' +
                ", filesize=" + filesize +
                ", bitrate=" + bitrate +
                ", title='" + title + '\'' +
                ", fileType=" + fileType +
                ", percent=" + percent +
                ", total=" + total +
                '}';
    }
}
