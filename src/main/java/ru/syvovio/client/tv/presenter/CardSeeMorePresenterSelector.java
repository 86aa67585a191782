/*
 * Chooses a card presenter per item: a null item gets no presenter, and a Movie whose isShowAll()
 * is true gets the see-more card, otherwise the default card.
 */
package ru.syvovio.client.tv.presenter;

import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.PresenterSelector;

import ru.syvovio.client.tv.data.Movie;

public class CardSeeMorePresenterSelector extends PresenterSelector {

    /**
     * One presenter instance of each kind is created per selector and shared by every item it
     * serves.
     */
    Presenter presenterSeeMore = new CardSeeMorePresenter();
    Presenter presenterDefault = new CardPresenter();

    @Override
    public Presenter getPresenter(Object item) {
        if (item == null) {
            return null;
        }

        Movie movie = (Movie) item;
        return movie.isShowAll() ? presenterSeeMore : presenterDefault;
    }
}
