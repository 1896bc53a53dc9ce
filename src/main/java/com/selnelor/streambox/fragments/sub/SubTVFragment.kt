/*
 * Shows a subscription screen for TV, driven entirely by one-shot events from SubViewModel.
 * onViewCreated wires the list adapter and check button, calls initialize, then collects
 * subSingleEventStateFlow and switches views per event: loading overlay, QR image, plan list with
 * subscription details, or error toasts with a retry button. Picking a list item asks the view
 * model for a QR code, and the check and retry actions call checkSubInfo and initialize through
 * the companion helpers. Subscription details are also pushed to AppProvider.
 */
package com.selnelor.streambox.fragments.sub

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selnelor.streambox.R
import com.selnelor.streambox.activities.main.MainViewModel
import com.selnelor.streambox.databinding.FragmentSubTvBinding
import com.selnelor.streambox.providers.AppProvider
import com.selnelor.streambox.utils.UserPreferences
import com.selnelor.streambox.utils.formatDateToString
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.setHtmlText
import com.selnelor.streambox.utils.viewModelsFactory
import kotlinx.coroutines.launch

class SubTVFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so binding must not be read outside
     * that window or it throws.
     */
    private var _binding: FragmentSubTvBinding? = null
    private val binding get() = _binding!!

    private val viewModel by viewModelsFactory { SubViewModel() }
    /**
     * Shared with the host activity, so events sent here reach other screens of the same activity.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    /**
     * Built on first use from the main thread only, hence no synchronization; the lambda receives
     * the clicked item and requests its QR code.
     */
    private val subAdapter by lazy(LazyThreadSafetyMode.NONE) {
        SubAdapter {
            viewModel.fetchQR(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSubTvBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Fires when the fragment itself is destroyed, not just its view, so the exit-player event is
     * sent once per fragment instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainViewModel.emitSinglePlayerEvent(MainViewModel.SinglePlayerEvent.ExitPlayerScreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the root focus at start so D-pad input lands on this screen.
        binding.root.requestFocus()

        // Starts the first load; its result arrives as Loading followed by Success or
        // FailedInitialize in the collector below.
        viewModel.initialize()

        binding.rvSub.adapter = subAdapter
        // Rows size to their content, and 45 is the spacing value passed to the list view between
        // items.
        binding.rvSub.setRowHeight(WRAP_CONTENT)
        binding.rvSub.setItemSpacing(45)


        binding.btnCheck.setOnClickListener(SubTvFragmentClickListener(this, 1))


        // Collection runs only while the fragment is at least STARTED and resumes when it comes
        // back, so events are not applied to a stopped screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.subSingleEventStateFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect {
                    when (it) {
                        SubViewModel.SubSingleEvent.Loading -> {
                            binding.isLoading.root.visibility = View.VISIBLE
                            binding.isLoading.pbIsLoading.visibility = View.VISIBLE
                            binding.isLoading.gIsLoadingRetry.visibility = View.GONE
                        }

                        SubViewModel.SubSingleEvent.LoadingQR -> {
                            if (context != null){
                                // Clears any earlier QR before the new one loads; runCatching
                                // swallows errors from Glide at this point.
                                runCatching { Glide.with(context!!).clear(binding.ivQr) }
                            }
                            binding.loadingQr.visibility = VISIBLE
                        }

                        is SubViewModel.SubSingleEvent.SuccessQR -> {
                            if (context != null){
                                // Loads the QR URL into ivQr; the spinner stays visible until a
                                // resource arrives.
                                Glide.with(context!!)
                                    .load(it.url)
                                    .listener(object : RequestListener<Drawable> {
                                        override fun onLoadFailed(
                                            e: GlideException?,
                                            model: Any?,
                                            target: Target<Drawable?>,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // Returning false lets Glide carry on with its default
                                            // failure handling, and loadingQr is left shown.
                                            return false
                                        }

                                        override fun onResourceReady(
                                            resource: Drawable,
                                            model: Any,
                                            target: Target<Drawable?>?,
                                            dataSource: DataSource,
                                            isFirstResource: Boolean
                                        ): Boolean {
                                            // Returning false below still lets Glide place the
                                            // drawable in ivQr; this callback only hides the
                                            // spinner.
                                            binding.loadingQr.visibility = GONE
                                            return false
                                        }
                                    })
                                    .into(binding.ivQr)
                            }

                        }

                        is SubViewModel.SubSingleEvent.Success -> {
                            // Makes the content layout visible again, which matters after
                            // FailedInitialize hid it.
                            if (binding.layoutSub.visibility != VISIBLE)
                                binding.layoutSub.visibility = VISIBLE
                            binding.root.requestFocus()
                            binding.isLoading.root.visibility = View.GONE

                            binding.tvSubtitle.setHtmlText(it.subInitialize.subTitle)
                            // Any qr link in the note whose last path segment is a hyphenated hex
                            // identifier (8-4-4-4-12 hex digits, matched case-insensitively) is
                            // rewritten to end in UserPreferences.token instead, so the note shows
                            // the current user's link.
                            val subNote = it.subInitialize.subNote.replace(Regex("videoportal\\.example/qr/[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}", RegexOption.IGNORE_CASE), "videoportal.example/qr/${UserPreferences.token}")
                            binding.tvSubNote.setHtmlText(subNote)
                            // Replaces the whole plan list; each item click feeds back into
                            // fetchQR through the adapter lambda.
                            subAdapter.submitList(it.subInitialize.subItems)
                            binding.btnCheck.visibility = View.VISIBLE
                            binding.pbLoadingCheck.visibility = View.GONE

                            //BIND SUB
                            binding.tvToken.text = it.subInfo.token
                            // A null date gets a fixed placeholder text here.
                            binding.tvDate.text = it.subInfo.date?.formatDateToString() ?: "Chưa kích hoạt"
                            // Publishes the fresh subscription info app-wide so other screens see
                            // the same state.
                            AppProvider.emitSubInfo(it.subInfo)
                        }

                        is SubViewModel.SubSingleEvent.Failed -> {
                            // The context check keeps requireContext from throwing if the fragment
                            // is detached when the event arrives.
                            if (context != null)
                                Toast.makeText(
                                    requireContext(),
                                    it.error.message.removeUrls(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            binding.btnCheck.visibility = View.VISIBLE
                            binding.pbLoadingCheck.visibility = View.GONE

                            binding.btnCheck.requestFocus()
                        }

                        //SUB DETAIL

                        SubViewModel.SubSingleEvent.LoadingSubInfo -> {
                            // INVISIBLE rather than GONE keeps the button's space so the spinner
                            // can take its place without shifting the layout.
                            binding.btnCheck.visibility = View.INVISIBLE
                            binding.pbLoadingCheck.visibility = View.VISIBLE

                            binding.root.requestFocus()
                        }

                        is SubViewModel.SubSingleEvent.SuccessSubInfo -> {
                            binding.btnCheck.visibility = View.VISIBLE
                            binding.pbLoadingCheck.visibility = View.GONE

                            binding.tvToken.text = it.subInfo.token
                            binding.tvDate.text =
                                it.subInfo.date?.formatDateToString() ?: context?.getString(R.string.sub_inactive) ?: ""

                            // A toast is shown only for an active subscription, meaning it is not
                            // expired and has a date.
                            if (!it.subInfo.isExpired && it.subInfo.date != null && context != null) {
                                // Missing navigation arguments fall back to the plain success message
                                val msg = try {
                                    // The message varies with the isInside argument: for example,
                                    // isInside = true picks sub_success_while_watching and false
                                    // picks sub_success.
                                    val args: SubTVFragmentArgs by navArgs()
                                    if (args.isInside) {
                                        getString(R.string.sub_success_while_watching)
                                    } else {
                                        getString(R.string.sub_success)
                                    }
                                } catch (e: Exception) {
                                    getString(R.string.sub_success)
                                }
                                Toast.makeText(
                                    context, msg, Toast.LENGTH_LONG
                                ).show()
                            }

                            // Focus goes back to the check button so the user can press it again
                            // with the remote.
                            binding.btnCheck.requestFocus()
                        }

                        is SubViewModel.SubSingleEvent.FailedInitialize -> {
                            if (context != null)
                                Toast.makeText(
                                    requireContext(),
                                    it.error.message.removeUrls(),
                                    Toast.LENGTH_SHORT
                                ).show()
                            // On a failed first load the content is hidden and the retry group
                            // shown, with focus on retry so the remote can reach it straight away.
                            binding.layoutSub.visibility = View.GONE
                            binding.isLoading.apply {
                                pbIsLoading.visibility = View.GONE
                                gIsLoadingRetry.visibility = View.VISIBLE
                                btnIsLoadingRetry.requestFocus()
                                btnIsLoadingRetry.setOnClickListener(SubTvFragmentClickListener(this@SubTVFragment, 0))
                            }
                        }
                    }
                }
        }
    }

    companion object {
        /**
         * Static entry points the click listeners call with the fragment; they reach the private
         * view model through the instance passed in.
         */
        @JvmStatic
        fun onCheckButtonClick(fragment: SubTVFragment, view: View) {
            // Results come back through the collector as LoadingSubInfo, then SuccessSubInfo or
            // Failed.
            fragment.viewModel.checkSubInfo()
        }

        @JvmStatic
        fun onRetryClick(fragment: SubTVFragment, view: View) {
            // Runs the same initial load as onViewCreated, so a retry goes through the Loading and
            // Success or FailedInitialize handling again.
            fragment.viewModel.initialize()
        }
    }
}
