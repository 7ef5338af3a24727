// Stand-in for ZoomPreviewPicture 2.3.x (com.ycjiang:ImagePreview), which no registry here serves.
// It holds only the members the preview and the app's image loader use.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/** Told by the image loader when an image is shown or has failed. */
public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(@Nullable Drawable errorDrawable);
}
