/*
 * Fills a details panel from a Movie: the title, an HTML body, and a subtitle describing live
 * broadcast availability. A null item leaves every view untouched, and a null live object leaves
 * the subtitle as it was.
 */
package ru.syvovio.client.tv.presenter;

import android.graphics.Typeface;
import android.support.v17.leanback.widget.AbstractDetailsDescriptionPresenter;
import android.text.Html;

import ru.syvovio.client.common.network.value.NtLive;
import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.common.App;
import ru.syvovio.client.tv.data.Movie;
import ru.syvovio.client.tv.utils.TimeUtils;

public class DetailsDescriptionPresenter extends AbstractDetailsDescriptionPresenter {

    @Override
    protected void onBindDescription(ViewHolder vh, Object item) {
        Movie movie = (Movie) item;

        if (movie != null) {
            vh.getTitle().setText(movie.getTitle());

            // The description wins when present and text is only the fallback; if both are null
            // the body view keeps its previous text.
            String body = movie.getDescription() == null ? movie.getText() : movie.getDescription();
            if (body != null) {
                vh.getBody().setText(Html.fromHtml(body));
            }

            NtLive live = movie.getLive();
            if (live != null) {
                // A blocked broadcast is shown bold in the air_not_allowed color, with getRts()
                // formatted as hours and minutes; the RU geo type selects the geo-specific
                // message.
                if (!live.isAllowed()) {
                    vh.getSubtitle().setTextColor(App.getInst().getResources().getColor(R.color.air_not_allowed));
                    vh.getSubtitle().setTypeface(null, Typeface.BOLD);
                    if (live.getGeoType() == NtLive.Type.RU) {
                        vh.getSubtitle().setText(App.getInst().getString(R.string.broadcast_air_not_allowed_geo, TimeUtils.unixToHoursMinute(live.getRts())));
                    } else {
                        vh.getSubtitle().setText(App.getInst().getString(R.string.broadcast_air_not_allowed, TimeUtils.unixToHoursMinute(live.getRts())));
                    }
                } else {
                    // Opaque white and normal weight are set explicitly so blocked-state styling
                    // does not stay on this subtitle.
                    vh.getSubtitle().setTextColor(0xFFFFFFFF);
                    vh.getSubtitle().setTypeface(null, Typeface.NORMAL);
                    vh.getSubtitle().setText(App.getInst().getString(R.string.broadcast_air));
                }
            }
        }
    }
}
