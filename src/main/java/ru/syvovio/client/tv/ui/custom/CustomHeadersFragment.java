/*
 * Builds the side menu from the host activity's list of titled fragments, one header row per
 * entry, titled by the pair's first value. A header click shows the paired fragment in
 * rows_container and reports it to the activity as the current one.
 */
package ru.syvovio.client.tv.ui.custom;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v17.leanback.app.HeadersFragment;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.Row;
import android.util.Pair;

import java.util.List;

import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.ui.activities.ActivityMain;

/**
 * Боковое меню: по заголовку на каждый фрагмент из {@link ActivityMain#getFragments()}. Выбор
 * заголовка показывает его фрагмент в rows_container. Хост должен быть ActivityMain.
 */
public class CustomHeadersFragment extends HeadersFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Id заголовка - индекс фрагмента в списке активности.
        List<Pair<String, Fragment>> fragments = ((ActivityMain) getActivity()).getFragments();
        ArrayObjectAdapter adapter = new ArrayObjectAdapter();
        for (int i = 0; i < fragments.size(); i++) {
            adapter.add(new Row(new HeaderItem(i, fragments.get(i).first)));
        }
        setAdapter(adapter);

        // The header id is a long and is cast back to the int index; it matches the list only
        // while the list keeps its order and size between building the menu and the click.
        setOnHeaderClickedListener((viewHolder, row) -> showFragment((int) row.getHeaderItem().getId()));
    }

    private void showFragment(int position) {
        ActivityMain activity = (ActivityMain) getActivity();
        Fragment fragment = activity.getFragments().get(position).second;

        // Уже показанный фрагмент не пересоздаётся.
        if (!fragment.isAdded()) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.rows_container, fragment, "CustomRowsFragment")
                    .commit();
        }
        // Called even when the fragment was already shown, so clicking the current header still
        // reports it.
        activity.updateCurrentFragment(fragment);
    }
}
