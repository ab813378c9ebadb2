/*
 * Drives the text panel of the collage editor, pushing the typed text, the chosen color and the
 * chosen font straight into the activity's text sticker view. onCreateView inflates and caches the
 * root view, and onActivityCreated then wires every widget through initViews. onDestroyView drops
 * the cached view and adapters so that the next creation rebuilds them. loadCurrentTextPiece
 * copies an existing piece back into the controls, and resetEditState returns both this panel and
 * the activity to the resting state with a 50dp pager.
 */
package com.telvivo.photolib.collage.fragment;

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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.resources.TypefaceResources;
import app.resource.LayoutIds;
import app.res.ViewIds;
import app.util.DensityUtils;

import com.telvivo.photolib.collage.view.TextPiece;
import com.telvivo.photolib.collage.view.TextStickerView;
import com.brinelin.imageeditlibrary.editimage.adapter.ColorListAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.DoodleColorListAdapter;
import com.brinelin.imageeditlibrary.editimage.adapter.FontListAdapter;
import com.brinelin.imageeditlibrary.editimage.view.CurrentColorView;

public class AddTextFragment extends BaseEditFragment implements TextWatcher, DoodleColorListAdapter.OnColorSelectListener, FontListAdapter.OnFontSelectListener {
    public static final String TAG = AddTextFragment.class.getName();

    public RecyclerView colorListView;
    public RecyclerView fontListView;
    public View rootView;
    public LinearLayout colorListLayout;
    public LinearLayout fontListLayout;
    public ColorListAdapter colorListAdapter;
    public FontListAdapter fontListAdapter;
    public EditText textInput;
    public View backToMainView;
    public ImageView textColorButton;
    public ImageView textFontButton;
    public ImageView dismissColorListButton;
    public ImageView dismissFontListButton;
    public ImageView textClearButton;
    public CurrentColorView currentColorView;
    public InputMethodManager inputMethodManager;
    /**
     * Starts as white and then tracks the last color picked in the color list.
     */
    public int selectedColor = Color.WHITE;
    /**
     * Taken from the activity in initViews, so it is null until onActivityCreated has run.
     */
    public TextStickerView textStickerView;

