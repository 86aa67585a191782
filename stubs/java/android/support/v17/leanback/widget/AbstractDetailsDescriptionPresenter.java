/*
 * Stand-in for the leanback library's AbstractDetailsDescriptionPresenter, written from the
 * project's callers: a title, a subtitle and a body text, filled by the subclass in
 * onBindDescription.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbstractDetailsDescriptionPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        private final TextView mTitle;
        private final TextView mSubtitle;
        private final TextView mBody;

        ViewHolder(LinearLayout view, TextView title, TextView subtitle, TextView body) {
            super(view);
            mTitle = title;
            mSubtitle = subtitle;
            mBody = body;
        }

        public TextView getTitle() {
            return mTitle;
        }

        public TextView getSubtitle() {
            return mSubtitle;
        }

        public TextView getBody() {
            return mBody;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = makeText(context, 28, 0xFFFFFFFF);
        TextView subtitle = makeText(context, 16, 0xFFFFFFFF);
        TextView body = makeText(context, 14, 0xFFCFD8DC);
        body.setMaxLines(6);
        body.setEllipsize(android.text.TextUtils.TruncateAt.END);
        view.addView(title);
        view.addView(subtitle);
        view.addView(body);
        return new ViewHolder(view, title, subtitle, body);
    }

    private static TextView makeText(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        return view;
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Only calls onBindDescription; the library version then also hides an empty title or
        // subtitle and fits the body's line count, while here all three views stay shown and the
        // body keeps six lines.
        onBindDescription((ViewHolder) viewHolder, item);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    protected abstract void onBindDescription(ViewHolder vh, Object item);
}
