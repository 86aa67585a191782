/*
 * Builds in code a single-line query field above a three-column card grid. Submitting the field
 * trims the query and restarts one background loader, which calls the search facade and returns
 * movies. Its result replaces the grid contents on the main thread. Clicking a card opens its
 * details, with the card image as a shared element.
 */
package ru.syvovio.client.tv.ui.activities;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ru.syvovio.client.common.network.NtConstants;
import ru.syvovio.client.common.network.NtFacade;
import ru.syvovio.client.common.network.value.NtSearch;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.presenter.CardPresenter;

/**
 * Поиск: введённый запрос уходит в {@link NtFacade#search} в фоне, найденные материалы
 * показываются карточками, которые открывают подробности.
 */
public class ActivitySearch extends ActivityBase implements LoaderManager.LoaderCallbacks<List<Movie>> {

    private static final int NUM_COLUMNS = 3;
    private static final String ARG_QUERY = "query";

    private ArrayObjectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is built in code, so the grid container gets a generated id, which the
        // fragment transaction needs in order to find it.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText queryView = new EditText(this);
        queryView.setSingleLine();
        queryView.setHint("Поиск");
        queryView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Any editor action, not only search, submits the current text; returning true marks the
        // action as handled.
        queryView.setOnEditorActionListener((view, actionId, event) -> {
            search(view.getText().toString());
            return true;
        });
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        layout.addView(queryView);
        layout.addView(container);
        setContentView(layout);

        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        mAdapter = new ArrayObjectAdapter(new CardPresenter());
        VerticalGridFragment gridFragment = new VerticalGridFragment();
        gridFragment.setGridPresenter(gridPresenter);
        gridFragment.setAdapter(mAdapter);
        // The clicked card's main image is passed as the shared element named hero, so the details
        // screen can animate from it.
        gridFragment.setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            Intent intent = new Intent(this, ActivityMovieDetails.class);
            intent.putExtra("Movie", (Movie) item);
            Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                    ((ImageCardView) itemViewHolder.view).getMainImageView(), "hero").toBundle();
            startActivity(intent, bundle);
        });
        getFragmentManager().beginTransaction().replace(container.getId(), gridFragment).commit();
    }

    /**
     * Пустой запрос не отправляется
     */
    private void search(String query) {
        // A query of only spaces trims to empty and is dropped, like an empty one.
        query = query.trim();
        if (!query.isEmpty()) {
            Bundle args = new Bundle();
            args.putString(ARG_QUERY, query);
            // Reusing loader id 0 replaces the previous search, so only the latest query's result
            // reaches onLoadFinished.
            getLoaderManager().restartLoader(0, args, this);
        }
    }

    @Override
    public Loader<List<Movie>> onCreateLoader(int id, Bundle args) {
        return new SearchLoader(this, args.getString(ARG_QUERY));
    }

    @Override
    public void onLoadFinished(Loader<List<Movie>> loader, List<Movie> data) {
        // Clearing first makes each result replace the grid; an empty list leaves the grid empty.
        mAdapter.clear();
        mAdapter.addAll(0, data);
    }

    @Override
    public void onLoaderReset(Loader<List<Movie>> loader) {
    }

    /**
     * Runs one search for a fixed query. It keeps no result, so every start of the screen runs the
     * request again.
     */
    static class SearchLoader extends AsyncTaskLoader<List<Movie>> {

        private final String mQuery;

        SearchLoader(Context context, String query) {
            super(context);
            mQuery = query;
        }

        @Override
        protected void onStartLoading() {
            super.onStartLoading();
            // AsyncTaskLoader does not load on its own, so forceLoad starts the background search
            // each time loading starts.
            forceLoad();
        }

        @Override
        public List<Movie> loadInBackground() {
            NtSearch result = NtFacade.search(mQuery, NtSearch.Sort.SCORE, NtConstants.SearchCategory.ALL, -1, -1);
            // A null reply gives an empty list, which then clears the grid.
            return result == null ? new ArrayList<>() : Movie.fromNtObjectList(result.getData());
        }

        @Override
        protected void onStopLoading() {
            // Stopping the screen cancels a search still running.
            cancelLoad();
        }
    }
}
