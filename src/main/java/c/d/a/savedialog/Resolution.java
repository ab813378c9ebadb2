/*
 * Plain value holding a named width and height. describe() renders them as "width * height", e.g.
 * 1920 and 1080 give "1920 * 1080", the text shown beside the name in the save dialog.
 */
package c.d.a.savedialog;

/**
 * 保存图片分辨率
 */
public class Resolution {

    public String name;
    public int width;
    public int height;

    public Resolution() {
    }

    /**
     * @param name   名称
     * @param width  宽度
     * @param height 高度
     */
    public Resolution(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public String getName() {
        return name;
    }

    public String describe() {
        return width + " * " + height;
    }

    public int getWidth() {
        return width;
    }

}
