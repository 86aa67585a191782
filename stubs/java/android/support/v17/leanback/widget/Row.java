/*
 * Stand-in for the leanback library's Row, written from the project's callers: a row with an
 * optional header.
 */
package android.support.v17.leanback.widget;

public class Row {

    private long mId = -1;
    private HeaderItem mHeaderItem;

    public Row(long id, HeaderItem headerItem) {
        mId = id;
        mHeaderItem = headerItem;
    }

    public Row(HeaderItem headerItem) {
        mHeaderItem = headerItem;
    }

    public Row() {
    }

    public final HeaderItem getHeaderItem() {
        return mHeaderItem;
    }

    /**
     * Row(HeaderItem) leaves -1 here; leanback returns the header's id.
     */
    public final long getId() {
        return mId;
    }
}
