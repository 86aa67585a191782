/*
 * Stand-in for the leanback library's ObjectAdapter, written from the project's callers: a list of
 * items with a presenter selector, telling its registered DataObservers about changes.
 */
package android.support.v17.leanback.widget;

import java.util.ArrayList;
import java.util.List;

public abstract class ObjectAdapter {

    /** Told about changes of the adapter; every method defaults to {@link #onChanged()}. */
    public static abstract class DataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    private final List<DataObserver> mObservers = new ArrayList<>();
    private PresenterSelector mPresenterSelector;

    public ObjectAdapter(PresenterSelector presenterSelector) {
        mPresenterSelector = presenterSelector;
    }

    public ObjectAdapter(final Presenter presenter) {
        this(new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object item) {
                return presenter;
            }
        });
    }

    public ObjectAdapter() {
    }

    public final Presenter getPresenter(Object item) {
        return (mPresenterSelector == null) ? null : mPresenterSelector.getPresenter(item);
    }

    /**
     * Null and duplicate observers are accepted here, whereas the library's observable list
     * rejects both with an exception.
     */
    public final void registerObserver(DataObserver observer) {
        synchronized (mObservers) {
            mObservers.add(observer);
        }
    }

    /**
     * An observer that was never registered is ignored here; the library throws instead.
     */
    public final void unregisterObserver(DataObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }

    private DataObserver[] observers() {
        synchronized (mObservers) {
            return mObservers.toArray(new DataObserver[0]);
        }
    }

    protected final void notifyChanged() {
        for (DataObserver observer : observers()) {
            observer.onChanged();
        }
    }

    protected final void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (DataObserver observer : observers()) {
            observer.onItemRangeChanged(positionStart, itemCount);
        }
    }

    protected final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (DataObserver observer : observers()) {
            observer.onItemRangeInserted(positionStart, itemCount);
        }
    }

    protected final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (DataObserver observer : observers()) {
            observer.onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public abstract int size();

    public abstract Object get(int position);
}
