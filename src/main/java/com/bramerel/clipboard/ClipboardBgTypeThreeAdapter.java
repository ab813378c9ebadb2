/*
 * Supplies the type-three background grid by listing the files in that directory and mapping a
 * list position back to a full path. Both methods read the directory again on each call. A
 * non-empty result starts with four empty slots, and the real file names follow them.
 */
package com.bramerel.clipboard;

import android.content.Context;

import app.clipboard.ui.BgResourcePaths;
import app.clipboard.ui.ClipboardItemListener;

import java.io.File;

/**
 * 背景
 */
public class ClipboardBgTypeThreeAdapter extends ClipboardBaseBackgroundAdapter {

    public ClipboardBgTypeThreeAdapter(Context context, ClipboardItemListener listener) {
        super(context, listener);
    }

    @Override
    public String[] loadBackgrounds(Context context) {
        try {
            String bgPath = BgResourcePaths.getBgThreePath(context);
            if (BgResourcePaths.isBgThreeReady(context)) {
                File file = new File(bgPath);
                String[] fileNames = file.list();
                if (fileNames != null && fileNames.length > 0) {
                    final int paddingSize = 4;
                    // With 3 files the result has 7 entries: indexes 0 to 3 are empty and the
                    // files fill 4 to 6.
                    String[] files = new String[fileNames.length + paddingSize];
                    System.arraycopy(fileNames, 0, files, paddingSize, fileNames.length);
                    files[0] = "";
                    files[1] = "";
                    files[2] = "";
                    files[3] = "";
                    return files;
                }
            }
        } catch (Exception e) {
        }
        // A not-ready directory, an empty or unreadable listing, or any exception all give an
        // empty array.
        return new String[0];
    }

    @Override
    public String getBackgroundPath(Context context, int pos) {
        String[] fileNames = loadBackgrounds(context);
        if (fileNames.length > pos) {
            // Positions 0 to 3 hold empty names, so they yield the directory path followed only by
            // the separator.
            String name = fileNames[pos];
            String bgPath = BgResourcePaths.getBgThreePath(context);
            return bgPath + File.separator + name;
        }
        // Returns a single space, not null, when pos is past the end of the list.
        return " ";
    }
}
