/*
 * Supplies the type-three image paths to the border grid. The base constructor calls loadItemPaths
 * once to fill its items, and getItemPath is called again on each bind and tap to build a full
 * path. Both read the directory afresh, and a non-empty result starts with four empty slots for
 * the action rows.
 */
package com.bramerel.clipboard;

import android.content.Context;

import app.clipboard.ui.BgResourcePaths;
import app.clipboard.ui.ClipboardItemListener;

import java.io.File;

/**
 * 背景
 */
public class ClipboardBorderBgTypeThreeAdapter extends ClipboardBorderBaseBackgroundAdapter {

    public ClipboardBorderBgTypeThreeAdapter(Context context, ClipboardItemListener listener) {
        super(context, listener);
    }

    @Override
    public String[] loadItemPaths(Context context) {
        try {
            String bgPath = BgResourcePaths.getBgThreePath(context);
            if (BgResourcePaths.isBgThreeReady(context)) {
                File file = new File(bgPath);
                String[] fileNames = file.list();
                if (fileNames != null && fileNames.length > 0) {
                    final int paddingSize = 4;
                    // With 6 files the result has 10 entries: indexes 0 to 3 stay empty for the
                    // action rows and the files fill 4 to 9.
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
        // empty array, which leaves the grid with no rows.
        return new String[0];
    }

    @Override
    public String getItemPath(Context context, int pos) {
        String[] fileNames = loadItemPaths(context);
        if (fileNames.length > pos) {
            String name = fileNames[pos];
            String bgPath = BgResourcePaths.getBgThreePath(context);
            return bgPath + File.separator + name;
        }
        // Returns a single space, not null, when pos is past the end of the list.
        return " ";
    }
}
