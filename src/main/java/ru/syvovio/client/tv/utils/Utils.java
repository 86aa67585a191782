/*
 * Static helpers for the TV screens: converting dp to pixels, building rows of cards from titled
 * movie lists with a closing show-all card for long lists, and starting the recommendations
 * service.
 */
package ru.syvovio.client.tv.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.util.Pair;

import java.util.List;

import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.presenter.CardSeeMorePresenterSelector;
import ru.syvovio.client.tv.recommendation.UpdateRecommendationsService;

public class Utils {

    public static int convertDpToPixel(@NonNull Context context, int dp) {
        // Rounds to the nearest pixel: 146 dp at density 1.5 gives 219 px, and at density 1.33
        // gives 194.18, rounded to 194.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Строит адаптер рядов: по ряду на каждую пару (заголовок, материалы). Ряд длиннее
     * {@link Const#MAX_ROW_COUNT} обрезается, и в конец ставится карточка "Смотреть далее" со
     * всем списком.
     */
    @NonNull
    public static ArrayObjectAdapter processItems(@NonNull List<Pair<String, List<Movie>>> items) {
        ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());
        // One selector instance serves the adapter of every row.
        CardSeeMorePresenterSelector presenterSelector = new CardSeeMorePresenterSelector();

        for (int i = 0; i < items.size(); i++) {
            List<Movie> movies = items.get(i).second;
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenterSelector);
            // A list one longer than the limit shows that many cards up to the limit plus the
            // show-all card, which is built from the whole list; a list exactly at the limit shows
            // all its cards and no show-all card.
            if (movies.size() > Const.MAX_ROW_COUNT) {
                listRowAdapter.addAll(0, movies.subList(0, Const.MAX_ROW_COUNT));
                listRowAdapter.add(Movie.createShowAll(movies));
            } else {
                listRowAdapter.addAll(0, movies);
            }
            // Header ids are the row indexes, starting at 0.
            rowsAdapter.add(new ListRow(new HeaderItem(i, items.get(i).first), listRowAdapter));
        }
        return rowsAdapter;
    }

    /**
     * Запуск обновления рекомендаций
     */
    public static void updateRecommendations(@NonNull Context context) {
        context.startService(new Intent(context, UpdateRecommendationsService.class));
    }
}
