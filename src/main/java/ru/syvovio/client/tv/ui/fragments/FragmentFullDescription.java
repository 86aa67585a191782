/*
 * Shows the title, lead and body text of the Movie passed in the launching intent under the key
 * Movie. The view first shows what the passed Movie already holds. Loader 0 then fetches the full
 * news item or program by its link in the background. On delivery the loader is destroyed, the
 * result replaces mMovie and the text views are filled again. A missing extra finishes the
 * activity; a null load result only logs an error and leaves the earlier text in place.
 */
package ru.syvovio.client.tv.ui.fragments;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.syvovio.client.common.network.NtFacade;
import ru.syvovio.client.common.network.value.NtNews;
import ru.syvovio.client.common.network.value.NtProgram;
import ru.syvovio.client.common.utils.L;
import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.data.Movie;

public class FragmentFullDescription extends Fragment implements LoaderManager.LoaderCallbacks<Movie>
{
    private TextView mTextTitle;
    private TextView mTextLead;
    private TextView mTextText;

    private Movie mMovie;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mMovie = getActivity().getIntent().getParcelableExtra("Movie");
        if (mMovie == null)
        {
            getActivity().finish();
        }
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_full_description, container, false);
        mTextTitle = (TextView) view.findViewById(R.id.title);
        mTextLead = (TextView) view.findViewById(R.id.description);
        mTextText = (TextView) view.findViewById(R.id.text);
        // Fills the views from the passed Movie before the fuller data arrives.
        updateUi();

        // The loader is requested each time the view is created. Because onLoadFinished destroys
        // it, the next initLoader creates a new loader and fetches again.
        loadData();

        return view;
    }

    private void loadData()
    {
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<Movie> onCreateLoader(int id, Bundle args)
    {
        return new LoaderFullDescription(getActivity(), mMovie);
    }

    @Override
    public void onLoadFinished(Loader<Movie> loader, Movie data)
    {
        // Destroying loader 0 stops further deliveries to this callback.
        getLoaderManager().destroyLoader(0);

        // A null result overwrites mMovie, so updateUi only logs the error and the previous text
        // stays.
        mMovie = data;
        updateUi();
    }

    @Override
    public void onLoaderReset(Loader<Movie> loader) {}

    /**
     * Each field is set only when it is non-null, so a missing field keeps the text from an
     * earlier call; description and text are parsed as HTML.
     */
    private void updateUi()
    {
        if (mMovie == null)
        {
            L.e("Movie is NULL");
        }
        else
        {
            if (mMovie.getTitle() != null)
            {
                mTextTitle.setText(mMovie.getTitle());
            }

            if (mMovie.getDescription() != null)
            {
                mTextLead.setText(Html.fromHtml(mMovie.getDescription()));
            }

            if (mMovie.getText() != null)
            {
                mTextText.setText(Html.fromHtml(mMovie.getText()));
            }
        }
    }

    /**
     * Reloads the given Movie by its link; the type of its underlying object chooses between the
     * news request and the program request.
     */
    static class LoaderFullDescription extends AsyncTaskLoader<Movie>
    {
        public LoaderFullDescription(Context context, @NonNull Movie movie)
        {
            super(context);
            mMovie = movie;
        }

        @Override protected void onStartLoading()
        {
            super.onStartLoading();
            // Every start fetches again, because no result is cached.
            forceLoad();
        }

        @Override public Movie loadInBackground()
        {
            // Stays null when the underlying object is neither NtNews nor NtProgram.
            Movie movie = null;

            if (mMovie.getNtObject() instanceof NtNews)
            {
                movie = Movie.fromNews(NtFacade.getNewsConcrete(mMovie.getNtLink()));
            }
            else if (mMovie.getNtObject() instanceof NtProgram)
            {
                movie = Movie.fromProgram(NtFacade.getProgramConcrete(mMovie.getNtLink()));
            }

            return movie;
        }

        @Override protected void onStopLoading() { cancelLoad(); }

        /**
         * Set only in the constructor.
         */
        private @NonNull Movie mMovie;
    }
}
