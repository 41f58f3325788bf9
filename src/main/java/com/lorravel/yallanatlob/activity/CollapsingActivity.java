/*
 * Shows the collapsing-layout screen: onCreate only inflates its layout, and the class holds no
 * state or other behaviour.
 */
package com.lorravel.yallanatlob.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorravel.yallanatlob.R;

public final class CollapsingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collapsing);
    }
}
