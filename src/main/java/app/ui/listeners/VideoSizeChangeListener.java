/*
 * Reacts to a change of the video size preference. It sets the preference summary to the chosen
 * resolution, shows a 4K support toast or the owner fragment's record warning for some sizes, and
 * then marks the rear video size as changed, both in a static application flag and in default
 * shared preferences.
 */
package app.ui.listeners;

import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Toast;

import app.toast.ToastUtils;

import com.garlalor.tools.main.ui.CameraApplication;

public class VideoSizeChangeListener implements Preference.OnPreferenceChangeListener {
 public final VideoSettingsFragment owner;
 public VideoSizeChangeListener(VideoSettingsFragment owner) {
  this.owner = owner;
 }
 @Override
 public boolean onPreferenceChange(Preference pref, Object newValue) {
  String selected = newValue.toString();
  if (selected != null) {
   // Unrecognized values leave the summary unchanged; the UHD toast swallows any exception, and
   // VGA gets neither a toast nor a warning.
   if (selected.equals("video_size_uhd")) {
    pref.setSummary("UHD 4K, 3840x2160");
    try {
     ToastUtils.makeText(owner.getActivity(), "4K video need phone support, it may fail in some cases", Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
    }
   } else if (selected.equals("video_size_fhd")) {
    pref.setSummary("FHD 1920x1080");
    VideoSettingsFragment.showRecordWarning(owner);
   } else if (selected.equals("video_size_1_1")) {
    pref.setSummary("1:1 1440x1440");
    VideoSettingsFragment.showRecordWarning(owner);
   } else if (selected.equals("video_size_hd")) {
    pref.setSummary("HD 1280x720");
    VideoSettingsFragment.showRecordWarning(owner);
   } else if (selected.equals("video_size_vga")) {
    pref.setSummary("VGA 640x480");
   }
  }
  // Both change markers are set for every change, whatever the value; returning true lets the
  // preference store newValue.
  CameraApplication.rearVideoSizeChanged = true;
  PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance)
   .edit().putBoolean("change_rear_video_size", true).apply();
  return true;
 }
}
