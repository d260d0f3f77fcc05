/*
 * Covers a screen with one of three states: a loading animation, an empty layout or an error
 * layout. It stays gone until a show method is called. Each show method makes the whole tip
 * visible and hides the other two states, so the last call decides what is shown. Click callbacks
 * on the empty and error layouts let callers trigger a reload.
 */
package com.sytadex.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.sytadex.camera.R
import com.wang.avi.AVLoadingIndicatorView

class LoadingTip : RelativeLayout {

    private var emptyLayout //空布局
            : LinearLayout? = null

    private var errorLayout //网络异常
            : LinearLayout? = null


    private var contentText //提示文字
            : TextView? = null

    private var loadingView //loading动画
            : AVLoadingIndicatorView? = null

    constructor(context: Context) : super(context) {
        //初始化子view
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        //初始化子view
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        //初始化子view
        initViews(context)
    }

    /**
     * Inflates loading_tip with this view as parent so the children attach directly, then caches
     * them for the show and hide methods.
     */
    private fun initViews(context: Context) {
        //对应的布局view
        val root = View.inflate(context, R.layout.loading_tip, this)
        emptyLayout = root.findViewById(R.id.llEmpty)
        contentText = root.findViewById(R.id.tvContent)
        loadingView = root.findViewById(R.id.indicatorView)
        errorLayout = root.findViewById(R.id.llInternetError)
        visibility = GONE
    }


    /**
     * Stops the indicator and hides the whole tip; the error layout keeps its own visibility but
     * is hidden along with the parent.
     */
    fun hide() {
        loadingView?.hide()
        emptyLayout?.visibility = GONE
        visibility = GONE
    }


    /**
     * 显示网络加载
     */
    fun showLoading() {
        visibility = VISIBLE
        loadingView?.visibility = VISIBLE
        // show() runs only after the indicator is made visible. The empty and error states call
        // hide() on it after hiding it.
        loadingView?.show()
        errorLayout?.visibility = GONE
        emptyLayout?.visibility = GONE
    }

    /**
     * 显示空布局
     */
    fun showEmpty() {
        visibility = VISIBLE
        emptyLayout?.visibility = VISIBLE
        loadingView?.visibility = GONE
        loadingView?.hide()
        errorLayout?.visibility = GONE
    }

    /**
     * 显示网络加载失败布局
     */
    fun showError(message: String? = "网络错误") {
        visibility = VISIBLE
        errorLayout?.visibility = VISIBLE
        emptyLayout?.visibility = GONE
        loadingView?.visibility = GONE
        // A null message clears the text, and the default text applies only when the argument is
        // left out.
        contentText?.text = message
        loadingView?.hide()
    }

    /**
     * 重新加载接口回调
     */
    fun setEmptyClickListener(reload: (view: View) -> Unit){
        emptyLayout?.setOnClickListener {
            reload(it)
        }
    }

    /**
     * Does the same as setEmptyClickListener; whichever of the two is called last replaces the
     * earlier listener on the empty layout.
     */
    fun setEmptyToRefresh(reload: (view: View) -> Unit){
        emptyLayout?.setOnClickListener {
            reload(it)
        }
    }

    /**
     * Tapping the error layout passes the tapped view to the callback.
     */
    fun setReloadListener(reload: (view: View) -> Unit){
        errorLayout?.setOnClickListener {
            reload(it)
        }
    }


}
