package com.common.code.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import app.util.AppContextHolder;
import com.garlalor.tools.main.ui.CameraApplication;

/**
 * Runtime permissions. A request names permission groups (CAMERA, MICROPHONE, STORAGE, and
 * STORAGE_13 for the Android 13 photo permission); what is already granted is reported at once,
 * the rest is asked for from a transparent UtilsTransActivity, which first gives the theme
 * callback its window and the rationale listener a chance to explain.
 */
public class PermissionUtils {

    /** Lets the screen style the transparent request activity as it is created. */
    public interface ThemeCallback {
        void onActivityCreate(Activity activity);
    }

    /** Asked before a permission the user refused once is asked for again. */
    public interface OnRationaleListener {
        void rationale(@NonNull UtilsTransActivity activity, @NonNull ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    /** The outcome: granted, or denied (deniedForever: "don't ask again" was chosen). */
    public interface PermissionResultListener {
        void onPermissionsGranted(List<String> granted);

        void onPermissionsDenied(List<String> deniedForever, List<String> denied);
    }

    // The request being shown by UtilsTransActivity.
    static PermissionUtils current;

    public final List<String> permissions = new ArrayList<>();
    public OnRationaleListener rationaleListener;
    public PermissionResultListener resultListener;
    public ThemeCallback themeCallback;
    final List<String> granted = new ArrayList<>();
    final List<String> denied = new ArrayList<>();
    final List<String> deniedForever = new ArrayList<>();

    /**
     * Duplicates across groups are dropped and first-seen order is kept. For example, passing
     * "STORAGE" twice still yields two permissions.
     */
    public PermissionUtils(String... groups) {
        for (String group : groups) {
            for (String permission : permissionsOfGroup(group)) {
                if (!permissions.contains(permission)) {
                    permissions.add(permission);
                }
            }
        }
    }

    static String[] permissionsOfGroup(String group) {
        if ("CAMERA".equals(group)) {
            return new String[]{Manifest.permission.CAMERA};
        } else if ("MICROPHONE".equals(group)) {
            return new String[]{Manifest.permission.RECORD_AUDIO};
        } else if ("STORAGE".equals(group)) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        } else if ("STORAGE_13".equals(group)) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        // An unknown group name is treated as a permission name itself.
        return new String[]{group};
    }

    static Context context() {
        return AppContextHolder.appContext != null ? AppContextHolder.appContext : CameraApplication.instance;
    }

    public static boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(context(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the app's page in the system settings, where the user can grant what was refused for good. */
    public static void launchAppDetailsSettings() {
        Context context = context();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // Needed because the context may be the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only starts the intent when some activity can handle it, so a device without that
        // settings screen does nothing instead of throwing.
        if (context.getPackageManager().resolveActivity(intent, 0) != null) {
            context.startActivity(intent);
        }
    }

    public void request() {
        // Cleared so the same object can be requested again.
        granted.clear();
        denied.clear();
        deniedForever.clear();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (isPermissionGranted(permission)) {
                granted.add(permission);
            } else {
                missing.add(permission);
            }
        }
        // When everything is already granted, the result is reported at once and no activity is
        // started.
        if (missing.isEmpty()) {
            finish();
            return;
        }
        // Must be set before starting the activity, since UtilsTransActivity reads it in onCreate.
        current = this;
        Context context = context();
        Intent intent = new Intent(context, UtilsTransActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The permissions still to ask for. */
    String[] missingPermissions() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!granted.contains(permission)) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    void onRequestResult(Activity activity) {
        // Rechecks only what was missing. Permissions granted earlier stay in granted.
        for (String permission : missingPermissions()) {
            if (isPermissionGranted(permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                // A refusal after which the system offers no rationale counts as "don't ask
                // again".
                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                    deniedForever.add(permission);
                }
            }
        }
        finish();
    }

    void finish() {
        // Clears current only if it still points here, so a newer request is not dropped.
        if (current == this) {
            current = null;
        }
        if (resultListener == null) {
            return;
        }
        // Any denial reports denied only. The listener receives the live lists, which the next
        // request() clears.
        if (denied.isEmpty()) {
            resultListener.onPermissionsGranted(granted);
        } else {
            resultListener.onPermissionsDenied(deniedForever, denied);
        }
    }
}
