/*
 * Carries one image address for the preview screen and is Parcelable, so it can be passed between
 * screens. The public constructor sets only url; bounds and video address stay null unless they
 * are restored from a Parcel.
 */
package com.talvetra.basemodel.apublic.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * 图片预览的数据：一张图的地址。
 */
public class UserViewInfo implements IThumbViewInfo {
    private String url;
    private Rect mBounds;
    private String videoUrl;

    public UserViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeParcelable(mBounds, flags);
        dest.writeString(videoUrl);
    }

    /**
     * Reads fields in the same order writeToParcel writes them: url, bounds, video address. If the
     * orders differ, values land in the wrong fields.
     */
    protected UserViewInfo(Parcel in) {
        url = in.readString();
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        videoUrl = in.readString();
    }

    public static final Parcelable.Creator<UserViewInfo> CREATOR = new Parcelable.Creator<UserViewInfo>() {
        @Override
        public UserViewInfo createFromParcel(Parcel source) {
            return new UserViewInfo(source);
        }

        @Override
        public UserViewInfo[] newArray(int size) {
            return new UserViewInfo[size];
        }
    };
}
