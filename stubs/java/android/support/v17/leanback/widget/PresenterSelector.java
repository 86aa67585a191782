/*
 * Stand-in for the leanback library's PresenterSelector, written from the project's callers.
 */
package android.support.v17.leanback.widget;

public abstract class PresenterSelector {

    public abstract Presenter getPresenter(Object item);
}
