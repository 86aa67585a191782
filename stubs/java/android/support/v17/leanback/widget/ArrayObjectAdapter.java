/*
 * Stand-in for the leanback library's ArrayObjectAdapter, written from the project's callers: an
 * ObjectAdapter over an ArrayList.
 */
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Only adding, clearing and in-place change notices are offered here; the library class can also
 * remove and replace items.
 */
public class ArrayObjectAdapter extends ObjectAdapter {

    private final List<Object> mItems = new ArrayList<>();

    public ArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public ArrayObjectAdapter() {
        super();
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Object get(int index) {
        return mItems.get(index);
    }

    public int indexOf(Object item) {
        return mItems.indexOf(item);
    }

    /** Tells the observers that the items in the range changed in place. */
    public void notifyArrayItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    public void add(Object item) {
        add(mItems.size(), item);
    }

    public void add(int index, Object item) {
        mItems.add(index, item);
        notifyItemRangeInserted(index, 1);
    }

    @SuppressWarnings("unchecked")
    public void addAll(int index, Collection items) {
        int itemsCount = items.size();
        if (itemsCount == 0) {
            return;
        }
        mItems.addAll(index, items);
        notifyItemRangeInserted(index, itemsCount);
    }

    public void clear() {
        int itemCount = mItems.size();
        if (itemCount == 0) {
            return;
        }
        mItems.clear();
        notifyItemRangeRemoved(0, itemCount);
    }
}
