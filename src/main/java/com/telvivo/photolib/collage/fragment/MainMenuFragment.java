/*
 * Bottom menu of the collage editor that opens one editing panel per button. Most buttons first
 * send a local broadcast with the action "receiver_btn_click_collage" and the button's label. They
 * then move the host activity's shared view pager to a fixed page and prepare the matching sibling
 * fragment by writing straight into its fields. Each show method sets the activity's currentMode
 * to the same number as the pager page, sets the visibility of rightIcon and resizes the pager
 * height. The layout and splice buttons only swap two panels and their highlighted icons. onClick
 * depends on the views bound in onActivityCreated, which in turn needs the rootView from
 * onCreateView.
 */
package com.telvivo.photolib.collage.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import ui.loading.LoadingDialog;
import app.ui.drawable.ColorRes;
import app.res.DrawableRes;
import app.res.ViewIds;
import app.resource.LayoutIds;
import app.ui.res.StringIds;
import app.collage.listeners.fragment.StickerWatermarkRunnable;
import app.collage.listeners.fragment.DoodleInitRunnable;
import app.collage.listeners.fragment.StickerPageChangeListener;
import app.util.DensityUtils;

import com.telvivo.photolib.collage.PuzzleSelfie15Activity;
import com.telvivo.photolib.collage.adapt.StickerAdapter;
import com.telvivo.photolib.collage.adapt.StickerTypeAdapter2;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;
import com.brinelin.imageeditlibrary.editimage.view.CustomViewPager;

public class MainMenuFragment extends BaseEditFragment implements View.OnClickListener {
    public static final String TAG = MainMenuFragment.class.getName();
    /**
     * Stays false until splice is chosen and is cleared again by the layout button, so the
     * vertical splice is auto-clicked only on the first switch to splice after each layout
     * selection.
     */
    public boolean spliceChecked = false;
    public View rootView;
    public LinearLayout itemLayout;
    public LinearLayout layoutButton;
    public LinearLayout spliceButton;
    public LinearLayout filterButton;
    public LinearLayout backgroundButton;
    public LinearLayout ratioButton;
    public LinearLayout borderButton;
    public LinearLayout stickersButton;
    public LinearLayout tagButton;
    public LinearLayout textButton;
    public LinearLayout paintButton;
    public ImageView layoutIcon;
    public TextView layoutText;
    public ImageView spliceIcon;
    public TextView spliceText;
    /**
     * Holds the same view as activity.rightIcon. The text and paint branches of onClick change its
     * visibility through this reference.
     */
    public ImageView bottomPanel;

