/*
 * Stand-in for the leanback library's Action, written from the project's callers: an id and a
 * label shown as a button of a DetailsOverviewRow.
 */
package android.support.v17.leanback.widget;

public class Action {

    private final long mId;
    private final CharSequence mLabel1;

    public Action(long id, CharSequence label1) {
        mId = id;
        mLabel1 = label1;
    }

    public final long getId() {
        return mId;
    }

    public final CharSequence getLabel1() {
        return mLabel1;
    }
}
