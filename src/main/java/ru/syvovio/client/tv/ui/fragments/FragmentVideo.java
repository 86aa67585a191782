/*
 * Builds the video screen's rows in the background and hands them to the rows fragment. On
 * loadData, a loader fetches four video categories one after another, skips any that come back
 * empty and returns them as titled lists. When the load finishes, Utils.processItems turns those
 * pairs into the rows adapter shown on screen, and a loader reset clears it again.
 */
package ru.syvovio.client.tv.ui.fragments;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import ru.syvovio.client.common.network.NtConstants;
import ru.syvovio.client.common.network.NtFacade;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.ui.custom.CustomRowsFragment;
import ru.syvovio.client.tv.utils.Utils;

public class FragmentVideo extends CustomRowsFragment implements LoaderManager.LoaderCallbacks<List<Pair<String, List<Movie>>>> {

    /**
     * Replaced by a new adapter on every finished load and cleared on reset.
     */
    private ArrayObjectAdapter rowsAdapter;

    @Override
    protected void loadData() {
        // Loader id 0 with no arguments; if a loader with this id already exists, LoaderManager
        // reuses it instead of creating a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<Pair<String, List<Movie>>>> onCreateLoader(int id, Bundle bundle) {
        return new VideoItemLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Pair<String, List<Movie>>>> loader, List<Pair<String, List<Movie>>> data) {
        // The row order follows the list order: selected, popular, new, then upcoming, minus any
        // empty category.
        rowsAdapter = Utils.processItems(data);
        setAdapter(rowsAdapter);
    }

    @Override
    public void onLoaderReset(Loader<List<Pair<String, List<Movie>>>> loader) {
        rowsAdapter.clear();
    }

    /**
     * Static, so the loader holds only the context it is given and keeps no reference to the
     * fragment.
     */
    public static class VideoItemLoader extends AsyncTaskLoader<List<Pair<String, List<Movie>>>> {

        public VideoItemLoader(Context context) {
            super(context);
        }

        @Override
        public List<Pair<String, List<Movie>>> loadInBackground() {

            List<Pair<String, List<Movie>>> result = new ArrayList<>();

            List<Movie> listMoviesSelected = Movie.fromVideoList(NtFacade.getVideoByType(NtConstants.VideoFilter.SELECTED, -1, -1));
            if (!listMoviesSelected.isEmpty()) {
                result.add(new Pair<>("Выбор редакции", listMoviesSelected));
            }

            List<Movie> listMoviesPopular = Movie.fromVideoList(NtFacade.getVideoByType(NtConstants.VideoFilter.POPULAR, -1, -1));
            if (!listMoviesPopular.isEmpty()) {
                result.add(new Pair<>("Популярное", listMoviesPopular));
            }

            List<Movie> listMoviesNew = Movie.fromVideoList(NtFacade.getVideoByType(NtConstants.VideoFilter.LAST, -1, -1));
            if (!listMoviesNew.isEmpty()) {
                result.add(new Pair<>("Новое", listMoviesNew));
            }

            List<Movie> listMoviesSoon = Movie.fromVideoList(NtFacade.getVideoByType(NtConstants.VideoFilter.ANNOUNCE, -1, -1));
            if (!listMoviesSoon.isEmpty()) {
                result.add(new Pair<>("Скоро", listMoviesSoon));
            }

            return result;
        }


        @Override
        protected void onStartLoading() {
            super.onStartLoading();
            // AsyncTaskLoader does not start work by itself, and this loader keeps no cached
            // result, so every start triggers a full reload.
            forceLoad();
        }

        @Override
        protected void onStopLoading() {
            cancelLoad();
        }
    }
}
