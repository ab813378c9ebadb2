/*
 * Builds a camera settings screen from a preference XML resource and keeps each list preference's
 * summary text in step with the value stored in the default SharedPreferences. onCreate inflates
 * the layout and then wires each item in turn. It reads the stored value to set a first summary,
 * and adds change listeners that update that summary and log an event. It also adds click
 * listeners that open other activities, a dialog or a share chooser behind a 500 ms click window
 * shared by all of them. Rear and front photo quality and video size lists get their entries from
 * resource arrays chosen by device flags and total memory. Static helpers choose a Camera.Size by
 * height relative to the real screen width, and a nested dialog stores a picked folder as the save
 * location.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.widget.ListView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.feedback.FeedbacSelfie15kMainActivity;
import com.garlalor.tools.main.billing.PrimeSelfie15Activity;
import com.garlalor.tools.main.privacy.CameraSelfie15PrivacyDetailActivity;
import com.garlalor.tools.main.ui.CameraApplication;
import com.garlalor.tools.main.ui.CameraSelfie15SettingsActivity;
import com.garlalor.tools.main.ui.ManageSelfie15StickerActivity;

import java.util.ArrayList;
import java.util.List;

import app.galdarix.RateDialogHelper;
import app.util.AppContextHolder;
import app.media.MediaUtils;
import app.misc.ClickThrottle;
import app.strings.AppHelpers;
import app.toast.ToastUtils;
import tapstudio.photoremove.unwanted.object.R;

/**
 * Needs an arguments bundle: onCreate reads the collage flag from it and throws a
 * NullPointerException when none was set. All state below belongs to the fragment instance, except
 * faceDetectionSupported, which is static and so shared by every instance.
 */
public class VideoSettingsFragment extends PreferenceFragment {
    /**
     * Rear photo quality list, looked up by key in onCreate and null until then. If
     * updateQualityPrefs runs earlier, the resulting exception is caught inside it and nothing is
     * set up.
     */
    public ListPreference rearCameraResolutionPref;
    /**
     * Front photo quality list, with the same lifetime and the same onCreate assignment as the
     * rear one.
     */
    public ListPreference frontCameraResolutionPref;

    /**
     * Read once, near the end of onCreate: when false, the face detection switch is removed from
     * the common category. Because it is static, it must be set before the fragment is created to
     * affect that screen.
     */
    public static boolean faceDetectionSupported;
    /**
     * Rear video size list. Its entry arrays and its default depend on the 4K flag, the
     * square-preview flag and total memory, all handled in onCreate.
     */
    public ListPreference rearCameraVideoSizePref;
    /**
     * Front video size list. Only the square-preview flag and memory shape it; there is no 4K
     * branch for the front camera.
     */
    public ListPreference frontCameraVideoSizePref;
    /**
     * Copied from the isCollageMode argument. While true, both photo quality lists are disabled.
     */
    public boolean collageMode;
    /**
     * Time in milliseconds of the last accepted click, shared by every throttled click handler. A
     * click on one item therefore also blocks clicks on the other throttled items for the next 500
     * ms. It starts at 0, so the first click always passes.
     */
    public long lastClickTime;

