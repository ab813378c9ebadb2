/*
 * Lists the files in the type-one background directory and maps each list position to a file path
 * inside it.
 */
package com.brinelin.imageeditlibrary.editimage.adapter.background;

import android.content.Context;

import app.editimage.filter.listener.ResultCallback;
import app.image.resources.BackgroundResources;

import java.io.File;

/**
 *  Background adapter - type one
 */
public class BgTypeOneAdapter extends BaseBackgroundAdapter {

    public BgTypeOneAdapter(Context context, ResultCallback callback) {
        super(context, callback);
    }

    @Override
    public String[] loadItemNames(Context context) {
        String[] result = new String[0];
        try {
            String dir = BackgroundResources.getTypeOnePath(context);
            if (BackgroundResources.hasTypeOne(context)) {
                String[] children = new File(dir).list();
                if (children != null && children.length > 0) {
                    // There is one extra slot because index 0 is reserved for the placeholder. For
                    // example, files x.png and y.png give ["", x.png, y.png], three rows. A
                    // missing type, an empty directory or a thrown exception returns an empty
                    // array.
                    result = new String[children.length + 1];
                    System.arraycopy(children, 0, result, 1, children.length);
                    result[0] = "";
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    @Override
    public String getItemPath(Context context, int position) {
        // The names are read from disk on each call rather than from itemNames. A position past
        // the end returns a single space instead of a path.
        String[] result = loadItemNames(context);
        if (result.length > position) {
            String dir = BackgroundResources.getTypeOnePath(context);
            return dir + File.separator + result[position];
        } else {
            return " ";
        }
    }
}
