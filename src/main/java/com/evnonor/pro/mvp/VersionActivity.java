package com.evnonor.pro.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evnonor.pro.R;
import com.evnonor.pro.singleton.ComeBuy;

/**
 * Класс VersionActivity
 * Контрооллер -
 * Показывает окно с просьбой обновится
 * НЕ дает закрыть окно
 */

public class VersionActivity extends Activity {

    /**
     * Создание активити
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The only way out of this window is the store button. Back is swallowed by the empty
        // onBackPressed.
        setContentView(R.layout.activity_version);

        // up
        ((Button) findViewById(R.id.newversion_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store only; this activity stays open behind it.
                ComeBuy.getInstance().openAppStorePro();
            }
        });
    }

    /**
     * Запрет возврата
     */
    @Override
    public void onBackPressed() {

    }
}
