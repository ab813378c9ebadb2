package c.d.a.savedialog;

/**
 * 保存监听
 */
public interface SaveListener {

    /**
     * 保存按钮点击监听事件
     *
     * @param result      用户选择的保存参数
     * @param notShowTips 不再提示此对话框
     */
    void onSave(SaveResult result, boolean notShowTips);

    /**
     * 选项不可用
     */
    void onInvalid();
}
