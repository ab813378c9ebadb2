package com.lanbetec.editimagesingleselector.entry;

import java.util.Comparator;

/**
 * One picture or video of the gallery. The loaders fill path, the MediaStore date_added in seconds
 * (dateTaken), the display name and, for videos, the duration in milliseconds (size; 0 for images).
 * GroupByDateTask also makes date headers: type 0, path "time_item", the formatted date in
 * mimeType; picture items are type 1. As a Comparator it orders by dateTaken, oldest first.
 */
public class Image implements Comparator<Image> {
    public String path;
    public long dateTaken;
    public String name;
    public long size;
    public String mimeType;
    public int type;

    public Image() {
    }

    public Image(String path, long dateTaken, String name) {
        this.path = path;
        this.dateTaken = dateTaken;
        this.name = name;
    }

    public Image(String path, long dateTaken, String name, long size) {
        this(path, dateTaken, name);
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int compare(Image first, Image second) {
        // Long.compare is used, not a subtraction cast to int, so far-apart dates cannot flip the
        // sign.
        return Long.compare(first.dateTaken, second.dateTaken);
    }

    /**
     * Two entries for the same file are equal, so favourites read back from the table and the
     * grouped copies match the loaded items.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Image)) {
            return false;
        }
        String otherPath = ((Image) other).path;
        // Only the path counts. Entries with null paths equal each other.
        return path == null ? otherPath == null : path.equals(otherPath);
    }

    @Override
    public int hashCode() {
        // Hashes on path alone to match equals. Changing path with setPath while the entry sits in
        // a hash set or map loses it there.
        return path == null ? 0 : path.hashCode();
    }
}
