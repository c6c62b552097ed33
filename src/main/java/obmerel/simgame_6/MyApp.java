/*
 * At process start, activates YandexMetrica analytics with the application context, before any
 * activity runs.
 */
package obmerel.simgame_6;

import android.app.Application;

import com.yandex.metrica.YandexMetrica;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        YandexMetrica.activate(getApplicationContext(), "YOUR_YANDEX_METRICA_API_KEY");
    }
}
