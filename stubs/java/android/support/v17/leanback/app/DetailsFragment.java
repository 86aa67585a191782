/*
 * Stand-in for the leanback library's DetailsFragment, written from the project's callers: shows
 * the adapter's rows (a DetailsOverviewRow, then ListRows) through the adapter's presenters, and
 * reports clicks on the ListRows' items with (itemViewHolder, item, rowViewHolder, row).
 */
package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;

public class DetailsFragment extends BaseRowFragment {

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
    }
}
