/*
 * Stand-in for the leanback library's OnItemViewClickedListener, written from the project's callers.
 */
package android.support.v17.leanback.widget;

public interface OnItemViewClickedListener {
    void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                       RowPresenter.ViewHolder rowViewHolder, Row row);
}
