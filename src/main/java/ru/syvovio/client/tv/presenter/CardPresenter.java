package ru.syvovio.client.tv.presenter;

import android.support.v17.leanback.widget.ImageCardView;
import android.support.v17.leanback.widget.Presenter;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.utils.Utils;

/**
 * Карточка материала: картинка, заголовок и время. Пока картинка грузится или если она не
 * загрузилась, на её месте цвет card_img_default.
 */
public class CardPresenter extends Presenter {

    /**
     * Image size in dp, converted to pixels by screen density when the card is created. 260 x 146
     * is close to 16:9.
     */
    private static final int CARD_WIDTH = 260; /* dp */
    private static final int CARD_HEIGHT = 146; /* dp */

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        ImageCardView cardView = new ImageCardView(parent.getContext());
        cardView.setMainImageDimensions(
                Utils.convertDpToPixel(parent.getContext(), CARD_WIDTH),
                Utils.convertDpToPixel(parent.getContext(), CARD_HEIGHT));
        return new ViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items must be Movie, or the cast throws ClassCastException.
        Movie movie = (Movie) item;
        ImageCardView cardView = (ImageCardView) viewHolder.view;

        cardView.setTitleText(movie.getTitle());
        cardView.setContentText(movie.getTime());
        // Пустой адрес Glide считает ошибкой загрузки и тоже показывает card_img_default.
        Glide.with(cardView.getContext())
                .load(movie.getCardImageUrl())
                .centerCrop()
                .placeholder(R.color.card_img_default)
                .error(R.color.card_img_default)
                .into(cardView.getMainImageView());
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // Незавершённая загрузка отменяется, чтобы картинка не попала в чужую карточку.
        Glide.clear(cardView.getMainImageView());
        // Clears the image so a recycled card shows no old picture before its next bind.
        cardView.setMainImage(null);
    }
}
