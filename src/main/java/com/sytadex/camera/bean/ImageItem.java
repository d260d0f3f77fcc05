package com.sytadex.camera.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of an ImageFolder, carried between screens as a Parcelable.
 */
public class ImageItem implements Parcelable {
    public String path;

    public ImageItem() {
    }

    protected ImageItem(Parcel in) {
        this.path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