    /**
     * Folder picker whose choice is saved only when the dialog is dismissed. It reads
     * selectedFolder from FolderDialogBase and expects its host to be a
     * CameraSelfie15SettingsActivity, because the cast on dismiss fails for any other activity
     * type.
     */
    public static class SaveLocationDialog extends FolderDialogBase {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // The cast throws ClassCastException when the host is some other activity type. A null
            // activity passes the cast and is handled by the check below.
            CameraSelfie15SettingsActivity activity = (CameraSelfie15SettingsActivity) getActivity();
            String text = this.selectedFolder;
            // Nothing is saved when the activity is already gone or no folder was picked.
            // Dismissal still completes through super.onDismiss.
            if (!(activity == null || text == null)) {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
                String folder = activity.settingsHelper.getSaveLocation();
                // Writes only when the picked folder differs from the location that the activity's
                // settings helper reports. That helper must return a non-null string here, since
                // equals is called on it.
                if (!folder.equals(text)) {
                    Editor editor = pref.edit();
                    // Uses the same key that onCreate uses to find the save location item.
                    editor.putString("preference_save_location", text);
                    editor.apply();
                }
            }
            // Reached on every path, after the save and also when nothing was written.
            super.onDismiss(dialog);
        }
    }

    /**
     * Shows a short toast warning that video recording might fail when
     * CameraApplication.totalMemory is at most 2048. For example, 2048 warns and 3072 stays
     * silent. A null fragment raises a NullPointerException, because throwing null does that. Any
     * failure while building or showing the toast is caught and dropped.
     */
    public static void showRecordWarning(VideoSettingsFragment fragment) {
        if (fragment == null) {
            throw null;
        }
        try {
            if (CameraApplication.totalMemory <= 2048) {
                ToastUtils.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.might_fail_record_video), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the entry with the greatest height; width plays no part. A tie keeps the earliest
     * entry, because only a strictly larger height replaces the current pick. For example, heights
     * 720, 1080, 1080 return the first 1080. An empty list yields null.
     */
    public static Camera.Size getLargestSize(List<Camera.Size> video_sizes) {
        if (video_sizes.size() == 0) {
            return null;
        }
        Camera.Size max_size = video_sizes.get(0);
        int i = 1;
        while (i < video_sizes.size()) {
            Camera.Size size = video_sizes.get(i);
            int height = size.height;
            int maxHeight = max_size.height;
            if (height > maxHeight) {
                max_size = size;
            }
            i++;
        }
        return max_size;
    }

    // Picks the size whose height is closest to the midpoint between the largest and the minimal acceptable height
    public static Camera.Size getPreferredSize(List<Camera.Size> video_sizes) {
        // An empty list yields null. This check also keeps the two helpers below from returning
        // null into the height arithmetic.
        if (video_sizes.size() == 0) {
            return null;
        }
        // The real screen width acts as a floor: neither pass picks a size shorter than it. Only
        // the final fallback can return such a size.
        int realScreenWidth = AppPrefsUtils.getRealScreenWidth();
        Camera.Size largest = getLargestSize(video_sizes);
        Camera.Size bestFor = getClosestAboveMinimum(video_sizes);
        // The target height is the integer midpoint of the tallest size and the size nearest the
        // screen width. With heights 1080, 1440, 1800, 2160 and a width of 1080, it is (2160 +
        // 1080) / 2 = 1620.
        int pref_height = (largest.height + bestFor.height) / 2;
        // The first pass gathers sizes at or above the target and the floor. In the example, 1800
        // and 2160 qualify.
        List<Camera.Size> selected = new ArrayList();
        for (int i = 0; i < video_sizes.size(); i++) {
            Camera.Size cs = video_sizes.get(i);
            int height = cs.height;
            if (height >= pref_height && height >= realScreenWidth) {
                selected.add(cs);
            }
        }
        int index;
        // The choice is settled here only with two or more candidates. A single candidate above
        // the target is dropped: the list is cleared and the search moves to sizes below the
        // target.
        if (selected.size() > 1) {
            Camera.Size closest = selected.get(0);
            for (index = 1; index < selected.size(); index++) {
                Camera.Size size = selected.get(index);
                // The strict comparison keeps the earlier size on a tie. In the example, 1800 is
                // 180 away from 1620 and 2160 is 540 away, so 1800 wins.
                if (Math.abs(size.height - pref_height) < Math.abs(closest.height - pref_height)) {
                    closest = size;
                }
            }
            // On the Xiaomi MI MAX, avoid 4K and fall back to another candidate
            if (Build.MODEL.equals("MI MAX") && Build.MANUFACTURER.equals("Xiaomi") && closest.height == 2160 && closest.width == 3840) {
                int candidateIndex = 0;
                while (candidateIndex < selected.size()) {
                    Camera.Size candidate = selected.get(candidateIndex);
                    if (candidate.height == 2160 || candidate.width == 3840) {
                        candidateIndex++;
                    } else {
                        return candidate;
                    }
                }
            }
            return closest;
        }
        // The second pass keeps sizes at or below the target that are still no shorter than the
        // screen width. With heights 720, 1080, 2160 and width 1080, the target is 1620. The first
        // pass finds only 2160, so this pass keeps 1080.
        selected.clear();
        for (int i = 0; i < video_sizes.size(); i++) {
            Camera.Size cs = video_sizes.get(i);
            int height = cs.height;
            if (height <= pref_height && height >= realScreenWidth) {
                selected.add(cs);
            }
        }
        // When nothing lies between the floor and the target, the size nearest the screen width is
        // returned. That size can be below the floor when the list's first entry is.
        if (selected.size() <= 0) {
            return bestFor;
        }
        Camera.Size closest = selected.get(0);
        for (index = 1; index < selected.size(); index++) {
            Camera.Size size = selected.get(index);
            // Uses the same strict nearest-height rule as the first pass, measured from the target
            // downward.
            if (Math.abs(pref_height - size.height) < Math.abs(pref_height - closest.height)) {
                closest = size;
            }
        }
        return closest;
    }

    /**
     * Returns the size whose height is nearest the real screen width, among sizes at least that
     * tall, starting from the first entry. The first entry stays even when it is shorter than the
     * width, unless a later entry is both nearer and tall enough. Example with width 1080 and
     * heights 720, 1080, 1440: 720 starts, 1080 is 0 away and tall enough so it replaces 720, and
     * 1440 at 360 away loses. Empty input yields null.
     */
    public static Camera.Size getClosestAboveMinimum(List<Camera.Size> sizes) {
        if (sizes.size() == 0) {
            return null;
        }
        int realScreenWidth = AppPrefsUtils.getRealScreenWidth();
        Camera.Size current = sizes.get(0);
        for (int i = 1; i < sizes.size(); i++) {
            Camera.Size size = sizes.get(i);
            // A candidate must first be strictly nearer than the current pick and then also be
            // tall enough, so a nearer but shorter size is skipped.
            if (Math.abs(size.height - realScreenWidth) < Math.abs(current.height - realScreenWidth)) {
                int height = size.height;
                if (height >= realScreenWidth) {
                    current = size;
                }
            }
        }
        return current;
    }

    /**
     * Fills the rear list when facing is 0 and the front list for any other value. It gives the
     * list its resource entries, a first summary and a change listener. Each call replaces the
     * entries onCreate put on the list and any earlier listener. Any exception, such as a null
     * field before onCreate, is caught and leaves the list as far as it got.
     */
    public final void updateQualityPrefs(int facing) {
        try {
            String value;
            if (facing == 0) {
                // The resource arrays replace the entries 1, 2 and 3 that onCreate gave this list.
                this.rearCameraResolutionPref.setEntries(R.array.preference_rear_camera_quality_entries);
                this.rearCameraResolutionPref.setEntryValues(R.array.preference_rear_camera_quality_values);
                // A missing key means no quality was ever chosen. A stored value other than the
                // three known ones leaves the summary unchanged.
                value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("rear_camera_resolution", null);
                if (value != null) {
                    if (value.equals("rear_camera_quality_high")) {
                        this.rearCameraResolutionPref.setSummary(getResources().getString(R.string.picture_quality_high));
                    } else if (value.equals("rear_camera_quality_medium")) {
                        this.rearCameraResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
                    } else if (value.equals("rear_camera_quality_low")) {
                        this.rearCameraResolutionPref.setSummary(getResources().getString(R.string.picture_quality_low));
                    }
                } else {
                    // On first run, the resource default becomes the stored value, and the summary
                    // shows the medium label whatever that default string holds.
                    this.rearCameraResolutionPref.setValue(getResources().getString(R.string.preference_default_rear_camera_quality));
                    this.rearCameraResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
                }
                // The listener returns true, so the platform stores the new value after the
                // summary is updated. An unknown value is still stored but keeps the old summary.
                this.rearCameraResolutionPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                    public boolean onPreferenceChange(Preference pref, Object value) {
                        String value1 = value.toString();
                        if (value1 != null) {
                            if (value1.equals("rear_camera_quality_high")) {
                                AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.picture_quality_high, pref);
                            } else if (value1.equals("rear_camera_quality_medium")) {
                                AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.picture_quality_medium, pref);
                            } else if (value1.equals("rear_camera_quality_low")) {
                                AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.picture_quality_low, pref);
                            }
                        }
                        return true;
                    }
                });
                // This return makes the front-camera setup below run only for a non-zero facing.
                return;
            }
            this.frontCameraResolutionPref.setEntries(R.array.preference_front_camera_quality_entries);
            this.frontCameraResolutionPref.setEntryValues(R.array.preference_front_camera_quality_values);
            // Same sequence as the rear branch, using the front-camera keys and arrays.
            value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("front_camera_resolution", null);
            if (value != null) {
                if (value.equals("front_camera_quality_high")) {
                    this.frontCameraResolutionPref.setSummary(getResources().getString(R.string.picture_quality_high));
                } else if (value.equals("front_camera_quality_medium")) {
                    this.frontCameraResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
                } else if (value.equals("front_camera_quality_low")) {
                    this.frontCameraResolutionPref.setSummary(getResources().getString(R.string.picture_quality_low));
                }
            } else {
                this.frontCameraResolutionPref.setValue(getResources().getString(R.string.preference_default_front_camera_quality));
                this.frontCameraResolutionPref.setSummary(getResources().getString(R.string.picture_quality_medium));
            }
            this.frontCameraResolutionPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference pref, Object value) {
                    String value1 = value.toString();
                    if (value1 != null) {
                        if (value1.equals("front_camera_quality_high")) {
                            AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.picture_quality_high, pref);
                        } else if (value1.equals("front_camera_quality_medium")) {
                            AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.picture_quality_medium, pref);
                        } else if (value1.equals("front_camera_quality_low")) {
                            AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.picture_quality_low, pref);
                        }
                    }
                    return true;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Inflates the screen, then wires every preference. Order matters: findPreference finds items
     * only after addPreferencesFromResource. The quality and video size lists also get the entries
     * 1, 2 and 3 before updateQualityPrefs and the memory-based defaults overwrite them. No
     * findPreference result is checked for null, so every key named here must exist in whichever
     * XML was chosen.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must return a bundle; a fragment created without arguments throws here.
        this.collageMode = getArguments().getBoolean("isCollageMode", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Masking screenLayout with 15 keeps the screen size bits, and 3 or more means large
            // or extra-large. On API 21 and above, such screens get preferences_4_x and smaller
            // ones get preferences. Below API 21, preferences_4_x is always used.
            if ((getActivity().getResources().getConfiguration().screenLayout & 15) >= 3) {
                addPreferencesFromResource(R.xml.preferences_4_x);
            } else {
                addPreferencesFromResource(R.xml.preferences);
            }
        } else {
            addPreferencesFromResource(R.xml.preferences_4_x);
        }
        ListPreference camera_pref = (ListPreference) findPreference("preference_default_camera");
        // Each list item follows one pattern: read the stored string with null as the default,
        // then set the summary for a known value. A null or unknown value keeps the summary from
        // the XML.
        String value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_default_camera", null);
        if (value != null) {
            if (value.equals("default_rear_camera")) {
                camera_pref.setSummary(getResources().getString(R.string.preference_rear_camera));
            } else if (value.equals("default_front_camera")) {
                camera_pref.setSummary(getResources().getString(R.string.preference_front_camera));
            }
        }
        // Change listeners update the summary, log an event named for the setting with a readable
        // label, and return true so the new value is saved.
        camera_pref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference pref, Object value) {
                String value1 = value.toString();
                if (value1 != null) {
                    if (value1.equals("default_rear_camera")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_rear_camera, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_defaultcam_para", "Rear camera");
                    } else if (value1.equals("default_front_camera")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_front_camera, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_defaultcam_para", "Front camera");
                    }
                }
                return true;
            }
        });
        // Returning true from a click listener stops the platform's further click handling for the
        // item. The list dialog itself has already opened before the listener runs.
        camera_pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                VideoSettingsFragment.this.getActivity();
                return true;
            }
        });
        // In the date stamp format list, three values show literal date patterns as their summary,
        // while default and none use resource strings.
        ListPreference timestampPref = (ListPreference) findPreference("preference_stamp_dateformat");
        value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_stamp_dateformat", null);
        if (value != null) {
            if (value.equals("preference_stamp_dateformat_default")) {
                timestampPref.setSummary(getResources().getString(R.string.preference_default));
            } else if (value.equals("preference_stamp_dateformat_yyyymmdd")) {
                // These pattern summaries are literal strings, not resources, so they read the
                // same in every language.
                timestampPref.setSummary("yyyy/mm/dd");
            } else if (value.equals("preference_stamp_dateformat_ddmmyyyy")) {
                timestampPref.setSummary("dd/mm/yyyy");
            } else if (value.equals("preference_stamp_dateformat_mmddyyyy")) {
                timestampPref.setSummary("mm/dd/yyyy");
            } else if (value.equals("preference_stamp_dateformat_none")) {
                timestampPref.setSummary(getResources().getString(R.string.preference_none));
            }
        }
        timestampPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference pref, Object value) {
                String value1 = value.toString();
                if (value1 != null) {
                    if (value1.equals("preference_stamp_dateformat_default")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_default, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_datestamp_para", "Default");
                    } else if (value1.equals("preference_stamp_dateformat_yyyymmdd")) {
                        pref.setSummary("yyyy/mm/dd");
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_datestamp_para", "yyyy/mm/dd");
                    } else if (value1.equals("preference_stamp_dateformat_ddmmyyyy")) {
                        pref.setSummary("dd/mm/yyyy");
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_datestamp_para", "dd/mm/yyyy");
                    } else if (value1.equals("preference_stamp_dateformat_mmddyyyy")) {
                        pref.setSummary("mm/dd/yyyy");
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_datestamp_para", "mm/dd/yyyy");
                    } else if (value1.equals("preference_stamp_dateformat_none")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_none, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_datestamp_para", "None");
                    }
                }
                return true;
            }
        });
        timestampPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                VideoSettingsFragment.this.getActivity();
                return true;
            }
        });
        // The time stamp format list offers default, 12 hour, 24 hour and none, each summarised
        // from a resource string.
        ListPreference timestampPref1 = (ListPreference) findPreference("preference_stamp_timeformat");
        value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_stamp_timeformat", null);
        if (value != null) {
            if (value.equals("preference_stamp_timeformat_default")) {
                timestampPref1.setSummary(getResources().getString(R.string.preference_default));
            } else if (value.equals("preference_stamp_timeformat_12hour")) {
                timestampPref1.setSummary(getResources().getString(R.string.preference_12_hour));
            } else if (value.equals("preference_stamp_timeformat_24hour")) {
                timestampPref1.setSummary(getResources().getString(R.string.preference_24_hour));
            } else if (value.equals("preference_stamp_timeformat_none")) {
                timestampPref1.setSummary(getResources().getString(R.string.preference_none));
            }
        }
        timestampPref1.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference pref, Object value) {
                String value1 = value.toString();
                if (value1 != null) {
                    if (value1.equals("preference_stamp_timeformat_default")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_default, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_timestamp_para", "Default");
                    } else if (value1.equals("preference_stamp_timeformat_12hour")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_12_hour, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_timestamp_para", "12 hour");
                    } else if (value1.equals("preference_stamp_timeformat_24hour")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_24_hour, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_timestamp_para", "24 hour");
                    } else if (value1.equals("preference_stamp_timeformat_none")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_none, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_timestamp_para", "None");
                    }
                }
                return true;
            }
        });
        timestampPref1.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                VideoSettingsFragment.this.getActivity();
                return true;
            }
        });
        // The volume key list maps four stored values to resource labels and logs a matching fixed
        // English label on change.
        ListPreference volumePref = (ListPreference) findPreference("preference_volume");
        value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_volume", null);
        if (value != null) {
            if (value.equals("volume_take_pictures")) {
                volumePref.setSummary(getResources().getString(R.string.preference_take_pictures));
            } else if (value.equals("volume_record_video")) {
                volumePref.setSummary(getResources().getString(R.string.preference_record_video));
            } else if (value.equals("volume_zoom")) {
                volumePref.setSummary(getResources().getString(R.string.preference_zoom));
            } else if (value.equals("volume_system_volume")) {
                volumePref.setSummary(getResources().getString(R.string.preference_system_volum));
            }
        }
        volumePref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference pref, Object value) {
                String value1 = value.toString();
                if (value1 != null) {
                    if (value1.equals("volume_take_pictures")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_take_pictures, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_volumekey_para", "Take pictures");
                    } else if (value1.equals("volume_record_video")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_record_video, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_volumekey_para", "Record video");
                    } else if (value1.equals("volume_zoom")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_zoom, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_volumekey_para", "Zoom");
                    } else if (value1.equals("volume_system_volume")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_system_volum, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_volumekey_para", "System volume");
                    }
                }
                return true;
            }
        });
        volumePref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                VideoSettingsFragment.this.getActivity();
                return true;
            }
        });
        // In the grid list, the 3x3 option shows a literal summary, while none and square use
        // resources.
        ListPreference gridPref = (ListPreference) findPreference("preference_grid");
        value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_grid", null);
        if (value != null) {
            if (value.equals("preference_grid_none")) {
                gridPref.setSummary(getResources().getString(R.string.preference_none));
            } else if (value.equals("preference_grid_3x3")) {
                gridPref.setSummary("3x3");
            } else if (value.equals("preference_grid_square")) {
                gridPref.setSummary(getResources().getString(R.string.preference_square));
            }
        }
        gridPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference pref, Object value) {
                String value1 = value.toString();
                if (value1 != null) {
                    if (value1.equals("preference_grid_none")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_none, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_grid_para", "None");
                    } else if (value1.equals("preference_grid_3x3")) {
                        pref.setSummary("3x3");
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_grid_para", "3x3");
                    } else if (value1.equals("preference_grid_square")) {
                        AppHelpers.setPreferenceSummary(VideoSettingsFragment.this, R.string.preference_square, pref);
                        AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_grid_para", "Square");
                    }
                }
                return true;
            }
        });
        gridPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                VideoSettingsFragment.this.getActivity();
                return true;
            }
        });
        // The timer list stores a plain number, so its summary is built from the value instead of
        // looked up.
        ListPreference timerPref = (ListPreference) findPreference("preference_timer");
        value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("preference_timer", null);
        if (value != null) {
            // The summary is the stored number followed by the R.string.preference_unit_s text.
            timerPref.setSummary(AppHelpers.newBuilderFrom(value).append(getResources().getString(R.string.preference_unit_s)).toString());
        }
        timerPref.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference pref, Object value) {
                String value1 = value.toString();
                if (value1 != null) {
                    pref.setSummary(AppHelpers.newBuilderFrom(value1).append(VideoSettingsFragment.this.getResources().getString(R.string.preference_unit_s)).toString());
                    // The logged label adds a literal S to the raw value, so 10 becomes 10S
                    // whatever the localized unit is.
                    AppPrefsUtils.logEventType(VideoSettingsFragment.this.getActivity(), "set_click_timer_para", value1 + "S");
                }
                return true;
            }
        });
        timerPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                VideoSettingsFragment.this.getActivity();
                return true;
            }
        });
        Preference version = findPreference("preference_version");
        try {
            // The fixed version label is set while holding the class lock, and any exception from
            // doing so is dropped.
            synchronized (VideoSettingsFragment.class) {
                version.setSummary("v1.5(15)");
            }
        } catch (Exception e) {
        }
        version.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                // A click within 500 ms of the last accepted one on any throttled item is ignored
                // and returns false.
                if (System.currentTimeMillis() - VideoSettingsFragment.this.lastClickTime > 500) {
                    // When ClickThrottle.verifyCode accepts the channel from AppContextHolder, the
                    // click ends here with true and lastClickTime is left unchanged, so no 500 ms
                    // window starts.
                    if (ClickThrottle.verifyCode(AppContextHolder.getChannel())) {
                        return true;
                    }
                    MediaUtils.openInPlayStore(VideoSettingsFragment.this.getActivity(), VideoSettingsFragment.this.getActivity().getPackageName());
                    // The timestamp is taken after the launch call returns, so the window starts
                    // from that moment.
                    VideoSettingsFragment.this.lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });
        findPreference("preference_feedback").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                if (System.currentTimeMillis() - VideoSettingsFragment.this.lastClickTime > 500) {
                    Intent feedbackActivity = new Intent(VideoSettingsFragment.this.getActivity(), FeedbacSelfie15kMainActivity.class);
                    // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP: if the feedback activity already
                    // runs in the task, it is brought forward and the activities above it are
                    // finished.
                    feedbackActivity.setFlags(67108864);
                    // resolveActivity guards the launch, but the click is recorded below even when
                    // nothing was started.
                    if (VideoSettingsFragment.this.getActivity().getPackageManager().resolveActivity(feedbackActivity, 0) != null) {
                        VideoSettingsFragment.this.getActivity().startActivity(feedbackActivity);
                        VideoSettingsFragment.this.getActivity().overridePendingTransition(R.anim.activity_in, 0);
                    }
                    VideoSettingsFragment.this.lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });
        findPreference("preference_rate").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                if (System.currentTimeMillis() - VideoSettingsFragment.this.lastClickTime > 500) {
                    // The rate dialog is skipped when verifyCode accepts the channel. Unlike the
                    // version item, the timestamp is still updated in that case.
                    if (!ClickThrottle.verifyCode(AppContextHolder.getChannel())) {
                        RateDialogHelper.showRateDialog(VideoSettingsFragment.this.getActivity(), false);
                    }
                    VideoSettingsFragment.this.lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });
        findPreference("preference_share").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                if (System.currentTimeMillis() - VideoSettingsFragment.this.lastClickTime > 500) {
                    // This gate uses AppPrefsUtils.verifyToken instead of
                    // ClickThrottle.verifyCode, and the share chooser appears only when it returns
                    // false.
                    if (!AppPrefsUtils.verifyToken(AppContextHolder.getChannel())) {
                        try {
                            // ACTION_SEND with plain text carries a subject and a message from
                            // resources. createChooser makes the system show its app picker each
                            // time, and a failure to start it is swallowed.
                            Intent shareIntent = new Intent("android.intent.action.SEND");
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra("android.intent.extra.SUBJECT", VideoSettingsFragment.this.getResources().getString(R.string.preference_share_subject));
                            shareIntent.putExtra("android.intent.extra.TEXT", VideoSettingsFragment.this.getResources().getString(R.string.preference_share_message));
                            VideoSettingsFragment.this.getActivity().startActivity(Intent.createChooser(shareIntent, VideoSettingsFragment.this.getResources().getString(R.string.preference_share)));
                        } catch (Exception e) {
                        }
                    }
                    VideoSettingsFragment.this.lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });
        // This switch listener and the similar ones below all return true, so every toggle is
        // stored whether it turns the switch on or off.
        findPreference("preference_photo_zoom_lens").setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (((Boolean) newValue).booleanValue()) {
                    VideoSettingsFragment.this.getActivity();
                } else {
                    VideoSettingsFragment.this.getActivity();
                }
                return true;
            }
        });
        findPreference("preference_remove_ad").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                if (System.currentTimeMillis() - VideoSettingsFragment.this.lastClickTime > 500) {
                    // Either purchase flag being true counts as already upgraded and shows a toast
                    // instead of the upgrade screen; both flags default to false. Here 0 is
                    // Toast.LENGTH_SHORT.
                    if (PreferenceManager.getDefaultSharedPreferences(VideoSettingsFragment.this.getActivity()).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(VideoSettingsFragment.this.getActivity()).getBoolean("is_prime_month", false)) {
                        ToastUtils.makeText(VideoSettingsFragment.this.getActivity(), VideoSettingsFragment.this.getResources().getString(R.string.prime_user_toast), 0).show();
                    } else {
                        try {
                            Intent intent = new Intent(VideoSettingsFragment.this.getActivity(), PrimeSelfie15Activity.class);
                            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. The upgrade screen is
                            // started from the fragment, not the activity, and only when it
                            // resolves; errors are swallowed.
                            intent.setFlags(268435456);
                            if (VideoSettingsFragment.this.getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
                                VideoSettingsFragment.this.startActivity(intent);
                                VideoSettingsFragment.this.getActivity().overridePendingTransition(R.anim.activity_in, 0);
                            }
                            VideoSettingsFragment.this.getActivity();
                        } catch (Exception e) {
                        }
                    }
                    VideoSettingsFragment.this.lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });
        // The face detection switch gets its listener here even though it may be removed from the
        // screen at the end of onCreate.
        findPreference("preference_face_detection").setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference pref, Object newValue) {
                if (((Boolean) newValue).booleanValue()) {
                    VideoSettingsFragment.this.getActivity();
                } else {
                    VideoSettingsFragment.this.getActivity();
                }
                return true;
            }
        });
        findPreference("preference_photo_focus_shoot").setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (((Boolean) newValue).booleanValue()) {
                    VideoSettingsFragment.this.getActivity();
                } else {
                    VideoSettingsFragment.this.getActivity();
                }
                return true;
            }
        });
        SwitchPreference pref_review = (SwitchPreference) findPreference("preference_review_pictures");
        // The stored flag is read through CameraApplication.instance instead of the activity,
        // defaults to false when absent, and is copied onto the switch.
        boolean mCheked = PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("preference_review_pictures", false);
        if (mCheked) {
            pref_review.setChecked(true);
        } else {
            pref_review.setChecked(false);
        }
        pref_review.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (((Boolean) newValue).booleanValue()) {
                    VideoSettingsFragment.this.getActivity();
                } else {
                    VideoSettingsFragment.this.getActivity();
                }
                return true;
            }
        });
        findPreference("preference_f_camera_mirror").setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (((Boolean) newValue).booleanValue()) {
                    VideoSettingsFragment.this.getActivity();
                } else {
                    VideoSettingsFragment.this.getActivity();
                }
                return true;
            }
        });
        findPreference("preference_shutter_sound").setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (((Boolean) newValue).booleanValue()) {
                    VideoSettingsFragment.this.getActivity();
                } else {
                    VideoSettingsFragment.this.getActivity();
                }
                return true;
            }
        });
        findPreference("preference_floating_camera_button").setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (((Boolean) newValue).booleanValue()) {
                    VideoSettingsFragment.this.getActivity();
                } else {
                    VideoSettingsFragment.this.getActivity();
                }
                return true;
            }
        });
        findPreference("preference_sleep_mode").setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (((Boolean) newValue).booleanValue()) {
                    VideoSettingsFragment.this.getActivity();
                } else {
                    VideoSettingsFragment.this.getActivity();
                }
                return true;
            }
        });
        findPreference("preference_privacy_policy").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                if (System.currentTimeMillis() - VideoSettingsFragment.this.lastClickTime > 500) {
                    // Unlike the feedback and upgrade items, the privacy screen is started without
                    // a resolveActivity check.
                    VideoSettingsFragment.this.getActivity().startActivity(new Intent(VideoSettingsFragment.this.getActivity(), CameraSelfie15PrivacyDetailActivity.class));
                    VideoSettingsFragment.this.getActivity().overridePendingTransition(R.anim.activity_in, 0);
                    VideoSettingsFragment.this.lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });
        // These lookups must come after inflation and before updateQualityPrefs, which
        // dereferences the quality fields.
        this.rearCameraResolutionPref = (ListPreference) findPreference("rear_camera_resolution");
        this.frontCameraResolutionPref = (ListPreference) findPreference("front_camera_resolution");
        this.rearCameraVideoSizePref = (ListPreference) findPreference("rear_camera_video_size");
        this.frontCameraVideoSizePref = (ListPreference) findPreference("front_camera_video_size");
        // Each of the four lists first gets the entries 1, 2 and 3 with 1 as its default.
        // updateQualityPrefs then refills the quality lists, and the resource arrays below refill
        // the video size lists.
        CharSequence[] defaultCameraSize = new CharSequence[]{"1", "2", "3"};
        this.rearCameraResolutionPref.setEntries(defaultCameraSize);
        this.rearCameraResolutionPref.setEntryValues(defaultCameraSize);
        this.rearCameraResolutionPref.setDefaultValue("1");
        this.frontCameraResolutionPref.setEntries(defaultCameraSize);
        this.frontCameraResolutionPref.setEntryValues(defaultCameraSize);
        this.frontCameraResolutionPref.setDefaultValue("1");
        this.rearCameraVideoSizePref.setEntries(defaultCameraSize);
        this.rearCameraVideoSizePref.setEntryValues(defaultCameraSize);
        this.rearCameraVideoSizePref.setDefaultValue("1");
        this.frontCameraVideoSizePref.setEntries(defaultCameraSize);
        this.frontCameraVideoSizePref.setEntryValues(defaultCameraSize);
        this.frontCameraVideoSizePref.setDefaultValue("1");
        // The front list is set up first, then the rear: facing 1 selects the front branch and 0
        // the rear.
        updateQualityPrefs(1);
        updateQualityPrefs(0);
        // The 4K flag picks arrays that include a UHD entry, and the square-preview flag picks a
        // variant with a 1:1 option. Both flags default to false.
        if (PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("is_support_4k_record", false)) {
            if (PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("is_support_preview_square_1440", false)) {
                this.rearCameraVideoSizePref.setEntries(R.array.preference_video_size_square_entries);
                this.rearCameraVideoSizePref.setEntryValues(R.array.preference_video_size_square_values);
            } else {
                this.rearCameraVideoSizePref.setEntries(R.array.preference_video_size_entries);
                this.rearCameraVideoSizePref.setEntryValues(R.array.preference_video_size_values);
            }
            // Until change_rear_video_size is set, each opening of the screen replaces the value
            // with a memory-based default. Once it is set, the stored value only drives the
            // summary.
            if (!PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("change_rear_video_size", false)) {
                // Memory tiers: up to 1024 gives VGA, above 2048 gives FHD, and 1025 to 2048 gives
                // HD through the resource named for the front default. For example, 1536 gives HD
                // and 3072 gives FHD.
                long availableRamM = CameraApplication.totalMemory;
                if (availableRamM <= 1024) {
                    this.rearCameraVideoSizePref.setValue(getResources().getString(R.string.preference_default_camera_video_size));
                    this.rearCameraVideoSizePref.setSummary("VGA 640x480");
                } else if (availableRamM <= 1024 || availableRamM > 2048) {
                    this.rearCameraVideoSizePref.setValue(getResources().getString(R.string.preference_default_rear_camera_video_size));
                    this.rearCameraVideoSizePref.setSummary("FHD 1920x1080");
                } else {
                    this.rearCameraVideoSizePref.setValue(getResources().getString(R.string.preference_default_front_camera_video_size));
                    this.rearCameraVideoSizePref.setSummary("HD 1280x720");
                }
            } else {
                value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("rear_camera_video_size", null);
                if (value != null) {
                    // Only this 4K branch maps the UHD value to a summary. Any unrecognised stored
                    // value keeps the XML summary.
                    if ("video_size_uhd".equals(value)) {
                        this.rearCameraVideoSizePref.setSummary("UHD 4K, 3840x2160");
                    } else if ("video_size_fhd".equals(value)) {
                        this.rearCameraVideoSizePref.setSummary("FHD 1920x1080");
                    } else if ("video_size_1_1".equals(value)) {
                        this.rearCameraVideoSizePref.setSummary("1:1 1440x1440");
                    } else if ("video_size_hd".equals(value)) {
                        this.rearCameraVideoSizePref.setSummary("HD 1280x720");
                    } else if ("video_size_vga".equals(value)) {
                        this.rearCameraVideoSizePref.setSummary("VGA 640x480");
                    }
                }
            }
            // The rear listener class depends on the branch: VideoSizeChangeListener on 4K-capable
            // devices, VideoSizePreferenceListener2 otherwise.
            this.rearCameraVideoSizePref.setOnPreferenceChangeListener(new VideoSizeChangeListener(this));
        } else {
            if (PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("is_support_preview_square_1440", false)) {
                this.rearCameraVideoSizePref.setEntries(R.array.preference_rear_video_size_square_entries);
                this.rearCameraVideoSizePref.setEntryValues(R.array.preference_rear_video_size_square_values);
            } else {
                this.rearCameraVideoSizePref.setEntries(R.array.preference_rear_video_size_entries);
                this.rearCameraVideoSizePref.setEntryValues(R.array.preference_rear_video_size_values);
            }
            if (!PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("change_rear_video_size", false)) {
                long availableRamM = CameraApplication.totalMemory;
                if (availableRamM <= 1024) {
                    this.rearCameraVideoSizePref.setValue(getResources().getString(R.string.preference_default_camera_video_size));
                    this.rearCameraVideoSizePref.setSummary("VGA 640x480");
                } else if (availableRamM <= 1024 || availableRamM > 2048) {
                    this.rearCameraVideoSizePref.setValue(getResources().getString(R.string.preference_default_rear_camera_video_size));
                    this.rearCameraVideoSizePref.setSummary("FHD 1920x1080");
                } else {
                    this.rearCameraVideoSizePref.setValue(getResources().getString(R.string.preference_default_front_camera_video_size));
                    this.rearCameraVideoSizePref.setSummary("HD 1280x720");
                }
            } else {
                value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("rear_camera_video_size", null);
                // Same summary mapping as the 4K branch, without the UHD case.
                if (value != null) {
                    if ("video_size_fhd".equals(value)) {
                        this.rearCameraVideoSizePref.setSummary("FHD 1920x1080");
                    } else if ("video_size_1_1".equals(value)) {
                        this.rearCameraVideoSizePref.setSummary("1:1 1440x1440");
                    } else if ("video_size_hd".equals(value)) {
                        this.rearCameraVideoSizePref.setSummary("HD 1280x720");
                    } else if ("video_size_vga".equals(value)) {
                        this.rearCameraVideoSizePref.setSummary("VGA 640x480");
                    }
                }
            }
            this.rearCameraVideoSizePref.setOnPreferenceChangeListener(new VideoSizePreferenceListener2(this));
        }
        if (PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("is_support_preview_square_1440", false)) {
            this.frontCameraVideoSizePref.setEntries(R.array.preference_front_video_size_square_entries);
            this.frontCameraVideoSizePref.setEntryValues(R.array.preference_front_video_size_square_values);
        } else {
            this.frontCameraVideoSizePref.setEntries(R.array.preference_front_video_size_entries);
            this.frontCameraVideoSizePref.setEntryValues(R.array.preference_front_video_size_values);
        }
        // The front default has two tiers: up to 1024 gives VGA and anything larger gives HD.
        // There is no FHD default for the front camera.
        if (!PreferenceManager.getDefaultSharedPreferences(CameraApplication.instance).getBoolean("change_front_video_size", false)) {
            if (CameraApplication.totalMemory <= 1024) {
                this.frontCameraVideoSizePref.setValue(getResources().getString(R.string.preference_default_camera_video_size));
                this.frontCameraVideoSizePref.setSummary("VGA 640x480");
            } else {
                this.frontCameraVideoSizePref.setValue(getResources().getString(R.string.preference_default_front_camera_video_size));
                this.frontCameraVideoSizePref.setSummary("HD 1280x720");
            }
        } else {
            value = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("front_camera_video_size", null);
            if (value != null) {
                if ("video_size_fhd".equals(value)) {
                    this.frontCameraVideoSizePref.setSummary("FHD 1920x1080");
                } else if ("video_size_1_1".equals(value)) {
                    this.frontCameraVideoSizePref.setSummary("1:1 1440x1440");
                } else if ("video_size_hd".equals(value)) {
                    this.frontCameraVideoSizePref.setSummary("HD 1280x720");
                } else if ("video_size_vga".equals(value)) {
                    this.frontCameraVideoSizePref.setSummary("VGA 640x480");
                }
            }
        }
        // The front list always gets VideoSizePreferenceListener, whatever the 4K flag says.
        this.frontCameraVideoSizePref.setOnPreferenceChangeListener(new VideoSizePreferenceListener(this));
        // Disabled items ignore clicks, so in collage mode the click listeners set on both quality
        // lists below do not fire.
        if (this.collageMode) {
            this.rearCameraResolutionPref.setEnabled(false);
            this.frontCameraResolutionPref.setEnabled(false);
        } else {
            this.rearCameraResolutionPref.setEnabled(true);
            this.frontCameraResolutionPref.setEnabled(true);
        }
        this.rearCameraResolutionPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                VideoSettingsFragment.this.getActivity();
                return true;
            }
        });
        this.frontCameraResolutionPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                VideoSettingsFragment.this.getActivity();
                return true;
            }
        });
        findPreference("preference_save_location").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                try {
                    VideoSettingsFragment.this.getActivity();
                    // The dialog is shown with the tag FOLDER_FRAGMENT through the fragment's
                    // manager, and it saves the choice in its onDismiss. A failure to show it is
                    // swallowed.
                    new SaveLocationDialog().show(VideoSettingsFragment.this.getFragmentManager(), "FOLDER_FRAGMENT");
                } catch (Exception e) {
                }
                return true;
            }
        });
        findPreference("preference_manage_sticker_res").setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                if (System.currentTimeMillis() - VideoSettingsFragment.this.lastClickTime > 500) {
                    // Launched directly from the activity without a resolveActivity check, and
                    // throttled like the other navigation items.
                    Intent intent = new Intent(VideoSettingsFragment.this.getActivity(), ManageSelfie15StickerActivity.class);
                    VideoSettingsFragment.this.getActivity().startActivity(intent);
                    VideoSettingsFragment.this.getActivity().overridePendingTransition(R.anim.activity_in, 0);
                    VideoSettingsFragment.this.getActivity();
                    VideoSettingsFragment.this.lastClickTime = System.currentTimeMillis();
                }
                return false;
            }
        });
        // Declared final so the anonymous listener below can read its key.
        final Preference resetPref = findPreference("preference_reset");
        resetPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference pref) {
                if (resetPref.getKey().equals("preference_reset")) {
                    try {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(VideoSettingsFragment.this.getActivity());
                        alertDialog.setTitle(R.string.preference_reset);
                        alertDialog.setMessage(R.string.preference_reset_question);
                        // Confirming wipes every key in the default preferences, including the
                        // purchase flags and change_rear_video_size. It then asks the main
                        // activity to restart and closes this one.
                        alertDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                VideoSettingsFragment.this.getActivity();
                                Editor editor = PreferenceManager.getDefaultSharedPreferences(VideoSettingsFragment.this.getActivity()).edit();
                                editor.clear();
                                editor.apply();
                                // Written in a second edit after the clear, so the permission
                                // dialog flag ends up false instead of absent.
                                PreferenceManager.getDefaultSharedPreferences(VideoSettingsFragment.this.getActivity()).edit().putBoolean("show_permission_dialog", false).apply();
                                // Sends restart_main_activity through LocalBroadcastManager, which
                                // reaches only receivers registered in this process. finish then
                                // closes the settings activity.
                                AppHelpers.broadcastAction("restart_main_activity", LocalBroadcastManager.getInstance(VideoSettingsFragment.this.getActivity()));
                                VideoSettingsFragment.this.getActivity().finish();
                            }
                        });
                        // A null listener on the negative button just closes the dialog.
                        alertDialog.setNegativeButton(R.string.cancel, null);
                        alertDialog.show();
                    } catch (Exception e) {
                    }
                }
                return false;
            }
        });
        // Runs last, after every listener is attached. The switch must be a direct child of the
        // preference_common category for the removal to take effect.
        if (!faceDetectionSupported) {
            PreferenceCategory photo_category = (PreferenceCategory) findPreference("preference_common");
            photo_category.removePreference(findPreference("preference_face_detection"));
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
        getActivity();
    }

    /**
     * Runs after the view exists, so getView is non-null here. The styling is reapplied on every
     * resume.
     */
    public void onResume() {
        super.onResume();
        getActivity();
        // After the white background, the ListView with id 16908298 (android.R.id.list, the list a
        // PreferenceFragment creates) loses its dividers. It gets overscroll mode 2
        // (View.OVER_SCROLL_NEVER), and its vertical scrollbar is hidden.
        getView().setBackgroundColor(Color.WHITE);
        ((ListView) getView().findViewById(16908298)).setDivider(null);
        ((ListView) getView().findViewById(16908298)).setOverScrollMode(2);
        ((ListView) getView().findViewById(16908298)).setVerticalScrollBarEnabled(false);
    }
}
