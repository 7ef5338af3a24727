/*
 * Implements the preview library's image loader with Glide, tying each request to the given
 * Fragment's lifecycle. Static images are decoded as bitmaps and animated ones as GIF drawables.
 * In both cases the listener only relays the outcome to the library's target, passing null on
 * failure instead of the error. onStop and clearMemory pass straight through to Glide, for this
 * fragment's requests and for the app-wide memory cache respectively.
 */
package com.talvetra.basemodel.apublic.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * 图片预览（previewlibrary）使用 Glide 加载图片。
 */
public class GlideImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Fragment context, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        Glide.with(context).asBitmap().load(path).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                simpleTarget.onLoadFailed(null);
                // Returning false lets Glide continue its normal handling, so the ImageView still
                // receives the error drawable or the loaded image. The same holds for every
                // callback in this class.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                simpleTarget.onResourceReady();
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void displayGifImage(Fragment context, String path, ImageView imageView, final MySimpleTarget simpleTarget) {
        Glide.with(context).asGif().load(path).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                simpleTarget.onLoadFailed(null);
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                simpleTarget.onResourceReady();
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void onStop(Fragment context) {
        // Pauses the requests that belong to this fragment's RequestManager.
        Glide.with(context).onStop();
    }

    @Override
    public void clearMemory(Context c) {
        Glide.get(c).clearMemory();
    }
}
