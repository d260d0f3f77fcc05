/*
 * Parcelable holder for one image folder: its name, its path, a cover item and the list of its
 * images. writeToParcel and the Parcel constructor must handle the four fields in the same order
 * (name, path, cover, images), and CREATOR is what Android calls to rebuild an instance or an
 * array from a parcel.
 */
package com.sytadex.camera.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ImageFolder implements Parcelable {
    public String name;                         //当前文件夹的名字
    public String path;                         //当前文件夹的路径
    public ImageItem cover;                     //第一个图片作为封面
    public ArrayList<ImageItem> images;         //文件夹下所有的图片的集合

    public ImageFolder() {
    }

    @Override
    public boolean equals(Object o) {
        // Two folders match when both path and name agree ignoring case, e.g. paths "/DCIM/Camera"
        // and "/dcim/camera" with the same name. An argument that is not an ImageFolder makes the
        // cast throw, which is caught here, and the method then falls through to identity
        // comparison.
        try {
            ImageFolder other = (ImageFolder) o;
            return this.path.equalsIgnoreCase(other.path) && this.name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeParcelable(this.cover, flags);
        dest.writeTypedList(this.images);
    }

    protected ImageFolder(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.cover = in.readParcelable(ImageItem.class.getClassLoader());
        this.images = in.createTypedArrayList(ImageItem.CREATOR);
    }

    public static final Creator<ImageFolder> CREATOR = new Creator<ImageFolder>() {
        @Override
        public ImageFolder createFromParcel(Parcel source) {
            return new ImageFolder(source);
        }

        @Override
        public ImageFolder[] newArray(int size) {
            return new ImageFolder[size];
        }
    };
}
