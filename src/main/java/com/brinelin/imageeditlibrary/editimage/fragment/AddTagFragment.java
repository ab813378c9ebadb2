package com.brinelin.imageeditlibrary.editimage.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editimage.filter.listener.ConsumeTouchListener;
import app.editimage.filter.listener.TagInputClearClickListener;
import app.editimage.filter.listener.TagInputDoneClickListener;
import app.editimage.filter.listener.TagInputFocusListener;
import app.editimage.filter.listener.TagInputKeyListener;
import app.editimage.filter.listener.Visibility;
import app.image.resources.TypefaceResources;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.ColorListAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.DoodleColorListAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.FontListAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.tag.TagStickerAdapter;
import com.brinelin.imageeditlibrary.editimage.view.CurrentColorView;
import com.brinelin.imageeditlibrary.editimage.view.tag.Tag;
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;

/**
 * Tag tool (editor page 7): a list of tag stickers, and after a tag is placed a text page where its
 * text, colour and font are edited. The flipper shows the list (page 0) or the text input (page 1);
 * TagStickerView flips it when a tag is tapped.
 */
public class AddTagFragment extends BaseEditFragment implements Visibility, TextWatcher,
        DoodleColorListAdapter.OnColorSelectListener, FontListAdapter.OnFontSelectListener {

    public String tagName = AddTagFragment.class.getName();
    public BaseCommonActivity editActivity;
    public View rootView;
    public ViewFlipper flipper;
    public RecyclerView stickersList;
    public RecyclerView paintColorList;
    public RecyclerView paintFontList;
    public TagStickerAdapter tagStickerAdapter;
    public ColorListAdapter colorListAdapter;
    public FontListAdapter fontListAdapter;
    public CurrentColorView currentColorView;
    public EditText textInput;
    public ImageView textClearButton;
    public TagStickerView tagStickerView;
    public InputMethodManager inputMethodManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inputMethodManager == null)
            inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Kept across view recreation, like the text tool, so the listeners bound once stay valid.
        if (rootView == null) {
            // Inflated without a parent, so the layout's root layout_ attributes are not applied.
            rootView = inflater.inflate(LayoutIds.fragment_edit_image_add_tag, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only once per fragment, because the view and its listeners are kept.
        if (editActivity == null) {
            editActivity = (BaseCommonActivity) getActivity();
            tagStickerView = editActivity.tagStickerView;
            initViews();
        }
    }

    public final void initViews() {
        flipper = (ViewFlipper) rootView.findViewById(ViewIds.flipper);
        flipper.setOnTouchListener(new ConsumeTouchListener(this));
        rootView.findViewById(ViewIds.back_to_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToMain();
            }
        });
        rootView.findViewById(ViewIds.back_to_select_tag).setOnClickListener(new TagInputDoneClickListener(this));

        textInput = (EditText) rootView.findViewById(ViewIds.text_input);
        textInput.addTextChangedListener(this);
        textInput.setOnKeyListener(new TagInputKeyListener(this));
        textInput.setOnFocusChangeListener(new TagInputFocusListener(this));
        textClearButton = (ImageView) rootView.findViewById(ViewIds.text_clear);
        textClearButton.setOnClickListener(new TagInputClearClickListener(this));
        // The tag layer shares this input field with the fragment.
        tagStickerView.setEditText(textInput);
        currentColorView = (CurrentColorView) rootView.findViewById(ViewIds.current_color);

        stickersList = (RecyclerView) rootView.findViewById(ViewIds.tag_sticker_panel);
        stickersList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tagStickerAdapter = new TagStickerAdapter(getContext(), this);
        stickersList.setAdapter(tagStickerAdapter);

        paintColorList = (RecyclerView) rootView.findViewById(ViewIds.paint_color_list);
        paintColorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorListAdapter = new ColorListAdapter(getContext(), this);
        paintColorList.setAdapter(colorListAdapter);

        paintFontList = (RecyclerView) rootView.findViewById(ViewIds.paint_font_list);
        paintFontList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        fontListAdapter = new FontListAdapter(getContext(), this);
        fontListAdapter.activity = getActivity();
        paintFontList.setAdapter(fontListAdapter);
    }

    /** Opens the tag tool from the main menu. */
    public void onShow() {
        showTagLayer();
    }

    public void showTagLayer() {
        // Mode 7 marks the tag tool as active. resetLayout returns to mode 0 and pager page 0.
        editActivity.currentMode = 7;
        tagStickerView.setVisibility(View.VISIBLE);
    }

    public void resetLayout() {
        editActivity.currentMode = 0;
        editActivity.viewPager.setCurrentItem(0);
    }

    /** Leaves the tool: closes the input page and the keyboard, drops the selection, back to the menu. */
    public void backToMain() {
        // Done first, because hiding the keyboard needs the focused view's window token.
        hideKeyboard();
        if (tagStickerView != null) {
            tagStickerView.hideCurrentBorder();
            tagStickerView.currentTag = null;
            // The flipper goes back only when the input page is shown, so showInputText and the
            // flipper stay in step.
            if (tagStickerView.showInputText) {
                tagStickerView.setShowInputText(false);
                flipper.showPrevious();
            }
        }
        resetLayout();
    }

    public boolean isIdle() {
        // Idle means hidden and with no tool mode set.
        return !isVisible() && editActivity.currentMode == 0;
    }

    @Override
    public boolean isEnabled() {
        // Enabled only while attached to an activity.
        return isAdded();
    }

    public void buildTagName(int position) {
        // Position 0 gives "tag1".
        tagName = "tag" + (position + 1);
    }

    public void addTagFromResource(int position) {
        // position must be an index into thumbResIds.
        addTag(getResources().getDrawable(tagStickerAdapter.thumbResIds[position]), position);
    }

    public void addTagFromFile(String path, int position) {
        // createFromPath yields null for a file that cannot be read as a picture; addTag then does
        // nothing.
        addTag(Drawable.createFromPath(path), position);
    }

    /** Places a new tag with the given artwork in the middle of the tag layer and selects it. */
    public final void addTag(Drawable artwork, int position) {
        // No tag is added and tagName stays unchanged.
        if (artwork == null) {
            return;
        }
        buildTagName(position);
        Tag tag = new Tag(getContext());
        tag.setBackground(artwork);
        tag.setOnTagTouchListener(tagStickerView.new StickerTagListener(tagStickerView));
        tagStickerView.addView(tag, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Counted after the add, so the new tag is included.
        tagStickerView.setTagCount(tagStickerView.getChildCount());
        tagStickerView.selectTag(tag);
    }

    public void hideTags() {
        if (tagStickerView != null)
            tagStickerView.setVisibility(View.GONE);
    }

    public void showTags() {
        if (tagStickerView != null)
            tagStickerView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Trimmed, so whitespace-only input counts as empty and hides the clear button.
        String sentence = text.toString().trim();
        tagStickerView.setTagText(sentence);
        textClearButton.setVisibility(sentence.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onColorSelected(int position, int color) {
        currentColorView.setCurrentColor(color);
        // postInvalidate can be called from any thread.
        currentColorView.postInvalidate();
        tagStickerView.setTagTextColor(color);
    }

    @Override
    public void onMosaicsSelected(int position) {
    }

    @Override
    public void onFontClick(int position) {
        tagStickerView.setTextTypeface(TypefaceResources.getTypefacePath(getContext().getApplicationContext(), position));
    }

    @Override
    public void onFontDownload(int position, String path) {
        // The first two fonts are bundled and applied by path, the rest by their downloaded file.
        if (position < 2) {
            tagStickerView.setTagFont(path);
        } else {
            tagStickerView.setTextTypeface(TypefaceResources.getTypefacePath(getContext().getApplicationContext(), position));
        }
    }
}
