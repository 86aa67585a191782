/*
 * Builds the broadcast screen. loadData starts loader 0, whose AirLoader fetches on a background
 * thread a row with the live program and a row of recent programs. onLoadFinished turns the list
 * of titled movie lists into a rows adapter through Utils.processItems. A row is added only when
 * it has content, so the result holds zero, one or two rows, with the live row first.
 * onLoaderReset clears the adapter kept in rowsAdapter.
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
import java.util.Collections;
import java.util.List;

import ru.syvovio.client.common.network.NtFacade;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.ui.custom.CustomRowsFragment;
import ru.syvovio.client.tv.utils.Utils;

public class FragmentAir extends CustomRowsFragment implements LoaderManager.LoaderCallbacks<List<Pair<String, List<Movie>>>>
{
    @Override
    protected void loadData()
    {
        // initLoader reuses a loader that already exists with id 0 instead of creating a new one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<Pair<String, List<Movie>>>> onCreateLoader(int id, Bundle args)
    {
        return new AirLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Pair<String, List<Movie>>>> loader,
                               List<Pair<String, List<Movie>>> data)
    {
        // Each delivery replaces the adapter instead of updating the old one.
        rowsAdapter = Utils.processItems(data);
        setAdapter(rowsAdapter);
    }

    @Override
    public void onLoaderReset(Loader<List<Pair<String, List<Movie>>>> loader)
    {
        // The adapter stays null until the first load finishes.
        if (rowsAdapter != null)
        {
            rowsAdapter.clear();
        }
    }

    public static class AirLoader extends AsyncTaskLoader<List<Pair<String, List<Movie>>>>
    {
        public AirLoader(Context context) { super(context); }

        @Override
        public List<Pair<String, List<Movie>>> loadInBackground()
        {
            List<Pair<String, List<Movie>>> result = new ArrayList<>();

            // live program
            Movie liveProgram = Movie.fromProgram(NtFacade.getProgramConcrete(NtFacade.NTA_LINK_LIVE));
            // When no live program object results, the live row is left out and the recent row, if
            // any, comes first.
            if (liveProgram != null)
            {
                // add live stream
                liveProgram.setLive(NtFacade.getLivestream());

                result.add(new Pair<String, List<Movie>>(TITLE_LIVE_ROW, Collections.singletonList(liveProgram)));
            }

            // last 10 programs
            List<Movie> last10programs = Movie.fromProgramList(NtFacade.getProgramLast10ForAtv());
            // An empty list adds no row.
            if (!last10programs.isEmpty())
            {
                result.add(new Pair<>(TITLE_LAST_ROW, last10programs));
            }

            return result;
        }

        @Override protected void onStartLoading()
        {
            super.onStartLoading();
            // Every start fetches again because no earlier result is kept, so returning to the
            // screen reloads both rows.
            forceLoad();
        }

        /**
         * Stopping cancels any load in progress.
         */
        @Override protected void onStopLoading() { cancelLoad(); }
    }

    private ArrayObjectAdapter rowsAdapter;

    private static final String TITLE_LIVE_ROW = "Прямой эфир";
    private static final String TITLE_LAST_ROW = "Недавно в эфире";
}
