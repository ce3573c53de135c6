/*
 * Launcher activity that only inflates activity_main; that layout holds the map view with id
 * mapview, which callers look up after setup.
 */
package org.belrotro.delivery.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.belrotro.delivery.R;

/**
 * The app's launcher: shows the map.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
