/*
 * Builds a programs screen from a row of new issues followed by one row per program genre, all
 * loaded on a background thread. loadData starts the loader. Utils.processItems turns the (title,
 * movies) pairs into the rows adapter, which replaces any earlier one.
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
import ru.syvovio.client.common.network.value.NtProgramGenre;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.ui.custom.CustomRowsFragment;
import ru.syvovio.client.tv.utils.Utils;

public class FragmentProgram extends CustomRowsFragment implements
		LoaderManager.LoaderCallbacks<List<Pair<String, List<Movie>>>> {

	private ArrayObjectAdapter rowsAdapter;

	@Override
	protected void loadData() { getLoaderManager().initLoader(0, null, this); }

	@Override
	public Loader<List<Pair<String, List<Movie>>>> onCreateLoader(final int id, final Bundle args) {
		return new ProgramItemLoader(getActivity());
	}

	@Override
	public void onLoadFinished(final Loader<List<Pair<String, List<Movie>>>> loader,
							   final List<Pair<String, List<Movie>>> data) {
		rowsAdapter = Utils.processItems(data);

		setAdapter(rowsAdapter);
	}

	@Override
	public void onLoaderReset(final Loader<List<Pair<String, List<Movie>>>> loader) {
		rowsAdapter.clear();
	}

	public static class ProgramItemLoader extends AsyncTaskLoader<List<Pair<String, List<Movie>>>> {
		public ProgramItemLoader(final Context context) {
			super(context);
		}

		@Override
		public List<Pair<String, List<Movie>>> loadInBackground() {
			final List<Pair<String, List<Movie>>> result = new ArrayList<>();
			// Newest issue videos form the first row, and that row is left out when the list is
			// empty.
			final List<Movie> videoList = Movie.fromVideoList(NtFacade.getVideoByType(NtConstants.VideoFilter.ISSUE, -1, -1));

			if (!videoList.isEmpty()) {
				result.add(new Pair<>("Новые выпуски", videoList));
			}

			final ArrayList<NtProgramGenre> programGenres = NtFacade.getProgramsByGenre();
			// Genres appear in the order the facade returns them. A genre with no title or no
			// programs is skipped, so the row count can be smaller than the number of genres.
			for (final NtProgramGenre ntProgramGenre : programGenres) {
				if ((ntProgramGenre.getTitle() != null) && (!ntProgramGenre.getPrograms().isEmpty())) {
					result.add(new Pair<>(ntProgramGenre.getTitle(), Movie.fromProgramList(ntProgramGenre
							.getPrograms())));
				}
			}

			return result;
		}

		@Override
		protected void onStartLoading() {
			super.onStartLoading();
			// There is no cached result, so each start forces a new fetch.
			forceLoad();
		}

		@Override
		protected void onStopLoading() {
			cancelLoad();
		}
	}
}
