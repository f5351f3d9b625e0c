package com.bytedance.ttgame.module.gallery.widget

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * Shows the pictures of the intent's "data" list one a page, swiped sideways, starting at "index".
 */
class GalleryViewPagerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pictures = intent.getParcelableArrayListExtra<Uri>("data") ?: arrayListOf()
        val pager = RecyclerView(this)
        pager.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val page = ImageView(parent.context)
                page.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                page.scaleType = ImageView.ScaleType.FIT_CENTER
                return object : RecyclerView.ViewHolder(page) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                Glide.with(holder.itemView).load(pictures[position]).into(holder.itemView as ImageView)
            }

            override fun getItemCount() = pictures.size
        }
        setContentView(pager)
        pager.scrollToPosition(intent.getIntExtra("index", 0).coerceIn(0, maxOf(0, pictures.size - 1)))
    }
}
