package com.yandex.metrica;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the Yandex AppMetrica analytics service: the served library either lacks these
 * calls or refuses the game's placeholder key. Nothing is recorded or sent.
 */
public final class YandexMetrica {
    private YandexMetrica() {
    }

    public static void activate(Context context, String apiKey) {
    }

    public static void onResumeActivity(Activity activity) {
    }

    public static void onPauseActivity(Activity activity) {
    }
}
