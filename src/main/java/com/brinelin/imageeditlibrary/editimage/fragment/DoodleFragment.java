/*
 * Doodle-mode panel that inflates its layout once and takes clicks plus colour and mosaic picks
 * through DoodleColorListAdapter's listener. The canEnter flag links the callbacks:
 * onColorSelected clears it, and onMosaicsSelected acts only while it is false, setting it before
 * calling applyDoodleSettings, which checks canEnter and then canCancel. backToMain returns the
 * host editor to mode 0, the first pager page and a visible main image view.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resource.LayoutIds;

import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.DoodleColorListAdapter;

/*********************************************************************
 *
 * 模块说明： 涂鸦
 *
 **********************************************************************
 */
public class DoodleFragment extends BaseEditFragment implements View.OnClickListener, DoodleColorListAdapter.OnColorSelectListener
{
    /**
     * Fully qualified class name, usable as a tag when adding or finding this fragment.
     */
    public static final String TAG = DoodleFragment.class.getName();  

    // 视图
    public View rootView;

    /**
     * Host editor; backToMain dereferences it without a null check, so it must be assigned first.
     */
    public EditSelfie15ImageActivity editActivity;
    public boolean canDraw = true;
    /**
     * Read by applyDoodleSettings after canEnter; nothing in this class changes it from false.
     */
    public boolean canCancel = false;
    /**
     * Cleared by onColorSelected and set by onMosaicsSelected.
     */
    public boolean canEnter = false;
    public boolean showSeekBar = false;
    
    /*********************************************************************
     *
     * 函数名称：onCreateView
     *
     * 功能描述：创建视图
     *
     * 参数说明：inflater：inflater、container：container、savedInstanceState：savedInstanceState
     *
     * 返回结果：
     * 
     **********************************************************************
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call. This class never clears rootView, so later calls return
        // the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_edit_image_doodle, null);
        }
        return rootView;
    }

    /*********************************************************************
     *
     * 函数名称：onActivityCreated
     *
     * 功能描述：Activity创建完成
     *
     * 参数说明：savedInstanceState：savedInstanceState
     *
     * 返回结果：
     *
     **********************************************************************
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*********************************************************************
     *
     * 函数名称：onClick
     *
     * 功能描述：点击事件
     *
     * 参数说明：v：view
     *
     * 返回结果：
     *
     **********************************************************************
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            throw null;
        }
    }

    /*********************************************************************
     *
     * 函数名称：onDestroy
     *
     * 功能描述：销毁方法
     *
     * 参数说明：
     *
     * 返回结果：
     *
     **********************************************************************
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*********************************************************************
     *
     * 函数名称：onColorSelected
     *
     * 功能描述：选择颜色
     *
     * 参数说明：colorType：颜色类型、colorId：颜色ID
     *
     * 返回结果：
     *
     **********************************************************************
     */
    @Override
    public void onColorSelected(int colorType, int colorId) {
        canEnter = false;
        throw null;
    }

    /*********************************************************************
     *
     * 函数名称：onMosaicsSelected
     *
     * 功能描述：选择颜色
     *
     * 参数说明：colorId：颜色ID
     *
     * 返回结果：
     *
     **********************************************************************
     */
    @Override
    public void onMosaicsSelected(int colorId) {
        // canEnter is set to true before applyDoodleSettings runs, so that call sees it true. A
        // second mosaic pick before the next colour pick does nothing.
        if(!canEnter){
            canEnter = !canEnter;
            applyDoodleSettings();
            throw null;
        }
    }

    /*********************************************************************
     *
     * 函数名称：backToMain
     *
     * 功能描述：重置编辑状态
     *
     * 参数说明：
     *
     * 返回结果：
     *
     **********************************************************************
     */
    public void backToMain(){
        // Returns the editor to mode 0, shows the first pager page and makes the main image view
        // visible again, in that order.
        editActivity.currentMode = 0;
        editActivity.viewPager.setCurrentItem(0);
        editActivity.mainImageTouch.setVisibility(View.VISIBLE);
        throw null;
    }

    /*********************************************************************
     *
     * 函数名称：applyDoodleSettings
     *
     * 功能描述：申请涂鸦设置
     *
     * 参数说明：
     *
     * 返回结果：
     *
     **********************************************************************
     */
    public final void applyDoodleSettings() {
        if (canEnter) {
            throw null;
        }
        if (canCancel) {
            throw null;
        }
        throw null;
    }
}
