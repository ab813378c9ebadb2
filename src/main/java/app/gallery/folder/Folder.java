/*
 * Holds a named group of scanned images, which ImageScanTask builds and fills.
 */
package app.gallery.folder;

import com.lanbetec.editimagesingleselector.entry.Image;

import java.util.ArrayList;

public class Folder {
	public String name;
	public ArrayList<Image> images;

	public Folder(String name, ArrayList<Image> images) {
		this.name = name;
		this.images = images;
	}

	/**
	 * This constructor leaves images null; ImageScanTask creates the list just before the first
	 * add.
	 */
	public Folder(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		 return new StringBuilder()
			.append("Folder{")
			.append("name='").append(this.name).append('\'')
			.append(", images=").append(this.images)
			.append('}')
			.toString();
	}
}
