/*
 * Holds a named group of images. The one-argument constructor leaves images null, so callers must
 * set it or check for null before use.
 */
package app.model.folder;

import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;

public class Folder {
    public String name;
    public ArrayList<Image> images;

    public Folder(String name) {
        this.name = name;
    }

    public Folder(String name, ArrayList<Image> images) {
        this.name = name;
        this.images = images;
    }

    @Override
    public String toString() {
        return "Folder{" + "name='" + name + '\'' + ", images=" + images + '}';
    }
}
