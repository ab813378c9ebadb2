package prefs.storage;

/** The store AdManager attaches below Android 5.0 (API 21). */
public class PrefsStorageLegacy extends PrefsStorage {
}
