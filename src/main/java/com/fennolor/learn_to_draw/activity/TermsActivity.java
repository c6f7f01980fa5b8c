/*
 * Shows a title and a body text from string resources, with an up arrow that closes the screen;
 * subclasses swap both texts by overriding the two resource getters.
 */
package com.fennolor.learn_to_draw.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennolor.Learn.to.draw.flowers.R;

/**
 * The terms of use: a title, their text and a way back.
 */
public class TermsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setTitle(getTitleRes());
        ((TextView) findViewById(R.id.text)).setText(getTextRes());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected int getTitleRes() {
        return R.string.terms;
    }

    protected int getTextRes() {
        return R.string.terms_text;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen rather than opening a parent one; true reports the up press as
        // handled.
        finish();
        return true;
    }
}
