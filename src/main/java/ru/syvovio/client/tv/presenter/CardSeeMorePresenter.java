package ru.syvovio.client.tv.presenter;

import android.graphics.drawable.ColorDrawable;
import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.utils.Utils;

/**
 * Карточка "Смотреть далее" в конце ряда: заголовок и время из материала show-all, вместо
 * картинки цвет card_img_default. Размер тот же, что у {@link CardPresenter}.
 */
public class CardSeeMorePresenter extends Presenter {

    private static final int CARD_WIDTH = 260; /* dp */
    private static final int CARD_HEIGHT = 146; /* dp */

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView cardView = new ImageCardView(parent.getContext());
        cardView.setMainImageDimensions(
                Utils.convertDpToPixel(parent.getContext(), CARD_WIDTH),
                Utils.convertDpToPixel(parent.getContext(), CARD_HEIGHT));
        cardView.setMainImage(new ColorDrawable(
                parent.getContext().getResources().getColor(R.color.card_img_default)));
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        Movie movie = (Movie) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;

        cardView.setTitleText(movie.getTitle());
        cardView.setContentText(movie.getTime());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
