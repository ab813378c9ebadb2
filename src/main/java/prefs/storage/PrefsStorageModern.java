package prefs.storage;

/** The store AdManager attaches on Android 5.0 (API 21) and later. */
public class PrefsStorageModern extends PrefsStorage {
}
