/*
 * Stand-in for the leanback library's VerticalGridPresenter, written from the project's callers:
 * shows an ObjectAdapter's items in a VerticalGridView of getNumberOfColumns() columns, sending
 * item clicks and focus to its listeners (with a null row view holder and row).
 */
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VerticalGridPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        final AdapterViewsBinder mBinder;

        ViewHolder(VerticalGridView view, AdapterViewsBinder binder) {
            super(view);
            mBinder = binder;
        }

        public VerticalGridView getGridView() {
            return (VerticalGridView) view;
        }
    }

    private int mNumColumns = 1;
    private OnItemViewClickedListener mOnItemViewClickedListener;
    private OnItemViewSelectedListener mOnItemViewSelectedListener;

    public void setNumberOfColumns(int numColumns) {
        if (numColumns < 1) {
            throw new IllegalArgumentException("Invalid number of columns");
        }
        mNumColumns = numColumns;
    }

    public int getNumberOfColumns() {
        return mNumColumns;
    }

    public final void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
    }

    public final void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
    }

    /**
     * The grid gets a view for every item in the adapter at once, with no recycling, whereas the
     * library binds items through a recycling VerticalGridView and adapter bridge.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        final VerticalGridView gridView = new VerticalGridView(parent.getContext());
        gridView.setNumColumns(mNumColumns);
        AdapterViewsBinder binder = new AdapterViewsBinder(gridView) {
            @Override
            protected void onViewHolderCreated(final Presenter.ViewHolder holder, final Object item) {
                setItemListeners(holder.view, v -> {
                    if (mOnItemViewClickedListener != null) {
                        mOnItemViewClickedListener.onItemClicked(holder, item, null, null);
                    }
                }, () -> {
                    if (mOnItemViewSelectedListener != null) {
                        mOnItemViewSelectedListener.onItemSelected(holder, item, null, null);
                    }
                });
            }

            @Override
            protected void onViewsChanged(List<View> views) {
                gridView.setItemViews(views);
            }
        };
        return new ViewHolder(gridView, binder);
    }

    /** The item is the ObjectAdapter to show. */
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((ViewHolder) viewHolder).mBinder.setAdapter((ObjectAdapter) item);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((ViewHolder) viewHolder).mBinder.setAdapter(null);
    }
}
