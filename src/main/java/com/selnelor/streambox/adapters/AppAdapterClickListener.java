/*
 * One click listener shared by several adapters, view holders and dialogs. $id picks one of
 * fifteen static handlers. target and item are cast to the types that handler expects, then passed
 * along with the clicked view. The listener keeps no state beyond the constructor's three values,
 * so an id that does not match its arguments fails with ClassCastException only on click.
 */
package com.selnelor.streambox.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnelor.streambox.adapters.viewholders.CategoryViewHolder;
import com.selnelor.streambox.adapters.viewholders.GenreViewHolder;
import com.selnelor.streambox.adapters.viewholders.MovieViewHolder;
import com.selnelor.streambox.adapters.viewholders.TvShowViewHolder;
import com.selnelor.streambox.databinding.ContentMovieMobileBinding;
import com.selnelor.streambox.databinding.ContentMovieTvBinding;
import com.selnelor.streambox.databinding.ContentTvShowTvBinding;
import com.selnelor.streambox.databinding.ItemSettingMobileBinding;
import com.selnelor.streambox.databinding.ItemSettingTvBinding;
import com.selnelor.streambox.fragments.sub.SubAdapter;
import com.selnelor.streambox.models.Movie;
import com.selnelor.streambox.models.SearchSeeMore;
import com.selnelor.streambox.models.Show;
import com.selnelor.streambox.models.SubItem;
import com.selnelor.streambox.models.TvShow;
import com.selnelor.streambox.ui.AppLayoutMobileDialog;
import com.selnelor.streambox.ui.AppLayoutTvDialog;
import com.selnelor.streambox.ui.ShowOptionsMobileDialog;
import com.selnelor.streambox.ui.ShowOptionsTvDialog;
import com.selnelor.streambox.ui.SwitchProviderTvDialog;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class AppAdapterClickListener implements View.OnClickListener {
    /**
     * Values 0 to 13 have explicit cases; any other value, negatives included, goes to
     * SwitchProviderTvDialog.confirmClick.
     */
    public final int $id;
    /**
     * First handler argument; its runtime type varies by case, for example a Function1 for 0, 1
     * and the default, a TextView for 3 and 8, an ArrayList for 10 and 11, or the adapter, view
     * holder or dialog itself elsewhere.
     */
    public final Object target;
    /**
     * Second handler argument, usually the model or binding the clicked row shows; cases 4, 8 and
     * the default pass a view holder or dialog here instead.
     */
    public final Object item;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right after its call, so exactly one handler runs per click.
        switch (this.$id) {
            case 0:
                AppAdapter.onMovieClick((Function1) this.target, (Movie) this.item, view);
                return;
            case 1:
                AppAdapter.onTvShowClick((Function1) this.target, (TvShow) this.item, view);
                return;
            case 2:
                // Unlike cases 0 and 1, the adapter itself is the target here, not a callback
                // function.
                SearchTvAdapter.invokeSeeMoreClick((SearchTvAdapter) this.target, (SearchSeeMore) this.item, view);
                return;
            case 3:
                CategoryViewHolder.onShowClick((TextView) this.target, (Show) this.item, view);
                return;
            case 4:
                GenreViewHolder.onGenreClick((ConstraintLayout) this.target, (GenreViewHolder) this.item, view);
                return;
            case 5:
                MovieViewHolder.onContentMovieMobileClick((MovieViewHolder) this.target, (ContentMovieMobileBinding) this.item, view);
                return;
            case 6:
                MovieViewHolder.onContentMovieTvClick((MovieViewHolder) this.target, (ContentMovieTvBinding) this.item, view);
                return;
            case 7:
                TvShowViewHolder.onContentTvShowTvClick((TvShowViewHolder) this.target, (ContentTvShowTvBinding) this.item, view);
                return;
            case 8:
                TvShowViewHolder.onTvTextClick((TextView) this.target, (TvShowViewHolder) this.item, view);
                return;
            case 9:
                SubAdapter.onClick((SubAdapter) this.target, (SubItem) this.item, view);
                return;
            case 10:
                // Cases 10 and 11 have the same shape, a list plus a setting-row binding, and
                // differ only in the mobile or TV dialog and binding type.
                AppLayoutMobileDialog.selectItem((ArrayList) this.target, (ItemSettingMobileBinding) this.item, view);
                return;
            case 11:
                AppLayoutTvDialog.selectItem((ArrayList) this.target, (ItemSettingTvBinding) this.item, view);
                return;
            case 12:
                ShowOptionsMobileDialog.onShowOptionClick((ShowOptionsMobileDialog) this.target, (TvShow) this.item, view);
                return;
            case 13:
                ShowOptionsTvDialog.onShowOptionClick((ShowOptionsTvDialog) this.target, (TvShow) this.item, view);
                return;
            // Reached for 14 and for every value outside 0 to 14.
            default:
                SwitchProviderTvDialog.confirmClick((Function1) this.target, (SwitchProviderTvDialog) this.item, view);
                return;
        }
    }

    /**
     * The id comes first here, then target and item, while several sibling listeners take the id
     * last.
     */
    public AppAdapterClickListener(int id, Object target, Object item) {
        this.$id = id;
        this.target = target;
        this.item = item;
    }
}
