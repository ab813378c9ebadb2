/*
 * Reacts to a change of the video size preference. It sets the summary to a readable size for the
 * four known values and calls showRecordWarning for each of them except video_size_vga. Whatever
 * the value, it then sets CameraApplication.rearVideoSizeChanged, stores change_rear_video_size as
 * true, and returns true so the preference framework keeps the new value.
 */
package app.ui.listeners;

import android.preference.Preference;
import android.preference.PreferenceManager;

import com.garlalor.tools.main.ui.CameraApplication;

public class VideoSizePreferenceListener2 implements Preference.OnPreferenceChangeListener {

    
        private final VideoSettingsFragment settings;    

        public VideoSizePreferenceListener2(VideoSettingsFragment settings) {
            this.settings = settings;
        }

        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            String stringValue = value.toString();

            // An unknown value leaves the summary as it was but still sets both change flags
            // below.
            if (stringValue != null) {
                if (stringValue.equals("video_size_fhd")) {
                    preference.setSummary("FHD 1920x1080");
                    VideoSettingsFragment.showRecordWarning(settings);
                } else if (stringValue.equals("video_size_1_1")) {
                    preference.setSummary("1:1 1440x1440");
                    VideoSettingsFragment.showRecordWarning(settings);
                } else if (stringValue.equals("video_size_hd")) {
                    preference.setSummary("HD 1280x720");
                    VideoSettingsFragment.showRecordWarning(settings);
                } else if (stringValue.equals("video_size_vga")) {
                    preference.setSummary("VGA 640x480");
                }
            }

            CameraApplication.rearVideoSizeChanged = true;
            PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).edit().putBoolean("change_rear_video_size", true).apply();
            return true;
        }
    }
