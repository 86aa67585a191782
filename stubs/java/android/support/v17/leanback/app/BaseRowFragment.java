/*
 * Stand-in for the leanback library's BaseRowFragment, written from the project's callers: a
 * framework Fragment showing its ObjectAdapter's items, one per line, in a VerticalGridView inside
 * a FrameLayout root (which carries MATCH_PARENT FrameLayout.LayoutParams). Items are shown as soon
 * as both the view and the adapter exist; adapter changes reach the screen once the main looper
 * runs. Item views that are RowPresenter view holders get the fragment's item listeners.
 */
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.AdapterViewsBinder;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

abstract class BaseRowFragment extends Fragment {

    private ObjectAdapter mAdapter;
    private VerticalGridView mVerticalGridView;
    private AdapterViewsBinder mBinder;
    OnItemViewClickedListener mOnItemViewClickedListener;
    OnItemViewSelectedListener mOnItemViewSelectedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final VerticalGridView gridView = new VerticalGridView(inflater.getContext());
        root.addView(gridView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mVerticalGridView = gridView;
        mBinder = new AdapterViewsBinder(gridView) {
            @Override
            protected Presenter getPresenter(Object item) {
                return getItemPresenter(getAdapter(), item);
            }

            @Override
            protected void onViewHolderCreated(Presenter.ViewHolder holder, Object item) {
                onItemViewHolderCreated(holder, item);
            }

            @Override
            protected void onViewsChanged(List<View> views) {
                gridView.setItemViews(views);
            }
        };
        mBinder.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onDestroyView() {
        if (mBinder != null) {
            mBinder.setAdapter(null);
            mBinder = null;
        }
        mVerticalGridView = null;
        super.onDestroyView();
    }

    /** Shows the adapter's items (replacing those shown before) as soon as the view exists. */
    public void setAdapter(ObjectAdapter adapter) {
        mAdapter = adapter;
        if (mBinder != null) {
            mBinder.setAdapter(adapter);
        }
    }

    public final ObjectAdapter getAdapter() {
        return mAdapter;
    }

    /** The live grid, or null while the fragment has no view. */
    VerticalGridView getVerticalGridView() {
        return mVerticalGridView;
    }

    /** The presenter for an item; the adapter's by default. */
    Presenter getItemPresenter(ObjectAdapter adapter, Object item) {
        return adapter.getPresenter(item);
    }

    /** Gives a new row view holder the fragment's item listeners (read when an event happens). */
    void onItemViewHolderCreated(Presenter.ViewHolder holder, Object item) {
        if (holder instanceof RowPresenter.ViewHolder) {
            RowPresenter.ViewHolder rowViewHolder = (RowPresenter.ViewHolder) holder;
            rowViewHolder.setOnItemViewClickedListener((itemViewHolder, clickedItem, rowVh, row) -> {
                if (mOnItemViewClickedListener != null) {
                    mOnItemViewClickedListener.onItemClicked(itemViewHolder, clickedItem, rowVh, row);
                }
            });
            rowViewHolder.setOnItemViewSelectedListener((itemViewHolder, selectedItem, rowVh, row) -> {
                if (mOnItemViewSelectedListener != null) {
                    mOnItemViewSelectedListener.onItemSelected(itemViewHolder, selectedItem, rowVh, row);
                }
            });
        }
    }
}
