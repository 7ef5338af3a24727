// Stand-in for the Polyv video SDK (net.polyv.android:polyvPlayer/polyvDownload), a commercial
// video cloud with native code, not rebuilt here. It holds only the members the app calls.
package com.easefun.polyvsdk;

/** Why a download failed. */
public class PolyvDownloaderErrorReason {
    public enum ErrorType {
        /** The video cloud did not serve the file. */
        DOWNLOAD_UNAVAILABLE(1);

        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final ErrorType type;

    public PolyvDownloaderErrorReason(ErrorType type) {
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }
}
