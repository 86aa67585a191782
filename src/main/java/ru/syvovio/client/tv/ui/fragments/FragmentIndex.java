/*
 * Builds the main news screen. Loader 0 runs IndexLoader in the background: it fetches the top
 * news as the first row, then the news of up to four themes, one row each, titled with the theme
 * title. onLoadFinished turns the titled lists into a rows adapter through Utils.processItems and
 * sets it, and onLoaderReset clears it. Empty lists are dropped, so there are zero to five rows.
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
import ru.syvovio.client.common.network.value.NtNews;
import ru.syvovio.client.common.network.value.NtTheme;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.ui.custom.CustomRowsFragment;
import ru.syvovio.client.tv.utils.Utils;

public class FragmentIndex extends CustomRowsFragment implements LoaderManager.LoaderCallbacks<List<Pair<String, List<Movie>>>>
{
    @Override
    protected void loadData()
    {
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<Pair<String, List<Movie>>>> onCreateLoader(int id, Bundle args)
    {
        return new IndexLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Pair<String, List<Movie>>>> loader,
                               List<Pair<String, List<Movie>>> data)
    {
        // Each delivery replaces the previous adapter.
        mAdapter = Utils.processItems(data);
        setAdapter(mAdapter);
    }

    @Override
    public void onLoaderReset(Loader<List<Pair<String, List<Movie>>>> loader)
    {
        // The adapter stays null until the first delivery.
        if (mAdapter != null)
        {
            mAdapter.clear();
        }
    }

    private static class IndexLoader extends AsyncTaskLoader<List<Pair<String, List<Movie>>>>
    {
        public IndexLoader(Context context) { super(context); }

        /**
         * Every start fetches again, because no result is cached.
         */
        @Override protected void onStartLoading() { super.onStartLoading(); forceLoad(); }

        @Override
        public List<Pair<String, List<Movie>>> loadInBackground()
        {
            List<Pair<String, List<Movie>>> result = new ArrayList<>();

            ArrayList<NtNews> topNtNewsList = NtFacade.getNews(NtConstants.NewsFilter.TOPNEWS, -1, -1);

            List<Movie> movies = Movie.fromNewsList(topNtNewsList);
            if(!movies.isEmpty())
            {
                // Top news is added before any theme, so it is the first row whenever it is
                // present.
                result.add(new Pair<String, List<Movie>>(TITLE_NEWS, movies));
            }

            List<NtTheme> themesList = NtFacade.getThemes(NtConstants.ThemeFilter.SUPERTAG);
            // Counts every theme visited, including those whose news list is empty, so no more
            // than four theme requests are made.
            int themeCounter = 0;
            List<Movie> tempMovies;

            for (NtTheme ntTheme : themesList)
            {
                tempMovies = Movie.fromNewsList(NtFacade.getThemeConcrete(ntTheme.getLink(), -1, -1));
                if(!tempMovies.isEmpty())
                {
                    String title = ntTheme.getTitle();
                    result.add(new Pair<>(title, tempMovies));
                }

                themeCounter++;
                // For example, with six themes where the second has no news, themes one to four
                // are fetched and they produce three rows.
                if(themeCounter == 4) // get only 1st 4 themes
                {
                    break;
                }
            }

            return result;
        }

        @Override
        protected void onStopLoading() { cancelLoad(); }
    }

    private ArrayObjectAdapter mAdapter;

    private static final String TITLE_NEWS = "Топ новости";
}
