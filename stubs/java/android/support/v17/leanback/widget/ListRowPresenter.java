/*
 * Stand-in for the leanback library's ListRowPresenter, written from the project's callers: shows
 * a ListRow as its header name over a horizontally scrolling line of the item views made by the
 * row adapter's presenters, kept in step with that adapter.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ListRowPresenter extends RowPresenter {

    public static class ViewHolder extends RowPresenter.ViewHolder {
        final TextView mHeaderView;
        final AdapterViewsBinder mBinder;

        ViewHolder(View view, TextView headerView, final LinearLayout itemsView) {
            super(view);
            mHeaderView = headerView;
            final int margin = dp(view, 16);
            mBinder = new AdapterViewsBinder(itemsView) {
                @Override
                protected void onViewHolderCreated(Presenter.ViewHolder holder, Object item) {
                    ViewHolder.this.setItemListeners(holder, item);
                }

                @Override
                protected void onViewsChanged(List<View> views) {
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = margin;
                    replaceChildren(itemsView, views, params);
                }
            };
        }
    }

    /**
     * Every item of the row's adapter gets its own view inside a HorizontalScrollView, with no
     * recycling, unlike the library, which lays the row out in a recycling HorizontalGridView.
     */
    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        TextView header = new TextView(context);
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        header.setTextColor(0xFFFFFFFF);
        int padding = dp(root, 8);
        header.setPadding(0, padding, 0, padding);
        root.addView(header);

        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        items.setPadding(0, 0, 0, dp(root, 16));
        scroller.addView(items);
        root.addView(scroller, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        return new ViewHolder(root, header, items);
    }

    /**
     * The header is a TextView inside the row view itself, hidden when the row has no HeaderItem;
     * the library shows it through a separate header presenter.
     */
    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        ViewHolder holder = (ViewHolder) vh;
        ListRow row = (ListRow) item;
        HeaderItem headerItem = row.getHeaderItem();
        holder.mHeaderView.setText((headerItem == null) ? null : headerItem.getName());
        holder.mHeaderView.setVisibility((headerItem == null) ? View.GONE : View.VISIBLE);
        holder.mBinder.setAdapter(row.getAdapter());
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        ((ViewHolder) vh).mBinder.setAdapter(null);
        super.onUnbindRowViewHolder(vh);
    }
}
