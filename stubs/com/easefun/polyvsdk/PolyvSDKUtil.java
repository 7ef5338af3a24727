// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.io.IOException;

public class PolyvSDKUtil {
    /** The video's facts come from the video cloud, which can't be reached here. */
    public static PolyvVideoVO loadVideoJSON2Video(String vid) throws IOException {
        throw new IOException("视频云不可用: " + vid);
    }
}
