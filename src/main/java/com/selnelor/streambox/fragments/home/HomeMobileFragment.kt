package com.selnelor.streambox.fragments.home

import android.view.View
import android.widget.ImageView
import androidx.navigation.findNavController
import com.bumptech.glide.Glide
import com.selnelor.streambox.NavMainGraphMobileDirections
import com.selnelor.streambox.R
import com.selnelor.streambox.databinding.FragmentHomeMobileBinding
import com.selnelor.streambox.utils.UserPreferences

/**
 * Home of the Mobile layout, as on TV (see [HomeFragment]), under the current provider's logo, which
 * opens the providers screen.
 */
class HomeMobileFragment :
    HomeFragment<FragmentHomeMobileBinding>(FragmentHomeMobileBinding::inflate, R.layout.content_category_swiper_mobile) {

    override fun views(binding: FragmentHomeMobileBinding) = Mobile(binding.rvHome, binding.isLoading)

    override fun retryListener() = HomeClickListener(this, 0)

    override fun initialize() {
        Glide.with(this).load(UserPreferences.currentProvider?.logo?.ifEmpty { null } ?: R.drawable.ic_provider_default_logo)
            .fitCenter().into(binding.ivProviderLogo)
        binding.ivProviderLogo.setOnClickListener(HomeClickListener(binding.ivProviderLogo, 2))
        super.initialize()
    }

    companion object {

        /** Retry, on the loading overlay. */
        @JvmStatic
        fun handleClick(fragment: HomeMobileFragment, view: View) {
            fragment.viewModel.getHome()
        }

        /** The provider's logo: the providers screen, to choose another. */
        @JvmStatic
        fun onImageClick(imageView: ImageView, view: View) {
            imageView.findNavController().navigate(NavMainGraphMobileDirections.actionGlobalProviders())
        }
    }
}
