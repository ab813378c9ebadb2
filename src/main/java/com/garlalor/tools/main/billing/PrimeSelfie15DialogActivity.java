package com.garlalor.tools.main.billing;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The premium offer shown as a dialog when ads are closed. The camera screen only launches it; no
 * caller shows its content, so the screen opens empty.
 */
public class PrimeSelfie15DialogActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
