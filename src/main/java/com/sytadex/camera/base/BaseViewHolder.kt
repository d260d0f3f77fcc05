package com.sytadex.camera.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A list row that keeps its view binding. */
open class BaseViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
