/*
 * Preference listener for the front video size that sets a summary for four known size keys and
 * shows a record warning for every known key except VGA. It also marks the size as changed, both
 * in CameraApplication.videoSizeChanged and in the change_front_video_size preference.
 */
package app.ui.listeners;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.garlalor.tools.main.ui.CameraApplication;

public class VideoSizePreferenceListener implements Preference.OnPreferenceChangeListener {
    public final VideoSettingsFragment controller;

    public VideoSizePreferenceListener(VideoSettingsFragment controller) {
        this.controller = controller;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be non-null, since toString is called on it.
        String sizeKey = newValue.toString();
        if (sizeKey != null) {
            if (sizeKey.equals("video_size_fhd")) {
                preference.setSummary("FHD 1920x1080");
                VideoSettingsFragment.showRecordWarning(this.controller);
            } else if (sizeKey.equals("video_size_1_1")) {
                preference.setSummary("1:1 1440x1440");
                VideoSettingsFragment.showRecordWarning(this.controller);
            } else if (sizeKey.equals("video_size_hd")) {
                preference.setSummary("HD 1280x720");
                VideoSettingsFragment.showRecordWarning(this.controller);
            } else if (sizeKey.equals("video_size_vga")) {
                preference.setSummary("VGA 640x480");
            }
        }
        // Set on every change, including unknown keys; returning true lets the new value be saved.
        CameraApplication.videoSizeChanged = true;
        PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).edit().putBoolean("change_front_video_size", true).apply();
        return true;
    }
}