    public final class BackToMainClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            resetEditState();
        }
    }

    public final class ShowColorListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            colorListLayout.setVisibility(View.VISIBLE);
        }
    }

    public final class HideColorListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            colorListLayout.setVisibility(View.GONE);
        }
    }

    public final class ShowFontListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            fontListLayout.setVisibility(View.VISIBLE);
        }
    }

    public final class HideFontListClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            fontListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs rootView from onCreateView and the activity set by the base class's onActivityCreated.
     * Adapters are created only when null, so an adapter that survived is reused.
     */
    public final void initViews() {
        textStickerView = activity.textStickerView2;
        backToMainView = rootView.findViewById(ViewIds.back_to_main);
        textInput = (EditText) rootView.findViewById(ViewIds.text_input);
        textColorButton = (ImageView) rootView.findViewById(ViewIds.text_color);
        backToMainView.setOnClickListener(new BackToMainClickListener());
        textColorButton.setOnClickListener(new ShowColorListClickListener());
        textInput.addTextChangedListener(this);
        textInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The key action is not checked, so both the press and the release of Enter reach
                // this branch. Returning true consumes the Enter key event so the field does not
                // handle it.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String input = textInput.getText().toString().trim();
                    hideKeyboard();
                    textInput.clearFocus();
                    // Re-binds the field to the sticker view after focus is cleared, and turns off
                    // the sticker view's own input display if it was showing.
                    textStickerView.setEditText(textInput);
                    if (textStickerView.showInputText) {
                        textStickerView.setShowInputText(false);
                    }
                    return true;
                }
                return false;
            }
        });
        textStickerView.setEditText(textInput);

        colorListLayout = (LinearLayout) rootView.findViewById(ViewIds.colorlist_layout);
        fontListLayout = (LinearLayout) rootView.findViewById(ViewIds.fontlist_layout);
        dismissColorListButton = (ImageView) rootView.findViewById(ViewIds.dismiss_colorlist);
        dismissColorListButton.setOnClickListener(new HideColorListClickListener());
        dismissFontListButton = (ImageView) rootView.findViewById(ViewIds.dismiss_fontlist);
        dismissFontListButton.setOnClickListener(new HideFontListClickListener());
        currentColorView = (CurrentColorView) rootView.findViewById(ViewIds.current_color);
        textFontButton = (ImageView) rootView.findViewById(ViewIds.text_font);
        textFontButton.setOnClickListener(new ShowFontListClickListener());
        colorListView = (RecyclerView) rootView.findViewById(ViewIds.paint_color_list);
        fontListView = (RecyclerView) rootView.findViewById(ViewIds.paint_font_list);
        colorListView.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorListView.setLayoutManager(layoutManager);
        if (colorListAdapter == null) {
            colorListAdapter = new ColorListAdapter(getContext(), this);
        }
        colorListView.setAdapter(colorListAdapter);
        fontListView.setHasFixedSize(false);
        LinearLayoutManager fontLayoutManager = new LinearLayoutManager(activity);
        fontLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontListView.setLayoutManager(fontLayoutManager);
        if (fontListAdapter == null) {
            fontListAdapter = new FontListAdapter(getContext(), this);
        }
        // The font adapter is also given the hosting activity directly, in addition to the context
        // passed to its constructor.
        fontListAdapter.activity = getActivity();
        fontListView.setAdapter(fontListAdapter);

        textClearButton = (ImageView) rootView.findViewById(ViewIds.text_clear);

        textClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textInput != null) {
                    // Clearing the field also runs afterTextChanged, which pushes an empty string
                    // to the sticker view.
                    textInput.setText("");
                    textClearButton.setVisibility(View.GONE);
                }

            }
        });

        // Swallow touches so they do not reach the views below the color list
        colorListLayout.setClickable(false);
        colorListLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Requires initViews to have run, since the adapters and lists are used without null checks.
     * When no piece is current, nothing changes.
     */
    public void loadCurrentTextPiece() {
        TextPiece textPiece = textStickerView.getCurrentTextPiece();
        if (textPiece == null) {
            return;
        }
        String text = textPiece.getText();
        int textColor = textPiece.getTextColor();
        String typefacePath = textPiece.getTextFont();
        if (textInput != null && text != null) {
            textInput.setText(text);
            // The cursor goes to the end of the trimmed text. For example, "hi  " has length 4,
            // but the cursor is placed at 2.
            textInput.setSelection(text.trim().length());
        }
        colorListAdapter.selectByColor(textColor);
        // Scrolls each list to the index the adapter picked for the piece's color or font, so the
        // highlighted item is on screen.
        colorListView.getLayoutManager().scrollToPosition(colorListAdapter.selectedIndex);
        currentColorView.setCurrentColor(textColor);
        currentColorView.postInvalidate();
        fontListAdapter.selectFontByPath(typefacePath);
        fontListView.getLayoutManager().scrollToPosition(fontListAdapter.selectedIndex);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // Any failure while wiring views is discarded, which can leave the panel only partly
        // wired.
        try {
            initViews();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The input manager and root view are created once and reused while the fields stay
            // set. onDestroyView clears rootView, so the layout is inflated again on the next
            // pass.
            if (null == inputMethodManager) {
                inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            }

            if (rootView == null) {
                rootView = inflater.inflate(LayoutIds.fragment_edit_collage_add_text, null);
            }
            return rootView;
        } catch (Exception | OutOfMemoryError e) {
        }

        // Reached only when the service lookup or inflation threw, including out-of-memory; the
        // fragment then has no view.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing rootView and the adapters makes onCreateView inflate a fresh layout and
        // initViews build new adapters on the next pass.
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (colorListAdapter != null) {
            colorListAdapter = null;
        }
        if (fontListAdapter != null) {
            fontListAdapter = null;
        }
        if (colorListLayout != null) {
            colorListLayout = null;
        }
        if (fontListLayout != null) {
            fontListLayout = null;
        }
        if (backToMainView != null) {
            backToMainView = null;
        }
        if (fontListView != null) {
            fontListView = null;
        }
    }

    @Override
    public void onColorSelected(int index, int color) {
        // Updates the swatch, remembers the color and applies it to the sticker view's text.
        currentColorView.setCurrentColor(color);
        currentColorView.postInvalidate();
        selectedColor = color;
        textStickerView.setTextColor(color);
    }

    @Override
    public void onFontDownload(int position, String fontPath) {
        // Positions 0 and 1 use the path handed in by the font adapter, while from position 2 on
        // the typeface is looked up by position. For example, position 1 applies fontPath, while
        // position 3 asks TypefaceResources for its entry.
        if (position < 2) {
            textStickerView.setTextFont(fontPath);
        } else {
            if (textStickerView != null) {
                textStickerView.setTextTypeface(
                        TypefaceResources.getTypefacePath(getContext().getApplicationContext(), position));
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Text is trimmed before it reaches the sticker view, so "  hi " is drawn as "hi" and
            // whitespace-only input counts as empty.
            String str = s.toString().trim();
            textStickerView.setText(str);
            if (str != null && str.length() > 0) {
                // The right icon is shown whether or not text remains; only the clear button
                // depends on the trimmed text being non-empty.
                activity.rightIcon.setVisibility(View.VISIBLE);
                textClearButton.setVisibility(View.VISIBLE);
            }
            if (str != null && str.length() == 0) {
                activity.rightIcon.setVisibility(View.VISIBLE);
                textClearButton.setVisibility(View.GONE);
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onFontClick(int position) {
        // Resolves the typeface by list position for every position, unlike onFontDownload, which
        // applies the given path for positions 0 and 1.
        if (textStickerView != null) {
            textStickerView.setTextTypeface(
                    TypefaceResources.getTypefacePath(getContext().getApplicationContext(), position));
        }

    }

    @Override
    public void onMosaicsSelected(int position) {
    }


    /**
     * Restores the resting 50dp pager height without touching the mode or any visibility.
     */
    public void resetPanelHeight() {
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
        lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lps.height = DensityUtils.dpToPx(50);
        activity.viewPager.setLayoutParams(lps);
    }

    /**
     * Reset UI states.
     */
    public void resetEditState() {
        // Any exception ends the reset early and is discarded, so the later steps may not run.
        try {
            hideKeyboard();
            textStickerView.hideCurrentBorder();
            textStickerView.currentTextPiece = null;


            if (textStickerView.showInputText) {
                textStickerView.toggleInput();
            }
            // Clearing the field runs afterTextChanged, which makes the right icon visible, so
            // hiding that icon further down has to come after this call.
            textInput.setText("");
            textStickerView.removeUnkeptPieces();

            // Mode 0 with page 0 and a 50dp pager is the resting state that the tag and background
            // panels also restore.
            activity.currentMode = 0;
            activity.viewPager.setCurrentItem(0);
            activity.headerLayout.setVisibility(View.GONE);
            activity.cancelText.setText("");
            fontListLayout.setVisibility(View.GONE);
            colorListLayout.setVisibility(View.GONE);
            activity.rightIcon.setVisibility(View.GONE);
            textClearButton.setVisibility(View.GONE);

            LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) activity.viewPager.getLayoutParams();
            lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lps.height = DensityUtils.dpToPx(50);
            activity.viewPager.setLayoutParams(lps);
        } catch (Exception ignore) {
        }
    }

    public void hideKeyboard() {
        // Does nothing when the activity has no focused view. It relies on inputMethodManager
        // having been set in onCreateView.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
