package ru.syvovio.client.tv;

import android.app.Activity;
import android.content.Intent;
import android.support.v17.leanback.widget.ImageCardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a screen shows (views of a class in its window, card titles, a view by its text) and starts. */
public final class ScreenViews {

    /**
     * Starts at the decor view, so it covers everything in the activity's window.
     */
    public static <T extends View> List<T> all(Activity activity, Class<T> cls) {
        return views(activity.getWindow().getDecorView(), cls);
    }

    /** The views of a class in the tree under root, in drawing order. */
    public static <T extends View> List<T> views(View root, Class<T> cls) {
        // Depth-first, a parent before its children; card() relies on this order being the same on
        // every call.
        List<T> found = new ArrayList<>();
        if (cls.isInstance(root)) found.add(cls.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return found;
    }

    public static List<String> cardTitles(Activity activity) {
        List<String> out = new ArrayList<>();
        // String.valueOf turns a missing title into "null", so this list stays index-aligned with
        // the cards.
        for (ImageCardView card : all(activity, ImageCardView.class)) out.add(String.valueOf(card.getTitleText()));
        return out;
    }

    /** The first card with this title, or null. */
    public static ImageCardView card(Activity activity, String title) {
        // Both lists come from the same traversal, so the title's index is the card's index.
        int index = cardTitles(activity).indexOf(title);
        return index < 0 ? null : all(activity, ImageCardView.class).get(index);
    }

    /** The first text view (a button too) showing exactly this text, or null. */
    public static TextView text(Activity activity, String text) {
        for (TextView view : all(activity, TextView.class)) if (text.contentEquals(view.getText())) return view;
        return null;
    }

    public static void assertShown(Activity activity, String... texts) {
        // The missing text is the failure message.
        for (String text : texts) assertNotNull(text, text(activity, text));
    }

    /** The intent of the activity the screen started last, which must be of this class. */
    public static Intent started(Activity from, Class<? extends Activity> cls) {
        // Each call takes one intent off the queue of started activities, so a started screen can
        // be checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
