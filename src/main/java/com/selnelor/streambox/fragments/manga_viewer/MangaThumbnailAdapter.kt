/*
 * Shows a row of page thumbnails for TV navigation, loading each URL with Glide, center-cropped
 * and with rounded corners. The selected index shows top and bottom glow views, and whichever row
 * holds focus shows a focus border. Callers set onItemClick and onFocusChange, which receive the
 * position captured when the row was bound. submitList replaces the items through DiffUtil, and
 * updateSelectedPosition rebinds only the old and new selected rows.
 */
package com.selnelor.streambox.fragments.manga_viewer

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.selnelor.streambox.databinding.ItemMangaThumbnailHorizontalTvBinding
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class MangaThumbnailAdapter : RecyclerView.Adapter<MangaThumbnailAdapter.ThumbnailViewHolder>() {
    private val items = mutableListOf<String>()
    private var selectedPosition = 0

    /**
     * Called with the bound position when D-pad center or Enter is pressed on a thumbnail.
     */
    var onItemClick: ((Int) -> Unit)? = null
    /**
     * Called with the bound position and whether that row gained or lost focus.
     */
    var onFocusChange: ((Int, Boolean) -> Unit)? = null

    fun submitList(newItems: List<String>) {
        val diffCallback = MangaThumbnailDiffCallback(items, newItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    fun updateSelectedPosition(position: Int) {
        if (position == selectedPosition) return
        val oldPos = selectedPosition
        selectedPosition = position
        // The old index may be outside the list after it shrank, so it is only redrawn when still
        // valid; moving from 3 to 7 in a 10-item list redraws rows 3 and 7.
        if (oldPos in 0 until itemCount) {
            notifyItemChanged(oldPos)
        }
        if (selectedPosition in 0 until itemCount) {
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val binding = ItemMangaThumbnailHorizontalTvBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ThumbnailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun getItemCount(): Int = items.size

    inner class ThumbnailViewHolder(private val binding: ItemMangaThumbnailHorizontalTvBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(imageUrl: String, position: Int) {
            // The focus listener captures this value, so a row's glow only changes when it is
            // rebound, which updateSelectedPosition triggers.
            val isSelected = position == selectedPosition
            
            binding.root.isFocusable = true
            binding.root.isFocusableInTouchMode = true

            Glide.with(binding.root)
                .load(imageUrl)
                .transform(CenterCrop(), RoundedCornersTransformation((12 * binding.root.resources.displayMetrics.density).toInt(), 0))
                .into(binding.ivThumbnail)

            updateVisualState(isSelected)
            
            // The listener is replaced on every bind, so a recycled view reports its new position
            // rather than an earlier one.
            binding.root.setOnFocusChangeListener { _, hasFocus ->
                updateVisualState(isSelected, hasFocus)
                onFocusChange?.invoke(position, hasFocus)
            }
            
            binding.root.setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                        onItemClick?.invoke(position)
                        return@setOnKeyListener true
                    }
                }
                false
            }
        }

        /**
         * When bind calls this, isFocused falls back to whether the root currently has focus.
         */
        private fun updateVisualState(isSelected: Boolean, isFocused: Boolean = binding.root.hasFocus()) {
            binding.viewGlowTop.visibility = if (isSelected) View.VISIBLE else View.GONE
            binding.viewGlowBottom.visibility = if (isSelected) View.VISIBLE else View.GONE
            binding.viewFocusBorder.visibility = if (isFocused) View.VISIBLE else View.GONE
            
            // Reset background, padding and scaling of the item
            binding.root.setBackgroundResource(0) 
            binding.root.setPadding(0, 0, 0, 0)
            binding.root.scaleX = 1f
            binding.root.scaleY = 1f
        }
    }
}
