package com.bytedance.ttgame.module.gallery.widget

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.ixigua.touchtileimageview.TouchTileImageView
import gsdk.impl.main.ImageLongPressDialog
import gsdk.impl.main.ImageSaver

/**
 * Shows the pictures of the intent's "data" list one a page, swiped sideways, starting at "index".
 * A long press on a picture offers to save it.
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
                val page = TouchTileImageView(parent.context)
                page.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return object : RecyclerView.ViewHolder(page) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val picture = pictures[position]
                ImageSaver.loadTileImage(this@GalleryViewPagerActivity, picture, holder.itemView as TouchTileImageView)
                holder.itemView.setOnLongClickListener {
                    ImageLongPressDialog.show(this@GalleryViewPagerActivity, picture.toString(), object : ImageLongPressDialog.DialogListener() {
                        override fun onSaveImage(url: String) {
                            ImageSaver.saveImage(this@GalleryViewPagerActivity, url, true, null)
                        }

                        override fun onAction(imageUrl: String) {
                        }
                    })
                    true
                }
            }

            override fun getItemCount() = pictures.size
        }
        setContentView(pager)
        pager.scrollToPosition(intent.getIntExtra("index", 0).coerceIn(0, maxOf(0, pictures.size - 1)))
    }
}
