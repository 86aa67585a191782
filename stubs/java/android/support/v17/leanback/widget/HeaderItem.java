/*
 * Stand-in for the leanback library's HeaderItem, written from the project's callers: the id and
 * name of a row's header.
 */
package android.support.v17.leanback.widget;

public class HeaderItem {

    private final long mId;
    private final String mName;

    public HeaderItem(long id, String name) {
        mId = id;
        mName = name;
    }

    public HeaderItem(String name) {
        this(-1, name);
    }

    public final long getId() {
        return mId;
    }

    public final String getName() {
        return mName;
    }
}
