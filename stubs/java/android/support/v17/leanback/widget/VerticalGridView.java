/*
 * Stand-in for the leanback library's VerticalGridView, written from the project's callers: a
 * vertically scrolling list (or grid of setNumColumns columns) of item views, built on the
 * framework's ScrollView. It reports the item that takes focus to its OnChildSelectedListener and
 * its scroll state (SETTLING while a smooth scroll or fling moves it, IDLE otherwise).
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VerticalGridView extends ScrollView {

    /**
     * RecyclerView's SCROLL_STATE_DRAGGING (1) is absent here, so a touch drag reports IDLE where
     * leanback reports DRAGGING.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;

    private static final long IDLE_DELAY_MS = 100;
    private static final int ITEM_MARGIN_DP = 16;

    private final LinearLayout mContent;
    private final List<View> mItemViews = new ArrayList<>();
    private int mNumColumns = 1;
    private int mScrollState = SCROLL_STATE_IDLE;
    private int mSelectedPosition = -1;
    private OnChildSelectedListener mOnChildSelectedListener;

    private final Runnable mSetIdle = () -> mScrollState = SCROLL_STATE_IDLE;

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mContent.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNumColumns(int numColumns) {
        // Values under 1 become 1 here; leanback treats 0 as fitting the columns to the width and
        // throws for negatives.
        mNumColumns = Math.max(1, numColumns);
        setItemViews(new ArrayList<>(mItemViews));
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    /**
     * Stand-in only: shows these views as the items, in this order (one per line, or
     * getNumColumns() per line).
     */
    public void setItemViews(List<View> views) {
        mItemViews.clear();
        mItemViews.addAll(views);
        if (mSelectedPosition >= mItemViews.size()) {
            mSelectedPosition = -1;
        }
        View focused = findFocus();
        if (mNumColumns == 1) {
            AdapterViewsBinder.replaceChildren(mContent, views, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setGridItemViews(views);
        }
        if (focused != null && !focused.isFocused() && focused.getRootView() == getRootView()) {
            focused.requestFocus();
        }
    }

    private void setGridItemViews(List<View> views) {
        // Each column is a cell of equal width; the item view keeps its own size inside it.
        int margin = Math.round(ITEM_MARGIN_DP * getResources().getDisplayMetrics().density);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, margin, margin);
        List<View> lines = new ArrayList<>();
        for (int start = 0; start < views.size(); start += mNumColumns) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setWeightSum(mNumColumns);
            for (View view : views.subList(start, Math.min(start + mNumColumns, views.size()))) {
                FrameLayout cell = new FrameLayout(getContext());
                AdapterViewsBinder.replaceChildren(cell, Collections.singletonList(view), params);
                line.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            lines.add(line);
        }
        AdapterViewsBinder.replaceChildren(mContent, lines, null);
    }

    public void setOnChildSelectedListener(OnChildSelectedListener listener) {
        mOnChildSelectedListener = listener;
    }

    public int getScrollState() {
        return mScrollState;
    }

    /**
     * Scroll steps made here come from the scroller's animation (smooth scroll or fling): the
     * state is SETTLING while they go on and IDLE at the first step without movement, or 100 ms
     * after the last one if no further frame is drawn. Instant jumps (scrollTo) do not count.
     */
    @Override
    public void computeScroll() {
        int oldScrollY = getScrollY();
        super.computeScroll();
        if (getScrollY() != oldScrollY) {
            mScrollState = SCROLL_STATE_SETTLING;
            removeCallbacks(mSetIdle);
            postDelayed(mSetIdle, IDLE_DELAY_MS);
        } else {
            mScrollState = SCROLL_STATE_IDLE;
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        for (View view = focused; view != null && view != this; ) {
            int position = mItemViews.indexOf(view);
            if (position >= 0) {
                if (position != mSelectedPosition) {
                    mSelectedPosition = position;
                    if (mOnChildSelectedListener != null) {
                        // The id is always -1 here; leanback passes the adapter's item id, which
                        // is -1 only without stable ids.
                        mOnChildSelectedListener.onChildSelected(this, view, position, -1);
                    }
                }
                return;
            }
            view = (view.getParent() instanceof View) ? (View) view.getParent() : null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSetIdle);
        mScrollState = SCROLL_STATE_IDLE;
        super.onDetachedFromWindow();
    }
}
