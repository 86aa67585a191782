/*
 * Shows the details screen for the Movie passed in the launching intent under "Movie", with an
 * overview row of its card image and actions, followed by rows of related content. onCreate builds
 * the overview row and starts LoaderRelated, which fetches a fuller object and the related rows on
 * a background thread. onLoadFinished merges those results into the same adapter. mSelectedMovie,
 * mAdapter and mPresenterSelector are shared by all of these steps, and the click listeners read
 * mSelectedMovie when a click happens. Action clicks open playback or the full description, and
 * clicks on related cards open another details screen.
 */
package ru.syvovio.client.tv.ui.fragments;

import android.app.LoaderManager;
import android.app.NotificationManager;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v17.leanback.app.DetailsFragment;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ClassPresenterSelector;
import android.support.v17.leanback.widget.DetailsOverviewRow;
import android.support.v17.leanback.widget.DetailsOverviewRowPresenter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnActionClickedListener;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.support.v4.app.ActivityOptionsCompat;
import android.util.Pair;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.ArrayList;
import java.util.List;

import ru.syvovio.client.common.network.NtFacade;
import ru.syvovio.client.common.network.value.NtArchive;
import ru.syvovio.client.common.network.value.NtIssue;
import ru.syvovio.client.common.network.value.NtLinked;
import ru.syvovio.client.common.network.value.NtLive;
import ru.syvovio.client.common.network.value.NtNews;
import ru.syvovio.client.common.network.value.NtObject;
import ru.syvovio.client.common.network.value.NtProgram;
import ru.syvovio.client.common.network.value.NtVideo;
import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.presenter.CardPresenter;
import ru.syvovio.client.tv.presenter.DetailsDescriptionPresenter;
import ru.syvovio.client.tv.ui.activities.ActivityBase;
import ru.syvovio.client.tv.ui.activities.ActivityFullDescription;
import ru.syvovio.client.tv.ui.activities.ActivityMovieDetails;
import ru.syvovio.client.tv.ui.activities.ActivityPlayback;

