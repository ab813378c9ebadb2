package com.garlalor.tools.main.ui;

import androidx.appcompat.app.AppCompatActivity;

// Opened only by CamearWelcomActivity after its ad gate; the tree shows nothing of its content
// (no layout, extras or result), so it is an empty screen.
public class Camera15LanguageActivity extends AppCompatActivity {
}
