/*
 * Stand-in for the leanback library's OnItemViewSelectedListener, written from the project's
 * callers.
 */
package android.support.v17.leanback.widget;

public interface OnItemViewSelectedListener {
    void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                        RowPresenter.ViewHolder rowViewHolder, Row row);
}
