/*
 * Hosts the main TV screen: a headers pane on the left acting as a navigation drawer, a content
 * pane of rows, and a search orb. The custom frame layout routes focus between the panes, and
 * focus entering a pane opens or closes the drawer through toggleHeadersFragment, which animates
 * both panes' left margins. navigationDrawerOpen is the shared state read by focus search and back
 * handling, and currentFragment is the content pane, swapped through updateCurrentFragment. The
 * panes' grids are reached by reflection to check for scrolling.
 */
package ru.syvovio.client.tv.ui.activities;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v17.leanback.widget.SearchOrbView;
import android.support.v17.leanback.widget.VerticalGridView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ru.syvovio.client.common.utils.L;
import ru.syvovio.client.tv.R;
import ru.syvovio.client.tv.ui.custom.CustomFrameLayout;
import ru.syvovio.client.tv.ui.custom.CustomHeadersFragment;
import ru.syvovio.client.tv.ui.custom.CustomRowsFragment;
import ru.syvovio.client.tv.ui.fragments.FragmentAir;
import ru.syvovio.client.tv.ui.fragments.FragmentIndex;
import ru.syvovio.client.tv.ui.fragments.FragmentNews;
import ru.syvovio.client.tv.ui.fragments.FragmentProgram;
import ru.syvovio.client.tv.ui.fragments.FragmentVideo;
import ru.syvovio.client.tv.utils.Utils;

public class ActivityMain extends ActivityBase {

    /**
     * Fraction of the headers width slid off screen when the drawer closes.
     */
    private static final float NAVIGATION_DRAWER_SCALE_FACTOR = 0.9f;

    /**
     * Pairs a header title with the fragment shown in the content pane; filled in onCreate.
     */
    private List<Pair<String, Fragment>> fragments;
    private Fragment currentFragment;
    private SearchOrbView orbView;
    private CustomHeadersFragment headersFragment;
    private boolean navigationDrawerOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        orbView = (SearchOrbView) findViewById(R.id.custom_search_orb);
        orbView.setOrbColor(getResources().getColor(R.color.bg_obr));
        // Brought to front so the orb draws over the panes; clicking it starts search.
        orbView.bringToFront();
        orbView.setOnOrbClickedListener(view -> onSearchRequested());

        headersFragment = new CustomHeadersFragment();

        fragments = new ArrayList<>();
        fragments.add(new Pair<>("\u0413\u043b\u0430\u0432\u043d\u043e\u0435", new FragmentIndex()));
        fragments.add(new Pair<>("\u041f\u0440\u044f\u043c\u043e\u0439 \u044d\u0444\u0438\u0440", new FragmentAir()));
        fragments.add(new Pair<>("\u041d\u043e\u0432\u043e\u0441\u0442\u0438", new FragmentNews()));
        fragments.add(new Pair<>("\u0412\u0438\u0434\u0435\u043e", new FragmentVideo()));
        fragments.add(new Pair<>("\u041f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u044b", new FragmentProgram()));
        // The first pair's fragment is the content shown at start.
        currentFragment = fragments.get(0).second;

        setupCustomFrameLayout();

