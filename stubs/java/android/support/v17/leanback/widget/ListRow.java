/*
 * Stand-in for the leanback library's ListRow, written from the project's callers: a row of items
 * held in an ObjectAdapter.
 */
package android.support.v17.leanback.widget;

public class ListRow extends Row {

    private final ObjectAdapter mAdapter;

    /**
     * A null adapter is kept here; leanback throws.
     */
    public ListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header);
        mAdapter = adapter;
    }

    public ListRow(long id, HeaderItem header, ObjectAdapter adapter) {
        super(id, header);
        mAdapter = adapter;
    }

    public final ObjectAdapter getAdapter() {
        return mAdapter;
    }
}
