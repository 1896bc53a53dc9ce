package com.selnelor.streambox.adapters.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.selnelor.streambox.databinding.ItemLoadingBinding

/**
 * The footer shown while a list can load more.
 */
class LoadingViewHolder(val binding: ItemLoadingBinding) : RecyclerView.ViewHolder(binding.root)
