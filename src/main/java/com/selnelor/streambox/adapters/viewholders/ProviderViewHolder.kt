/*
 * Renders one streaming provider in a provider-picker list and handles the choice of that
 * provider. The holder wraps either a TV or a mobile item binding, and bind stores the Provider
 * before filling the matching layout. Each layout gets a logo loaded by Glide and a display name,
 * partly taken from Firebase Remote Config, and its root view gets a ProviderClickListener built
 * from this holder. The companion functions read the stored provider, so bind must run before a
 * click is handled; they make it the current provider in UserPreferences, reset AppDatabase and
 * navigate to home.
 */
package com.selnelor.streambox.adapters.viewholders

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.selnelor.streambox.R
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.ItemProviderMobileBinding
import com.selnelor.streambox.databinding.ItemProviderTvBinding
import com.selnelor.streambox.fragments.providers.ProvidersMobileFragmentDirections
import com.selnelor.streambox.models.Provider
import com.selnelor.streambox.providers.NguonCProvider
import com.selnelor.streambox.providers.RProvider
import com.selnelor.streambox.providers.TruyenQQProvider
import com.selnelor.streambox.providers.XProvider
import com.selnelor.streambox.utils.UserPreferences

class ProviderViewHolder(private val _binding: ViewBinding) : RecyclerView.ViewHolder(_binding.root) {

    /**
     * Set by bind and read later by the companion click handlers through the holder; reading it
     * before bind throws UninitializedPropertyAccessException.
     */
    private lateinit var provider: Provider

    private val context = itemView.context

    private fun displayMobileItem(binding: ItemProviderMobileBinding) {
        binding.root.setOnClickListener(ProviderClickListener(this, binding.root, 1))

        // An empty logo string falls back to the bundled default drawable, so Glide always gets
        // something to load; the mobile item also scales it with fitCenter.
        Glide.with(context).load(provider.logo.ifEmpty { R.drawable.ic_provider_default_logo })
            .fitCenter().into(binding.ivProviderLogo)

        //provider name
        val name = when (provider.provider) {
            is NguonCProvider -> Firebase.remoteConfig.getString("r_provider_name").ifEmpty { "PhimNe Xịn" }
            is XProvider -> Firebase.remoteConfig.getString("x_provider_name").ifEmpty { "PhimNe Mượt" }
            is TruyenQQProvider -> Firebase.remoteConfig.getString("truyenqq_provider_name").ifEmpty { "TruyenNe" }
            else -> {
                "PhimNe Nét"
            }
        }
        // The name above comes from Remote Config for three provider types, with a fixed fallback
        // when the key is empty or unset; every other type, RProvider included, gets one fixed
        // name.
        binding.tvProviderName.text = name
    }

    @SuppressLint("WebViewApiAvailability")
    private fun displayTvItem(binding: ItemProviderTvBinding) {
        // The TV root gets the flag 0 where the mobile root gets 1; both hand this holder and the
        // root view to ProviderClickListener.
        binding.root.setOnClickListener(ProviderClickListener(this, binding.root, 0))

        Glide.with(context).load(provider.logo.ifEmpty { R.drawable.ic_provider_default_logo })
            .into(binding.ivProviderLogo)
        //provider name
        val name = when (provider.provider) {
            is NguonCProvider -> "PhimNe Xịn"
            is XProvider -> "PhimNe Mượt"
            is TruyenQQProvider -> Firebase.remoteConfig.getString("truyenqq_provider_name").ifEmpty { "TruyenNe" }
            else -> "PhimNe Nét"
        }
        // Unlike the mobile item, the TV item reads only the TruyenQQ name from Remote Config; the
        // NguonC and X names are fixed here.
        binding.tvProviderName.text = name
    }

    /**
     * Stores the provider first because both display methods and the click handlers read it; a
     * binding of any other type is left unfilled, since the when has no else branch.
     */
    fun bind(provider: Provider) {
        this.provider = provider
        when (_binding) {
            is ItemProviderTvBinding -> displayTvItem(_binding)
            is ItemProviderMobileBinding -> displayMobileItem(_binding)
        }
    }