    /**
     * Filter panel: pager page 8 and mode 8. This method catches only OutOfMemoryError, so any
     * other exception reaches the caller. When called from onClick, that exception is swallowed
     * there.
     */
    public final void showFilter() {
        CustomViewPager viewPager = activity.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(8);
        }
        FilterListFragment filterFragment = activity.filterListFragment;
        if (filterFragment != null) {
            BaseCommonActivity filterActivity = filterFragment.activity;
            filterActivity.currentMode = 8;
            FrameLayout imageFrame = filterActivity.stickerContainer;
            ((LoadingDialog) filterFragment.progressDialog).positionAbove(imageFrame);
            filterFragment.activity.rightIcon.setVisibility(View.GONE);
            TextView tipText = filterFragment.valueLabel;
            if (tipText != null) {
                tipText.setVisibility(View.GONE);
            }
            // Uses the first entry of activity.filterSourceBitmaps. An empty list throws
            // IndexOutOfBoundsException here, and the rest of the setup is skipped.
            filterFragment.sourceBitmap = filterFragment.activity.filterSourceBitmaps.get(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) filterFragment.activity.viewPager.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // The filter strip is 105 dp tall, taller than the 70 dp used for the ratio, text and
            // border panels.
            params.height = DensityUtils.dpToPx(105.0F);
            filterFragment.activity.viewPager.setLayoutParams(params);
            // A new ArrayMap replaces any adapters cached by an earlier visit to this panel.
            filterFragment.adapterCache = new ArrayMap<>();
            filterFragment.selectFilterByName("");
            try {
                // OutOfMemoryError is an Error, not an Exception. The catch blocks in onClick
                // would not stop it, so it has to be caught here.
                filterFragment.scrollToSelectedTab();
            } catch (OutOfMemoryError e) {
                // thumbnails are skipped when they do not fit in memory
            }
        }
    }

    /**
     * Ratio panel: page 6 and mode 6. It hides rightIcon and sets the pager to 70 dp. Nothing is
     * caught here, so callers other than onClick see any failure.
     */
    public final void showRatio() {
        CustomViewPager viewPager = activity.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(6);
        }
        BaseEditFragment ratioFragment = activity.ratioFragment;
        if (ratioFragment != null) {
            BaseCommonActivity ratioActivity = ratioFragment.activity;
            ratioActivity.currentMode = 6;
            ratioActivity.rightIcon.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratioFragment.activity.viewPager.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dpToPx(70.0F);
            ratioFragment.activity.viewPager.setLayoutParams(params);
        }
    }

    /**
     * Sticker panel: page 2 and mode 2. It rebuilds the category list and the sticker pages on
     * every call. The category adapter is kept if it exists, but a new StickerAdapter is made each
     * time. One catch covers the whole setup, so a failure part way leaves the panel partly set up
     * and gives no signal.
     */
    public final void showStickers() {
        CustomViewPager viewPager = activity.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(2);
        }
        StirckerFragment stickerFragment = activity.stickerFragment;
        if (stickerFragment != null) {
            try {
                stickerFragment.activity.currentMode = 2;
                stickerFragment.stickerView = stickerFragment.activity.stickerView;
                stickerFragment.viewPager = (ViewPager) stickerFragment.rootView.findViewById(ViewIds.sticker_pager);
                stickerFragment.recyclerView = (RecyclerView) stickerFragment.rootView.findViewById(ViewIds.stickers_type_list);
                stickerFragment.recyclerView.setHasFixedSize(true);
                LinearLayoutManager manager = new LinearLayoutManager(stickerFragment.activity);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                stickerFragment.recyclerView.setLayoutManager(manager);
                if (stickerFragment.stickerTypeAdapter == null) {
                    stickerFragment.stickerTypeAdapter = new StickerTypeAdapter2(stickerFragment);
                }
                stickerFragment.recyclerView.setAdapter(stickerFragment.stickerTypeAdapter);
                StickerAdapter adapter = new StickerAdapter(stickerFragment);
                stickerFragment.stickerAdapter = adapter;
                adapter.loadingView = stickerFragment.loadingView;
                adapter.progressText = stickerFragment.loadingProgress;
                // The first page layout's first child must be a RecyclerView, otherwise the cast
                // throws. Stickers are laid out in 5 vertical staggered columns.
                RecyclerView firstPage = (RecyclerView) stickerFragment.pageLayouts.get(0).getChildAt(0);
                firstPage.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
                firstPage.setAdapter(stickerFragment.stickerAdapter);
                // Keeps up to 30 pages on each side of the current one alive instead of recreating
                // them while swiping.
                stickerFragment.viewPager.setOffscreenPageLimit(30);
                stickerFragment.viewPager.setCurrentItem(0);
                stickerFragment.viewPager.setAdapter(stickerFragment.new ViewPagerAdapter());
                stickerFragment.viewPager.setOnPageChangeListener(new StickerPageChangeListener(stickerFragment));
                stickerFragment.activity.stickerFragment.stickerView.setVisibility(View.VISIBLE);
                stickerFragment.activity.rightIcon.setVisibility(View.GONE);
                // Resets the type selection to the first entry so it matches displayStickers("", 0)
                // below.
                if (stickerFragment.stickerTypeAdapter != null) {
                    stickerFragment.stickerTypeAdapter.selectedPosition = 0;
                    stickerFragment.stickerTypeAdapter.selectedCategoryName = "";
                    stickerFragment.stickerTypeAdapter.notifyDataSetChanged();
                }
                stickerFragment.displayStickers("", 0);
                // The watermark step is posted on the decor view 50 ms later, so it runs after
                // this setup and the current main-thread work have finished.
                stickerFragment.getActivity().getWindow().getDecorView().postDelayed(new StickerWatermarkRunnable(stickerFragment), 50L);
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates only once and returns the cached view while rootView is non-null. Because no parent
     * is passed, the layout root gets no LayoutParams from a container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_edit_collage_main_menu, null);
        }
        return rootView;
    }

    /**
     * Binds the menu views and registers this fragment as the click listener for all ten buttons.
     * rootView must already be set by onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bottomPanel = activity.rightIcon;
        itemLayout = rootView.findViewById(ViewIds.item_layout);
        layoutButton = rootView.findViewById(ViewIds.btn_layout);
        layoutIcon = rootView.findViewById(ViewIds.btn_layout_icon);
        layoutText = rootView.findViewById(ViewIds.btn_layout_text);
        spliceButton = rootView.findViewById(ViewIds.btn_splice);
        spliceIcon = rootView.findViewById(ViewIds.btn_splice_icon);
        spliceText = rootView.findViewById(ViewIds.btn_splice_text);
        filterButton = rootView.findViewById(ViewIds.btn_fliter);
        backgroundButton = rootView.findViewById(ViewIds.btn_background);
        borderButton = rootView.findViewById(ViewIds.btn_border);
        ratioButton = rootView.findViewById(ViewIds.btn_ratio);
        stickersButton = rootView.findViewById(ViewIds.btn_stickers);
        tagButton = rootView.findViewById(ViewIds.btn_tag);
        textButton = rootView.findViewById(ViewIds.btn_text);
        paintButton = rootView.findViewById(ViewIds.btn_paint);

        layoutButton.setOnClickListener(this);
        spliceButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        borderButton.setOnClickListener(this);
        ratioButton.setOnClickListener(this);
        stickersButton.setOnClickListener(this);
        tagButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        paintButton.setOnClickListener(this);

        // The tag button is shown only below API 21. The text button follows the same API split in
        // onClick.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tagButton.setVisibility(View.GONE);
        } else {
            tagButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Buttons are matched by reference to the fields bound in onActivityCreated. Every branch
     * except layout and splice swallows any Exception, so a panel that fails to open leaves the UI
     * as it was.
     */
    @Override
    public void onClick(View v) {
        if (v == layoutButton) {
            activity.puzzlePanel.setVisibility(View.VISIBLE);
            activity.splicePanel.setVisibility(View.GONE);

            // Highlights the layout button with the accent color and sets splice back to its plain
            // icon and white text.
            layoutIcon.setImageResource(DrawableRes.ic_layout_select);
            layoutText.setTextColor(getResources().getColor(ColorRes.accent_color));
            spliceIcon.setImageResource(DrawableRes.ic_splice);
            spliceText.setTextColor(getResources().getColor(ColorRes.white_text_color));

            // Sets both splice direction buttons back to their unselected icons.
            activity.spliceVerticalButton.setImageResource(DrawableRes.ic_splice_v);
            activity.spliceHorizontalButton.setImageResource(DrawableRes.ic_splice_h);
            backgroundButton.setVisibility(View.VISIBLE);
            borderButton.setVisibility(View.VISIBLE);
            ratioButton.setVisibility(View.VISIBLE);
            activity.canvasContainer.setVisibility(View.VISIBLE);
            activity.spliceLayout.setVisibility(View.GONE);
            spliceChecked = false;
        } else if (v == spliceButton) {
            activity.puzzlePanel.setVisibility(View.GONE);
            activity.splicePanel.setVisibility(View.VISIBLE);

            layoutIcon.setImageResource(DrawableRes.ic_layout);
            layoutText.setTextColor(getResources().getColor(ColorRes.white_text_color));
            spliceIcon.setImageResource(DrawableRes.ic_splice_select);
            spliceText.setTextColor(getResources().getColor(ColorRes.accent_color));
            if (!spliceChecked) {
                // performClick runs the vertical button's own listener, as if the user had tapped
                // it.
                activity.spliceVerticalButton.performClick();
                spliceChecked = true;
            }
        } else if (v == stickersButton) {
            try {
                Intent intent = new Intent("receiver_btn_click_collage");
                intent.putExtra("btn_name", getResources().getString(StringIds.stickers));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showStickers();
            } catch (Exception ex) {
            }
        } else if (v == textButton) {
            try {
                // On API 21 and above a text sticker is added directly through the activity, with
                // no broadcast and no pager change. Older versions open the text page through
                // showText.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (activity != null) {
                        activity.addTextSticker();
                    }
                } else {
                    Intent intent = new Intent("receiver_btn_click_collage");
                    intent.putExtra("btn_name", getResources().getString(StringIds.text));
                    bottomPanel.setVisibility(View.GONE);

                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    showText();
                }
            } catch (Exception ex) {
            }
        } else if (v == paintButton) {
            try {
                // Doodling is enabled on the doodle view before the pager moves to the doodle
                // page.
                activity.doodleView.setIsDoodle(true);
                Intent intent = new Intent("receiver_btn_click_collage");
                intent.putExtra("btn_name", getResources().getString(StringIds.doodle));
                bottomPanel.setVisibility(View.VISIBLE);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                CustomViewPager viewPager = activity.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(3);
                }
                DoodleFragment doodleFragment = activity.doodleFragment;
                if (doodleFragment != null) {
                    BaseCommonActivity doodleActivity = doodleFragment.activity;
                    doodleActivity.currentMode = 3;
                    doodleActivity.rightIcon.setVisibility(View.GONE);
                    // The Handler is tied to the looper of the thread running onClick, so the
                    // doodle setup runs on that thread 80 ms later.
                    new Handler().postDelayed(new DoodleInitRunnable(doodleFragment), 80L);
                }
            } catch (Exception ex) {
            }
        } else if (v == backgroundButton) {
            try {
                Intent intent = new Intent("receiver_btn_click_collage");
                intent.putExtra("btn_name", getResources().getString(StringIds.background));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                CustomViewPager viewPager = activity.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(4);
                }
                BackgroundFragment backgroundFragment = activity.backgroundFragment;
                if (backgroundFragment != null) {
                    backgroundFragment.enterBackgroundMode();
                }
            } catch (Exception ex) {
            }
        } else if (v == borderButton) {
            try {
                Intent intent = new Intent("receiver_btn_click_collage");
                intent.putExtra("btn_name", getResources().getString(StringIds.border));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showBorder();
            } catch (Exception ex) {
            }
        } else if (v == ratioButton) {
            try {
                Intent intent = new Intent("receiver_btn_click_collage");
                intent.putExtra("btn_name", getResources().getString(StringIds.ratio));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showRatio();
            } catch (Exception ex) {
            }
        } else if (v == tagButton) {
            try {
                Intent intent = new Intent("receiver_btn_click_collage");
                intent.putExtra("btn_name", getResources().getString(StringIds.tag));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                // Does the same as showTag after the broadcast.
                CustomViewPager viewPager = activity.viewPager;
                if (viewPager != null) {
                    viewPager.setCurrentItem(7);
                }
                AddTagFragment tagFragment = activity.addTagFragment;
                if (tagFragment != null) {
                    tagFragment.onShow();
                }
            } catch (Exception ex) {
            }
        } else if (v == filterButton) {
            try {
                // The filter fragment gets the activity's selected paths before showFilter reads
                // its source bitmaps. If filterListFragment is null, the NullPointerException is
                // swallowed below.
                activity.filterListFragment.photoPaths = activity.selectedPaths;
                Intent intent = new Intent("receiver_btn_click_collage");
                intent.putExtra("btn_name", getResources().getString(StringIds.fliter));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                showFilter();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    /**
     * Clearing rootView makes the next onCreateView inflate a fresh layout. Button fields not
     * cleared here still point at old views until onActivityCreated rebinds them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null)
            rootView = null;
        if (itemLayout != null)
            itemLayout = null;
        if (backgroundButton != null)
            backgroundButton = null;
    }

    /**
     * Tag panel: page 7, with no broadcast and no change to currentMode.
     */
    public final void showTag() {
        CustomViewPager viewPager = activity.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(7);
        }
        AddTagFragment tagFragment = activity.addTagFragment;
        if (tagFragment != null) {
            tagFragment.onShow();
        }
    }

    /**
     * Text panel: page 1 and mode 1. Unlike the other panels it makes rightIcon visible. All steps
     * share one catch that swallows errors.
     */
    public final void showText() {
        CustomViewPager viewPager = activity.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
        }
        AddTextFragment textFragment = activity.addTextFragment;
        if (textFragment != null) {
            try {
                textFragment.activity.currentMode = 1;
                textFragment.textStickerView.setVisibility(View.VISIBLE);
                // Clears focus from the text input before the current piece is loaded into it.
                textFragment.textInput.clearFocus();
                // start with a fresh text piece when none is selected
                if (textFragment.textStickerView.getCurrentTextPiece() == null) {
                    textFragment.textStickerView.addTextPiece();
                }
                // Runs after the null check above, so a text piece is always selected when it is
                // loaded.
                textFragment.loadCurrentTextPiece();
                textFragment.activity.rightIcon.setVisibility(View.VISIBLE);
                if (textFragment.fontListAdapter != null) {
                    textFragment.fontListAdapter.notifyDataSetChanged();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textFragment.activity.viewPager.getLayoutParams();
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = DensityUtils.dpToPx(70.0F);
                textFragment.activity.viewPager.setLayoutParams(params);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Border panel: page 5 and mode 5. The shadow, divider and border background controls are
     * shown only when the activity's layoutMode is 1.
     */
    public final void showBorder() {
        CustomViewPager viewPager = activity.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(5);
        }
        BorderFragment borderFragment = activity.borderFragment;
        if (borderFragment != null) {
            PuzzleSelfie15Activity borderActivity = borderFragment.activity;
            borderActivity.currentMode = 5;
            if (borderActivity.layoutMode == 1) {
                borderFragment.shadowLayout.setVisibility(View.VISIBLE);
                borderFragment.dividerView.setVisibility(View.VISIBLE);
                borderFragment.borderBackgroundLayout.setVisibility(View.VISIBLE);
            } else {
                borderFragment.shadowLayout.setVisibility(View.GONE);
                borderFragment.dividerView.setVisibility(View.GONE);
                borderFragment.borderBackgroundLayout.setVisibility(View.GONE);
            }
            borderFragment.activity.rightIcon.setVisibility(View.GONE);
            // remember the current settings so they can be restored on cancel
            borderFragment.borderMin = borderFragment.borderSeekBar.getProgress();
            borderFragment.shadowMin = borderFragment.shadowSeekBar.getProgress();
            borderFragment.cornerMin = borderFragment.cornerSeekBar.getProgress();
            // The border bitmap from the puzzle view and the selected color position are kept in
            // the same snapshot as the three seek bar values.
            borderFragment.borderBitmap = borderFragment.freePuzzleView.getBorderBitmap();
            borderFragment.borderIndex = borderFragment.borderColorAdapter.selectedPosition;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) borderFragment.activity.viewPager.getLayoutParams();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dpToPx(70.0F);
            borderFragment.activity.viewPager.setLayoutParams(params);
        }
    }

    /**
     * Has no body, so resetting this menu changes nothing.
     */
    public void onReset() {
    }
}
