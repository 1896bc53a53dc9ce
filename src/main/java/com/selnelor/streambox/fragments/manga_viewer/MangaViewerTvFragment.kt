/*
 * Drives the chapter reader from the view model's flows: onViewCreated wires the keys, buttons and
 * thumbnail clicks, then launches one collector per flow while the view is started. Each new page
 * list goes to showPages, which downloads every page on the IO dispatcher and measures the stack
 * with a MultiImageRegionDecoder. Only then does it set fullImageSize and multiDecoder, and
 * showPage, targetScale and the zoom code return early until both are set. The companion functions
 * take the fragment as an argument so listeners and posted runnables can call them; those that
 * touch views check _binding first and do nothing once the view is gone.
 */
package com.selnelor.streambox.fragments.manga_viewer

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder
import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.viewholders.ViewHolderKeyListener
import com.selnelor.streambox.database.AppDatabase
import com.selnelor.streambox.databinding.FragmentMangaViewerTvBinding
import com.selnelor.streambox.ui.MultiImageRegionDecoder
import com.selnelor.streambox.ui.SubRemindTvDialog
import com.selnelor.streambox.utils.removeUrls
import com.selnelor.streambox.utils.viewModelsFactory
import java.io.File
import java.util.concurrent.ExecutionException
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads a chapter (the navigation arguments) on TV: its pages, downloaded and stacked into one tall
 * image in the SubsamplingScaleImageView, auto-scrolled at the chosen speed and zoom, with the page
 * thumbnails, the page indicator, the next chapter and, through the view model, the reading progress.
 * An unpaid subscription gets the reminder.
 */
class MangaViewerTvFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. binding throws outside that span, so code
     * that may run after the view is gone reads _binding instead.
     */
    private var _binding: FragmentMangaViewerTvBinding? = null
    val binding get() = _binding!!

    private val args by navArgs<MangaViewerTvFragmentArgs>()
    private val database by lazy { AppDatabase.getInstance(requireContext()) }
    /**
     * Built on first use from the chapter id and video type in the arguments. It is public so the
     * observer classes in this package can read its flows.
     */
    val viewModel by viewModelsFactory { MangaViewerTvViewModel(args.episodeId, args.videoType, database) }

    /**
     * Filled with the page URLs by showPages. Its onItemClick is set in onViewCreated.
     */
    val thumbnailAdapter = MangaThumbnailAdapter()
    val analytics by lazy(MangaViewerAnalytics)
    /**
     * Held so that at most one reminder is shown at a time and onDestroyView can dismiss it along
     * with the view.
     */
    var subRemindDialog: SubRemindTvDialog? = null
    var isSubscribed = false

    /**
     * The stacked pages in the viewer: their size, and the decoder that tells the page at a height.
     */
    var fullImageSize: Point? = null
    /**
     * Both are null until the first showPages completes, and again after onNextEpisodeClick.
     * showPage returns early while either is null.
     */
    var multiDecoder: MultiImageRegionDecoder? = null

    /**
     * The pages the viewer holds, so a screen coming back does not load them again.
     */
    private var displayedUrls: List<String>? = null

    companion object {
        /**
         * Delay in milliseconds, 5 seconds, before the runnables posted with ids 1 and 2 run. The
         * same delay is used in onViewCreated and in showControllerBar.
         */
        private const val HIDE_DELAY_MS = 5000L

        /**
         * The four speed and zoom handlers only forward to the view model, which owns the speed
         * and zoom values.
         */
        @JvmStatic
        fun onDecreaseSpeedClick(fragment: MangaViewerTvFragment, view: View) = fragment.viewModel.decreaseScrollSpeed()

        @JvmStatic
        fun onIncreaseSpeedClick(fragment: MangaViewerTvFragment, view: View) = fragment.viewModel.increaseScrollSpeed()

        @JvmStatic
        fun onIncreaseZoomClick(fragment: MangaViewerTvFragment, view: View) = fragment.viewModel.increaseZoom()

        @JvmStatic
        fun onDecreaseZoomClick(fragment: MangaViewerTvFragment, view: View) = fragment.viewModel.decreaseZoom()

        /**
         * Goes on with the next chapter in this viewer; the old pages no longer map positions.
         */
        @JvmStatic
        fun onNextEpisodeClick(fragment: MangaViewerTvFragment, view: View) {
            // The third value of nextEpisodeState is the next chapter's id. When it is null there
            // is no next chapter, and the click does nothing.
            val nextId = fragment.viewModel.nextEpisodeState.value.third ?: return
            // Cleared before the view model switches chapter. Until showPages has measured the new
            // pages, showPage and the zoom code do nothing rather than use the old chapter's page
            // offsets.
            fragment.multiDecoder = null
            fragment.fullImageSize = null
            fragment.viewModel.resetForNextEpisode(nextId)
        }

        /**
         * The viewer's keys: up and down go a page back and on; center shows the controls on the
         * current thumbnail.
         */
        @JvmStatic
        fun handleViewerKey(viewer: SubsamplingScaleImageView, fragment: MangaViewerTvFragment, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-down moves a page, so a press and its release count once; releases fall
            // through as unhandled.
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val current = fragment.viewModel.currentImagePosition.value
            val total = fragment.viewModel.imageUrls.value.size
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    // Up and down are consumed even at the first or last page, so focus stays on
                    // the viewer. With 10 pages and the current one at index 9, down returns true
                    // and posts nothing.
                    if (current > 0) viewer.post(MangaViewerPageRunnable(fragment, current - 1, 0))
                    true
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    if (current < total - 1) viewer.post(MangaViewerPageRunnable(fragment, current + 1, 0))
                    true
                }
                KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                    // Center and Enter reveal the controls and queue their hiding again.
                    fragment.showControllerBar()
                    true
                }
                else -> false
            }
        }

        @JvmStatic
        fun requestViewerFocus(fragment: MangaViewerTvFragment) {
            // Does nothing once the view is gone.
            fragment._binding?.ssViewer?.requestFocus()
        }

        /**
         * Hides the controls unless the user is on them.
         */
        @JvmStatic
        fun hideControllerBar(fragment: MangaViewerTvFragment) {
            val binding = fragment._binding ?: return
            // A focused bar or thumbnail row stays shown, so the delayed hide does not take the
            // controls away while the user is on them.
            if (binding.llControllerBar.hasFocus() || binding.rvThumbnails.hasFocus()) return
            binding.llControllerBar.isVisible = false
            binding.rvThumbnails.isVisible = false
        }

        @JvmStatic
        fun hideChapterTitle(fragment: MangaViewerTvFragment) {
            fragment._binding?.tvChapterTitle?.isVisible = false
        }

        /**
         * Focuses the current page's thumbnail, or the controls while it is not laid out.
         */
        @JvmStatic
        fun focusCurrentThumbnail(fragment: MangaViewerTvFragment, layout: LinearLayout) {
            val binding = fragment._binding ?: return
            val current = fragment.viewModel.currentImagePosition.value
            // findViewHolderForAdapterPosition gives null while the current thumbnail is not laid
            // out; in that case the given layout gets focus instead.
            binding.rvThumbnails.findViewHolderForAdapterPosition(current)?.itemView?.requestFocus()
                ?: layout.requestFocus()
        }

        @JvmStatic
        fun focusCurrentThumbnailLater(fragment: MangaViewerTvFragment, layout: LinearLayout) {
            val binding = fragment._binding ?: return
            // Scrolling first asks the list to lay out the current thumbnail. The follow-up is
            // posted rather than run now, because the scroll takes effect only on a later layout.
            binding.rvThumbnails.scrollToPosition(fragment.viewModel.currentImagePosition.value)
            binding.rvThumbnails.post(MangaViewerLayoutRunnable(fragment, layout, 0))
        }

        /**
         * Shows [page] at the top of the viewer, at the chosen zoom, and makes it the current page.
         */
        @JvmStatic
        fun showPage(fragment: MangaViewerTvFragment, page: Int) {
            val binding = fragment._binding ?: return
            val decoder = fragment.multiDecoder ?: return
            val size = fragment.fullImageSize ?: return
            // Before layout, or before the pages are measured, targetScale is null and the
            // viewer's present scale is kept.
            val scale = fragment.targetScale(fragment.viewModel.zoomLevel.value) ?: binding.ssViewer.scale
            val top = decoder.getTopOffsetForPage(page)
            // The center is in source pixels: the viewer's height divided by the scale is how many
            // source pixels it shows, so half of that below the page top puts the top at the upper
            // edge. With scale 0.5 and a 1080 px viewer, 2160 source pixels show and the center is
            // top + 1080.
            binding.ssViewer.setScaleAndCenter(scale, PointF(size.x / 2f, top + binding.ssViewer.height / 2f / scale))
            // Updated only on a change, so paging to the current page does not write the same
            // position again.
            if (page != fragment.viewModel.currentImagePosition.value) fragment.viewModel.updateCurrentImagePosition(page)
            binding.rvThumbnails.post(MangaViewerPageRunnable(fragment, page, 1))
        }

        @JvmStatic
        fun scrollThumbnailsTo(fragment: MangaViewerTvFragment, page: Int) {
            fragment._binding?.rvThumbnails?.scrollToPosition(page)
        }

        /**
         * Tiles are read straight from the stacked files, so the viewer decodes only the region it
         * needs.
         */
        @JvmStatic
        fun createMultiRegionDecoder(files: ArrayList<File>): ImageRegionDecoder =
            MultiImageRegionDecoder().apply { init(files) }

        /**
         * The whole stack as one bitmap, for a viewer that does not tile.
         */
        @JvmStatic
        fun createBitmapDecoder(files: ArrayList<File>): ImageDecoder = ImageDecoder { _, _ ->
            val decoder = MultiImageRegionDecoder()
            // init measures the stack. The whole stack is then decoded at sample size 1, that is
            // at full resolution, into one bitmap.
            val size = decoder.init(files)
            decoder.decodeRegion(Rect(0, 0, size.x, size.y), 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentMangaViewerTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed with the view so the dialog does not outlive the window it was shown in.
        // Clearing the field lets the next view show a new one.
        subRemindDialog?.dismiss()
        subRemindDialog = null
        // A recreated view starts with an empty viewer, so the same list must load again; keeping
        // the old value would make showPages skip it.
        displayedUrls = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The viewer must be focusable to receive the D-pad key events its key listener handles.
        binding.ssViewer.isFocusable = true
        binding.ssViewer.setOnKeyListener(ViewHolderKeyListener(binding.ssViewer, 1, this))
        binding.rvThumbnails.adapter = thumbnailAdapter
        thumbnailAdapter.onItemClick = { page -> binding.ssViewer.post(MangaViewerPageRunnable(this, page, 0)) }

        binding.btnDecreaseSpeed.setOnClickListener(MangaViewerClickListener(this, 0))
        binding.btnIncreaseSpeed.setOnClickListener(MangaViewerClickListener(this, 1))
        binding.btnIncreaseZoom.setOnClickListener(MangaViewerClickListener(this, 2))
        binding.btnDecreaseZoom.setOnClickListener(MangaViewerClickListener(this, 3))
        binding.btnNextEpisode.setOnClickListener(MangaViewerClickListener(this, 4))

        binding.root.post(MangaViewerActionRunnable(this, 0))
        // These are the same two delayed runnables that showControllerBar posts, so the first
        // reveal ends after HIDE_DELAY_MS just as later reveals do.
        binding.root.postDelayed(MangaViewerActionRunnable(this, 1), HIDE_DELAY_MS)
        binding.root.postDelayed(MangaViewerActionRunnable(this, 2), HIDE_DELAY_MS)

        observeViewModel()
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Every collector is cancelled when the view stops and launched again when it starts,
            // so none of them updates views while the fragment is in the background.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own launch because collecting suspends until cancelled; in a
                // single coroutine only the first collector would run.
                launch { viewModel.isLoading.collect(LoadingCollector(this@MangaViewerTvFragment)) }
                launch { NextEpisodeObserver(this@MangaViewerTvFragment)() }
                launch { PageStatusObserver(this@MangaViewerTvFragment).observe() }
                launch { ScrollRestoreObserver(this@MangaViewerTvFragment)() }
                launch { ScrollSpeedObserver(this@MangaViewerTvFragment).observe() }
                // Receives the repeatOnLifecycle scope, so its scroll loops stop along with the
                // other collectors.
                launch { AutoScrollObserver(this@MangaViewerTvFragment)(this) }
                launch { SubscriptionObserver(this@MangaViewerTvFragment).observe() }
                launch { VideoTypeObserver(this@MangaViewerTvFragment).observe() }
                launch { ZoomLevelObserver(this@MangaViewerTvFragment)() }
                // collectLatest cancels a running showPages when a newer list arrives, so only the
                // latest chapter ends up in the viewer.
                launch { viewModel.imageUrls.collectLatest { showPages(it) } }
                launch {
                    // A null error carries nothing to show and is skipped. The message passes
                    // through removeUrls before it is toasted.
                    viewModel.loadError.collect { error ->
                        error ?: return@collect
                        Toast.makeText(requireContext(), error.message.removeUrls(), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Downloads the pages, stacks them in the viewer and shows the current page.
     */
    private suspend fun showPages(urls: List<String>) {
        // Empty lists and the list already shown are ignored. After a stop and start the flow
        // delivers its current list again, and this check keeps those pages from being downloaded
        // twice.
        if (urls.isEmpty() || urls == displayedUrls) return
        // The thumbnails are submitted before the download, so they can appear while the pages
        // load.
        thumbnailAdapter.submitList(urls)
        // Glide is bound to the application context, so these requests are not tied to this
        // fragment's lifecycle.
        val glide = Glide.with(requireContext().applicationContext)
        val files = try {
            withContext(Dispatchers.IO) {
                // get blocks until each file is in Glide's cache, hence the IO dispatcher. Pages
                // are fetched one after another in list order, so a file's index is its page
                // number.
                urls.mapTo(ArrayList()) { glide.downloadOnly().load(it).submit().get() }
            }
        } catch (e: ExecutionException) {
            // One failed page abandons the whole chapter. displayedUrls stays unchanged, so the
            // same list is tried again the next time it is collected.
            Toast.makeText(requireContext(), e.cause?.message.removeUrls(), Toast.LENGTH_SHORT).show()
            return
        }
        val decoder = MultiImageRegionDecoder()
        // init returns the size of all pages stacked, which targetScale and showPage need. Both
        // fields are set before the viewer is given the image.
        fullImageSize = decoder.init(files)
        multiDecoder = decoder
        // Recorded only after a complete download, so a failed or cancelled attempt is retried
        // with the same list.
        displayedUrls = urls
        binding.ssViewer.apply {
            // The viewer's largest scale is tied to the highest zoom, so the zoom controls stay
            // within it. Before layout the limit is left as it was.
            targetScale(MangaViewerTvViewModel.MAX_ZOOM_LEVEL)?.let { maxScale = it }
            // The factories are cast to the viewer's generic types, which the compiler cannot
            // check, hence the suppressed warnings.
            @Suppress("UNCHECKED_CAST")
            setRegionDecoderFactory(MangaViewerDecoderFactory(0, files) as DecoderFactory<out ImageRegionDecoder>)
            @Suppress("UNCHECKED_CAST")
            setBitmapDecoderFactory(MangaViewerDecoderFactory(1, files) as DecoderFactory<out ImageDecoder>)
            // The viewer needs a source before it starts decoding. createBitmapDecoder ignores the
            // URI it is handed and reads the whole file list instead.
            setImage(ImageSource.uri(Uri.fromFile(files.first())))
            // Posted so the current page is shown once the viewer has taken the new image.
            post(MangaViewerPageRunnable(this@MangaViewerTvFragment, viewModel.currentImagePosition.value, 0))
        }
        viewModel.resetOtherEpisodesStatus()
    }

    /**
     * Shows the controls and the chapter title again, focuses the current thumbnail and hides them later.
     */
    private fun showControllerBar() {
        binding.llControllerBar.isVisible = true
        binding.rvThumbnails.isVisible = true
        binding.tvChapterTitle.isVisible = true
        // Posted so it runs after the newly visible views have been laid out.
        binding.llControllerBar.post(MangaViewerLayoutRunnable(this, binding.llControllerBar, 1))
        // Earlier delayed posts are not removed, so a hide queued before this call can fire sooner
        // than five seconds after it. hideControllerBar leaves the bar up while the bar or the
        // thumbnails have focus.
        binding.root.postDelayed(MangaViewerActionRunnable(this, 1), HIDE_DELAY_MS)
        binding.root.postDelayed(MangaViewerActionRunnable(this, 2), HIDE_DELAY_MS)
    }

    /**
     * At zoom 1 a page fills 75% of the viewer's width, as the auto-scroll has it.
     */
    private fun targetScale(zoom: Float): Float? {
        val size = fullImageSize ?: return null
        val width = binding.ssViewer.width
        // A viewer not yet laid out has width 0 and gives null, as does a stack of width 0, which
        // would otherwise be a division by zero.
        if (width <= 0 || size.x <= 0) return null
        // Example: with a 1920 px viewer, pages 1200 px wide and zoom 1.5, the scale is 1920 *
        // 0.75 / 1200 * 1.5 = 1.8.
        return width * 0.75f / size.x * zoom
    }

    fun updatePageIndicator(current: Int, total: Int) {
        // Positions are 0-based but shown 1-based, so position 0 of 12 reads 1/12. With no pages
        // the text is empty.
        binding.tvPageIndicator.text = if (total > 0) "${current + 1}/$total" else ""
    }

    fun updateVerticalProgress(current: Int, total: Int) {
        val height = binding.verticalProgressContainer.height
        binding.viewVerticalProgress.updateLayoutParams {
            // Multiplying before dividing keeps integer precision: a 600 px container at position
            // 2 of 10 gives 600 * 3 / 10 = 180 px. With no pages the bar is 0.
            this.height = if (total > 0) height * (current + 1) / total else 0
        }
    }

    fun restoreScrollPosition(position: Int) {
        // The position is stored at once, while the viewer is moved later by the posted runnable.
        viewModel.updateCurrentImagePosition(position)
        binding.ssViewer.post(MangaViewerPageRunnable(this, position, 0))
    }

    fun updateScrollSpeedDisplay(speed: Int) {
        // Shows the step count rather than the raw speed: 9 gives (9 - 5) / 2 + 1 = 3, both 5 and
        // 6 give 1, and 0 or less gives 0.
        binding.tvScrollSpeedValue.text = calculateScrollSpeedLevel(speed).toString()
    }

    /**
     * The number of steps up from a standstill: 0, then 1 at 5 and one more every 2 (see
     * MangaViewerTvViewModel.increaseScrollSpeed).
     */
    fun calculateScrollSpeedLevel(speed: Int): Int = if (speed <= 0) 0 else (speed - 5).coerceAtLeast(0) / 2 + 1

    fun updateZoomDisplay(zoom: Float) {
        // A zoom of 1.25 shows as 125%.
        binding.tvZoomLevelValue.text = "${(zoom * 100).roundToInt()}%"
    }

    fun applyZoomToRecyclerView(zoom: Float) {
        val size = fullImageSize ?: return
        val scale = targetScale(zoom) ?: return
        // The current center is kept so zooming does not lose the reader's place. Before the
        // viewer has a center, the top middle of the stack is used.
        binding.ssViewer.setScaleAndCenter(scale, binding.ssViewer.center ?: PointF(size.x / 2f, 0f))
    }

    /**
     * An unpaid reader is asked to subscribe: subscribing opens the plans, declining leaves the viewer.
     */
    fun checkAndShowMangaDonateDialog(isSubscribed: Boolean) {
        // A paid state dismisses any reminder already shown, so the dialog also closes if the
        // subscription becomes paid while reading.
        if (isSubscribed) {
            subRemindDialog?.dismiss()
            subRemindDialog = null
            return
        }
        // A reminder already on screen is left alone, so repeated unpaid states show at most one
        // dialog.
        if (subRemindDialog != null) return
        val dialog = SubRemindTvDialog(requireContext())
        dialog.findViewById<TextView>(R.id.message).setText(R.string.sub_remind_content_manga)
        dialog.setOnSubClickListener(DonateDialogSubscribeClick(dialog, this))
        dialog.setOnCancelClickListener(DonateDialogDismissClick(dialog, this))
        subRemindDialog = dialog
        dialog.show()
    }
}
