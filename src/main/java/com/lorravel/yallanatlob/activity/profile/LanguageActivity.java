/*
 * Lists the selectable languages in a RecyclerView and reacts to a pick. The adapter gets the
 * display names. onIndexChanged maps the chosen position back to the code at the same index, saves
 * it, applies it to the application context and closes the screen. onItemSelected only defers to
 * the interface's default.
 */
package com.lorravel.yallanatlob.activity.profile;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.adapter.LanguageAdapter;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.callback.SelectionListener;

import java.util.Arrays;
import java.util.List;

/**
 * The app's languages, each named in itself. A pick stores the language and applies it.
 */
public final class LanguageActivity extends AppCompatActivity implements SelectionListener {
    /**
     * CODES and NAMES must keep the same length and order, because the index reported for a row of
     * NAMES is used to read CODES. For example, a tap on the second row gives index 1, which
     * stores and applies ar.
     */
    private static final List<String> CODES = Arrays.asList("en", "ar");
    private static final List<String> NAMES = Arrays.asList("English", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        RecyclerView languages = findViewById(R.id.languages);
        languages.setLayoutManager(new LinearLayoutManager(this));
        languages.setAdapter(new LanguageAdapter(this, NAMES, this));
    }

    @Override
    public void onIndexChanged(int index) {
        String language = CODES.get(index);
        new PreferenceStore(this).setLanguage(language);
        AppUtils.setLocale(getApplicationContext(), language);
        finish();
    }

    @Override
    public void onItemSelected(int index, String type) {
        SelectionListener.SelectionListenerDefaults.onItemSelected(this, index, type);
    }

    public final void back(View view) {
        onBackPressed();
    }
}
