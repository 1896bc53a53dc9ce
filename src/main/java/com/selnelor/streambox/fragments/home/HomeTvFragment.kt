/*
 * Home for TV: it supplies the TV carousel layout, the VerticalGridView with its overlay, retry
 * variant 1, and the row spacing.
 */
package com.selnelor.streambox.fragments.home

import android.view.View
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.FragmentHomeTvBinding

/**
 * Home of the TV layout: see [HomeFragment].
 */
class HomeTvFragment :
    HomeFragment<FragmentHomeTvBinding>(FragmentHomeTvBinding::inflate, R.layout.content_category_swiper_tv) {

    override fun views(binding: FragmentHomeTvBinding) = Tv(binding.vgvHome, binding.isLoading)

    override fun retryListener() = HomeClickListener(this, 1)

    override fun initialize() {
        // The spacing is set after super.initialize, which installs the adapter. The dimension is
        // in pixels and is truncated to an Int.
        super.initialize()
        binding.vgvHome.setItemSpacing(resources.getDimension(R.dimen.home_spacing).toInt())
    }

    companion object {

        /** Retry, on the loading overlay. */
        @JvmStatic
        fun handleClick(fragment: HomeTvFragment, view: View) {
            fragment.viewModel.getHome()
        }
    }
}