public class FragmentMovieDetails extends DetailsFragment implements
		LoaderManager.LoaderCallbacks<Pair<Movie, List<ListRow>>> {
	/**
	 * Value used when the intent has no "NotificationId" extra; removeNotification only cancels
	 * ids that differ from it.
	 */
	private static final int NO_NOTIFICATION = -1;
	/**
	 * Action ids that ActionClickListener switches on. The merge in onLoadFinished compares
	 * actions by label, not by these ids.
	 */
	private static final int ACTION_WATCH_VIDEO = 1;
	private static final int ACTION_WATCH_AIR = 2;
	private static final int ACTION_FULL_DESCRIPTION = 3;
	/**
	 * Index 0 always holds the DetailsOverviewRow from setupDetails, and related ListRows are
	 * appended after it; onLoadFinished relies on this when it casts mAdapter.get(0).
	 */
	private ArrayObjectAdapter mAdapter;
	private ClassPresenterSelector mPresenterSelector;
	/**
	 * Starts as the intent's Movie and is replaced by the loaded version in onLoadFinished, so
	 * actions clicked later use the fuller data.
	 */
	private Movie mSelectedMovie;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSelectedMovie = getActivity().getIntent().getParcelableExtra("Movie");
		// Without a Movie there is nothing to show, so the activity is closed instead of building
		// an empty screen.
		if (mSelectedMovie != null) {
			removeNotification(getActivity().getIntent().getIntExtra("NotificationId",
					NO_NOTIFICATION));

			// setupAdapter must run first because the next two steps use mAdapter and
			// mPresenterSelector. The loader starts only after row 0 exists, which onLoadFinished
			// needs.
			setupAdapter();
			setupDetails();
			setupPresenter();

			loadRelated();

			((ActivityBase) getActivity()).updateBackground(mSelectedMovie.getBackgroundImageUrl());
			setOnItemViewClickedListener(new ItemViewClickedListener());
		} else {
			getActivity().finish();
		}
	}

	private void setupAdapter() {
		mPresenterSelector = new ClassPresenterSelector();
		mAdapter = new ArrayObjectAdapter(mPresenterSelector);
		setAdapter(mAdapter);
	}

	private void setupDetails() {
		final DetailsOverviewRow row = new DetailsOverviewRow(mSelectedMovie);
		final int size = getResources().getDimensionPixelSize(R.dimen.details_preview);
		Glide.with(getActivity())
				.load(mSelectedMovie.getCardImageUrl())
				.centerCrop()
				.error(R.color.card_img_default)
				.placeholder(R.color.card_img_default)
				.into(new SimpleTarget<GlideDrawable>(size, size) {
					@Override
					public void onResourceReady(final GlideDrawable resource, final
					GlideAnimation<? super GlideDrawable> glideAnimation) {
						row.setImageDrawable(resource);
						// The image can arrive after the row is already shown; notifying the range
						// starting at 0 with length 1 rebinds only the overview row so the
						// drawable appears.
						mAdapter.notifyArrayItemRangeChanged(0, 1);
					}
				});

		// First set of actions, built from the intent's object; onLoadFinished may add more once
		// the full object is loaded.
		for (final Action action : getActions(mSelectedMovie.getNtObject())) { row.addAction(action); }
		mAdapter.add(0, row);
	}

	private void setupPresenter() {
		final DetailsOverviewRowPresenter detailsPresenter = new DetailsOverviewRowPresenter(new
				DetailsDescriptionPresenter());

		detailsPresenter.setBackgroundColor(getResources().getColor(R.color.default_background_1));
		// The large overview style is used only when the movie has a description or text to fill
		// it.
		detailsPresenter.setStyleLarge(mSelectedMovie.isContainsDescriptionOrText());
		detailsPresenter.setOnActionClickedListener(new ActionClickListener());

		mPresenterSelector.addClassPresenter(DetailsOverviewRow.class,
				detailsPresenter);
	}

	@NonNull
	private List<Action> getActions(final NtObject ntObject) {
		final List<Action> result = new ArrayList<>();

		if (mSelectedMovie.getVideoUrl() != null) {
			result.add(new Action(ACTION_WATCH_VIDEO, getString(R.string.action_watch_video)));
		}
		if (ntObject instanceof NtNews) {
			result.add(new Action(ACTION_FULL_DESCRIPTION, getString(R.string.action_full_description)));
		} else if (ntObject instanceof NtProgram) {
			if (((NtProgram) ntObject).getStream() != null) {
				result.add(new Action(ACTION_WATCH_AIR, getString(R.string.action_watch_air)));
			}
			result.add(new Action(ACTION_FULL_DESCRIPTION, getString(R.string.action_full_description)));
		}

		return result;
	}

	/**
	 * Uses loader id 0, the same id that onLoadFinished destroys.
	 */
	private void loadRelated() { getLoaderManager().initLoader(0, null, this); }

	private void removeNotification(final int notificationId) {
		if (notificationId != NO_NOTIFICATION) {
			final NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancel(notificationId);
		}
	}

	@Override
	public Loader<Pair<Movie, List<ListRow>>> onCreateLoader(final int id, final Bundle args) {
		return new LoaderRelated(getActivity(), mSelectedMovie.getNtObject());
	}

	@Override
	public void onLoadFinished(final Loader<Pair<Movie, List<ListRow>>> loader,
							   final Pair<Movie, List<ListRow>> data) {
		// The loader is destroyed as soon as its result arrives, so the result is applied once and
		// is not kept for redelivery.
		getLoaderManager().destroyLoader(0);

		// first is null when the fetch returned nothing or the object type has no detail lookup;
		// the overview row then stays as it was and only the related rows are added.
		if (data.first != null) {
			// keep the live stream of the current movie if the loaded one has none
			if ((mSelectedMovie.getLive() != null) && (data.first.getLive() == null)) {
				final NtLive ntLive = mSelectedMovie.getLive();
				mSelectedMovie = data.first;
				mSelectedMovie.setLive(ntLive);
			} else {
				mSelectedMovie = data.first;
			}
			// New actions are merged, never replaced: an action is added only if no existing
			// action has the same label1. For example, an NtProgram shown first with
			// FULL_DESCRIPTION that now has a stream gains only WATCH_AIR.
			final DetailsOverviewRow row = (DetailsOverviewRow) mAdapter.get(0);
			for (final Action action : getActions(mSelectedMovie.getNtObject())) {
				boolean found = false;
				for (final Action existingAction : row.getActions()) {
					if (existingAction.getLabel1().equals(action.getLabel1())) {
						found = true;
					}
				}
				if (!found) { row.addAction(action); }
			}

			mAdapter.notifyArrayItemRangeChanged(0, 1);
		}

		// Related rows go after the overview row. ListRowPresenter is registered so the selector
		// can render the ListRow items just added.
		mAdapter.addAll(mAdapter.size(), data.second);
		mPresenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
	}

	@Override
	public void onLoaderReset(final Loader<Pair<Movie, List<ListRow>>> loader) {
	}

	/**
	 * Background loader that picks a lookup by the runtime type of the object. It returns a Pair
	 * whose first item is the fuller Movie (or null) and whose second item is the list of related
	 * rows, which may be empty.
	 */
	static class LoaderRelated extends AsyncTaskLoader<Pair<Movie, List<ListRow>>> {

		@NonNull
		private NtObject mNtObject;

		public LoaderRelated(final Context context, @NonNull final NtObject object) {
			super(context);
			mNtObject = object;
		}

		@Override
		protected void onStartLoading() {
			super.onStartLoading();
			// Nothing is cached between starts, so every start triggers a fresh load.
			forceLoad();
		}

		@Override
		public Pair<Movie, List<ListRow>> loadInBackground() {
			final List<ListRow> result = new ArrayList<>();
			// For a video, a single related row is built with linked news first, then linked
			// programs. If no linked data comes back, the result is a null movie and no rows.
			if (mNtObject instanceof NtVideo) {
				final NtLinked ntLinked = NtFacade.getVideoLinked(mNtObject.getId());
				if (ntLinked == null) { return new Pair<>(null, result); }
				final ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardPresenter());

				listRowAdapter.addAll(0, Movie.fromNewsList(ntLinked.getLinkedNews()));
				listRowAdapter.addAll(listRowAdapter.size(), Movie.fromProgramList(ntLinked.getLinkedProgram()));

				final HeaderItem header = new HeaderItem(0, getContext().getString(R.string.related));
				result.add(new ListRow(header, listRowAdapter));
			} else if ((mNtObject instanceof NtIssue) && (!((NtIssue) mNtObject).getVideos().isEmpty())) {
				final NtLinked ntLinked = NtFacade.getVideoLinked(((NtIssue) mNtObject).getVideos().get(0).getId());
				if (ntLinked == null) { return new Pair<>(null, result); }
				final ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardPresenter());

				listRowAdapter.addAll(0, Movie.fromNewsList(ntLinked.getLinkedNews()));
				listRowAdapter.addAll(listRowAdapter.size(), Movie.fromProgramList(ntLinked.getLinkedProgram()));

				final HeaderItem header = new HeaderItem(0, getContext().getString(R.string.related));
				result.add(new ListRow(header, listRowAdapter));
			} else if (mNtObject instanceof NtProgram) {
				// For a program, one row is built per archive, titled with the archive's title and
				// filled with its issues. The fuller Movie is built from the concrete program even
				// when it has no archives.
				final NtProgram ntProgramConcrete = NtFacade.getProgramConcrete(((NtProgram) mNtObject).getLink());
				if ((ntProgramConcrete != null) && (!ntProgramConcrete.getArchives().isEmpty())) {
					for (final NtArchive archive : ntProgramConcrete.getArchives()) {
						final ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardPresenter());

						listRowAdapter.addAll(0, Movie.fromIssueList(archive.getIssues()));

						final HeaderItem header = new HeaderItem(0, archive.getTitle());
						result.add(new ListRow(header, listRowAdapter));
					}
				}

				return new Pair<>(Movie.fromProgram(ntProgramConcrete), result);
			} else if (mNtObject instanceof NtNews) {
				// For news, at most one related row is built from its related news, and the fuller
				// Movie comes from the concrete news.
				final NtNews ntNewsConcrete = NtFacade.getNewsConcrete(((NtNews) mNtObject).getLink());
				if ((ntNewsConcrete != null) && (!ntNewsConcrete.getRelatedNews().isEmpty())) {
					final ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(new CardPresenter());

					listRowAdapter.addAll(0, Movie.fromNewsList(ntNewsConcrete.getRelatedNews()));

					final HeaderItem header = new HeaderItem(0, getContext().getString(R.string.related));
					result.add(new ListRow(header, listRowAdapter));
				}

				return new Pair<>(Movie.fromNews(ntNewsConcrete), result);
			}

			// For any other type, there is no fuller movie and no rows.
			return new Pair<>(null, result);
		}

		@Override
		protected void onStopLoading() {
			cancelLoad();
		}
	}

	/**
	 * Opens a new details screen for a clicked Movie card and animates the card's main image as
	 * the shared element named "hero". Items that are not Movies are ignored, and the cast assumes
	 * each card view is an ImageCardView.
	 */
	private final class ItemViewClickedListener implements OnItemViewClickedListener {
		@Override
		public void onItemClicked(final Presenter.ViewHolder itemViewHolder, final Object item,
								  final RowPresenter.ViewHolder rowViewHolder, final Row row) {

			if (item instanceof Movie) {
				final Movie movie = (Movie) item;
				final Intent intent = new Intent(getActivity(), ActivityMovieDetails.class);
				intent.putExtra("Movie", movie);
				final Bundle bundle = ActivityOptionsCompat
						.makeSceneTransitionAnimation(getActivity(),
								((ImageCardView) itemViewHolder.view).getMainImageView(),
								"hero").toBundle();

				getActivity().startActivity(intent, bundle);
			}
		}
	}

	/**
	 * Both watch actions open playback with auto_play set and pass the current mSelectedMovie; the
	 * full-description action opens the description screen with it.
	 */
	private final class ActionClickListener implements OnActionClickedListener {
		@Override
		public void onActionClicked(final Action action) {
			if (action.getId() == ACTION_WATCH_VIDEO) {
				final Intent intent = new Intent(getActivity(), ActivityPlayback.class);
				intent.putExtra("auto_play", true);
				intent.putExtra("Movie", mSelectedMovie);
				startActivity(intent);
			} else if (action.getId() == ACTION_FULL_DESCRIPTION) {
				final Intent intent = new Intent(getActivity(), ActivityFullDescription.class);
				intent.putExtra("Movie", mSelectedMovie);
				getActivity().startActivity(intent);
			} else if (action.getId() == ACTION_WATCH_AIR) {
				final Intent intent = new Intent(getActivity(), ActivityPlayback.class);
				intent.putExtra("auto_play", true);
				intent.putExtra("Movie", mSelectedMovie);
				getActivity().startActivity(intent);
			}
		}
	}
}
