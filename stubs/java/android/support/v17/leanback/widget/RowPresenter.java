/*
 * Stand-in for the leanback library's RowPresenter, written from the project's callers: the base
 * of presenters for Rows; its view holder knows its row and the listeners for the row's items.
 */
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class RowPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        private Row mRow;
        private OnItemViewClickedListener mOnItemViewClickedListener;
        private OnItemViewSelectedListener mOnItemViewSelectedListener;

        public ViewHolder(View view) {
            super(view);
        }

        public final void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
            mOnItemViewClickedListener = listener;
        }

        public final void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
            mOnItemViewSelectedListener = listener;
        }

        /** Wires clicks and focus of an item view of this row to this holder's listeners. */
        final void setItemListeners(final Presenter.ViewHolder itemViewHolder, final Object item) {
            AdapterViewsBinder.setItemListeners(itemViewHolder.view, v -> {
                if (mOnItemViewClickedListener != null) {
                    mOnItemViewClickedListener.onItemClicked(itemViewHolder, item, this, mRow);
                }
            }, () -> {
                if (mOnItemViewSelectedListener != null) {
                    mOnItemViewSelectedListener.onItemSelected(itemViewHolder, item, this, mRow);
                }
            });
        }
    }

    protected abstract ViewHolder createRowViewHolder(ViewGroup parent);

    /** Pixels for dp on the view's screen. */
    static int dp(View view, int dp) {
        return Math.round(dp * view.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the row holder itself; leanback may wrap it in a container holder that carries the
     * row header.
     */
    @Override
    public final Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createRowViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        onBindRowViewHolder((ViewHolder) viewHolder, item);
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        onUnbindRowViewHolder((ViewHolder) viewHolder);
    }

    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
        vh.mRow = (Row) item;
    }

    protected void onUnbindRowViewHolder(ViewHolder vh) {
        vh.mRow = null;
    }
}
