/*
 * Stand-in for the leanback library's VerticalGridFragment, written from the project's callers: a
 * framework Fragment showing its adapter through its VerticalGridPresenter (in that presenter's
 * number of columns) below a search orb, shown while a search listener is set, in the search
 * affordance colour.
 */
package android.support.v17.leanback.app;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.widget.ObjectAdapter;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.SearchOrbView;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VerticalGridFragment extends Fragment {

    private static final int MARGIN_DP = 24;
    private static final int ORB_AREA_DP = 100;

    private VerticalGridPresenter mGridPresenter;
    private VerticalGridPresenter.ViewHolder mGridViewHolder;
    private ObjectAdapter mAdapter;
    private OnItemViewClickedListener mOnItemViewClickedListener;
    private OnItemViewSelectedListener mOnItemViewSelectedListener;
    private View.OnClickListener mOnSearchClickedListener;
    private Integer mSearchAffordanceColor;
    private SearchOrbView mSearchOrbView;

    public void setGridPresenter(VerticalGridPresenter gridPresenter) {
        if (gridPresenter == null) {
            throw new IllegalArgumentException("Grid presenter may not be null");
        }
        mGridPresenter = gridPresenter;
        mGridPresenter.setOnItemViewClickedListener(mOnItemViewClickedListener);
        mGridPresenter.setOnItemViewSelectedListener(mOnItemViewSelectedListener);
    }

    public void setAdapter(ObjectAdapter adapter) {
        mAdapter = adapter;
        if (mGridViewHolder != null) {
            mGridPresenter.onBindViewHolder(mGridViewHolder, adapter);
        }
    }

    public ObjectAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        mOnItemViewClickedListener = listener;
        if (mGridPresenter != null) {
            mGridPresenter.setOnItemViewClickedListener(listener);
        }
    }

    /**
     * Hands the listener straight to the presenter; the library fragment gives the presenter its
     * own selection listener, which also shows or hides the title, and forwards to this one.
     */
    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        mOnItemViewSelectedListener = listener;
        if (mGridPresenter != null) {
            mGridPresenter.setOnItemViewSelectedListener(listener);
        }
    }

    public void setSearchAffordanceColor(int color) {
        mSearchAffordanceColor = color;
        updateSearchOrb();
    }

    public void setOnSearchClickedListener(View.OnClickListener listener) {
        mOnSearchClickedListener = listener;
        updateSearchOrb();
    }

    private void updateSearchOrb() {
        if (mSearchOrbView != null) {
            if (mSearchAffordanceColor != null) {
                mSearchOrbView.setOrbColor(mSearchAffordanceColor);
            }
            mSearchOrbView.setOnOrbClickedListener(mOnSearchClickedListener);
            mSearchOrbView.setVisibility((mOnSearchClickedListener == null) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Builds the layout in code: the grid sits below a fixed 100 dp orb area with 24 dp side
     * margins, and there is no title view; the library fragment inflates its own layout and keeps
     * the search orb in its title view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mGridPresenter == null) {
            throw new IllegalStateException("Grid presenter is not set");
        }
        float density = inflater.getContext().getResources().getDisplayMetrics().density;
        int margin = Math.round(MARGIN_DP * density);

        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mGridViewHolder = mGridPresenter.onCreateViewHolder(root);
        FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        gridParams.setMargins(margin, Math.round(ORB_AREA_DP * density), margin, 0);
        root.addView(mGridViewHolder.view, gridParams);

        mSearchOrbView = new SearchOrbView(inflater.getContext());
        FrameLayout.LayoutParams orbParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START);
        orbParams.setMargins(margin, margin, margin, margin);
        root.addView(mSearchOrbView, orbParams);
        updateSearchOrb();

        mGridPresenter.onBindViewHolder(mGridViewHolder, mAdapter);
        return root;
    }

    @Override
    public void onDestroyView() {
        if (mGridViewHolder != null) {
            mGridPresenter.onUnbindViewHolder(mGridViewHolder);
            mGridViewHolder = null;
        }
        mSearchOrbView = null;
        super.onDestroyView();
    }
}
