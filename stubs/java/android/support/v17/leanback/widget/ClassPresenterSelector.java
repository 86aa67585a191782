/*
 * Stand-in for the leanback library's ClassPresenterSelector, written from the project's callers:
 * picks the presenter registered for the item's class (or its nearest registered superclass).
 */
package android.support.v17.leanback.widget;

import java.util.HashMap;
import java.util.Map;

public final class ClassPresenterSelector extends PresenterSelector {

    private final Map<Class<?>, Presenter> mClassMap = new HashMap<>();

    public ClassPresenterSelector addClassPresenter(Class<?> cls, Presenter presenter) {
        mClassMap.put(cls, presenter);
        return this;
    }

    @Override
    public Presenter getPresenter(Object item) {
        for (Class<?> cls = item.getClass(); cls != null; cls = cls.getSuperclass()) {
            Presenter presenter = mClassMap.get(cls);
            if (presenter != null) {
                return presenter;
            }
        }
        return null;
    }
}
