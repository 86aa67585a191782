/*
 * Stand-in for the leanback library's SearchOrbView, written from the project's callers: a
 * focusable, clickable search icon on a circle of the orb colour; a click goes to the listener set
 * with setOnOrbClickedListener. It grows a little while it has focus.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SearchOrbView extends FrameLayout implements View.OnClickListener {

    private static final int ORB_SIZE_DP = 52;
    private static final float FOCUSED_SCALE = 1.2f;

    private final ShapeDrawable mCircle = new ShapeDrawable(new OvalShape());
    private View.OnClickListener mListener;

    public SearchOrbView(Context context) {
        this(context, null);
    }

    public SearchOrbView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchOrbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int size = Math.round(ORB_SIZE_DP * getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
        setBackground(mCircle);
        setOrbColor(0xFFFF4081);

        ImageView icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setOnClickListener(this);
    }

    public void setOrbColor(int color) {
        mCircle.getPaint().setColor(color);
        invalidate();
    }

    public void setOnOrbClickedListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onClick(view);
        }
    }

    /**
     * The scale jumps straight to 1.2 here, while the library's orb animates its zoom on focus and
     * can also animate its colour.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        float scale = gainFocus ? FOCUSED_SCALE : 1f;
        setScaleX(scale);
        setScaleY(scale);
    }
}
