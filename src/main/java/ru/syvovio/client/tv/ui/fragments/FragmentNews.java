/*
 * Loads news for a fixed sequence of category filters on a background thread and shows each
 * non-empty category as a titled row. loadData starts the loader. When the loader finishes,
 * Utils.processItems turns the list of (title, movies) pairs into the rows adapter, which replaces
 * the previous one.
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

public class FragmentNews extends CustomRowsFragment implements
		LoaderManager.LoaderCallbacks<List<Pair<String, List<Movie>>>> {

	private ArrayObjectAdapter rowsAdapter;

	@Override
	protected void loadData() { getLoaderManager().initLoader(0, null, this); }

	@Override
	public Loader<List<Pair<String, List<Movie>>>> onCreateLoader(final int id, final Bundle args) {
		return new NewsItemLoader(getActivity());
	}

	@Override
	public void onLoadFinished(final Loader<List<Pair<String, List<Movie>>>> loader,
							   final List<Pair<String, List<Movie>>> data) {
		// A new adapter is built for every delivered result, so a reload replaces all rows instead
		// of appending to them.
		rowsAdapter = Utils.processItems(data);

		setAdapter(rowsAdapter);
	}

	@Override
	public void onLoaderReset(final Loader<List<Pair<String, List<Movie>>>> loader) {
		// Empties the rows when the loader is reset.
		rowsAdapter.clear();
	}

	/**
	 * Each fetch is a blocking network call, so the seven categories are requested one after
	 * another on the loader's background thread.
	 */
	public static class NewsItemLoader extends AsyncTaskLoader<List<Pair<String, List<Movie>>>> {
		public NewsItemLoader(final Context context) {
			super(context);
		}

		@Override
		public List<Pair<String, List<Movie>>> loadInBackground() {
			final List<Pair<String, List<Movie>>> result = new ArrayList<>();
			// Every category follows the same pattern: fetch, convert to Movies, and add a row
			// only if the list is not empty. The screen therefore shows between zero and seven
			// rows, in the order the categories appear here.
			final List<Movie> newsAll = Movie.fromNewsList(NtFacade.getNews(NtConstants.NewsFilter.ALL, -1, -1));

			if (!newsAll.isEmpty()) {
				result.add(new Pair<>("Все новости", newsAll));
			}

			final List<Movie> newsSport = Movie.fromNewsList(NtFacade.getNews(NtConstants.NewsFilter.SPORT, -1, -1));

			if (!newsSport.isEmpty()) {
				result.add(new Pair<>("Спорт", newsSport));
			}

			final List<Movie> newsChp = Movie.fromNewsList(NtFacade.getNews(NtConstants.NewsFilter.CHP, -1, -1));

			if (!newsChp.isEmpty()) {
				result.add(new Pair<>("ЧП", newsChp));
			}

			final List<Movie> newsEcon = Movie.fromNewsList(NtFacade.getNews(NtConstants.NewsFilter.ECONOMICS, -1, -1));

			if (!newsEcon.isEmpty()) {
				result.add(new Pair<>("Экономика", newsEcon));
			}

			final List<Movie> newsAuto = Movie.fromNewsList(NtFacade.getNews(NtConstants.NewsFilter.AUTO, -1, -1));

			if (!newsAuto.isEmpty()) {
				result.add(new Pair<>("Авто", newsAuto));
			}

			final List<Movie> newsScience = Movie.fromNewsList(NtFacade.getNews(NtConstants.NewsFilter.NAUKA, -1, -1));

			if (!newsScience.isEmpty()) {
				result.add(new Pair<>("Наука и техника", newsScience));
			}

			final List<Movie> newsSos = Movie.fromNewsList(NtFacade.getNews(NtConstants.NewsFilter.SOS, -1, -1));

			if (!newsSos.isEmpty()) {
				result.add(new Pair<>("SOS", newsSos));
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
