/*
 * Fills the whole screen with the details fragment, adding it only on a first start, because after
 * recreation the fragment manager restores the earlier one.
 */
package ru.syvovio.client.tv.ui.activities;

import android.os.Bundle;

import ru.syvovio.client.tv.ui.fragments.FragmentMovieDetails;

/**
 * Экран подробностей материала, переданного в extra "Movie".
 */
public class ActivityMovieDetails extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new FragmentMovieDetails())
                    .commit();
        }
    }
}
