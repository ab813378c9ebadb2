package c.d.a.savedialog;

/**
 * 保存监听
 */
public interface SaveListener {

    /**
     * 保存按钮点击监听事件
     *
     * @param result      用户选择的保存参数
     * @param showAgain   false when the user asked not to see this dialog again
     */
    void onSave(SaveResult result, boolean showAgain);

    /**
     * 选项不可用
     */
    void onInvalid();
}
