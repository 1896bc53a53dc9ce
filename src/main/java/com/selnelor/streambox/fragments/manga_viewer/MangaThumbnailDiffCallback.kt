/*
 * Compares two lists of thumbnail URLs for DiffUtil; equal strings count as the same item with
 * unchanged content, so a thumbnail that only moves to another index is dispatched as a move.
 */
package com.selnelor.streambox.fragments.manga_viewer

import androidx.recyclerview.widget.DiffUtil

class MangaThumbnailDiffCallback(
    private val oldList: List<String>,
    private val newList: List<String>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size
    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
