/*
 * Loads images into this ImageView through Coil. Each public load method either builds a request
 * itself or hands off to one that does. A builder makes one ImageRequest that targets this view,
 * sets the view's scaleType, turns on crossfade, adds a rounded-corner or circle-crop
 * transformation and enqueues the request on the loader from Coil.imageLoader. loadUrl,
 * loadPlaceholderUrl and loadFile pass a radius of 0 on to the rounded variants, so every path
 * ends in one of four request builders.
 */
package com.sytadex.camera.utils

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import java.io.File

/**
 * Coil加载的网络图片实现圆角和占位图片
 */
class CoilImageView @JvmOverloads constructor(
    mContext: Context,
    mAttributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(mContext, mAttributeSet, defStyle) {

    fun loadUrl(url: String?, mScaleType: ScaleType = ScaleType.FIT_XY) {
        // Passes 0 as the placeholder resource, and loadRoundedUrl also uses that value as the
        // error image.
        loadPlaceholderUrl(url, 0, mScaleType)
    }

    fun loadFile(path: String, mScaleType: ScaleType = ScaleType.FIT_XY) {
        loadRoundedFile(path, 0f, mScaleType)
    }

    fun loadRoundedUrl(url: String?, @DrawableRes placeholder: Int, radius: Float, mScaleType: ScaleType = ScaleType.FIT_XY) {
        val loader = Coil.imageLoader(context)
        // A null url becomes an empty string, so the request is still built and enqueued rather
        // than skipped.
        val request = ImageRequest.Builder(context)
            .data(url ?: "")
            .target(this)
        // scaleType is set on the view right away, before the asynchronous load delivers anything.
        scaleType = mScaleType
        request.crossfade(true)
        request.placeholder(placeholder)
        request.error(placeholder)
        // 圆角转换器
        request.transformations(RoundedCornersTransformation(radius, radius, radius, radius))
        // enqueue returns at once, and the loaded drawable reaches this view later through
        // target(this).
        loader.enqueue(request.build())
    }

    fun loadRoundedFile(path: String, radius: Float, mScaleType: ScaleType = ScaleType.FIT_XY) {
        // Unlike the URL builders, this path sets no placeholder or error drawable.
        val file = File(path)
        val loader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(file)
            .target(this)
        scaleType = mScaleType
        request.crossfade(true)

        // 圆角转换器
        request.transformations(RoundedCornersTransformation(radius, radius, radius, radius))
        loader.enqueue(request.build())
    }

    fun loadPlaceholderUrl(url: String?, @DrawableRes placeholder: Int, mScaleType: ScaleType = ScaleType.FIT_XY) {
        loadRoundedUrl(url, placeholder, 0f, mScaleType)
    }

    fun loadRoundedResource(@DrawableRes resId: Int, radius: Float, mScaleType: ScaleType = ScaleType.FIT_XY) {
        val loader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(resId)
            .target(this)
        scaleType = mScaleType
        request.crossfade(true)

        // 圆角转换器
        request.transformations(RoundedCornersTransformation(radius, radius, radius, radius))
        loader.enqueue(request.build())
    }

    /**
     * Uses a circle crop instead of rounded corners, and the placeholder is reused as the error
     * image.
     */
    fun loadCircleUrl(url: String?, @DrawableRes placeholder: Int, mScaleType: ScaleType = ScaleType.FIT_XY) {
        val loader = Coil.imageLoader(context)
        val request = ImageRequest.Builder(context)
            .data(url ?: "")
            .target(this)
        scaleType = mScaleType
        request.crossfade(true)
        request.placeholder(placeholder)
        request.error(placeholder)
        // 圆形转换器
        request.transformations(CircleCropTransformation())
        loader.enqueue(request.build())
    }

}
