package com.evnonor.pro.mvp;

import android.content.Intent;
import android.os.Bundle;

import com.evnonor.pro.mvp.splashactivity.SplashActivity;
import com.evnonor.pro.singleton.Cache;
import com.evnonor.pro.singleton.Qamp;
import com.evnonor.pro.singleton.SFunc;

import intro.MaterialIntroActivity;

/**
 * Класс IntroActivity
 * Контрооллер -
 * - показывает Intro
 * - если Intro уже пройдено, сразу переходит на SplashActivity
 */

public class IntroActivity extends MaterialIntroActivity {

    /**
     * Создание активити
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intro уже показывалось
        if (Cache.getInstance().getBoolean("intro_ok", false)) {
            // Intro already completed: go straight to SplashActivity. Unlike gotoMain, no "action"
            // extra is sent and nothing is logged or saved again.
            gotoSplash();
        }
    }

    /**
     * При закрвтии активити
     */
    @Override
    public void onFinish() {
        super.onFinish();
        // The completion flag is saved here, so on the next launch onCreate skips straight to the
        // splash screen.
        gotoMain();
    }

    /**
     * Переход на следующую активити
     */
    private void gotoMain() {
        // LOG
        SFunc.getInstance().eventLog(Qamp.getInstance().getApplicationContext(), "Intro Ok");

        // Flag Ok
        Cache.getInstance().set("intro_ok", true);

        Intent splash = new Intent(getApplicationContext(), SplashActivity.class);
        // Tells SplashActivity that this start came directly after finishing the intro.
        splash.putExtra("action", "intro");
        startActivity(splash);
    }

    private void gotoSplash() {
        Intent splash = new Intent(getApplicationContext(), SplashActivity.class);
        startActivity(splash);
    }
}
