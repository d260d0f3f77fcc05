package com.sytadex.camera.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the app's list adapters: holds the rows in mList, creates holders through
 * onCreateHolder, binds them through onBindHolder and reports row clicks.
 */
abstract class BaseAdapter<T, VH : BaseViewHolder<*>>(context: Context) : RecyclerView.Adapter<VH>() {
    protected val mList: MutableList<T> = ArrayList()
    protected val mInflater: LayoutInflater = LayoutInflater.from(context)
    private var onItemClick: ((View, Int) -> Unit)? = null

    /** The rows shown now. */
    val data: List<T>
        get() = mList

    /** Replaces the rows; null clears them. */
    @Suppress("NotifyDataSetChanged")
    fun setData(list: List<T>?) {
        mList.clear()
        if (list != null) mList.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        onItemClick = listener
    }

    abstract fun onCreateHolder(parent: ViewGroup?, viewType: Int): VH

    abstract fun onBindHolder(vh: VH, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = onCreateHolder(parent, viewType)

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.setOnClickListener { view ->
            onItemClick?.invoke(view, holder.bindingAdapterPosition)
        }
        onBindHolder(holder, position)
    }

    override fun getItemCount(): Int = mList.size
}
