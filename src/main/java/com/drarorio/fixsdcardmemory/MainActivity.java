/*
 * Inflates the main layout, then wires the proceed button so that a tap starts ProceedActivity and
 * finishes this activity; nothing else here keeps state.
 */
package com.drarorio.fixsdcardmemory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher screen: its one button opens ProceedActivity and closes this screen.
 */
public class MainActivity extends AppCompatActivity {

    Button proceed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // This lookup has to come after setContentView, because before it the layout holds no view
        // with this id.
        proceed = findViewById(R.id.proceed);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ProceedActivity.class));
                // Finishing here takes this screen off the back stack once ProceedActivity is
                // launched.
                finish();
            }
        });
    }
}
