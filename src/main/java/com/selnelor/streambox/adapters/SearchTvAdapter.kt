/*
 * Adapts a flat search result list to a TV grid: provider headers, grid cells (movies, TV shows,
 * genres, placeholders) and see-more rows, plus an optional trailing loading row. submitList diffs
 * the new list against the current one, swaps in the items and the position-keyed provider map,
 * then works out which cells make up the first grid row. onBindViewHolder binds each row and sets
 * up D-pad focus: first-row cells send ↑ to the search field, a cell just before a see-more points
 * ↓ at it, and ↓ on a see-more jumps to the next focusable cell. Binding within five positions of
 * the end fires load-more once and sets isLoading, and only the owner can clear that flag.
 */
package com.selnelor.streambox.adapters

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selnelor.streambox.R
import com.selnelor.streambox.adapters.viewholders.GenreViewHolder
import com.selnelor.streambox.adapters.viewholders.LoadingViewHolder
import com.selnelor.streambox.adapters.viewholders.MovieViewHolder
import com.selnelor.streambox.adapters.viewholders.TvShowViewHolder
import com.selnelor.streambox.databinding.ItemGenreGridTvBinding
import com.selnelor.streambox.databinding.ItemLoadingBinding
import com.selnelor.streambox.databinding.ItemMovieGridTvBinding
import com.selnelor.streambox.databinding.ItemSearchProviderHeaderTvBinding
import com.selnelor.streambox.databinding.ItemSearchSeeMoreTvBinding
import com.selnelor.streambox.databinding.ItemTvShowGridBinding
import com.selnelor.streambox.models.Genre
import com.selnelor.streambox.models.Movie
import com.selnelor.streambox.models.SearchCategoryGridPlaceholder
import com.selnelor.streambox.models.SearchGridPlaceholder
import com.selnelor.streambox.models.SearchHeader
import com.selnelor.streambox.models.SearchSeeMore
import com.selnelor.streambox.models.TvShow
import com.selnelor.streambox.providers.Provider

class SearchTvAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ordinals are the integer view types, and onCreateViewHolder turns them back through
     * entries; LOADING is also the fallback for any position without an item.
     */
    enum class ViewType {
        GENRE, MOVIE, TV_SHOW, HEADER, SEE_MORE, GRID_PLACEHOLDER, CATEGORY_GRID_PLACEHOLDER, LOADING
    }

    /**
     * Owned by the adapter and replaced wholesale in submitList; the DiffUtil callback reads it as
     * the old list.
     */
    private val items = mutableListOf<AppAdapter.Item>()
    /**
     * Keys are positions in items, not ids, so the map only means something together with the list
     * it was submitted with.
     */
    private val itemProviderMap = mutableMapOf<Int, Provider>()
    private var onLoadMoreListener: (() -> Unit)? = null
    var onSeeMoreClick: ((Provider) -> Unit)? = null
    var onNavigateUpToSearch: (() -> Unit)? = null
    var onOtherProviderItemClick: ((AppAdapter.Item, Provider) -> Unit)? = null
    /**
     * Set to true here once load-more fires; nothing in this class sets it back to false, so
     * further load-more calls wait until the owner resets it.
     */
    var isLoading = false

    /**
     * Número de columnas en el contenedor de la grilla principal. El adapter necesita
     * conocerlo para calcular cuáles posiciones componen la primera fila del grid, así
     * esas celdas suben el foco a `@id/et_search` al pulsar ↑.
     */
    var gridSpanCount: Int = 6

    /**
     * Posiciones de items que componen la primera fila del grid. Todas suben el foco
     * al `et_search` con ↑. Se recalcula en [submitList].
     */
    private var firstGridRowIndices: Set<Int> = emptySet()

    /**
     * A non-null load-more listener adds one extra position past the items: with 10 items the
     * count is 11 and position 10 is the loading row.
     */
    override fun getItemCount(): Int = items.size + if (onLoadMoreListener != null) 1 else 0

    override fun getItemViewType(position: Int): Int {
        // getOrNull yields null for the extra trailing position, which lands in else and becomes
        // LOADING.
        return when (items.getOrNull(position)) {
            is Movie -> ViewType.MOVIE.ordinal
            is TvShow -> ViewType.TV_SHOW.ordinal
            is Genre -> ViewType.GENRE.ordinal
            is SearchHeader -> ViewType.HEADER.ordinal
            is SearchSeeMore -> ViewType.SEE_MORE.ordinal
            is SearchGridPlaceholder -> ViewType.GRID_PLACEHOLDER.ordinal
            is SearchCategoryGridPlaceholder -> ViewType.CATEGORY_GRID_PLACEHOLDER.ordinal
            else -> ViewType.LOADING.ordinal
        }
    }

    /** Headers y see-more abarcan todo el ancho del grid (span completo). */
    fun isFullWidthSpan(position: Int): Boolean =
        items.getOrNull(position) is SearchHeader || items.getOrNull(position) is SearchSeeMore

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Safe to index because viewType always comes from getItemViewType's ordinals.
        return when (ViewType.entries[viewType]) {
            ViewType.GENRE -> GenreViewHolder(ItemGenreGridTvBinding.inflate(inflater, parent, false))
            ViewType.MOVIE -> MovieViewHolder(ItemMovieGridTvBinding.inflate(inflater, parent, false))
            ViewType.TV_SHOW -> TvShowViewHolder(ItemTvShowGridBinding.inflate(inflater, parent, false))
            ViewType.HEADER -> HeaderViewHolder(ItemSearchProviderHeaderTvBinding.inflate(inflater, parent, false))
            ViewType.SEE_MORE -> SeeMoreViewHolder(ItemSearchSeeMoreTvBinding.inflate(inflater, parent, false))
            ViewType.GRID_PLACEHOLDER ->
                GridPlaceholderViewHolder(inflater.inflate(R.layout.item_search_grid_placeholder_tv, parent, false))
            ViewType.CATEGORY_GRID_PLACEHOLDER ->
                CategoryGridPlaceholderViewHolder(
                    inflater.inflate(R.layout.item_search_category_grid_placeholder_tv, parent, false)
                )
            ViewType.LOADING -> LoadingViewHolder(ItemLoadingBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guard contra NO_POSITION (-1): evita acceder a `items[-1]`.
        if (position == RecyclerView.NO_POSITION) return
        // Example: with 11 positions, binding positions 6 through 10 triggers the listener, but
        // only the first time while isLoading is false.
        if (position >= itemCount - 5 && !isLoading) {
            onLoadMoreListener?.invoke()
            isLoading = true
        }

        // The loading holder matches no branch, so it only ever gets the load-more check above.
        when (holder) {
            is HeaderViewHolder -> {
                val item = items[position] as SearchHeader
                holder.binding.apply {
                    tvProviderName.text = item.provider.displayName
                    Glide.with(holder.itemView.context).load(item.provider.logo).circleCrop().into(ivProviderLogo)
                }
            }
            is SeeMoreViewHolder -> {
                val item = items[position] as SearchSeeMore
                holder.binding.root.apply {
                    setOnClickListener { invokeSeeMoreClick(this@SearchTvAdapter, item, it) }
                    // ↓ sobre el see-more mueve el foco a la siguiente celda enfocable.
                    setOnKeyListener { _, keyCode, event ->
                        if (event.action != KeyEvent.ACTION_DOWN) {
                            false
                        } else if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
                            false
                        } else {
                            // Returns false when no focusable cell follows, so the default D-pad
                            // handling runs instead.
                            focusNextAfterSeeMore(this, position)
                        }
                    }
                }
            }
            is TvShowViewHolder -> {
                val item = items[position] as TvShow
                holder.bind(item)
                // Runs after bind so that its click listener, when the position has a provider,
                // replaces any listener bind set.
                interceptClickIfOtherProvider(holder.itemView, position)
                linkDownToSeeMoreIfNext(holder.itemView, position)
                bindFirstRowUpToSearch(holder, position)
            }
            is MovieViewHolder -> {
                val item = items[position] as Movie
                holder.bind(item)
                interceptClickIfOtherProvider(holder.itemView, position)
                linkDownToSeeMoreIfNext(holder.itemView, position)
                bindFirstRowUpToSearch(holder, position)
            }
            is GenreViewHolder -> {
                val item = items[position] as Genre
                // The genre holder gets the provider for this position directly, or null when the
                // map has none, instead of the click interception used for movies and shows.
                holder.bind(item, itemProviderMap[position])
                linkDownToSeeMoreIfNext(holder.itemView, position)
                bindFirstRowUpToSearch(holder, position)
            }
            is GridPlaceholderViewHolder -> {
                // Clears any click listener a recycled view may still carry; placeholders must not
                // react to clicks.
                holder.itemView.setOnClickListener(null)
                linkDownToSeeMoreIfNext(holder.itemView, position)
                bindFirstRowUpToSearch(holder, position)
            }
            is CategoryGridPlaceholderViewHolder -> {
                holder.itemView.setOnClickListener(null)
                linkDownToSeeMoreIfNext(holder.itemView, position)
                bindFirstRowUpToSearch(holder, position)
            }
        }
    }

    /**
     * Mueve el foco desde un see-more a la siguiente celda enfocable. Si la celda aún no
     * tiene holder, hace scroll hasta ella y reintenta al terminar el scroll.
     */
    private fun focusNextAfterSeeMore(seeMoreRoot: View, seeMorePosition: Int): Boolean {
        // The see-more root is a direct child of the RecyclerView, so its parent is the list
        // itself; anything else aborts.
        val view = seeMoreRoot.parent as? RecyclerView ?: return false
        val target = indexOfNextFocusableAfterSeeMore(seeMorePosition) ?: return false

        // Enfoca la celda en `pos` si ya tiene holder y la enlaza como nextFocusDown del see-more.
        fun tryRequestFocus(recyclerView: RecyclerView, pos: Int, seeMoreRoot: View): Boolean {
            val itemView = recyclerView.findViewHolderForAdapterPosition(pos)?.itemView ?: return false
            if (itemView.id == View.NO_ID) {
                // A generated id is needed because nextFocusDownId can only refer to views by id.
                itemView.id = View.generateViewId()
            }
            seeMoreRoot.nextFocusDownId = itemView.id
            return itemView.requestFocus()
        }

        // Intento inmediato (la celda ya tiene holder).
        if (tryRequestFocus(view, target, seeMoreRoot)) return true

        // Fallback: scroll diferido + reintento, para cuando la celda aún no tiene holder.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                // Removed on the first idle state so it runs once; then up to two posted retries
                // give the layout time to create the target holder.
                recyclerView.removeOnScrollListener(this)
                recyclerView.post {
                    if (!tryRequestFocus(view, target, seeMoreRoot)) {
                        recyclerView.post { tryRequestFocus(view, target, seeMoreRoot) }
                    }
                }
            }
        }
        view.addOnScrollListener(scrollListener)
        view.smoothScrollToPosition(target)
        // Reintento tras el siguiente frame; si lo consigue, el listener ya no hace falta.
        view.post {
            // If the target appeared within a frame, the scroll listener is dropped so it does not
            // request focus a second time.
            if (tryRequestFocus(recyclerView = view, pos = target, seeMoreRoot = seeMoreRoot)) {
                view.removeOnScrollListener(scrollListener)
            }
        }
        return true
    }

    /**
     * Siguiente posición enfocable después de un see-more: la primera celda del grid o
     * see-more que sigue, saltando headers y otros items.
     */
    private fun indexOfNextFocusableAfterSeeMore(seeMorePosition: Int): Int? {
        // Example: see-more at 7, header at 8, movie at 9 returns 9; reaching the end of items
        // returns null.
        var k = seeMorePosition + 1
        while (k < items.size) {
            when (items[k]) {
                is SearchHeader -> { /* saltar */ }
                is Movie, is TvShow, is Genre, is SearchSeeMore, is SearchGridPlaceholder,
                is SearchCategoryGridPlaceholder -> return k
                else -> { /* otros: ignorar */ }
            }
            k++
        }
        return null
    }

    // Las celdas de la primera fila del grid suben el foco a `et_search` con ↑.
    private fun bindFirstRowUpToSearch(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Example: with span 6 and cells starting at position 1, positions 1 to 6 get the search
        // link.
        if (position in firstGridRowIndices) {
            view.nextFocusUpId = R.id.et_search
            // This replaces any key listener previously set on the view; only first-row cells get
            // one here.
            view.setOnKeyListener(SearchKeyListener(this@SearchTvAdapter, 0))
        } else {
            // Celda reciclada que ya no es de la primera fila: limpiar para que el reciclado no
            // arrastre la configuración de su puesto anterior.
            view.nextFocusUpId = View.NO_ID
            view.setOnKeyListener(null)
        }
    }

    private fun interceptClickIfOtherProvider(itemView: View, position: Int) {
        // Only positions listed in the provider map get a replacement click listener; other views
        // keep whatever listener they already had.
        val itemProvider = itemProviderMap[position] ?: return
        val item = items.getOrNull(position) ?: return

        // The item is captured at bind time, so the click reports the item shown when the view was
        // bound.
        itemView.setOnClickListener { onOtherProviderItemClick?.invoke(item, itemProvider) }
    }

    /**
     * Si el item en position+1 es un SearchSeeMore, conecta nextFocusDown
     * de este item al id del siguiente.
     *
     * Si el siguiente item todavía no tiene holder, reintenta en los siguientes
     * frames (hasta 12 veces).
     */
    private fun linkDownToSeeMoreIfNext(itemView: View, position: Int) {
        val nextPosition = position + 1
        // Cleared first so a recycled view does not keep a ↓ link from its previous position.
        itemView.nextFocusDownId = View.NO_ID
        if (items.getOrNull(nextPosition) !is SearchSeeMore) return

        var attempts = 0
        fun tryLink() {
            // Before the view is attached there is no RecyclerView parent, and the attempt stops
            // without retrying.
            val view = itemView.parent as? RecyclerView ?: return
            val nextView = view.findViewHolderForAdapterPosition(nextPosition)?.itemView
            // The see-more holder may not exist yet in the frame this cell is bound, so it is
            // looked up again in later frames, at most 12 retries.
            if (nextView == null && attempts < 12) {
                attempts++
                view.post { tryLink() }
                return
            }
            if (nextView == null) return
            if (nextView.id == View.NO_ID) {
                nextView.id = View.generateViewId()
            }
            itemView.nextFocusDownId = nextView.id
        }
        itemView.post { tryLink() }
    }

    fun setOnLoadMoreListener(listener: (() -> Unit)?) {
        // Removing an existing listener drops the trailing loading row, whose position equals
        // items.size, and notifies that removal.
        if (this@SearchTvAdapter.onLoadMoreListener != null && listener == null) {
            this@SearchTvAdapter.onLoadMoreListener = null
            notifyItemRemoved(items.size)
        } else {
            this@SearchTvAdapter.onLoadMoreListener = listener
        }
    }

    /**
     * providerMap keys must be positions in the new list, since they replace the old map as is.
     */
    fun submitList(list: List<AppAdapter.Item>, providerMap: Map<Int, Provider> = emptyMap()) {
        val diffCallback = object : DiffUtil.Callback() {
            override fun getOldListSize() = items.size
            override fun getNewListSize() = list.size

            // Headers and see-more rows match by provider name, content items by id, placeholders
            // by provider name plus slot; different types never match.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = items[oldItemPosition]
                val newItem = list[newItemPosition]
                return when {
                    oldItem is SearchHeader && newItem is SearchHeader -> oldItem.provider.name == newItem.provider.name
                    oldItem is SearchSeeMore && newItem is SearchSeeMore -> oldItem.provider.name == newItem.provider.name
                    oldItem is Genre && newItem is Genre -> oldItem.id == newItem.id
                    oldItem is Movie && newItem is Movie -> oldItem.id == newItem.id
                    oldItem is TvShow && newItem is TvShow -> oldItem.id == newItem.id
                    // Placeholders: por (provider.name, slot).
                    oldItem is SearchGridPlaceholder && newItem is SearchGridPlaceholder ->
                        oldItem.provider.name == newItem.provider.name && oldItem.slot == newItem.slot
                    oldItem is SearchCategoryGridPlaceholder && newItem is SearchCategoryGridPlaceholder ->
                        oldItem.provider.name == newItem.provider.name && oldItem.slot == newItem.slot
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Relies on the items' equals, so a changed field on a matched item leads to a
                // rebind.
                return items[oldItemPosition] == list[newItemPosition]
            }
        }

        // The diff runs before items is replaced, because the callback reads items as the old
        // list.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items.clear()
        items.addAll(list)
        itemProviderMap.clear()
        itemProviderMap.putAll(providerMap)
        // gridSpanCount is read only here, so a span change takes effect on the next submitList.
        firstGridRowIndices = computeFirstGridRowIndices(items, gridSpanCount)
        // Dispatch comes last so rebinds caused by the diff already see the new items, provider
        // map and first-row set.
        diffResult.dispatchUpdatesTo(this)
    }

    // Primeras `spanCount` posiciones consecutivas del primer bloque de celdas del grid.
    private fun computeFirstGridRowIndices(items: List<AppAdapter.Item>, spanCount: Int): Set<Int> {
        // Example: Header, Movie, Movie, Movie, SeeMore with span 6 gives {1, 2, 3}; eight cells
        // in a row after a header give {1..6}.
        if (spanCount <= 0 || items.isEmpty()) return emptySet()
        var i = 0
        while (i < items.size) {
            when (items[i]) {
                is SearchHeader, is SearchSeeMore -> i++
                is Movie, is TvShow, is Genre,
                is SearchGridPlaceholder, is SearchCategoryGridPlaceholder -> {
                    val indices = mutableSetOf<Int>()
                    // Stops at spanCount indices or at the first non-cell item, whichever comes
                    // first; only the first block of cells is ever used.
                    while (i < items.size && indices.size < spanCount) {
                        when (items[i]) {
                            is Movie, is TvShow, is Genre,
                            is SearchGridPlaceholder, is SearchCategoryGridPlaceholder -> {
                                indices.add(i)
                                i++
                            }
                            else -> return indices
                        }
                    }
                    return indices
                }
                else -> i++
            }
        }
        // Reached when the list holds no grid cell at all.
        return emptySet()
    }

    companion object {

        // The click of a see-more row (AppAdapterClickListener $id 2).
        @JvmStatic
        fun invokeSeeMoreClick(adapter: SearchTvAdapter, item: SearchSeeMore, view: View) {
            // Only the row's provider is passed on; nothing happens if no handler is set.
            adapter.onSeeMoreClick?.invoke(item.provider)
        }

        // ↑ on a first-row cell (SearchKeyListener $id 0).
        @JvmStatic
        fun handleFirstRowKey(adapter: SearchTvAdapter, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only the key-down of D-pad ↑ is consumed, and it returns true even with no
            // navigation handler set; key-up and other keys fall through.
            return if (event.action != KeyEvent.ACTION_DOWN) {
                false
            } else if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
                false
            } else {
                adapter.onNavigateUpToSearch?.invoke()
                true
            }
        }
    }

    class HeaderViewHolder(val binding: ItemSearchProviderHeaderTvBinding) : RecyclerView.ViewHolder(binding.root)
    class SeeMoreViewHolder(val binding: ItemSearchSeeMoreTvBinding) : RecyclerView.ViewHolder(binding.root)
    /**
     * Placeholder holders keep the raw inflated view because nothing is bound into them.
     */
    class GridPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class CategoryGridPlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
