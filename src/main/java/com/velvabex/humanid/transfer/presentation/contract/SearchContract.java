/*
 * Mosby MVP contract for profile search. The presenter takes tab changes, query text with an
 * optional delay, and clear requests; the view shows results, an empty state or a refresh
 * indicator.
 */
package com.velvabex.humanid.transfer.presentation.contract;

import com.velvabex.humanid.transfer.data.entity.Profile;
import com.velvabex.humanid.transfer.presentation.Tab;

import java.util.List;

public interface SearchContract {
  interface SearchPresenter extends com.hannesdorfmann.mosby3.mvp.MvpPresenter<SearchView> {
    void selectTab(Tab tab);
    void onQueryTextChange(String query, boolean withDelay);
    void clearSearch();

    // Supplies the default withDelay (false) when bit 2 of the mask is set
    final class DefaultImpls {
      /**
       * Mask value 2 marks the second parameter as defaulted, so mask 2 with withDelay true still
       * passes false, while mask 0 passes withDelay through; a non-null superCall throws.
       */
      public static void onQueryTextChange$default(SearchPresenter presenter, String query, boolean withDelay,
          int mask, Object superCall) {
        if (superCall != null) {
          throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onQueryTextChange");
        }
        presenter.onQueryTextChange(query, (mask & 2) != 0 ? false : withDelay);
      }
    }
  }

  interface SearchView extends com.hannesdorfmann.mosby3.mvp.MvpView {
    void showProfiles(List<Profile> profiles);
    void showEmpty();
    void setRefreshing(boolean refreshing);
  }
}
