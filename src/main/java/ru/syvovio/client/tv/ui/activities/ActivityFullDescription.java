/*
 * Shows the full-description layout, inheriting the background and statistics handling of
 * ActivityBase.
 */
package ru.syvovio.client.tv.ui.activities;

import android.os.Bundle;

import ru.syvovio.client.tv.R;

public class ActivityFullDescription extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_description);
    }
}
