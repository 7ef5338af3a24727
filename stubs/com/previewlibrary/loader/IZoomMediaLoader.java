// Stand-in for ZoomPreviewPicture 2.3.x (com.ycjiang:ImagePreview), which no registry here serves.
// It holds only the members the app's GlideImageLoader implements.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/** Loads the preview images; the app supplies one (Glide) through ZoomMediaLoader.init. */
public interface IZoomMediaLoader {
    void displayImage(@NonNull Fragment context, @NonNull String path, ImageView imageView,
                      @NonNull MySimpleTarget simpleTarget);

    void displayGifImage(@NonNull Fragment context, @NonNull String path, ImageView imageView,
                         @NonNull MySimpleTarget simpleTarget);

    void onStop(@NonNull Fragment context);

    void clearMemory(@NonNull Context c);
}
