// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk;

/** Video definitions; num is what the player and downloader take as "bitrate". */
public enum PolyvBitRate {
    ziDong(0, "自动"), liuChang(1, "流畅"), gaoQing(2, "高清"), chaoQing(3, "超清");

    private final int num;
    private final String label;

    PolyvBitRate(int num, String label) {
        this.num = num;
        this.label = label;
    }

    public int getNum() {
        return num;
    }

    /** Names of the definitions 1..dfNum a video has, lowest first (so length == dfNum). */
    public static String[] getBitRateNameArray(int dfNum) {
        int n = Math.max(0, Math.min(dfNum, chaoQing.num));
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            names[i] = values()[i + 1].label;
        }
        return names;
    }
}
