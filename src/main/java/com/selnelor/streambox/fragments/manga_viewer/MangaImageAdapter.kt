/*
 * Shows manga pages in a RecyclerView, loading each page URL with Glide and outlining every page
 * before the current one with a white border to mark it as read. submitList replaces the URL list
 * through a DiffUtil pass, and updateCurrentPosition moves the read boundary and redraws only the
 * rows it crossed. bind reads currentPosition when a row is bound, so a row's border reflects the
 * position that was set before that row was last rebound.
 */
package com.selnelor.streambox.fragments.manga_viewer

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selnelor.streambox.databinding.ItemMangaViewerTvBinding

class MangaImageAdapter : RecyclerView.Adapter<MangaImageAdapter.ImageViewHolder>() {
    private val items = mutableListOf<String>()
    private var currentPosition = 0

    fun submitList(newItems: List<String>) {
        // The diff is computed against the old items before they are cleared, and the list is
        // refilled before dispatch so rows rebound by the dispatch read the new URLs.
        val diffCallback = MangaImageDiffCallback(items, newItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    fun getItemAt(position: Int): String? {
        return items.getOrNull(position)
    }

    fun updateCurrentPosition(position: Int) {
        if (position == currentPosition) return
        val oldPos = currentPosition
        currentPosition = position
        // Every page from the old to the new position is redrawn because the read boundary moves
        // across them. Indices outside the list, such as after it shrank, are skipped.
        val from = minOf(oldPos, currentPosition).coerceAtLeast(0)
        // Example: moving from 2 to 5 in a 10-page list gives from 2 and to 5, so 4 rows are
        // redrawn; in a 3-page list to becomes 2.
        val to = maxOf(oldPos, currentPosition).coerceAtMost(itemCount - 1)
        if (from <= to) {
            notifyItemRangeChanged(from, to - from + 1)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemMangaViewerTvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    inner class ImageViewHolder(private val binding: ItemMangaViewerTvBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(imageUrl: String, position: Int) {
            Glide.with(binding.root)
                .load(imageUrl)
                .into(binding.ivImage)

            // With currentPosition 3, pages 0 to 2 count as read, and the current page itself does
            // not.
            val isRead = position < currentPosition
            if (isRead) {
                binding.viewBorder.visibility = View.VISIBLE
                val drawable = GradientDrawable().apply {
                    setColor(Color.TRANSPARENT)
                    // The stroke width is 4 pixels, so it does not scale with screen density.
                    setStroke(4, ContextCompat.getColor(binding.root.context, android.R.color.white))
                }
                binding.viewBorder.background = drawable
            } else {
                binding.viewBorder.visibility = View.GONE
            }
            
            // The page rows are kept out of focus handling.
            binding.root.isFocusable = false
            binding.root.isFocusableInTouchMode = false
        }
    }
}
