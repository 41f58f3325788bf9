/*
 * Takes an activity at construction but neither stores nor uses it.
 */
package com.lorravel.yallanatlob.dialog;

import android.app.Activity;

public final class DialogHost {

    public DialogHost(Activity activity) {
    }
}
