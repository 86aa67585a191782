/*
 * Stand-in for the leanback library's HeadersFragment, written from the project's callers: lists
 * the HeaderItem names of the Rows in its adapter (the adapter's own presenters are not used) as
 * focusable lines; a click on one goes to the OnHeaderClickedListener.
 */
package android.support.v17.leanback.app;

import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowHeaderPresenter;

public class HeadersFragment extends BaseRowFragment {

    public interface OnHeaderClickedListener {
        void onHeaderClicked(RowHeaderPresenter.ViewHolder viewHolder, Row row);
    }

    private final RowHeaderPresenter mHeaderPresenter = new RowHeaderPresenter();
    private OnHeaderClickedListener mOnHeaderClickedListener;

    public void setOnHeaderClickedListener(OnHeaderClickedListener listener) {
        mOnHeaderClickedListener = listener;
    }

    @Override
    Presenter getItemPresenter(ObjectAdapter adapter, Object item) {
        return (item instanceof Row) ? mHeaderPresenter : null;
    }

    @Override
    void onItemViewHolderCreated(final Presenter.ViewHolder holder, final Object item) {
        holder.view.setOnClickListener(v -> {
            if (mOnHeaderClickedListener != null) {
                mOnHeaderClickedListener.onHeaderClicked((RowHeaderPresenter.ViewHolder) holder, (Row) item);
            }
        });
    }
}
