/*
 * Stand-in for the leanback library's DetailsOverviewRowPresenter, written from the project's
 * callers: shows a DetailsOverviewRow as its image beside the description presenter's view and one
 * button per Action; a button click goes to the OnActionClickedListener. Rebinding (after
 * notifyArrayItemRangeChanged) keeps existing buttons, so focus stays on them.
 */
package android.support.v17.leanback.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class DetailsOverviewRowPresenter extends RowPresenter {

    private static final int IMAGE_SIZE_LARGE_DP = 274;
    private static final int IMAGE_SIZE_SMALL_DP = 176;

    public static class ViewHolder extends RowPresenter.ViewHolder {
        final ImageView mImageView;
        final Presenter.ViewHolder mDetailsDescriptionViewHolder;
        final LinearLayout mActionsView;

        ViewHolder(View view, ImageView imageView, Presenter.ViewHolder descriptionViewHolder,
                   LinearLayout actionsView) {
            super(view);
            mImageView = imageView;
            mDetailsDescriptionViewHolder = descriptionViewHolder;
            mActionsView = actionsView;
        }
    }

    private final Presenter mDetailsPresenter;
    private int mBackgroundColor = Color.TRANSPARENT;
    private boolean mIsStyleLarge = true;
    private OnActionClickedListener mActionClickedListener;

    public DetailsOverviewRowPresenter(Presenter detailsPresenter) {
        mDetailsPresenter = detailsPresenter;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setStyleLarge(boolean large) {
        mIsStyleLarge = large;
    }

    public void setOnActionClickedListener(OnActionClickedListener listener) {
        mActionClickedListener = listener;
    }

    /**
     * Builds a plain view tree with fixed 24 dp padding and a LinearLayout of buttons; the library
     * presenter inflates its own layout and shows the actions in a scrolling horizontal grid.
     */
    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        int padding = dp(root, 24);
        root.setPadding(padding, padding, padding, padding);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(image);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.VERTICAL);
        right.setPadding(padding, 0, 0, 0);
        Presenter.ViewHolder description = mDetailsPresenter.onCreateViewHolder(right);
        right.addView(description.view);
        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        right.addView(actions);
        root.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        return new ViewHolder(root, image, description, actions);
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        ViewHolder holder = (ViewHolder) vh;
        DetailsOverviewRow row = (DetailsOverviewRow) item;

        holder.view.setBackgroundColor(mBackgroundColor);
        // At most a third of the screen width, so the text and buttons keep room on narrow screens.
        int size = Math.min(dp(holder.view, mIsStyleLarge ? IMAGE_SIZE_LARGE_DP : IMAGE_SIZE_SMALL_DP),
                holder.view.getResources().getDisplayMetrics().widthPixels / 3);
        holder.mImageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // The image and actions are read only when binding; the library presenter also listens to
        // the row and updates them when they change later.
        holder.mImageView.setImageDrawable(row.getImageDrawable());

        mDetailsPresenter.onBindViewHolder(holder.mDetailsDescriptionViewHolder, row.getItem());

        List<Action> actions = row.getActions();
        LinearLayout actionsView = holder.mActionsView;
        while (actionsView.getChildCount() > actions.size()) {
            actionsView.removeViewAt(actionsView.getChildCount() - 1);
        }
        for (int i = 0; i < actions.size(); i++) {
            Button button;
            if (i < actionsView.getChildCount()) {
                button = (Button) actionsView.getChildAt(i);
            } else {
                button = new Button(actionsView.getContext());
                button.setFocusableInTouchMode(true);
                button.setOnClickListener(v -> {
                    if (mActionClickedListener != null) {
                        mActionClickedListener.onActionClicked((Action) v.getTag());
                    }
                });
                actionsView.addView(button);
            }
            button.setTag(actions.get(i));
            // Shows only the first label; the library's action buttons also show an action's
            // second label and icon.
            button.setText(actions.get(i).getLabel1());
        }
    }

    @Override
    protected void onUnbindRowViewHolder(RowPresenter.ViewHolder vh) {
        ViewHolder holder = (ViewHolder) vh;
        mDetailsPresenter.onUnbindViewHolder(holder.mDetailsDescriptionViewHolder);
        holder.mImageView.setImageDrawable(null);
        super.onUnbindRowViewHolder(vh);
    }
}
