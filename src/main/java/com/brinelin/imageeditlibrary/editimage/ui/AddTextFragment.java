/*
 * Implements the text-editing panel of the image editor. An EditText's trimmed content is mirrored
 * into a shared TextStickerView, and a horizontal color list and a horizontal font list apply
 * their picks to that same sticker view. The view hierarchy is inflated once and cached in
 * rootView, and initViews wires it up only on the first onActivityCreated; the public activity
 * field must be set before then, because the sticker view is taken from it. showEditPanel and
 * backToMain are a pair: the first enters mode 5 and shifts the stickers and tags up by 25dp, and
 * the second drops unconfirmed text pieces, returns to mode 0 and shifts everything back.
 */
package com.brinelin.imageeditlibrary.editimage.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;
import app.editor.core.R;
import app.sticker.view.TagSticker;
import app.image.resources.TypefaceResources;

import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.ColorListAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.DoodleColorListAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.FontListAdapter;
import com.brinelin.imageeditlibrary.editimage.fragment.BaseEditFragment;
import com.brinelin.imageeditlibrary.editimage.view.CurrentColorView;
import com.brinelin.imageeditlibrary.editimage.view.tag.Tag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Implements TextWatcher so that every edit reaches the sticker, and implements the color and font
 * adapter listeners so that list taps call back into this fragment.
 */
public class AddTextFragment extends BaseEditFragment implements TextWatcher, DoodleColorListAdapter.OnColorSelectListener, FontListAdapter.OnFontSelectListener {

    public static final String TAG = AddTextFragment.class.getName();

    public View backButton;     // 返回主菜单按钮
    public ImageView textColorButton;    // 选择颜色按钮
    public EditText inputEditText;     // 用户输入文本
    public RecyclerView colorListView;    // 涂鸦画笔颜色列表  
    public RecyclerView fontListView;    // 涂鸦画笔字体
    public ColorListAdapter colorAdapter;
    public FontListAdapter fontAdapter;
    public InputMethodManager inputMethodManager;   // 软键盘管理类
    public ImageView dismissColorListButton;   // 关闭颜色列表
    public ImageView dismissFontListButton;   // 关闭字体列表
    public CurrentColorView currentColorView;   // 当前颜色view
    public ImageView textFontButton;   // 字体
    public LinearLayout colorListLayout;   // 颜色列表布局
    public LinearLayout fontListLayout;
    public ImageView clearTextButton;
    /**
     * Host screen, assigned from outside. initViews, showEditPanel, afterTextChanged and
     * backToMain all dereference it, and initViews reads the sticker view from it.
     */
    public EditSelfie15ImageActivity activity;
    /**
     * Not created here: it is the activity's textStickerView, so text, color and font changes made
     * by this fragment land on the activity's shared overlay.
     */
    public TextStickerView stickerView;

    public int selectedColor = Color.WHITE;   // 被选择的颜色

    /**
     * Stays true until initViews has run once, so listeners are not attached twice when
     * onActivityCreated fires again for the same cached rootView.
     */
    public boolean firstCreate = true;
    /**
     * Kept across onCreateView calls, so a recreated view reuses the same widgets, their listeners
     * and their current state.
     */
    public View rootView;

