/*
 * Shows a full-screen, three-column grid of movie cards taken from the "Movie" parcelable in the
 * hosting activity's intent; when that movie has no list to show, the activity is closed instead.
 * A click on a card opens the movie's details screen with a shared-element transition on the card
 * image, and the search button opens the search screen.
 */
package ru.syvovio.client.tv.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridPresenter;
import android.support.v4.app.ActivityOptionsCompat;

import ru.syvovio.client.common.utils.L;
import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.presenter.CardPresenter;
import ru.syvovio.client.tv.ui.activities.ActivityMovieDetails;
import ru.syvovio.client.tv.ui.activities.ActivitySearch;

public class FragmentVerticalGrid extends VerticalGridFragment {

    /**
     * Cards per grid row; the grid grows downward, so a list of 7 movies fills rows of 3, 3 and 1.
     */
    private static final int NUM_COLUMNS = 3;

    /**
     * Built and filled once in setupFragment; the grid reads movies from it through CardPresenter.
     */
    private ArrayObjectAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupFragment();
    }

    /**
     * Must run from onCreate, after super, because it reads the activity's intent and finishes the
     * activity when there is nothing to show.
     */
    private void setupFragment() {
        VerticalGridPresenter gridPresenter = new VerticalGridPresenter();
        gridPresenter.setNumberOfColumns(NUM_COLUMNS);
        setGridPresenter(gridPresenter);

        mAdapter = new ArrayObjectAdapter(new CardPresenter());

        Movie movie = getActivity().getIntent().getParcelableExtra("Movie");
        // Null movie, null list and empty list are all treated alike: there is nothing to put in
        // the grid.
        if (movie != null && movie.getListMoviesForShowAll() != null && !movie.getListMoviesForShowAll().isEmpty()) {
            for (Movie mov : movie.getListMoviesForShowAll()) mAdapter.add(mov);
        } else {
            getActivity().finish();
            // Returning here leaves the adapter and listeners unset, since the activity is already
            // finishing.
            return;
        }

        setAdapter(mAdapter);
        setSearchAffordanceColor(getResources().getColor(R.color.bg_obr));
        setOnSearchClickedListener(view -> {
            Intent intent = new Intent(getActivity(), ActivitySearch.class);
            startActivity(intent);

        });

        setOnItemViewClickedListener(new ItemViewClickedListener());
        setOnItemViewSelectedListener(new ItemViewSelectedListener());
    }

    private final class ItemViewClickedListener implements OnItemViewClickedListener {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row) {

            if (item instanceof Movie) {
                Movie movie = (Movie) item;
                // Logs each clicked item at error level through L.
                L.e("Item: " + item.toString());
                Intent intent = new Intent(getActivity(), ActivityMovieDetails.class);
                intent.putExtra("Movie", movie);

                // The cast throws ClassCastException if the clicked card view is not an
                // ImageCardView; the "hero" name ties its image to the matching view on the
                // details screen.
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(
                        getActivity(),
                        ((ImageCardView) itemViewHolder.view).getMainImageView(),
                        "hero").toBundle();
                getActivity().startActivity(intent, bundle);
            }
        }
    }


    /**
     * Selection is accepted but ignored; nothing changes when focus moves between cards.
     */
    private final class ItemViewSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
        }
    }

}
