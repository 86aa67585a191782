/*
 * Lets the owner override focus handling through two optional listeners. A directional focus
 * search asks the search listener first and uses its view unless it returns null. Focus entering
 * the layout asks the child-focus listener first and takes the default path unless it returns
 * true. Each change of focused child is reported to that listener after the default handling.
 */
package ru.syvovio.client.tv.ui.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Рамка, отдающая решения о фокусе слушателям: поиск следующего фокуса и передачу фокуса
 * дочерним видам.
 */
public class CustomFrameLayout extends FrameLayout {

    public interface OnFocusSearchListener {
        /**
         * @return вид для фокуса или null для поиска по умолчанию
         */
        View onFocusSearch(View focused, int direction);
    }

    public interface OnChildFocusListener {
        boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

        void onRequestChildFocus(View child, View focused);
    }

    private OnFocusSearchListener mOnFocusSearchListener;
    private OnChildFocusListener mOnChildFocusListener;

    public CustomFrameLayout(Context context) {
        super(context);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        mOnFocusSearchListener = listener;
    }

    public void setOnChildFocusListener(OnChildFocusListener listener) {
        mOnChildFocusListener = listener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Without a listener, or with a null answer, the normal search up the view tree runs.
        if (mOnFocusSearchListener != null) {
            View view = mOnFocusSearchListener.onFocusSearch(focused, direction);
            if (view != null) {
                return view;
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // True from the listener means it placed focus itself, so the default search among the
        // children is skipped.
        if (mOnChildFocusListener != null
                && mOnChildFocusListener.onRequestFocusInDescendants(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // super runs first, so the layout has recorded the new focused child before the listener
        // hears of it.
        super.requestChildFocus(child, focused);
        if (mOnChildFocusListener != null) {
            mOnChildFocusListener.onRequestChildFocus(child, focused);
        }
    }
}