    public AddTextFragment() {

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(firstCreate) {
            try {
                initViews();
            } catch (Exception e){

            }

            firstCreate = false;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fetched lazily here; hideKeyboard calls methods on it without a null check, so it needs
        // onCreateView to have run first.
        if(inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if(rootView == null) {
            // Inflated with a null parent, so the layout_ attributes on the XML root are not
            // resolved against the container.
            rootView = inflater.inflate(R.layout.fragment_edit_image_add_text, null);
        }

        return rootView;
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }


    public final void initViews() {

        // If activity is still null, stickerView keeps its old value; the setEditText call further
        // down needs it to be non-null.
        BaseCommonActivity baseActivity = this.activity;
        if(baseActivity != null){
            stickerView = baseActivity.textStickerView;
        }

        backButton = rootView.findViewById(R.id.back_to_main);
        inputEditText = (EditText) rootView.findViewById(R.id.text_input);
        textColorButton = ((ImageView) rootView.findViewById(R.id.text_color));
        backButton.setOnClickListener(new BackClickListener());
        textColorButton.setOnClickListener(new ShowColorListListener());
        inputEditText.addTextChangedListener(this);

        // 监听回车键
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean flag = false;
                // The Enter key ends editing: it hides the keyboard, drops focus, hands the field
                // back to the sticker view and closes its inline input, and returning true keeps
                // the key from inserting a newline.
                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    inputEditText.getText().toString().trim();
                    hideKeyboard();
                    inputEditText.clearFocus();
                    stickerView.setEditText(inputEditText);
                    if(stickerView.inputVisible) {
                        stickerView.setShowInputText(false);
                    }
                    flag = true; //Consume the event
                }

                return flag;
            }
        });
        // Registers the input field with the sticker view so that the two stay linked for the
        // current text piece.
        stickerView.setEditText(inputEditText);
        colorListLayout = (LinearLayout) rootView.findViewById(R.id.colorlist_layout);
        fontListLayout = (LinearLayout) rootView.findViewById(R.id.fontlist_layout);
        dismissColorListButton = (ImageView) rootView.findViewById(R.id.dismiss_colorlist);
        dismissColorListButton.setOnClickListener(new DismissColorListListener());
        dismissFontListButton = (ImageView) rootView.findViewById(R.id.dismiss_fontlist);
        dismissFontListButton.setOnClickListener(new DismissFontListListener());
        currentColorView = (CurrentColorView) rootView.findViewById(R.id.current_color);
        textFontButton = (ImageView) rootView.findViewById(R.id.text_font);
        textFontButton.setOnClickListener(new ShowFontListListener());

        colorListView = (RecyclerView) rootView.findViewById(R.id.paint_color_list);
        fontListView = (RecyclerView) rootView.findViewById(R.id.paint_font_list);
        colorListView.setHasFixedSize(false);

        // Uses the host activity as the layout manager's context, so the activity field must
        // already be set when this runs.
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(activity);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorListView.setLayoutManager(colorLayoutManager);

        // Both adapters are created at most once, so their selected index survives repeated
        // initViews or panel openings.
        if(colorAdapter == null)
            colorAdapter = new ColorListAdapter(getContext(), this);
        colorListView.setAdapter(colorAdapter);

        fontListView.setHasFixedSize(false);

        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(activity);
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontListView.setLayoutManager(fontLayoutManager);

        if(fontAdapter == null)
            fontAdapter = new FontListAdapter(getContext(), this);

        // Reassigned on every call, so the font adapter always holds the activity this fragment is
        // attached to now.
        fontAdapter.activity = getActivity();
        fontListView.setAdapter(fontAdapter);

        clearTextButton = (ImageView) rootView.findViewById(R.id.text_clear);
        clearTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputEditText != null) {
                    // Clearing the text fires afterTextChanged, which sets the sticker text to ""
                    // and hides this button as well.
                    inputEditText.setText("");
                    clearTextButton.setVisibility(View.GONE);
                }

            }
        });


        // the color list swallows all touches so they do not reach the image below
        colorListLayout.setClickable(false);
        colorListLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true marks every touch event as consumed by the color list layout.
                return true;
            }
        });
    }

    public void showEditPanel(){

        try{
            // The activity's mode becomes 5 while the panel is open; backToMain sets it back to 0.
            this.activity.currentMode = 5;
            stickerView.setVisibility(View.VISIBLE);
            inputEditText.clearFocus();
            TextPiece currentPiece = stickerView.getCurrentTextPiece();
            // Makes sure a text piece exists before loadCurrentPiece reads from it; without this
            // call loadCurrentPiece would return early and leave the controls unchanged.
            if(currentPiece == null){
                stickerView.addTextPiece();
            }
            loadCurrentPiece();

            activity.bottomContainer.setVisibility(View.VISIBLE);
            activity.rightIcon.setVisibility(View.VISIBLE);
            if(fontAdapter != null)
                fontAdapter.notifyDataSetChanged();
            // Scaling of the main image is on while the panel is open and is turned off again in
            // backToMain.
            activity.mainImageTouch.setScaleEnabled(true);
            // move stickers and tags up by 25dp while the text panel is open
            LinkedHashMap<Integer, TagSticker> stickerBank = activity.stickerView.getBank();
            if(stickerBank.size() > 0) {

                Set<Integer> set = stickerBank.keySet();
                for (Integer index : set) {
                    TagSticker sticker = stickerBank.get(index);
                    // The amount is negative, so each sticker moves up. backToMain applies the
                    // same amount with a positive sign, so the two calls cancel out when they are
                    // paired.
                    sticker.translate(0.0F, -DensityUtils.dpToPx(25.0F));
                }
                activity.stickerView.requestLayout();
                activity.stickerView.invalidate();
            }

            if(activity.tagStickerView.getChildCount() > 0){

                for(int index = 0; index < activity.tagStickerView.getChildCount(); index ++){
                    Tag tag = (Tag) activity.tagStickerView.getChildAt(index);
                    ((FrameLayout.LayoutParams) tag.getLayoutParams()).topMargin -= DensityUtils.dpToPx(25.0F);
                }
                // Margin changes only take effect after a new layout pass, so the tag container is
                // asked to lay out again and redraw.
                activity.tagStickerView.requestLayout();
                activity.tagStickerView.invalidate();
            }
        } catch (Exception e) {
        }

    }

    public void hideStickerView(){
        if(stickerView != null)
            stickerView.setVisibility(View.GONE);
    }

    public void showStickerView(){
        if(stickerView != null)
            stickerView.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the current piece's text, color and font into the input field and both lists, so the
     * controls show what is being edited. It does nothing when no piece is selected.
     */
    public void loadCurrentPiece(){

        TextPiece currentPiece = stickerView.getCurrentTextPiece();
        if(currentPiece == null)
            return;

        String text = currentPiece.getText();

        int textColor = currentPiece.getTextColor();

        String textFont = currentPiece.getTextFont();

        if(inputEditText != null && text != null) {

            // setText fires afterTextChanged, which writes the trimmed text back into the sticker.
            inputEditText.setText(text);
            // The cursor goes to the trimmed length. For "hi  " (length 4) the trimmed length is
            // 2, so the cursor lands right after "hi".
            inputEditText.setSelection(text.trim().length());
        }

        colorAdapter.selectByColor(textColor);
        // selectByColor updates selectedIndex first, then the list scrolls to it so the
        // highlighted swatch is visible.
        colorListView.getLayoutManager().scrollToPosition(colorAdapter.selectedIndex);
        currentColorView.setCurrentColor(textColor);
        currentColorView.postInvalidate();

        fontAdapter.selectFontByPath(textFont);
        // Same pattern as the color list: select by the piece's font path, then scroll to the
        // resulting index.
        fontListView.getLayoutManager().scrollToPosition(fontAdapter.selectedIndex);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable text) {

        try {
            String sentense = text.toString().trim();
            stickerView.setText(sentense);
            if(sentense != null && sentense.length() > 0) {
                activity.rightIcon.setVisibility(View.VISIBLE);
                clearTextButton.setVisibility(View.VISIBLE);
            }

            if(sentense != null && sentense.length() == 0) {
                activity.rightIcon.setVisibility(View.VISIBLE);
                clearTextButton.setVisibility(View.GONE);
            }
        } catch (Exception e){

        }

    }

    /**
     * Updates the color preview, remembers the color and applies it to the current text in the
     * sticker view.
     */
    @Override
    public void onColorSelected(int pos, int color) {

        currentColorView.setCurrentColor(color);
        currentColorView.postInvalidate();
        selectedColor = color;
        stickerView.setTextColor(selectedColor);
    }


    /**
     * Required by the color listener interface; selecting a mosaic has no effect on text.
     */
    @Override
    public void onMosaicsSelected(int pos) {

    }

    /**
     * For positions 0 and 1 the path from the adapter is applied directly. For higher positions
     * the typeface path is looked up in TypefaceResources by position: pos 3, for example,
     * resolves the path for index 3.
     */
    @Override
    public void onFontDownload(int pos, String path) {

        if(pos < 2) {
            stickerView.setTextFont(path);
        } else{
            if(stickerView != null)
                stickerView.setTextTypeface(TypefaceResources.getTypefacePath(getContext().getApplicationContext(), pos));
        }

    }

    /**
     * Resolves the typeface path for the tapped index from the application context and applies it
     * to the sticker text.
     */
    @Override
    public void onFontClick(int typefaceIndex) {
        if(stickerView != null)
            stickerView.setTextTypeface(TypefaceResources.getTypefacePath(getContext().getApplicationContext(), typefaceIndex));
    }

 // 返回主菜单
    public final class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            // The back button leads to the same exit path as backToMain: unconfirmed pieces are
            // removed and the stickers are shifted back down.
            backToMain();
        }
    }

    // 隐藏颜色列表
    public final class DismissColorListListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            colorListLayout.setVisibility(View.GONE);
        }
    }

    // 隐藏字体列表
    public final class DismissFontListListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            fontListLayout.setVisibility(View.GONE);
        }
    }

    // 显示颜色列表
    public final class ShowColorListListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            colorListLayout.setVisibility(View.VISIBLE);

        }
    }

    // 显示字体列表
    public final class ShowFontListListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            fontListLayout.setVisibility(View.VISIBLE);

        }
    }


    // 取消文字编辑
    public void backToMain(){

        // Runs first, while the input field may still hold focus; hideKeyboard needs a focused
        // view to get the window token.
        hideKeyboard();
        stickerView.clearSelection();

        // drop the text pieces that were never confirmed
        ArrayList<TextPiece> unconfirmedPieces = new ArrayList<>();
        // Unconfirmed pieces are first gathered into a separate list and removed afterwards.
        // Removing them inside the index loop would shift later children down and skip some of
        // them.
        int childCount = stickerView.getChildCount();
        for (int index = 0; index < childCount; index++) {
            // The cast assumes every child of the sticker view is a TextPiece.
            TextPiece piece = (TextPiece) stickerView.getChildAt(index);
            if (!piece.confirmed) {
                unconfirmedPieces.add(piece);
            }
        }
        for (int index = 0; index < unconfirmedPieces.size(); index++) {
            stickerView.removeView(unconfirmedPieces.get(index));
        }
        // Keeps the counter in line with the views that remain. With 3 pieces and 1 unconfirmed,
        // pieceCount drops from 3 to 2.
        stickerView.pieceCount -= unconfirmedPieces.size();

        BaseCommonActivity baseActivity = this.activity;
        // Resetting the mode to 0 and returning the pager to page 0 takes the editor back to its
        // main menu.
        baseActivity.currentMode = 0;
        baseActivity.viewPager.setCurrentItem(0);
        activity.headerLayout.setVisibility(View.GONE);
        activity.cancelText.setText("");
        fontListLayout.setVisibility(View.GONE);
        colorListLayout.setVisibility(View.GONE);
        activity.rightIcon.setVisibility(View.GONE);
        clearTextButton.setVisibility(View.GONE);
        activity.bottomContainer.setVisibility(View.GONE);
        // Matches the setScaleEnabled(true) call in showEditPanel.
        activity.mainImageTouch.setScaleEnabled(false);
        try{
            // move stickers and tags back down by 25dp
            LinkedHashMap<Integer, TagSticker> stickerBank = activity.stickerView.getBank();
            if(stickerBank.size() > 0) {

                Set<Integer> set = stickerBank.keySet();
                for (Integer index : set) {
                    TagSticker sticker = stickerBank.get(index);
                    // Positive offset, the reverse of the upward shift in showEditPanel.
                    sticker.translate(0.0F, DensityUtils.dpToPx(25.0F));
                }
                activity.stickerView.requestLayout();
                activity.stickerView.invalidate();
            }

            if(activity.tagStickerView.getChildCount() > 0){

                for(int index = 0; index < activity.tagStickerView.getChildCount(); index ++){
                    Tag tag = (Tag) activity.tagStickerView.getChildAt(index);
                    ((FrameLayout.LayoutParams) tag.getLayoutParams()).topMargin += DensityUtils.dpToPx(25.0F);
                }
                activity.tagStickerView.requestLayout();
                activity.tagStickerView.invalidate();
            }
        } catch (Exception e) {
        }

    }
    /**
     * Hides the soft keyboard only when the activity exists, has a focused view and the input
     * method manager reports it is active. Otherwise it does nothing.
     */
    public void hideKeyboard() {
        if(getActivity() != null && getActivity().getCurrentFocus() != null) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
