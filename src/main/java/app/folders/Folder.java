/*
 * Pairs a folder name with its list of images. The one-argument constructor leaves images null
 * until the field is assigned, and toString prints both fields.
 */
package app.folders;

import app.strings.AppHelpers;

import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;

public class Folder {
    public String name;
    public ArrayList<Image> images;

    public Folder(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return AppHelpers.newBuilderFrom("Folder{name='")
                .append(name).append('\'')
                .append(", images=").append(images).append('}').toString();
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that list show up in
     * this folder.
     */
    public Folder(String name, ArrayList<Image> images) {
        this.name = name;
        this.images = images;
    }
}
