/*
 * Stand-in for the leanback library's RowsFragment, written from the project's callers: shows the
 * adapter's rows (a ListRow as its header name over a horizontal line of cards) through the
 * adapter's presenters, and reports item clicks and item focus with (itemViewHolder, item,
 * rowViewHolder, row). Its root view, a FrameLayout holding the VerticalGridView, has the id
 * R.id.container_list.
 */
package android.support.v17.leanback.app;

import android.os.Bundle;
import android.support.v17.leanback.R;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RowsFragment extends BaseRowFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setId(R.id.container_list);
        return view;
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
    }
}
