/*
 * Drives a text-sticker editing panel in which six tab labels switch which one of six option
 * panels is visible, and the seekbars, format toggles and five colour lists inside those panels
 * push edits onto the sticker held in currentTextSticker. onFinishInflate must run first, because
 * it looks up every child view, builds the adapters and wires the listeners, and the other methods
 * use those fields without null checks. setCurrentTextSticker then binds a sticker, moves the
 * effect seekbars to neutral positions and returns to the text tab. onProgressChanged scales user
 * drags into sticker values and rewrites the percent labels on every progress change, whether it
 * came from the user or from code.
 */
package com.example.fontlibs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.AppPrefsUtils;
import app.util.DensityUtils;
import app.download.AlignCenterClickListener;
import app.download.AlignLeftClickListener;
import app.download.AlignRightClickListener;
import app.download.BoldToggleListener;
import app.download.CharSpacingSeekListener;
import app.download.ColorResources;
import app.download.ItalicToggleListener;
import app.download.LineSpacingSeekListener;
import app.download.StrikeThruToggleListener;
import app.download.TextSizeSeekListener;
import app.download.UnderlineToggleListener;
import app.download.ViewIds;
import app.toast.ToastUtils;

/**
 * Acts as its own listener for tab clicks, the effect seekbars and all five style and colour
 * adapters, so one instance receives those callbacks. The format toggles, alignment views and the
 * size and spacing seekbars instead get separate listener objects, each constructed with this
 * instance.
 */
