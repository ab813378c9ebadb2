package com.brinelin.imageeditlibrary;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import ui.loading.LoadingDialog;

/**
 * Common parent of the editing screens.
 */
public class BaseActivity extends AppCompatActivity {

    // The rotating loader the editors show while they load or save a picture.
    public static LoadingDialog createLoadingDialog(Context context) {
        // Each call makes a new dialog for the given context.
        return new LoadingDialog(context);
    }
}
