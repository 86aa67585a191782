package ru.syvovio.client.tv.ui.activities;

import android.os.Bundle;

import ru.syvovio.client.tv.ui.fragments.FragmentVerticalGrid;

/**
 * Экран всего списка материалов карточки "Смотреть далее", переданной в extra "Movie".
 */
public class ActivityVerticalGrid extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only on first creation. On recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FragmentVerticalGrid())
                    .commit();
        }
    }
}
