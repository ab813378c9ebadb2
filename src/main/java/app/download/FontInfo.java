/*
 * Plain holder for one parsed font entry: its name and two URLs.
 */
package app.download;

public class FontInfo {
    public String name;
    public String thumbnailUrl;
    public String url;
}
