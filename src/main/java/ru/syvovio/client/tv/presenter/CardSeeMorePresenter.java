package ru.syvovio.client.tv.presenter;

import android.graphics.drawable.ColorDrawable;
import android.support.v17.leanback.widget.ImageCardView;

import ru.syvovio.client.tv.R;

/**
 * Карточка "Смотреть далее" в конце ряда: как {@link CardPresenter}, с заголовком и временем из
 * материала show-all, но вместо картинки (её у show-all нет) - цвет bg_obr.
 */
public class CardSeeMorePresenter extends CardPresenter {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        ImageCardView cardView = (ImageCardView) viewHolder.view;
        // This runs after the superclass bind, so the colour replaces the placeholder that the
        // bind set.
        cardView.setMainImage(new ColorDrawable(cardView.getResources().getColor(R.color.bg_obr)));
    }
}
