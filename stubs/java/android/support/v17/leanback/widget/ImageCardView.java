/*
 * Stand-in for the leanback library's ImageCardView, written from the project's callers: a
 * focusable, clickable card with a main image over a title and a content text, whose text area
 * lights up while the card has focus.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This stub is a LinearLayout with fixed colours, a fixed 313 by 176 dp default image and no card
 * type, unlike the library's ImageCardView, which is a BaseCardView styled by its theme.
 */
public class ImageCardView extends LinearLayout {

    private static final int DEFAULT_IMAGE_WIDTH_DP = 313;
    private static final int DEFAULT_IMAGE_HEIGHT_DP = 176;

    private final ImageView mImageView;
    private final LinearLayout mInfoArea;
    private final TextView mTitleView;
    private final TextView mContentView;

    public ImageCardView(Context context) {
        this(context, null);
    }

    public ImageCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView);

        mInfoArea = new LinearLayout(context);
        mInfoArea.setOrientation(VERTICAL);
        mInfoArea.setDuplicateParentStateEnabled(true);
        int padding = RowPresenter.dp(this, 8);
        mInfoArea.setPadding(padding, padding, padding, padding);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(0xFF455A64));
        background.addState(new int[0], new ColorDrawable(0xFF263238));
        mInfoArea.setBackground(background);
        mTitleView = makeText(context, 16, 0xFFFFFFFF);
        mContentView = makeText(context, 12, 0xFFB0BEC5);
        mInfoArea.addView(mTitleView);
        mInfoArea.addView(mContentView);
        addView(mInfoArea);

        setMainImageDimensions(RowPresenter.dp(this, DEFAULT_IMAGE_WIDTH_DP), RowPresenter.dp(this, DEFAULT_IMAGE_HEIGHT_DP));
    }

    private static TextView makeText(Context context, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    public final ImageView getMainImageView() {
        return mImageView;
    }

    /** Sets the size of the main image in pixels; the text area takes the same width. */
    public void setMainImageDimensions(int width, int height) {
        mImageView.setLayoutParams(new LayoutParams(width, height));
        mInfoArea.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The drawable is shown at once here, while the library's ImageCardView fades a new main image
     * in by default.
     */
    public void setMainImage(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    public void setTitleText(CharSequence text) {
        mTitleView.setText(text);
    }

    public CharSequence getTitleText() {
        return mTitleView.getText();
    }

    public void setContentText(CharSequence text) {
        mContentView.setText(text);
    }
}
