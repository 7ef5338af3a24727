// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk.vo;

/** Facts about one video: number of definitions, duration and file size per definition. */
public class PolyvVideoVO {
    private final String vid;
    private final int dfNum;
    private final String duration;
    private final long[] fileSizes;

    /** fileSizes[i] is the size in bytes of definition i + 1. */
    public PolyvVideoVO(String vid, int dfNum, String duration, long[] fileSizes) {
        this.vid = vid;
        this.dfNum = dfNum;
        this.duration = duration;
        this.fileSizes = fileSizes == null ? new long[0] : fileSizes.clone();
    }

    public String getVid() {
        return vid;
    }

    public int getDfNum() {
        return dfNum;
    }

    public String getDuration() {
        return duration;
    }

    /** Size in bytes of the definition (1-based bitrate); 0 when unknown. fileType 0 is video. */
    public long getFileSizeMatchVideoType(int bitrate, int fileType) {
        return bitrate >= 1 && bitrate <= fileSizes.length ? fileSizes[bitrate - 1] : 0;
    }
}
