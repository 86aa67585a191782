/*
 * Stand-in for the leanback library's RowHeaderPresenter, written from the project's callers: shows
 * the name of a Row's HeaderItem as a focusable, clickable line that lights up while focused.
 */
package android.support.v17.leanback.widget;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class RowHeaderPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Builds a plain TextView with a fixed text size, colours and focus background, where the
     * library inflates a themed header view that it also dims by select level.
     */
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setTextColor(0xFFFFFFFF);
        view.setSingleLine(true);
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(0x33FFFFFF));
        background.addState(new int[0], new ColorDrawable(0x00000000));
        view.setBackground(background);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setClickable(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        HeaderItem headerItem = ((Row) item).getHeaderItem();
        ((TextView) viewHolder.view).setText((headerItem == null) ? null : headerItem.getName());
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((TextView) viewHolder.view).setText(null);
    }
}