    companion object {

        @JvmStatic
        fun onTvItemClick(innerViewHolder: ProviderViewHolder, binding: ConstraintLayout, listener: View) {
            //check server booleans
            val provider = innerViewHolder.provider.provider
            // Each provider type maps to four Remote Config keys: maintenance flag, maintenance
            // message, minimum version and its message; types not listed share the "k_" keys.
            val maintKey = when (provider) {
                is NguonCProvider -> "is_nguonc_maintenance"
                is RProvider    -> "is_vip_maintenance"
                is XProvider    -> "is_normal_maintenance"
                is TruyenQQProvider -> "is_truyenqq_maintenance"
                else            -> "is_k_maintenance"
            }
            val maintMsgKey = when (provider) {
                is NguonCProvider -> "nguonc_maintenance_message"
                is RProvider    -> "vip_maintenance_message"
                is XProvider    -> "normal_maintenance_message"
                is TruyenQQProvider -> "truyenqq_maintenance_message"
                else            -> "k_maintenance_message"
            }
            val minVerKey = when (provider) {
                is NguonCProvider -> "nguonc_min_version"
                is RProvider    -> "vip_min_version"
                is XProvider    -> "normal_min_version"
                is TruyenQQProvider -> "truyenqq_min_version"
                else            -> "k_min_version"
            }
            val minVerMsgKey = when (provider) {
                is NguonCProvider -> "nguonc_min_version_message"
                is RProvider    -> "vip_min_version_message"
                is XProvider    -> "normal_min_version_message"
                is TruyenQQProvider -> "truyenqq_min_version_message"
                else            -> "k_min_version_message"
            }
            // Each Remote Config read is wrapped in runCatching with a default, so a failing read
            // counts as no maintenance, an empty message or a minimum of 0.
            val isMaintenance = runCatching { Firebase.remoteConfig.getBoolean(maintKey) }.getOrDefault(false)
            if (isMaintenance) {
                val maintenanceMessage = runCatching {
                    Firebase.remoteConfig.getString(maintMsgKey)
                }.getOrDefault("")
                // The toast shows the configured message, or a built-in one when that is empty,
                // and the return leaves the current provider, the database and navigation
                // unchanged.
                Toast.makeText(
                    binding.context,
                    maintenanceMessage.ifEmpty { "Server này đang bảo trì, hãy chọn Server khác!" }, Toast.LENGTH_LONG
                ).show()
                return
            }

            // The Long from Remote Config is narrowed with toInt, so the comparison below uses its
            // low 32 bits.
            val minimumVersion = runCatching {
                Firebase.remoteConfig.getLong(minVerKey).toInt()
            }.getOrDefault(0)
            // 52 is the app's own version code
            if (minimumVersion > 0 && 52 < minimumVersion) {
                // A minimum of 0 or less disables the check; for example a minimum of 53 blocks
                // this build with the update toast, while 52 lets it through.
                val requiredVersionMessage = runCatching {
                    Firebase.remoteConfig.getString(minVerMsgKey)
                }.getOrDefault("")
                Toast.makeText(
                    binding.context,
                    requiredVersionMessage.ifEmpty { "Vui lòng cập nhật ứng dụng để sử dụng Server này!" },
                    Toast.LENGTH_LONG
                ).show()
                return
            }

            // set curr provider
            UserPreferences.currentProvider = provider // provider of the viewHolder that has been clicked


            // Called only on a selection that passes both checks, and only after the new provider
            // is stored.
            AppDatabase.reset(binding.context)

            // Navigation is skipped when home is already the current destination; if the generated
            // action throws, a direct navigate to the home id is tried and a second failure is
            // swallowed, leaving the provider switched but the screen unchanged.
            try {
                val navController = binding.findNavController()
                if (navController.currentDestination?.id != com.selnelor.streambox.R.id.home) {
                    navController.navigate(com.selnelor.streambox.fragments.providers.ProvidersTvFragmentDirections.actionProvidersToHome())
                }
            } catch (e: Exception) {
                try {
                    binding.findNavController().navigate(com.selnelor.streambox.R.id.home)
                } catch (e2: Exception) {}
            }
        }

        /**
         * The mobile path does no maintenance or version check: it switches the provider, resets
         * AppDatabase and navigates with the mobile directions action, and it catches no
         * navigation exception.
         */
        @JvmStatic
        fun onMobileItemClick(innerViewHolder: ProviderViewHolder, binding: ConstraintLayout, listener: View) {
            // set curr provider
            UserPreferences.currentProvider = innerViewHolder.provider.provider

            AppDatabase.reset(binding.context)

            val newAction = ProvidersMobileFragmentDirections.actionProvidersToHome()
            binding.findNavController().navigate(newAction)
        }
    }
}
