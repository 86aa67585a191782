/*
 * Part of the stand-in for the leanback library, written from the project's callers (leanback does
 * this job with its ItemBridgeAdapter over a RecyclerView, which the framework lacks). Makes and
 * binds, through the presenters, one view per item of an ObjectAdapter, all at once, and keeps them
 * in step with the adapter as a DataObserver. Changes are applied in one pass posted to the main
 * looper; views of items that are still in the adapter are kept (and rebound if the item changed).
 */
package android.support.v17.leanback.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Every item gets its own view at once and keeps it while the item stays in the adapter.
 * Leanback's grids are RecyclerViews, which make views only for items on screen and reuse them for
 * other items.
 */
public abstract class AdapterViewsBinder {

    private static final class Entry {
        final Object item;
        final Presenter presenter;
        final Presenter.ViewHolder holder;

        Entry(Object item, Presenter presenter, Presenter.ViewHolder holder) {
            this.item = item;
            this.presenter = presenter;
            this.holder = holder;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ViewGroup mParent;
    private final Set<Object> mChangedItems = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Runnable mUpdate = this::update;
    private ObjectAdapter mAdapter;
    private List<Entry> mEntries = new ArrayList<>();

    private final ObjectAdapter.DataObserver mObserver = new ObjectAdapter.DataObserver() {
        @Override
        public void onChanged() {
            scheduleUpdate();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            ObjectAdapter adapter = mAdapter;
            if (adapter != null) {
                for (int i = positionStart; i < positionStart + itemCount && i < adapter.size(); i++) {
                    mChangedItems.add(adapter.get(i));
                }
            }
            scheduleUpdate();
        }
    };

    /**
     * @param parent the view group handed to {@link Presenter#onCreateViewHolder}
     */
    public AdapterViewsBinder(ViewGroup parent) {
        mParent = parent;
    }

    /** Shows the adapter's items at once (none for null), replacing the views shown before. */
    public final void setAdapter(ObjectAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerObserver(mObserver);
        }
        mHandler.removeCallbacks(mUpdate);
        update();
    }

    public final ObjectAdapter getAdapter() {
        return mAdapter;
    }

    /** The presenter of an item; the adapter's own by default. Items without one are not shown. */
    protected Presenter getPresenter(Object item) {
        return mAdapter.getPresenter(item);
    }

    /** Called once for each view holder made, before it is bound, e.g. to add listeners. */
    protected void onViewHolderCreated(Presenter.ViewHolder holder, Object item) {
    }

    /** Called with the views of all shown items, in adapter order, to put them on screen. */
    protected abstract void onViewsChanged(List<View> views);

    private void scheduleUpdate() {
        mHandler.removeCallbacks(mUpdate);
        mHandler.post(mUpdate);
    }

    private void update() {
        List<Entry> oldEntries = mEntries;
        List<Entry> newEntries = new ArrayList<>();
        int size = (mAdapter == null) ? 0 : mAdapter.size();
        for (int i = 0; i < size; i++) {
            Object item = mAdapter.get(i);
            Presenter presenter = (item == null) ? null : getPresenter(item);
            if (presenter == null) {
                continue;
            }
            Entry entry = takeEntry(oldEntries, item, presenter);
            if (entry == null) {
                entry = new Entry(item, presenter, presenter.onCreateViewHolder(mParent));
                onViewHolderCreated(entry.holder, item);
                presenter.onBindViewHolder(entry.holder, item);
            } else if (mChangedItems.contains(item)) {
                presenter.onUnbindViewHolder(entry.holder);
                presenter.onBindViewHolder(entry.holder, item);
            }
            newEntries.add(entry);
        }
        for (Entry entry : oldEntries) {
            if (entry != null) {
                entry.presenter.onUnbindViewHolder(entry.holder);
            }
        }
        mChangedItems.clear();
        mEntries = newEntries;

        List<View> views = new ArrayList<>(newEntries.size());
        for (Entry entry : newEntries) {
            views.add(entry.holder.view);
        }
        onViewsChanged(views);
    }

    /** Removes from the list (nulls out) and returns the entry shown for this item, if any. */
    private static Entry takeEntry(List<Entry> entries, Object item, Presenter presenter) {
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry != null && entry.item == item && entry.presenter == presenter) {
                entries.set(i, null);
                return entry;
            }
        }
        return null;
    }

    /**
     * Sends clicks of the item view to onClick and its taking focus to onFocused, keeping a focus
     * listener the presenter may have set.
     */
    static void setItemListeners(View view, View.OnClickListener onClick, final Runnable onFocused) {
        view.setOnClickListener(onClick);
        final View.OnFocusChangeListener previous = view.getOnFocusChangeListener();
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (previous != null) {
                previous.onFocusChange(v, hasFocus);
            }
            if (hasFocus) {
                onFocused.run();
            }
        });
    }

    /**
     * Puts the views into the group in the given order, keeping focus on a kept view that had it.
     */
    static void replaceChildren(ViewGroup group, List<View> views, ViewGroup.LayoutParams params) {
        View focused = group.findFocus();
        group.removeAllViews();
        for (View view : views) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            group.addView(view, (params == null) ? generateParams(view) : copy(params));
        }
        if (focused != null && focused.getRootView() == group.getRootView()) {
            focused.requestFocus();
        }
    }

    private static ViewGroup.LayoutParams generateParams(View view) {
        ViewGroup.LayoutParams own = view.getLayoutParams();
        return (own == null)
                ? new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : own;
    }

    private static ViewGroup.LayoutParams copy(ViewGroup.LayoutParams params) {
        return (params instanceof ViewGroup.MarginLayoutParams)
                ? new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) params)
                : new ViewGroup.LayoutParams(params);
    }
}
