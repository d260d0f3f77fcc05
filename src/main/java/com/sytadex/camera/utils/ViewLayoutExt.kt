/*
 * Adds View and TextView extension functions that only forward their arguments to
 * ViewLayoutHelper. They supply defaults of MATCH_PARENT width, WRAP_CONTENT height, zero margins
 * and asWidth true, so callers pass just the values they change.
 */
package com.sytadex.camera.utils

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * TextView's own setTextSize takes a Float and Kotlin does not widen an Int argument, so a call
 * with an Int resolves to this extension.
 */
fun TextView.setTextSize(size: Int)
        = ViewLayoutHelper.setTextSizeScaled(this,size)


fun View.setMargins(width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
                    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                    topMargin: Int = 0,
                    bottomMargin: Int = 0,
                    lefMargin: Int = 0,
                    rightMargin: Int = 0,
                    asWidth: Boolean = true)
        = ViewLayoutHelper.setConstraintLayoutParams(this,width,height,topMargin,bottomMargin,lefMargin,rightMargin,asWidth)



/**
 * Takes the same arguments as setMargins but forwards them to setFrameLayoutParams.
 */
fun View.setPaddings(width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
                     height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                     topMargin: Int = 0,
                     bottomMargin: Int = 0,
                     lefMargin: Int = 0,
                     rightMargin: Int = 0,
                     asWidth: Boolean = true)
        = ViewLayoutHelper.setFrameLayoutParams(this,width,height,topMargin,bottomMargin,lefMargin,rightMargin,asWidth)


/**
 * Passes only size and asWidth, leaving margins to the other helpers.
 */
fun View.setSize(width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
                 height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                 asWidth: Boolean = true)
        = ViewLayoutHelper.setViewSize(this,width,height,asWidth)


/**
 * Forwards to setLinearLayoutParams; the four argument-list siblings here differ only in which
 * ViewLayoutHelper function receives the identical arguments.
 */
fun View.setMarginsAndPadding(width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
                              height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                              topMargin: Int = 0,
                              bottomMargin: Int = 0,
                              lefMargin: Int = 0,
                              rightMargin: Int = 0,
                              asWidth: Boolean = true)
        = ViewLayoutHelper.setLinearLayoutParams(this,width,height,topMargin,bottomMargin,lefMargin,rightMargin,asWidth)



/**
 * View's member setLayoutParams takes a ViewGroup.LayoutParams, so calls with Int arguments or
 * none at all resolve to this extension, which forwards to setRelativeLayoutParams.
 */
fun View.setLayoutParams(width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
                         height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
                         topMargin: Int = 0,
                         bottomMargin: Int = 0,
                         lefMargin: Int = 0,
                         rightMargin: Int = 0,
                         asWidth: Boolean = true)
        = ViewLayoutHelper.setRelativeLayoutParams(this,width,height,topMargin,bottomMargin,lefMargin,rightMargin,asWidth)