        // Both panes go in one transaction, after the focus listeners are in place.
        getFragmentManager().beginTransaction()
                .replace(R.id.header_container, headersFragment, "CustomHeadersFragment")
                .replace(R.id.rows_container, currentFragment, "CustomRowsFragment")
                .commit();
        Utils.updateRecommendations(this);
    }

    @NonNull
    public List<Pair<String, Fragment>> getFragments() {
        return fragments;
    }

    /**
     * Инициализация слушателей отображений и событий
     */
    private void setupCustomFrameLayout() {
        CustomFrameLayout customFrameLayout = (CustomFrameLayout) findViewById(R.id.custom_frame);

        customFrameLayout.setOnChildFocusListener(new CustomFrameLayout.OnChildFocusListener() {
            @Override
            public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
                // Headers are tried first; the content pane gets focus only if the headers view is
                // absent or refuses it.
                return (headersFragment.getView() != null && headersFragment.getView().requestFocus(direction, previouslyFocusedRect))
                        || (currentFragment.getView() != null && currentFragment.getView().requestFocus(direction, previouslyFocusedRect));
            }

            @Override
            public void onRequestChildFocus(View child, View focused) {
                // Focus moving into the rows closes the drawer and focus moving into the headers
                // opens it; other children change nothing.
                int id = child.getId();
                if (id == R.id.rows_container) {
                    toggleHeadersFragment(false);
                } else if (id == R.id.header_container) {
                    toggleHeadersFragment(true);
                }
            }
        });

        customFrameLayout.setOnFocusSearchListener((focused, direction) -> {
            View view = focused;
            // From the orb, up keeps focus on the orb; any other direction goes to the grid of the
            // pane that is open.
            if (focused == orbView) {
                if (direction != View.FOCUS_UP) {
                    view = navigationDrawerOpen ? getVerticalGridView(headersFragment) : getVerticalGridView(currentFragment);
                }
            } else if (direction == View.FOCUS_LEFT) {
                // Left goes to the headers only with the drawer closed and no grid scrolling;
                // otherwise the focused view is returned and focus stays put.
                if (!isVerticalScrolling() && !navigationDrawerOpen) {
                    view = getVerticalGridView(headersFragment);
                }
            } else if (direction == View.FOCUS_RIGHT) {
                if (!isVerticalScrolling() && navigationDrawerOpen) {
                    view = getVerticalGridView(currentFragment);
                }
            } else {
                // Any direction other than left or right, away from the orb, yields null.
                view = null;
            }
            return view;
        });
    }

    /**
     * Анимированное откытие или закрытие боковой полосы
     *
     * @param doOpen открыть полосу
     */
    public synchronized void toggleHeadersFragment(boolean doOpen) {
        // Animates only when the requested state differs from the current one, so repeated calls
        // with the same value do nothing.
        boolean doAnimation;

        if (doOpen) {
            doAnimation = !isNavigationDrawerOpen();
        } else {
            doAnimation = isNavigationDrawerOpen();
        }

        if (doAnimation) {
            final View headersContainer = findViewById(R.id.header_container);
            final View rowsContainer = findViewById(R.id.rows_container);

            // Example: headers 400 px wide give minusWidth 360, so closing moves the headers to
            // -360 and the rows to convertDpToPixel(300) minus 360; opening moves them to 0 and
            // convertDpToPixel(300).
            float minusWidth = headersContainer.getWidth() * NAVIGATION_DRAWER_SCALE_FACTOR;
            final int currentHeadersMargin = ((ViewGroup.MarginLayoutParams) headersContainer.getLayoutParams()).leftMargin;
            final int currentRowsMargin = ((ViewGroup.MarginLayoutParams) rowsContainer.getLayoutParams()).leftMargin;
            final int headersDestination = doOpen ? 0 : (int) (0 - minusWidth);
            final int rowsDestination = doOpen ? Utils.convertDpToPixel(this, 300) : (int) (Utils.convertDpToPixel(this, 300) - minusWidth);

            // Deltas are measured from the current margins, so a toggle that starts while panes
            // are mid-move continues from where they are.
            final int headersDelta = headersDestination - currentHeadersMargin;
            final int rowsDelta = rowsDestination - currentRowsMargin;

            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // Each frame writes the interpolated margins into the layout params, so the
                    // panes move by relayout rather than by the animation's transform.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headersContainer.getLayoutParams();
                    params.leftMargin = (int) (currentHeadersMargin + (headersDelta * interpolatedTime));
                    headersContainer.setLayoutParams(params);

                    params = (ViewGroup.MarginLayoutParams) rowsContainer.getLayoutParams();
                    params.leftMargin = (int) (currentRowsMargin + (rowsDelta * interpolatedTime));
                    rowsContainer.setLayoutParams(params);
                }
            };

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The flag flips at the start, so during the 200 ms isNavigationDrawerOpen
                    // already reports the target state. The orb shows while opening, or when the
                    // content's first child is selected.
                    navigationDrawerOpen = doOpen;
                    showTopLogo(doOpen || ((CustomRowsFragment) currentFragment).getCurrentChildSelected() == 0);
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // After closing, a CustomRowsFragment content pane is refreshed.
                    if (!doOpen && currentFragment instanceof CustomRowsFragment) {
                        ((CustomRowsFragment)currentFragment).refresh();
                    }
                }
                @Override
                public void onAnimationRepeat(Animation animation) { }
            });
            // The animation is started on the rows container's parent view and serves only to
            // drive the margin updates.
            animation.setDuration(200);
            ((View) rowsContainer.getParent()).startAnimation(animation);
        }
    }

    /**
     * Плавная прокрутка рядов
     *
     * @return true - идет плавная прокрутка рядов
     */
    private boolean isVerticalScrolling() {
        VerticalGridView verticalGridViewHeader = getVerticalGridView(headersFragment);
        VerticalGridView verticalGridViewContent = getVerticalGridView(currentFragment);

        // True while either pane's grid is not idle; a grid that cannot be found counts as idle.
        return (verticalGridViewHeader != null && verticalGridViewHeader.getScrollState() != VerticalGridView.SCROLL_STATE_IDLE)
                || verticalGridViewContent != null && verticalGridViewContent.getScrollState() != VerticalGridView.SCROLL_STATE_IDLE;
    }

    /**
     * Возврат вертикального списка фрагмента с помощью refrlection, т.к. метод в классе принадлежит
     * пакету и не доступен
     *
     * @param fragment фрагмент
     * @return соответствующий фрагменту список
     */
    @Nullable
    public VerticalGridView getVerticalGridView(@NonNull Fragment fragment) {
        // Each listed reflection failure is logged and yields null, which the callers here treat
        // as no grid.
        VerticalGridView vgv = null;

        try {
            Class<?> baseRowFragment = getClassLoader().loadClass("android.support.v17.leanback.app.BaseRowFragment");
            Method getVerticalGridView = baseRowFragment.getDeclaredMethod("getVerticalGridView");
            getVerticalGridView.setAccessible(true);
            vgv = (VerticalGridView) getVerticalGridView.invoke(fragment);
        } catch (NoSuchMethodException | InvocationTargetException | ClassNotFoundException | IllegalAccessException e) {
            L.e(e);
        }

        return vgv;
    }

    public synchronized boolean isNavigationDrawerOpen() {
        return navigationDrawerOpen;
    }

    public void updateCurrentFragment(Fragment fragment) {
        // Only swaps the reference used by focus routing and the drawer animation; no fragment
        // transaction runs here.
        currentFragment = fragment;
    }

    @Override
    public boolean onSearchRequested() {
        // Always consumes the request by opening ActivitySearch.
        startActivity(new Intent(this, ActivitySearch.class));
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first opens the drawer; only with the drawer already open does it fall through to
        // the default handling.
        if (!isNavigationDrawerOpen()) {
            toggleHeadersFragment(true);
        } else {
            super.onBackPressed();
        }
    }

    public void showTopLogo(boolean isVisible) {
        // Starts from the orb's current alpha so a new fade continues from where a running one is,
        // ending fully opaque or transparent after 200 ms.
        float startAlpha = orbView.getAlpha();
        float endAlpha = isVisible ? 1.0f : 0.0f;
        ObjectAnimator anim = ObjectAnimator.ofFloat(orbView, "alpha", startAlpha, endAlpha);
        anim.setDuration(200);
        anim.start();
    }
}
