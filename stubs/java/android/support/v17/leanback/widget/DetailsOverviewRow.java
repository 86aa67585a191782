/*
 * Stand-in for the leanback library's DetailsOverviewRow, written from the project's callers: the
 * main item of a details screen, its image and its actions.
 */
package android.support.v17.leanback.widget;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailsOverviewRow extends Row {

    private final Object mItem;
    private Drawable mImageDrawable;
    private final List<Action> mActions = new ArrayList<>();

    public DetailsOverviewRow(Object item) {
        super(null);
        mItem = item;
    }

    public final Object getItem() {
        return mItem;
    }

    /**
     * The drawable is only stored and appears at the next bind. Leanback's row tells its
     * listeners, so a bound view updates.
     */
    public final void setImageDrawable(Drawable drawable) {
        mImageDrawable = drawable;
    }

    public final Drawable getImageDrawable() {
        return mImageDrawable;
    }

    public final void addAction(Action action) {
        mActions.add(action);
    }

    public final List<Action> getActions() {
        return Collections.unmodifiableList(mActions);
    }
}
