/*
 * Holds the format text and chosen Resolution that SaveClickListener fills in and passes to
 * SaveListener.onSave.
 */
package c.d.a.savedialog;

/**
 * 保存对象
 */
public class SaveResult {

    // 保存参数
    public String format;
    public Resolution resolution;

    public String getFormat() {
        return format;
    }

    public Resolution getResolution() {
        return resolution;
    }
}
