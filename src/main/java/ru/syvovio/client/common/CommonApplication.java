package ru.syvovio.client.common;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.zendevia.asyncmvp.core.AsyncApplication;

import ru.syvovio.client.common.network.ApiConfiguration;
import ru.syvovio.client.common.network.NtFacade;
import ru.syvovio.client.common.statistics.Statistics;
import ru.syvovio.client.common.statistics.impls.StatisticsImpl;

/**
 * Общий класс приложения с методами для работы с
 * тостами, а также имеющий поле {@link Statistics}
 */
public abstract class CommonApplication extends AsyncApplication {

    private static CommonApplication sInstance;

    private Toast mToast;
    private Statistics mStatistics;

    @SuppressLint("ShowToast")
    @Override
    public void onCreate() {
        super.onCreate();

        // Set before the facade is initialised, so getInst returns this instance during the rest
        // of startup.
        sInstance = this;

        // One toast is created here and reused, so each new message replaces the text of the
        // current toast instead of stacking new toasts.
        mToast = Toast.makeText(this,
                null, Toast.LENGTH_SHORT);

        // Subclasses must return a non-null array here, and it is read once at startup.
        mStatistics = new Statistics(this, obtainStatisticImpls());

        // инициализация Api Facade
        NtFacade.init(obtainApiConfiguration());
    }


    /**
     * Returns null until onCreate has run.
     */
    public static CommonApplication getInst() {
        return sInstance;
    }

    /**
     * метод показа тоста с помощью ресурсаID строки
     *
     * @param id - ID ресурса строки
     */
    public void showToast(int id) {
        showToast(getString(id));
    }

    /**
     * метод показа тоста с помощью строки
     *
     * @param text - строка для помещения в тост
     */
    public void showToast(@Nullable String text) {
        // Null or empty text is ignored, so nothing is shown and the previous toast text stays.
        if (text != null && !text.isEmpty()) {
            mToast.setText(text);
            mToast.show();
        }
    }

    /**
     * получение поля статистики приложения
     *
     * @return - экземпляр {@link Statistics}
     */
    public Statistics getStatistics() {
        return mStatistics;
    }

    @NonNull
    public abstract ApiConfiguration obtainApiConfiguration();

    @NonNull
    public abstract StatisticsImpl[] obtainStatisticImpls();
}
