/*
 * Base class for the leanback row screens: once the activity exists, it asks the subclass to load
 * its rows through loadData, pads the row list and wires click, item-selection and row-selection
 * listeners. Clicking a card opens either a vertical grid, for show-all items, or the details
 * screen, passing the Movie with a shared-element transition on the card image. Selecting a Movie
 * changes the hosting ActivityBase background. Moving between rows records the row position and
 * toggles the top logo in ActivityMain, to which the host activity is cast without a check.
 * refresh sets the same padding as the initial setup except for a wider right side.
 */
package ru.syvovio.client.tv.ui.custom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v17.leanback.app.RowsFragment;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.OnChildSelectedListener;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.OnItemViewSelectedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v17.leanback.widget.VerticalGridView;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.ui.activities.ActivityBase;
import ru.syvovio.client.tv.ui.activities.ActivityMain;
import ru.syvovio.client.tv.ui.activities.ActivityMovieDetails;
import ru.syvovio.client.tv.ui.activities.ActivityVerticalGrid;
import ru.syvovio.client.tv.utils.Utils;

public abstract class CustomRowsFragment extends RowsFragment
{
    /**
     * Width in dp used twice: to shrink the fragment's right margin in onCreateView and as the
     * right padding in refresh.
     */
    private static final int HEADERS_FRAGMENT_SCALE_SIZE = 300;

    /**
     * Position of the last selected row in the grid, read through getCurrentChildSelected; it
     * stays 0 until a row is selected.
     */
    private int mCurrentChildSelected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        // Converts 300 dp to pixels for the current screen density; for example, at density 2.0
        // this gives 600 px.
        int offset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, HEADERS_FRAGMENT_SCALE_SIZE, getResources().getDisplayMetrics());
        if (view != null)
        {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Subtracting the offset can make the right margin negative, so the view reaches past
            // its parent's right edge; for example, a margin of 0 with an offset of 600 px becomes
            // -600.
            layoutParams.rightMargin = layoutParams.rightMargin - offset;

            view.setLayoutParams(layoutParams);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The subclass load starts before any listener is set; setCustomPadding relies on getView,
        // which exists by the time onActivityCreated runs.
        loadData();
        setCustomPadding();

        setOnItemViewClickedListener(new OnItemViewClickedListener()
        {
            @Override
            public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                      RowPresenter.ViewHolder rowViewHolder, Row row)
            {
                onMovieItemClicked(itemViewHolder, item, rowViewHolder, row);
            }
        });

        setOnItemViewSelectedListener(new OnItemViewSelectedListener()
        {
            @Override
            public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                       RowPresenter.ViewHolder rowViewHolder, Row row)
            {
                // Items that are not a Movie leave the background unchanged.
                if((item != null) && (item instanceof Movie))
                {
                    ((ActivityBase) getActivity()).updateBackground(((Movie)item).getBackgroundImageUrl());
                }
            }
        });

        // The host activity supplies the vertical grid for this fragment; when it returns null, no
        // row position is tracked and the logo is never toggled.
        VerticalGridView gridView = ((ActivityMain) getActivity()).getVerticalGridView(this);
        if (gridView != null)
        {
            gridView.setOnChildSelectedListener(new OnChildSelectedListener() {
                @Override
                public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                    mCurrentChildSelected = position;

                    // show big logo
                    ActivityMain activity = (ActivityMain) getActivity();
                    // While the navigation drawer is open the logo is left alone; otherwise it is
                    // shown only on the first row, position 0.
                    if (!activity.isNavigationDrawerOpen()) {
                        activity.showTopLogo(position == 0);
                    }
                }
            });
        }
    }

    /**
     * Subclasses start their data load here; it is called in each onActivityCreated, before the
     * listeners are set.
     */
    protected abstract void loadData();

    /**
     * Casts every clicked item to Movie and every item view to ImageCardView; the card's main
     * image becomes the shared element named hero in the transition to the next activity.
     */
    final void onMovieItemClicked(Presenter.ViewHolder itemViewHolder, Object item,
                                  RowPresenter.ViewHolder rowViewHolder, Row row)
    {
        Movie movie = (Movie) item;
        // Show-all entries open the vertical grid; every other movie opens the details screen.
        Class c = (movie.isShowAll()) ? ActivityVerticalGrid.class : ActivityMovieDetails.class;

        Intent intent = new Intent(getActivity(), c);
        // The receiving screen reads the movie under the key Movie, as FragmentFullDescription
        // does.
        intent.putExtra("Movie", movie);

        Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                ((ImageCardView) itemViewHolder.view).getMainImageView(), "hero").toBundle();
        getActivity().startActivity(intent, bundle);
    }

    public int getCurrentChildSelected()
    {
        return mCurrentChildSelected;
    }

    @Nullable
    private View getContainerView()
    {
        View view = getView();
        // Returns null before the view exists or when no container_list child is found, and both
        // padding methods then do nothing.
        return (view == null) ? null : view.findViewById(R.id.container_list);
    }

    private void setCustomPadding()
    {
        View view = getContainerView();
        if (view != null)
        {
            // A negative left padding shifts the content 24 dp to the left.
            int navigationIconPadding = -24; /* dp */
            int topPadding = 128; /* dp */
            int rightPadding = 48; /* dp */

            // Each value is converted from dp to pixels at call time; the bottom padding is always
            // zero.
            view.setPadding(
                    Utils.convertDpToPixel(getActivity(), navigationIconPadding),
                    Utils.convertDpToPixel(getActivity(), topPadding),
                    Utils.convertDpToPixel(getActivity(), rightPadding),
                    0);
        }
    }

    /**
     * This is the same as setCustomPadding except for a right padding of
     * HEADERS_FRAGMENT_SCALE_SIZE dp.
     */
    public void refresh()
    {
        View view = getContainerView();
        if (view != null)
        {
            int navigationIconPadding = -24; /* dp */
            int topPadding = 128; /* dp */
            // The right padding equals the width taken from the right margin in onCreateView: 300
            // dp in both places.
            int rightPadding = HEADERS_FRAGMENT_SCALE_SIZE; /* dp */

            view.setPadding(
                    Utils.convertDpToPixel(getActivity(), navigationIconPadding),
                    Utils.convertDpToPixel(getActivity(), topPadding),
                    Utils.convertDpToPixel(getActivity(), rightPadding),
                    0);
        }
    }
}
