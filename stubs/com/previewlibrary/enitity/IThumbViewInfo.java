// Stand-in for ZoomPreviewPicture 2.3.x (com.ycjiang:ImagePreview), which no registry here serves.
// It holds only the members the app's UserViewInfo implements.
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/** One image to preview. */
public interface IThumbViewInfo extends Parcelable {
    String getUrl();

    /** Screen bounds of the thumbnail; may be null. */
    Rect getBounds();

    /** Video url, or null for a plain image. */
    String getVideoUrl();
}
