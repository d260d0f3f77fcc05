package com.sytadex.camera.bean;

import android.os.Parcelable;

/**
 * 图片类型的基类
 */
public interface Image extends Parcelable {

    /**
     * 获取图片的路径
     */
    String getImageUrl();

}
