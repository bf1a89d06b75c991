/*
 * Sets up the about screen: a toolbar titled with the about string and an up arrow, and a line
 * that fills the version string with the build's version name.
 */
package com.PrivaLio.BibiliyaYacuV2.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.PrivaLio.BibiliyaYacuV2.BuildConfig;
import com.PrivaLio.BibiliyaYacuV2.R;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is only present when the theme lets setSupportActionBar install the
        // toolbar, so it is null-checked before the title and up arrow are set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.about);
        }
        TextView version = findViewById(R.id.version);
        // The version resource is a format string whose argument is the build's version name; the
        // about test expects "Version 2.0" from it.
        version.setText(getString(R.string.version, BuildConfig.VERSION_NAME));
    }
}