public class FontTextColorFunctionLayout extends RelativeLayout
    implements View.OnClickListener, FontTextStickerColorAdapter.OnStickerColorItemClickListener,
        FontTextBackgroundColorAdapter.OnColorItemClickListener, SeekBar.OnSeekBarChangeListener,
        FontTextStrokeColorAdapter.OnStrokeColorItemClickListener,
      FontTextShadowColorAdapter.ShadowColorClickListener,
        FontTextStyleAdapter.OnStyleItemClickListener {
  public RecyclerView textStyleList;
  public RecyclerView textColorList;
  public RecyclerView labelColorList;
  public RecyclerView strokeColorList;
  public RecyclerView shadowColorList;
  public FontTextStyleAdapter styleAdapter;
  public FontTextStickerColorAdapter stickerColorAdapter;
  public FontTextBackgroundColorAdapter backgroundColorAdapter;
  public FontTextStrokeColorAdapter strokeColorAdapter;
  public  FontTextShadowColorAdapter shadowColorAdapter;
  /**
   * One decoration instance with 12 dp left and right spacing is shared by all five horizontal
   * lists.
   */
  public  FontVideoThumbSpacingItemDecoration itemDecoration;
  public boolean strokeEnabled; // set on the first stroke colour pick, which shows the stroke seekbar
  public boolean shadowEnabled; // set on the first shadow colour pick, which shows the shadow seekbar

  public TextView tabTextView;
  public TextView tabFormatView;
  public TextView tabLabelView;
  public TextView tabStrokeView;
  public TextView tabShadowView;
  public TextView tabBendingView;
  public RelativeLayout textFunctionLayout;
  public ScrollView textFormatLayout;
  public FrameLayout boldItemLayout;
  public FrameLayout italicItemLayout;
  public FrameLayout underlineItemLayout;
  public FrameLayout strikethruItemLayout;
  public ImageView alignLeftView;
  public ImageView alignCenterView;
  public ImageView alignRightView;
  public SeekBar textSizeSeekbar;
  public SeekBar textCharSpacingSeekbar;
  public SeekBar textLineSpacingSeekbar;
  public RelativeLayout labelFunctionLayout;
  public RelativeLayout strokeFunctionLayout;
  public RelativeLayout shadowFunctionLayout;
  public RelativeLayout bendingFunctionLayout;
  public SeekBar textAlphaSeekbar;
  public SeekBar textBendingSeekbar;
  public SeekBar textBgAlphaSeekbar;
  public SeekBar textBgCornerSeekbar;
  public SeekBar textStrokeSeekbar;
  public SeekBar shadowDistanceSeekbar;
  public LinearLayout backgroundSeekbarLayout;
  public LinearLayout strokeSeekbarLayout;
  public LinearLayout shadowSeekbarLayout;
  public SeekBar shadowXSeekbar;
  public SeekBar shadowYSeekbar;
  public TextView tvTextAlphaPercent;
  public TextView tvBgCornerPercent;
  public TextView tvShadowPercent;
  public TextView tvStrokePercent;
  public TextView tvLabelAlphaPercent;
  public TextView tvBendingPercent;
  public TextView shadowXPercent;
  public TextView shadowYPercent;
  /**
   * Target of every seekbar edit; while it is null, user seekbar moves only update the percent
   * labels.
   */
  public FontTextSticker currentTextSticker;
  /**
   * When true, the bending tab cannot be selected: onClick shows a toast and returns early, and
   * selectTab ignores the bending id.
   */
  public boolean isBubbleState;

  public FontTextBubbleItemAdapter bubbleListAdapter;

  /**
   * Kept from whichever constructor ran and used for resources, toasts and the package-name check
   * in selectTab.
   */
  public Context context;

  public FontTextColorFunctionLayout(Context context) {
    super(context);
    this.context = context;
  }

  public FontTextColorFunctionLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public FontTextColorFunctionLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  /**
   * Shows the one panel that equals layout and hides the other five; a layout matching none of
   * them leaves every panel as it was. The panel fields must already be set by onFinishInflate,
   * and layout must not be null, since equals is called on it.
   */
  public final void showFunctionPanel(ViewGroup layout) {
    if (layout.equals(textFunctionLayout)) {
      textFunctionLayout.setVisibility(View.VISIBLE);
      textFormatLayout.setVisibility(View.GONE);
      labelFunctionLayout.setVisibility(View.GONE);
      strokeFunctionLayout.setVisibility(View.GONE);
      shadowFunctionLayout.setVisibility(View.GONE);
      bendingFunctionLayout.setVisibility(View.GONE);
    } else if (layout.equals(textFormatLayout)) {
      textFunctionLayout.setVisibility(View.GONE);
      textFormatLayout.setVisibility(View.VISIBLE);
      labelFunctionLayout.setVisibility(View.GONE);
      strokeFunctionLayout.setVisibility(View.GONE);
      shadowFunctionLayout.setVisibility(View.GONE);
      bendingFunctionLayout.setVisibility(View.GONE);
    } else if (layout.equals(labelFunctionLayout)) {
      textFunctionLayout.setVisibility(View.GONE);
      textFormatLayout.setVisibility(View.GONE);
      labelFunctionLayout.setVisibility(View.VISIBLE);
      strokeFunctionLayout.setVisibility(View.GONE);
      shadowFunctionLayout.setVisibility(View.GONE);
      bendingFunctionLayout.setVisibility(View.GONE);
    } else if (layout.equals(strokeFunctionLayout)) {
      textFunctionLayout.setVisibility(View.GONE);
      textFormatLayout.setVisibility(View.GONE);
      labelFunctionLayout.setVisibility(View.GONE);
      strokeFunctionLayout.setVisibility(View.VISIBLE);
      shadowFunctionLayout.setVisibility(View.GONE);
      bendingFunctionLayout.setVisibility(View.GONE);
    } else if (layout.equals(shadowFunctionLayout)) {
      textFunctionLayout.setVisibility(View.GONE);
      textFormatLayout.setVisibility(View.GONE);
      labelFunctionLayout.setVisibility(View.GONE);
      strokeFunctionLayout.setVisibility(View.GONE);
      shadowFunctionLayout.setVisibility(View.VISIBLE);
      bendingFunctionLayout.setVisibility(View.GONE);
    } else if (layout.equals(bendingFunctionLayout)) {
      textFunctionLayout.setVisibility(View.GONE);
      textFormatLayout.setVisibility(View.GONE);
      labelFunctionLayout.setVisibility(View.GONE);
      strokeFunctionLayout.setVisibility(View.GONE);
      shadowFunctionLayout.setVisibility(View.GONE);
      bendingFunctionLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * resetTabStyles first makes all six tabs plain, then the chosen tab is made bold and given an
   * accent colour. An id that matches no tab changes nothing, not even the reset.
   */
  public final void selectTab(int id) {
    if (id == ViewIds.tab_text) {
      resetTabStyles();
      tabTextView.setTypeface(Typeface.DEFAULT_BOLD);
      // The result of AppPrefsUtils.checkSecret on the package name chooses the poster accent or
      // the default accent, and the same choice repeats in every branch below.
      if (AppPrefsUtils.checkSecret(context.getPackageName())) {
        tabTextView.setTextColor(context.getResources().getColor(
                ColorResources.font_theme_poster_accent_color));
      } else {
        tabTextView.setTextColor(
                context.getResources().getColor(ColorResources.font_theme_default_accent_color));
      }
    } else if (id == ViewIds.tab_format) {
      resetTabStyles();
      tabFormatView.setTypeface(Typeface.DEFAULT_BOLD);
      if (AppPrefsUtils.checkSecret(context.getPackageName())) {
        tabFormatView.setTextColor(context.getResources().getColor(
                ColorResources.font_theme_poster_accent_color));
      } else {
        tabFormatView.setTextColor(
                context.getResources().getColor(ColorResources.font_theme_default_accent_color));
      }
    } else if (id == ViewIds.tab_label) {
      resetTabStyles();
      tabLabelView.setTypeface(Typeface.DEFAULT_BOLD);
      if (AppPrefsUtils.checkSecret(context.getPackageName())) {
        tabLabelView.setTextColor(context.getResources().getColor(
                ColorResources.font_theme_poster_accent_color));
      } else {
        tabLabelView.setTextColor(
                context.getResources().getColor(ColorResources.font_theme_default_accent_color));
      }
    } else if (id == ViewIds.tab_stroke) {
      resetTabStyles();
      tabStrokeView.setTypeface(Typeface.DEFAULT_BOLD);
      if (AppPrefsUtils.checkSecret(context.getPackageName())) {
        tabStrokeView.setTextColor(context.getResources().getColor(
                ColorResources.font_theme_poster_accent_color));
      } else {
        tabStrokeView.setTextColor(
                context.getResources().getColor(ColorResources.font_theme_default_accent_color));
      }
    } else if (id == ViewIds.tab_shadow) {
      resetTabStyles();
      tabShadowView.setTypeface(Typeface.DEFAULT_BOLD);
      if (AppPrefsUtils.checkSecret(context.getPackageName())) {
        tabShadowView.setTextColor(context.getResources().getColor(
                ColorResources.font_theme_poster_accent_color));
      } else {
        tabShadowView.setTextColor(
                context.getResources().getColor(ColorResources.font_theme_default_accent_color));
      }
    } else if (id == ViewIds.tab_bending) {
      // Bending is not available while the text is in bubble state
      if (isBubbleState) {
        // Returning before resetTabStyles leaves the previously highlighted tab untouched.
        return;
      }
      resetTabStyles();
      tabBendingView.setTypeface(Typeface.DEFAULT_BOLD);
      if (AppPrefsUtils.checkSecret(context.getPackageName())) {
        tabBendingView.setTextColor(context.getResources().getColor(
                ColorResources.font_theme_poster_accent_color));
      } else {
        tabBendingView.setTextColor(
                context.getResources().getColor(ColorResources.font_theme_default_accent_color));
      }
    }
  }

  /**
   * Restores the default typeface and summary text colour on all six tabs, so selectTab only has
   * to highlight one.
   */
  public final void resetTabStyles() {
    tabLabelView.setTypeface(Typeface.DEFAULT);
    tabStrokeView.setTypeface(Typeface.DEFAULT);
    tabTextView.setTypeface(Typeface.DEFAULT);
    tabFormatView.setTypeface(Typeface.DEFAULT);
    tabShadowView.setTypeface(Typeface.DEFAULT);
    tabBendingView.setTypeface(Typeface.DEFAULT);
    tabLabelView.setTextColor(context.getResources().getColor(ColorResources.font_theme_default_summary_text_color));
    tabStrokeView.setTextColor(context.getResources().getColor(ColorResources.font_theme_default_summary_text_color));
    tabTextView.setTextColor(context.getResources().getColor(ColorResources.font_theme_default_summary_text_color));
    tabFormatView.setTextColor(context.getResources().getColor(ColorResources.font_theme_default_summary_text_color));
    tabShadowView.setTextColor(context.getResources().getColor(ColorResources.font_theme_default_summary_text_color));
    tabBendingView.setTextColor(context.getResources().getColor(ColorResources.font_theme_default_summary_text_color));
  }

  public FontTextSticker getmCurrentTextSticker() {
    return currentTextSticker;
  }

  /**
   * Each tab click pairs selectTab with showFunctionPanel so the highlighted tab and the visible
   * panel stay in step. In bubble state the bending tab shows a long toast and returns before
   * either call, keeping the previous tab and panel. Views with other ids are ignored.
   */
  @Override
  public void onClick(View view) {
    if (view.getId() == ViewIds.tab_text) {
      selectTab(view.getId());
      showFunctionPanel(textFunctionLayout);
    } else if (view.getId() == ViewIds.tab_format) {
      selectTab(view.getId());
      showFunctionPanel(textFormatLayout);
    } else if (view.getId() == ViewIds.tab_label) {
      selectTab(view.getId());
      showFunctionPanel(labelFunctionLayout);
    } else if (view.getId() == ViewIds.tab_stroke) {
      selectTab(view.getId());
      showFunctionPanel(strokeFunctionLayout);
    } else if (view.getId() == ViewIds.tab_shadow) {
      selectTab(view.getId());
      showFunctionPanel(shadowFunctionLayout);
    } else if (view.getId() == ViewIds.tab_bending) {
      if (isBubbleState) {
        ToastUtils.makeText(context, "Not supported in bubble state", Toast.LENGTH_LONG).show();
        return;
      }
      selectTab(view.getId());
      showFunctionPanel(bendingFunctionLayout);
    }
  }

  /**
   * Runs once the XML children exist. It caches each child view, builds the five adapters with the
   * application context, gives each list a horizontal layout manager plus the shared decoration,
   * sets seekbar ranges and starting values, and wires every listener. Every findViewById result
   * is cast and used without a null check, so the inflated layout has to contain all of these ids.
   */
  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    textStyleList = (RecyclerView) findViewById(ViewIds.rv_textstyle);
    styleAdapter = new FontTextStyleAdapter(getContext().getApplicationContext());
    textStyleList.setAdapter(styleAdapter);
    textColorList = (RecyclerView) findViewById(ViewIds.rv_textcolor);
    stickerColorAdapter = new FontTextStickerColorAdapter(getContext().getApplicationContext());
    textColorList.setAdapter(stickerColorAdapter);
    labelColorList = (RecyclerView) findViewById(ViewIds.rv_labelcolor);
    backgroundColorAdapter = new FontTextBackgroundColorAdapter(getContext().getApplicationContext());
    labelColorList.setAdapter(backgroundColorAdapter);
    strokeColorList = (RecyclerView) findViewById(ViewIds.rv_strokecolor);
    strokeColorAdapter = new FontTextStrokeColorAdapter(getContext().getApplicationContext());
    strokeColorList.setAdapter(strokeColorAdapter);
    shadowColorList = (RecyclerView) findViewById(ViewIds.rv_shadowcolor);
    shadowColorAdapter = new FontTextShadowColorAdapter(getContext().getApplicationContext());
    shadowColorList.setAdapter(shadowColorAdapter);

    // Spacing is converted from dp to pixels once, and the same decoration object is then added to
    // all five lists below.
    itemDecoration = new FontVideoThumbSpacingItemDecoration();
    itemDecoration.leftSpacing = DensityUtils.dpToPx(12.0f);
    itemDecoration.rightSpacing = DensityUtils.dpToPx(12.0f);

    // A LayoutManager can be attached to only one RecyclerView, so five separate instances are
    // created even though their settings are identical.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    textStyleList.setLayoutManager(layoutManager);
    textStyleList.addItemDecoration(itemDecoration);

    LinearLayoutManager textColorLayoutManager = new LinearLayoutManager(getContext());
    textColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    textColorList.setLayoutManager(textColorLayoutManager);
    textColorList.addItemDecoration(itemDecoration);

    LinearLayoutManager layoutM = new LinearLayoutManager(getContext());
    layoutM.setOrientation(LinearLayoutManager.HORIZONTAL);
    labelColorList.setLayoutManager(layoutM);
    labelColorList.addItemDecoration(itemDecoration);

    LinearLayoutManager layoutL = new LinearLayoutManager(getContext());
    layoutL.setOrientation(LinearLayoutManager.HORIZONTAL);
    strokeColorList.setLayoutManager(layoutL);
    strokeColorList.addItemDecoration(itemDecoration);

    LinearLayoutManager layoutShadow = new LinearLayoutManager(getContext());
    layoutShadow.setOrientation(LinearLayoutManager.HORIZONTAL);
    shadowColorList.setLayoutManager(layoutShadow);
    shadowColorList.addItemDecoration(itemDecoration);

    tabTextView = (TextView) findViewById(ViewIds.tab_text);
    tabFormatView = (TextView) findViewById(ViewIds.tab_format);
    tabLabelView = (TextView) findViewById(ViewIds.tab_label);
    tabStrokeView = (TextView) findViewById(ViewIds.tab_stroke);
    tabShadowView = (TextView) findViewById(ViewIds.tab_shadow);
    tabBendingView = (TextView) findViewById(ViewIds.tab_bending);
    textFunctionLayout = (RelativeLayout) findViewById(ViewIds.text_function_layout);
    textFormatLayout = (ScrollView) findViewById(ViewIds.text_format_layout);
    boldItemLayout = (FrameLayout) findViewById(ViewIds.text_bold_item);
    italicItemLayout = (FrameLayout) findViewById(ViewIds.text_italic_item);
    underlineItemLayout = (FrameLayout) findViewById(ViewIds.text_underline_item);
    strikethruItemLayout = (FrameLayout) findViewById(ViewIds.text_strikethru_item);
    alignLeftView = (ImageView) findViewById(ViewIds.text_align_left);
    alignCenterView = (ImageView) findViewById(ViewIds.text_align_center);
    alignRightView = (ImageView) findViewById(ViewIds.text_align_right);
    textSizeSeekbar = (SeekBar) findViewById(ViewIds.text_size_seekbar);
    // Size, character spacing and line spacing get fixed ranges and start values here (28 of 40, 0
    // of 10, 10 of 100). Their changes go to the dedicated listener classes attached further down,
    // not to onProgressChanged.
    textSizeSeekbar.setMax(40);
    textSizeSeekbar.setProgress(28);
    textCharSpacingSeekbar = (SeekBar) findViewById(ViewIds.text_charspac_seekbar);
    textCharSpacingSeekbar.setMax(10);
    textCharSpacingSeekbar.setProgress(0);
    textLineSpacingSeekbar = (SeekBar) findViewById(ViewIds.text_linespac_seekbar);
    textLineSpacingSeekbar.setMax(100);
    textLineSpacingSeekbar.setProgress(10);
    labelFunctionLayout = (RelativeLayout) findViewById(ViewIds.label_function_layout);
    strokeFunctionLayout = (RelativeLayout) findViewById(ViewIds.stroke_function_layout);
    shadowFunctionLayout = (RelativeLayout) findViewById(ViewIds.shadow_function_layout);
    // Effect seekbars registered with this instance use a 0..100 range, except the shadow offsets,
    // which use 0..200 so that 100 sits at the centre.
    textAlphaSeekbar = (SeekBar) findViewById(ViewIds.text_alpha_seekbar);
    textAlphaSeekbar.setOnSeekBarChangeListener(this);
    textAlphaSeekbar.setMax(100);
    textBgAlphaSeekbar = (SeekBar) findViewById(ViewIds.text_bg_alpha_seekbar);
    textBgAlphaSeekbar.setOnSeekBarChangeListener(this);
    textBgAlphaSeekbar.setMax(100);
    textBgCornerSeekbar = (SeekBar) findViewById(ViewIds.text_bg_corner_seekbar);
    textBgCornerSeekbar.setOnSeekBarChangeListener(this);
    textBgCornerSeekbar.setMax(100);
    textStrokeSeekbar = (SeekBar) findViewById(ViewIds.text_stroke_seekbar);
    textStrokeSeekbar.setOnSeekBarChangeListener(this);
    textStrokeSeekbar.setMax(100);
    shadowDistanceSeekbar = (SeekBar) findViewById(ViewIds.shadow_distance_seekbar);
    shadowDistanceSeekbar.setOnSeekBarChangeListener(this);
    shadowDistanceSeekbar.setMax(100);
    shadowXSeekbar = (SeekBar) findViewById(ViewIds.shadow_x_seekbar);
    shadowXSeekbar.setMax(200);
    shadowXSeekbar.setOnSeekBarChangeListener(this);
    shadowYSeekbar = (SeekBar) findViewById(ViewIds.shadow_y_seekbar);
    shadowYSeekbar.setMax(200);
    shadowYSeekbar.setOnSeekBarChangeListener(this);
    backgroundSeekbarLayout = (LinearLayout) findViewById(ViewIds.background_seekbar_layout);
    strokeSeekbarLayout = (LinearLayout) findViewById(ViewIds.stroke_seekbar_layout);
    shadowSeekbarLayout = (LinearLayout) findViewById(ViewIds.shadow_seekbar_layout);
    tvTextAlphaPercent = (TextView) findViewById(ViewIds.tv_text_alpha_precent);
    tvBgCornerPercent = (TextView) findViewById(ViewIds.tv_bg_corner_precent);
    tvStrokePercent = (TextView) findViewById(ViewIds.tv_stroke_precent);
    tvLabelAlphaPercent = (TextView) findViewById(ViewIds.tv_label_alpha_precent);
    tvShadowPercent = (TextView) findViewById(ViewIds.tv_shadow_precent);
    shadowXPercent = (TextView) findViewById(ViewIds.shadow_x_precent);
    shadowYPercent = (TextView) findViewById(ViewIds.shadow_y_precent);
    bendingFunctionLayout = (RelativeLayout) findViewById(ViewIds.bending_function_layout);
    tvBendingPercent = (TextView) findViewById(ViewIds.tv_bending_precent);
    textBendingSeekbar = (SeekBar) findViewById(ViewIds.text_bending_seekbar);
    textBendingSeekbar.setOnSeekBarChangeListener(this);
    textBendingSeekbar.setMax(100);
    // Tab clicks route to onClick, while the format toggles and alignment views get listener
    // objects that receive this layout.
    tabTextView.setOnClickListener(this);
    tabFormatView.setOnClickListener(this);
    tabLabelView.setOnClickListener(this);
    tabStrokeView.setOnClickListener(this);
    tabShadowView.setOnClickListener(this);
    tabBendingView.setOnClickListener(this);
    italicItemLayout.setOnClickListener(
        new ItalicToggleListener(this));
    boldItemLayout.setOnClickListener(
        new BoldToggleListener(this));
    underlineItemLayout.setOnClickListener(
        new UnderlineToggleListener(this));
    strikethruItemLayout.setOnClickListener(
        new StrikeThruToggleListener(this));
    alignLeftView.setOnClickListener(new AlignLeftClickListener(this));
    alignCenterView.setOnClickListener(new AlignCenterClickListener(this));
    alignRightView.setOnClickListener(new AlignRightClickListener(this));
    textSizeSeekbar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
    textCharSpacingSeekbar.setOnSeekBarChangeListener(new CharSpacingSeekListener(this));
    textLineSpacingSeekbar.setOnSeekBarChangeListener(new LineSpacingSeekListener(this));
    // This layout becomes the item-click callback for all five adapters, matching the adapter
    // listener interfaces the class implements.
    styleAdapter.setOnStyleItemClickListener(this);
    stickerColorAdapter.setOnColorItemClickListener(this);
    backgroundColorAdapter.setOnColorItemClickListener(this);
    strokeColorAdapter.setOnColorItemClickListener(this);
    shadowColorAdapter.setOnColorItemClickListener(this);
  }

  /**
   * Touch start and stop need no handling; all of the work happens in onProgressChanged.
   */
  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}

  /**
   * Works in two independent passes: a user drag is converted into a sticker value when a sticker
   * is bound, and the matching percent label is always rewritten. As a result, programmatic
   * setProgress calls, such as those in setCurrentTextSticker, refresh the labels without touching
   * the sticker.
   */
  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // The fromUser guard keeps programmatic resets from being written back into the sticker.
    if (fromUser) {
      // Alpha seekbars run 0..100 and are scaled to 0..255
      if (currentTextSticker != null && seekBar.equals(textAlphaSeekbar)) {
        // Example: progress 50 gives (int) 127.5 = 127, and progress 100 gives 255.
        currentTextSticker.setTextAlpha((int) (progress * 2.55f));
      } else if (currentTextSticker != null && seekBar.equals(textBgAlphaSeekbar)) {
        // Background alpha is assigned directly to both fields rather than through a setter, with
        // the same scaled value, and refresh is then called on the sticker.
        currentTextSticker.backgroundAlpha = (int) (progress * 2.55f);
        currentTextSticker.lastBackgroundAlpha = (int) (progress * 2.55f);
        currentTextSticker.refresh();
      } else if (currentTextSticker != null && seekBar.equals(textBgCornerSeekbar)) {
        // Corner radius scales linearly up to dpToPx(10): progress 0 gives 0, and progress 50
        // gives half of that pixel value, truncated to int.
        currentTextSticker.setBgCornerRadius((int) (progress / 100.0f * DensityUtils.dpToPx(10.0f)));
      } else if (currentTextSticker != null && seekBar.equals(shadowDistanceSeekbar)) {
        // Radius is progress / 10, so 0..100 maps to 0.0..10.0, and 25 gives 2.5.
        currentTextSticker.setShadowRadius(progress / 10.0f);
      } else if (currentTextSticker != null && seekBar.equals(shadowXSeekbar)) {
        // Shadow offset seekbars run 0..200 with 100 as the centre
        currentTextSticker.setShadowX((progress - 100) / 10.0f);
      } else if (currentTextSticker != null && seekBar.equals(shadowYSeekbar)) {
        // Offsets map to -10.0..10.0 around the centre, with the same rule for X and Y: progress
        // 130 gives 3.0, and 70 gives -3.0.
        currentTextSticker.setShadowY((progress - 100) / 10.0f);
      } else if (currentTextSticker != null && seekBar.equals(textStrokeSeekbar)) {
        // Stroke size is progress / 4 in float arithmetic, so 0..100 becomes 0.0..25.0 and 10
        // gives 2.5; multiplying by 1.0f first prevents integer division.
        currentTextSticker.setStrokeSize(progress * 1.0f / 4);
      } else if (currentTextSticker != null && seekBar.equals(textBendingSeekbar)) {
        // Bending receives the raw 0..100 progress with no scaling.
        currentTextSticker.setBendingValue(progress);
      }
    }
    // Each label reads getProgress back from its own seekbar and shows the raw progress with a
    // percent sign. A null label view simply skips the update for that seekbar.
    if (tvTextAlphaPercent != null && seekBar.equals(textAlphaSeekbar)) {
      tvTextAlphaPercent.setText(textAlphaSeekbar.getProgress() + "%");
    } else if (tvLabelAlphaPercent != null && seekBar.equals(textBgAlphaSeekbar)) {
      tvLabelAlphaPercent.setText(textBgAlphaSeekbar.getProgress() + "%");
    } else if (tvBgCornerPercent != null && seekBar.equals(textBgCornerSeekbar)) {
      tvBgCornerPercent.setText(textBgCornerSeekbar.getProgress() + "%");
    } else if (tvShadowPercent != null && seekBar.equals(shadowDistanceSeekbar)) {
      tvShadowPercent.setText(shadowDistanceSeekbar.getProgress() + "%");
    } else if (tvStrokePercent != null && seekBar.equals(textStrokeSeekbar)) {
      tvStrokePercent.setText(textStrokeSeekbar.getProgress() + "%");
    } else if (shadowXPercent != null && seekBar.equals(shadowXSeekbar)) {
      // Offset labels show the signed distance from the centre: 100 shows 0%, 130 shows 30%, and
      // 70 shows -30%.
      int shadowXProgress = shadowXSeekbar.getProgress();
      if (shadowXProgress == 100) {
        shadowXPercent.setText("0%");
      } else if (shadowXProgress > 100) {
        shadowXPercent.setText((shadowXProgress - 100) + "%");
      } else {
        if (shadowXProgress < 100) {
          shadowXPercent.setText(-(100 - shadowXProgress) + "%");
        }
      }
    } else if (shadowYPercent != null && seekBar.equals(shadowYSeekbar)) {
      // Uses the same signed formatting as the X label, so 85 shows -15%.
      int shadowYProgress = shadowYSeekbar.getProgress();
      if (shadowYProgress == 100) {
        shadowYPercent.setText("0%");
      } else if (shadowYProgress > 100) {
        shadowYPercent.setText((shadowYProgress - 100) + "%");
      } else {
        if (shadowYProgress < 100) {
          shadowYPercent.setText(-(100 - shadowYProgress) + "%");
        }
      }
    } else if (tvBendingPercent != null && seekBar.equals(textBendingSeekbar)) {
      tvBendingPercent.setText(textBendingSeekbar.getProgress() + "%");
    }
  }

  public void setBubbleListAdapter(FontTextBubbleItemAdapter bubbleListAdapter) {
    this.bubbleListAdapter = bubbleListAdapter;
  }

  /**
   * Binds the sticker first, then resets the effect seekbars to neutral: full text alpha, zero
   * background alpha, corner, stroke, shadow distance and bending, and centred shadow offsets.
   * These calls arrive with fromUser false, so they update labels but write nothing to the new
   * sticker. Size and spacing seekbars are not reset here. Needs onFinishInflate to have run,
   * since the seekbar and tab fields are used directly.
   */
  public void setCurrentTextSticker(FontTextSticker currentTextSticker) {
    this.currentTextSticker = currentTextSticker;
    textAlphaSeekbar.setProgress(100);
    textBgAlphaSeekbar.setProgress(0);
    textBgCornerSeekbar.setProgress(0);
    textStrokeSeekbar.setProgress(0);
    shadowDistanceSeekbar.setProgress(0);
    shadowXSeekbar.setProgress(100);
    shadowYSeekbar.setProgress(100);
    textBendingSeekbar.setProgress(0);
    selectTab(ViewIds.tab_text);
    showFunctionPanel(textFunctionLayout);
  }
}
