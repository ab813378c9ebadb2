/*
 * Builds the main tool menu of the image editor and routes each button tap to an editing mode.
 * onCreateView inflates the menu layout once and caches it in rootView; onActivityCreated then
 * looks up the buttons, registers this fragment as their click listener, and sets icon, button
 * visibility and margins from shared preferences and package-name checks. Taps go through onClick.
 * In-editor modes switch the host's viewPager and broadcast a "receiver_btn_click" event;
 * full-screen tools receive the host's sourceBitmap through a static field and are started as
 * separate activities. onResume reads one-shot preference flags and, after a delay, opens the
 * sticker or filter page for them.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import app.media.MediaUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.strings.AppHelpers;
import app.util.DensityUtils;
import app.resource.DrawableIds;
import app.resource.ViewIds;
import app.resource.LayoutIds;
import app.resource.StringResources;
import app.exposure.tasks.AnimIds;
import app.toast.ToastUtils;
import app.galdarix.ImageUtils;

import com.adjust.AdjustPhotoActivity;
import com.brinelin.imageeditlibrary.editimage.EditSelfie15ImageActivity;
import com.example.doodle.MappingActivity;
import com.example.effectlibrary.VagueActivity;
import com.bramerel.blur.BlurActivity;
import com.bramerel.clipboard.ClipboardActivity;
import com.bramerel.cropandrotate.CropAndRotateActivity;

/**
 * Relies on the host activity being assigned to editActivity from outside; most paths check it for
 * null and fall back to getContext(). Every handler calls resetEditorViews before it opens a mode,
 * so the host's confirm text, bottom image and side panels are hidden first.
 */
public class MainMenuFragment extends BaseEditFragment implements View.OnClickListener {

    /**
     * Menu buttons looked up in onActivityCreated; onClick tells them apart by comparing the
     * clicked view with each of these references.
     */
    public LinearLayout stickersButton;
    public LinearLayout filterButton;
    public LinearLayout textButton;
    public LinearLayout cropButton;
    public LinearLayout mirrorButton;
    public LinearLayout rotateButton;
    public LinearLayout paintButton;
    public LinearLayout mivavanButton;
    public LinearLayout colormatrixButton;
    public LinearLayout tagButton;
    public LinearLayout shapeButton;
    public LinearLayout vignetteButton;
    public LinearLayout borderButton;
    public LinearLayout backgroundButton;
    public LinearLayout flareButton;
    public LinearLayout effectButton;
    public LinearLayout clipboardButton;
    /**
     * Shown only when a package-name check passes in onActivityCreated; otherwise GONE, and the
     * mirror button's right margin changes to match.
     */
    public LinearLayout proButton;

    /**
     * Its drawable is picked in onActivityCreated from the "is_remove_ad" and "is_prime_month"
     * preferences and a package-name check.
     */
    public ImageView mivavanIcon;

    /**
     * Container that the entrance animation moves and fades; it is cleared in onDestroyView.
     */
    public LinearLayout itemLayout;

    /**
     * Host editor activity, read for its pager, its mode fragments, sourceBitmap and panels. Null
     * is tolerated on most paths and leads to the "receiver_btn_click_fail" broadcast.
     */
    public EditSelfie15ImageActivity editActivity;
    /**
     * Inflated view, kept across onCreateView calls so the layout is inflated only once; onDestroy
     * clears it.
     */
    public View rootView;

    /**
     * Delay in milliseconds before onResume acts on pending open flags: 1500 before the entrance
     * animation has run three times, 200 after.
     */
    public long resumeDelay;

    /**
     * Animators for the menu entrance; both sets reuse these two fields, so the slide-in listener
     * overwrites the animators of the hide step.
     */
    public ObjectAnimator translateAnim;
    public ObjectAnimator alphaAnim;
    public AnimatorSet hideAnimSet;
    public AnimatorSet slideInAnimSet;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The buttons are cast to LinearLayout, so the layout has to declare them as LinearLayouts
        // or the cast fails here.
        itemLayout = rootView.findViewById(ViewIds.item_layout);
        stickersButton = (LinearLayout) rootView.findViewById(ViewIds.btn_stickers);
        filterButton = (LinearLayout) rootView.findViewById(ViewIds.btn_fliter);
        cropButton = (LinearLayout) rootView.findViewById(ViewIds.btn_crop);
        mirrorButton = (LinearLayout) rootView.findViewById(ViewIds.btn_mirror);
        rotateButton = (LinearLayout) rootView.findViewById(ViewIds.btn_rotate);
        paintButton = (LinearLayout) rootView.findViewById(ViewIds.btn_paint);
        textButton = (LinearLayout) rootView.findViewById(ViewIds.btn_text);
        tagButton = (LinearLayout) rootView.findViewById(ViewIds.btn_tag);
        shapeButton = (LinearLayout) rootView.findViewById(ViewIds.btn_shape);
        colormatrixButton = (LinearLayout) rootView.findViewById(ViewIds.btn_colormatrix);
        mivavanButton = (LinearLayout) rootView.findViewById(ViewIds.btn_mivavan);
        vignetteButton = (LinearLayout) rootView.findViewById(ViewIds.btn_vignette);
        backgroundButton = (LinearLayout) rootView.findViewById(ViewIds.btn_background);
        borderButton = (LinearLayout) rootView.findViewById(ViewIds.btn_border);
        flareButton = (LinearLayout) rootView.findViewById(ViewIds.btn_flare);
        effectButton = (LinearLayout) rootView.findViewById(ViewIds.btn_effect);
        clipboardButton = (LinearLayout) rootView.findViewById(ViewIds.btn_clipboard);
        proButton = (LinearLayout) rootView.findViewById(ViewIds.btn_pro);

        mivavanIcon = (ImageView) rootView.findViewById(ViewIds.mivavan_icon);
        // The prime icon is used only when neither "is_remove_ad" nor "is_prime_month" is true and
        // the package check passes. Every other combination, including a null editActivity, gets
        // the plain icon.
        if (editActivity != null) {
            if (PreferenceManager.getDefaultSharedPreferences(editActivity).getBoolean("is_remove_ad", false) ||
                    PreferenceManager.getDefaultSharedPreferences(editActivity).getBoolean("is_prime_month", false)) {
                mivavanIcon.setImageResource(DrawableIds.ic_mivavan_icon);
            } else {
                if (MediaUtils.matchesEncodedValueL(editActivity.getPackageName())) {
                    mivavanIcon.setImageResource(DrawableIds.ic_mivavan_prime_icon);
                } else {
                    mivavanIcon.setImageResource(DrawableIds.ic_mivavan_icon);
                }
            }
        } else {
            mivavanIcon.setImageResource(DrawableIds.ic_mivavan_icon);
        }

        // One listener serves all buttons; onClick dispatches on the view identity.
        stickersButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        mirrorButton.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        tagButton.setOnClickListener(this);
        shapeButton.setOnClickListener(this);
        paintButton.setOnClickListener(this);
        colormatrixButton.setOnClickListener(this);
        mivavanButton.setOnClickListener(this);
        vignetteButton.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        borderButton.setOnClickListener(this);
        flareButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        clipboardButton.setOnClickListener(this);
        proButton.setOnClickListener(this);

        // Runs only when ImageUtils.adLoadingFlag is set and the fragment is attached. The flag is
        // reset at the end of the block, so the animation logic runs at most once per time the
        // flag is raised.
        if (ImageUtils.adLoadingFlag && getContext() != null) {
            // ImageUtils.sampleCounter is shared static state. Example: on the first three runs it
            // goes 0→1, 1→2, 2→3 and the animation plays each time; once it reaches 3, the
            // preference below stops any further plays, even after the counter is reset.
            if (ImageUtils.sampleCounter < 3 && !AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "is_edit_anim_three_times", false)) {
                hideAnimSet = new AnimatorSet();
                slideInAnimSet = new AnimatorSet();
                // Zero-duration step that puts itemLayout 1000 px to the left and fully
                // transparent, so the menu starts hidden off screen.
                translateAnim = ObjectAnimator.ofFloat(itemLayout, "translationX", 0, -1000);
                alphaAnim = ObjectAnimator.ofFloat(itemLayout, "alpha", 0, 0);
                hideAnimSet.setDuration(0);
                hideAnimSet.play(translateAnim).with(alphaAnim);
                hideAnimSet.start();

                // When the hide step ends, new animators bring the layout from −1000 px back to 0
                // at full opacity. alpha 1→1 simply forces the layout to be visible while it
                // slides.
                hideAnimSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        translateAnim = ObjectAnimator.ofFloat(itemLayout, "translationX", -1000, 0);
                        alphaAnim = ObjectAnimator.ofFloat(itemLayout, "alpha", 1, 1);

                        // Delay and duration are set on slideInAnimSet itself, so they apply to both
                        // animators that play together in it.
                        slideInAnimSet.setStartDelay(300);
                        slideInAnimSet.setDuration(1200);
                        slideInAnimSet.play(translateAnim).with(alphaAnim);
                        slideInAnimSet.start();
                    }
                });
                // Counted when the animation is scheduled, so a run counts even if the slide-in
                // never plays.
                ImageUtils.sampleCounter++;
            }
            // Checked outside the branch above, so the preference is also written on a later pass
            // when the counter is still at 3.
            if (ImageUtils.sampleCounter == 3) {
                PreferenceManager.getDefaultSharedPreferences(getContext())
                        .edit()
                        .putBoolean("is_edit_anim_three_times", true)
                        .apply();
            }
            ImageUtils.adLoadingFlag = false;
        }

        // Shows the pro button when the package matches either check. When it is hidden, the
        // mirror button gets a 25 dp right margin instead of 0 to fill the row.
        try {
            if (editActivity != null) {
                if (MediaUtils.matchesEncodedValueV(editActivity.getPackageName()) ||
                        MediaUtils.matchesEncodedValueL(editActivity.getPackageName())) {
                    proButton.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mirrorButton.getLayoutParams();
                    lp.rightMargin = 0;
                    mirrorButton.setLayoutParams(lp);
                } else {
                    proButton.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mirrorButton.getLayoutParams();
                    lp.rightMargin = DensityUtils.dpToPx(25.0F);
                    mirrorButton.setLayoutParams(lp);
                }
            } else if (getContext() != null) {
                if (MediaUtils.matchesEncodedValueV(getContext().getPackageName()) ||
                        MediaUtils.matchesEncodedValueL(getContext().getPackageName())) {
                    proButton.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mirrorButton.getLayoutParams();
                    lp.rightMargin = 0;
                    mirrorButton.setLayoutParams(lp);
                } else {
                    proButton.setVisibility(View.GONE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mirrorButton.getLayoutParams();
                    lp.rightMargin = DensityUtils.dpToPx(25.0F);
                    mirrorButton.setLayoutParams(lp);
                }
            }
        } catch (Exception ex) {
            // Any failure in the checks leaves the pro button hidden with the 25 dp margin, the
            // same as the no-match case.
            proButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mirrorButton.getLayoutParams();
            lp.rightMargin = DensityUtils.dpToPx(25.0F);
            mirrorButton.setLayoutParams(lp);
        }

        // For the listed package checks, a tap on the sticker button may be simulated once the
        // window is ready. editActivity is not null-checked here, so a missing host ends inside
        // the try.
        try {
            if (MediaUtils.matchesEncodedValueL(editActivity.getPackageName()) ||
                    MediaUtils.matchesEncodedValueT(editActivity.getPackageName()) ||
                    MediaUtils.matchesEncodedValueD(editActivity.getPackageName()) ||
                    MediaUtils.matchesEncodedValueO(editActivity.getPackageName()) ||
                    MediaUtils.matchesEncodedValueI(editActivity.getPackageName()) ||
                    MediaUtils.matchesEncodedValueU(editActivity.getPackageName())) {

                // Waits 300 ms only when the entrance animation will no longer play, and 0 ms
                // otherwise.
                long apLoadingDelay = 0;
                if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("is_edit_anim_three_times", false)) {
                    apLoadingDelay = 300;
                }
                editActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads "edit_open_sticker" when the runnable runs, not when it is posted,
                        // so the value at that moment decides.
                        if (PreferenceManager.getDefaultSharedPreferences(editActivity).getBoolean("edit_open_sticker", false)) {
                            if (stickersButton != null) {
                                stickersButton.performClick();
                            }
                        }
                    }
                }, apLoadingDelay);
            }
        } catch (Exception ex) {
        }

        //disable tag mode on 5.0
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later the tag tool is hidden; onClick still handles the button if it
            // is shown on older versions.
            tagButton.setVisibility(View.GONE);
        } else {
            tagButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == stickersButton) {
            // Stickers and filter share openStickers/openFilter with the automatic opens in
            // onResume, so manual taps and flag-driven opens behave the same.
            resetEditorViews();
            openStickers();
        }
        else if (v == filterButton) {
            resetEditorViews();
            openFilter();
        }
        else if (v == cropButton) {
            // The crop tool gets the bitmap through a static field on CropAndRotateActivity. The
            // field is set before startActivity so it is already there when the new activity
            // starts. A missing bitmap shows an error toast instead.
            resetEditorViews();
            try {
                // editActivity is dereferenced without a null check; a null host goes to the catch
                // block.
                if (editActivity.sourceBitmap != null) {
                    CropAndRotateActivity.sourceBitmap = editActivity.sourceBitmap;
                    Intent intent = new Intent(editActivity, CropAndRotateActivity.class);
                    startActivity(intent);
                    // Custom enter animation with no exit animation for the editor underneath.
                    editActivity.overridePendingTransition(AnimIds.crop_in, 0);
                    if (getContext() != null) {

                    }
                } else {
                    ToastUtils.makeText(editActivity, StringResources.error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {

            }
        }
        else if (v == mirrorButton) {
            resetEditorViews();
            try {
                // The mirror mode is pager page 14. The broadcast carries the localized button
                // label in "btn_name" so listeners can tell which mode was opened.
                if (editActivity != null) {
                    if (editActivity.viewPager != null) {
                        editActivity.viewPager.setCurrentItem(14);
                    }

                    if (editActivity.mirrorFragment != null) {
                        editActivity.mirrorFragment.enterMirrorMode();
                    }

                    String eventName = "receiver_btn_click";
                    Intent intent = new Intent(eventName);
                    intent.putExtra("btn_name", getResources().getString(StringResources.mirror));
                    LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                    if (getContext() != null) {

                    }
                } else {
                    String eventName = "receiver_btn_click_fail";
                    Intent intent = new Intent(eventName);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }

            } catch (Exception ex) {
            } catch (OutOfMemoryError e) {

            }
        }
        else if (v == rotateButton) {
            resetEditorViews();

            try {
                // Rotate is pager page 4; it follows the same sequence: switch page, enter mode,
                // broadcast the label.
                if (editActivity != null) {
                    if (editActivity.viewPager != null) {
                        editActivity.viewPager.setCurrentItem(4);
                    }



                    if (editActivity.rotateFragment != null) {
                        editActivity.rotateFragment.enterRotateMode();
                    }

                    String eventName = "receiver_btn_click";
                    Intent intent = new Intent(eventName);
                    intent.putExtra("btn_name", getResources().getString(StringResources.rotate));
                    LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                    if (getContext() != null) {

                    }
                } else {
                    String eventName = "receiver_btn_click_fail";
                    Intent intent = new Intent(eventName);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            } catch (Exception ex) {
            } catch (OutOfMemoryError e) {
            }
        }
        else if (v == textButton) {
            try {
                // On API 21 and later, text is added as a sticker on the host and resetEditorViews
                // is not called. Older versions get the text page (index 5) after a reset.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    if (editActivity != null) {
                        editActivity.addTextSticker();
                    }
                } else {
                    resetEditorViews();

                    if (editActivity != null) {
                        if (editActivity.viewPager != null) {
                            editActivity.viewPager.setCurrentItem(5);
                        }



                        if (editActivity.addTextFragment != null) {
                            editActivity.addTextFragment.showEditPanel();
                        }

                        String eventName = "receiver_btn_click";
                        Intent intent = new Intent(eventName);
                        intent.putExtra("btn_name", getResources().getString(StringResources.text));
                        LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                        if (getContext() != null) {

                        }
                    } else {
                        String eventName = "receiver_btn_click_fail";
                        Intent intent = new Intent(eventName);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                }

            } catch (Exception ex) {
            } catch (OutOfMemoryError e) {
            }
        }
        else if (v == tagButton) {
            resetEditorViews();

            try {
                // Tag is pager page 7; this branch can only be reached on versions where the
                // button stays visible.
                if (editActivity != null) {
                    if (editActivity.viewPager != null) {
                        editActivity.viewPager.setCurrentItem(7);
                    }

                    if (editActivity.addTagFragment != null) {
                        editActivity.addTagFragment.onShow();
                    }

                    String eventName = "receiver_btn_click";
                    Intent intent = new Intent(eventName);
                    intent.putExtra("btn_name", getResources().getString(StringResources.tag));
                    LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                    if (getContext() != null) {

                    }
                } else {
                    String eventName = "receiver_btn_click_fail";
                    Intent intent = new Intent(eventName);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            } catch (Exception ex) {
            } catch (OutOfMemoryError e) {
            }
        }
        else if (v == shapeButton) {
            resetEditorViews();

            try {
                // Shape uses pager page 8 and calls the frame fragment's commitFrame. The
                // broadcast label is the frame string, not a shape string.
                if (editActivity != null) {
                    if (editActivity.viewPager != null) {
                        editActivity.viewPager.setCurrentItem(8);
                    }

                    if (editActivity.frameFragment != null) {
                        editActivity.frameFragment.commitFrame();
                    }

                    String eventName = "receiver_btn_click";
                    Intent intent = new Intent(eventName);
                    intent.putExtra("btn_name", getResources().getString(StringResources.frame));
                    LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                    if (getContext() != null) {

                    }
                } else {
                    String eventName = "receiver_btn_click_fail";
                    Intent intent = new Intent(eventName);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            } catch (Exception ex) {
            } catch (OutOfMemoryError e) {
            }
        }
        else if (v == paintButton) {
            resetEditorViews();
            try {
                // The paint tool gets sourceBitmap through MappingActivity's static field before
                // it starts.
                if (editActivity.sourceBitmap != null) {
                    MappingActivity.sourceBitmap = editActivity.sourceBitmap;
                    Intent intent = new Intent(editActivity, MappingActivity.class);
                    startActivity(intent);
                    editActivity.overridePendingTransition(AnimIds.doodle_in, 0);
                    if (getContext() != null) {

                    }
                } else {
                    ToastUtils.makeText(editActivity, StringResources.error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {

            } catch (OutOfMemoryError e) {

            }
        }
        else if (v == colormatrixButton) {
            resetEditorViews();

            try {
                // The adjust tool gets the bitmap the same way; this branch catches Exception but
                // not OutOfMemoryError.
                if (editActivity.sourceBitmap != null) {
                    AdjustPhotoActivity.sourceBitmap = editActivity.sourceBitmap;
                    Intent intent = new Intent(editActivity, AdjustPhotoActivity.class);
                    startActivity(intent);
                    editActivity.overridePendingTransition(AnimIds.anim_adjust_in, 0);
                    if (getContext() != null) {

                    }
                } else {
                    ToastUtils.makeText(editActivity, StringResources.error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {

            }
        }
        else if (v == mivavanButton) {
            resetEditorViews();
            try {
                // Blur gets the bitmap through BlurActivity.inputBitmap, not a field named
                // sourceBitmap like the other tools.
                if (editActivity.sourceBitmap != null) {

                    BlurActivity.inputBitmap = editActivity.sourceBitmap;
                    Intent intent = new Intent(editActivity, BlurActivity.class);
                    startActivity(intent);
                    editActivity.overridePendingTransition(AnimIds.blur_in, 0);
                    if (getContext() != null) {

                    }
                } else {
                    ToastUtils.makeText(editActivity, StringResources.error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {

            } catch (OutOfMemoryError e) {

            }
        }
        else if (v == vignetteButton) {
            resetEditorViews();

            try {
                // Vignette is pager page 11.
                if (editActivity != null) {
                    if (editActivity.viewPager != null) {
                        editActivity.viewPager.setCurrentItem(11);
                    }

                    if (editActivity.vignetteFragment != null) {
                        editActivity.vignetteFragment.showVignetteView();
                    }

                    String eventName = "receiver_btn_click";
                    Intent intent = new Intent(eventName);
                    intent.putExtra("btn_name", getResources().getString(StringResources.vignette));
                    LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                    if (getContext() != null) {

                    }
                } else {
                    String eventName = "receiver_btn_click_fail";
                    Intent intent = new Intent(eventName);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            } catch (Exception ex) {
            } catch (OutOfMemoryError e) {
            }
        }
        else if (v == backgroundButton) {
            resetEditorViews();

            try {
                // Background is pager page 12.
                if (editActivity != null) {
                    if (editActivity.viewPager != null) {
                        editActivity.viewPager.setCurrentItem(12);
                    }



                    if (editActivity.backgroundFragment != null) {
                        editActivity.backgroundFragment.enterBackgroundMode();
                    }

                    String eventName = "receiver_btn_click";
                    Intent intent = new Intent(eventName);
                    intent.putExtra("btn_name", getResources().getString(StringResources.edit_background));
                    LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                    if (getContext() != null) {

                    }
                } else {
                    String eventName = "receiver_btn_click_fail";
                    Intent intent = new Intent(eventName);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            } catch (Exception ex) {
            } catch (OutOfMemoryError e) {
            }
        }
        else if (v == borderButton) {
            resetEditorViews();

            try {
                // Border is pager page 13.
                if (editActivity != null) {
                    if (editActivity.viewPager != null) {
                        editActivity.viewPager.setCurrentItem(13);
                    }



                    if (editActivity.borderFragment != null) {
                        editActivity.borderFragment.enterBorderMode();
                    }
                    
                    String eventName = "receiver_btn_click";
                    Intent intent = new Intent(eventName);
                    intent.putExtra("btn_name", getResources().getString(StringResources.border));
                    LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                    if (getContext() != null) {


                    }
                } else {
                    String eventName = "receiver_btn_click_fail";
                    Intent intent = new Intent(eventName);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            } catch (Exception ex) {
            } catch (OutOfMemoryError e) {
            }
        }
        else if (v == flareButton) {
            resetEditorViews();

            try {
                // Flare is pager page 15, the highest index used in this class.
                if (editActivity != null) {
                    if (editActivity.viewPager != null) {
                        editActivity.viewPager.setCurrentItem(15);
                    }



                    if (editActivity.flareFragment != null) {
                        editActivity.flareFragment.enterFlareMode();
                    }

                    String eventName = "receiver_btn_click";
                    Intent intent = new Intent(eventName);
                    intent.putExtra("btn_name", getResources().getString(StringResources.flare));
                    LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                    if (getContext() != null) {

                    }
                } else {
                    String eventName = "receiver_btn_click_fail";
                    Intent intent = new Intent(eventName);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            } catch (Exception ex) {
            } catch (OutOfMemoryError e) {
            }
        }
        else if (v == effectButton) {
            resetEditorViews();
            try {
                // The effect tool gets the bitmap through VagueActivity's static field before it
                // starts.
                if (editActivity.sourceBitmap != null) {
                    VagueActivity.sourceBitmap = editActivity.sourceBitmap;
                    Intent intent = new Intent(editActivity, VagueActivity.class);
                    startActivity(intent);
                    editActivity.overridePendingTransition(AnimIds.photoeffect_in, 0);
                    if (getContext() != null) {

                    }
                } else {
                    ToastUtils.makeText(editActivity, StringResources.error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {

            } catch (OutOfMemoryError e) {

            }
        }
        else if (v == clipboardButton) {
            resetEditorViews();
            try {
                if (editActivity.sourceBitmap != null) {
                    // The two static fields are set before the launch, so ClipboardActivity finds
                    // both when it starts.
                    Bitmap sourceBitmap = editActivity.sourceBitmap;
                    // isEditMode tells ClipboardActivity it was opened from the editor. It is set
                    // together with the bitmap, before the launch.
                    ClipboardActivity.isEditMode = true;
                    ClipboardActivity.sourceBitmap = sourceBitmap;
                    Intent intent = new Intent(editActivity, ClipboardActivity.class);
                    startActivity(intent);
                    editActivity.overridePendingTransition(AnimIds.clipboard_scale_in, 0);
                    if (getContext() != null) {

                    }
                } else {
                    ToastUtils.makeText(editActivity, StringResources.error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {

            } catch (OutOfMemoryError e) {

            }
        }
        else if (v == proButton) {
            // Undoes part of resetEditorViews: after the reset hides the confirm text and bottom
            // image, they are made visible again.
            resetEditorViews();
            if (editActivity != null) {
                if (editActivity.confirmText != null) {
                    editActivity.confirmText.setVisibility(View.VISIBLE);
                }

                if (editActivity.bottomImage != null) {
                    editActivity.bottomImage.setVisibility(View.VISIBLE);
                }

                PreferenceManager.getDefaultSharedPreferences(editActivity).getString("edit_result_file_path", null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(LayoutIds.fragment_edit_image_main_menu_s9, null);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            rootView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (itemLayout != null) {
            itemLayout = null;
        }

        if (cropButton != null) {
            cropButton = null;
        }

        if (filterButton != null) {
            filterButton = null;
        }

        if (backgroundButton != null) {
            backgroundButton = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "is_edit_anim_three_times", false)) {
            resumeDelay = 1500;
        } else {
            resumeDelay = 200;
        }

        // The Handler is built on the calling thread, the main thread in onResume, so the runnable
        // runs there. It checks getContext() because the fragment may have detached during the
        // wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    // All six sticker flags lead to the same openStickers call. This method does
                    // not clear them, unlike the filter flags below.
                    if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_emoji", false)) {
                        try {
                            resetEditorViews();
                            openStickers();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_face", false)) {
                        try {
                            resetEditorViews();
                            openStickers();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_glass", false)) {
                        try {
                            resetEditorViews();
                            openStickers();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_love", false)) {
                        try {
                            resetEditorViews();
                            openStickers();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_flicker", false)) {
                        try {
                            resetEditorViews();
                            openStickers();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_star", false)) {
                        try {
                            resetEditorViews();
                            openStickers();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_filter_retro", false)) {
                        // Each filter flag is written false before the filter page opens, so it
                        // fires once. Its preset name is stored in
                        // FilterListFragment.pendingFilterName before openFilter, so the filter
                        // page can read it when entered.
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("edit_filter_retro", false)
                                .apply();

                        try {
                            FilterListFragment.pendingFilterName = "outside_r";
                            resetEditorViews();
                            openFilter();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_filter_classic", false)) {
                        // Same one-shot pattern: clear the flag, set the preset name, reset the
                        // editor views, open the filter page.
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("edit_filter_classic", false)
                                .apply();

                        try {
                            FilterListFragment.pendingFilterName = "blackwhite";
                            resetEditorViews();
                            openFilter();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_filter_festive", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("edit_filter_festive", false)
                                .apply();

                        try {
                            FilterListFragment.pendingFilterName = "life";
                            resetEditorViews();
                            openFilter();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_filter_mellow", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("edit_filter_mellow", false)
                                .apply();

                        try {
                            FilterListFragment.pendingFilterName = "portrait_m";
                            resetEditorViews();
                            openFilter();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_filter_blonde", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("edit_filter_blonde", false)
                                .apply();

                        try {
                            FilterListFragment.pendingFilterName = "portrait_b";
                            resetEditorViews();
                            openFilter();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_filter_vibrant", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("edit_filter_vibrant", false)
                                .apply();

                        try {
                            FilterListFragment.pendingFilterName = "outside_v";
                            resetEditorViews();
                            openFilter();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_filter_seaside", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("edit_filter_seaside", false)
                                .apply();

                        try {
                            FilterListFragment.pendingFilterName = "seaside_a";
                            resetEditorViews();
                            openFilter();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_filter_foodie", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("edit_filter_foodie", false)
                                .apply();

                        try {
                            FilterListFragment.pendingFilterName = "foodie_a";
                            resetEditorViews();
                            openFilter();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_filter_chromatic", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("edit_filter_chromatic", false)
                                .apply();

                        try {
                            FilterListFragment.pendingFilterName = "stilllife_c";
                            resetEditorViews();
                            openFilter();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_filter_minimumism", false)) {
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("edit_filter_minimumism", false)
                                .apply();

                        try {
                            FilterListFragment.pendingFilterName = "architecture_m";
                            resetEditorViews();
                            openFilter();
                        } catch (Exception ex) {

                        }
                    } else if (AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "edit_filter_season", false)) {
                        // Last flag in the chain; it is checked only when every flag above is
                        // false.
                        PreferenceManager.getDefaultSharedPreferences(getContext())
                                .edit()
                                .putBoolean("edit_filter_season", false)
                                .apply();

                        try {
                            FilterListFragment.pendingFilterName = "season";
                            resetEditorViews();
                            openFilter();
                        } catch (Exception ex) {

                        }
                    }
                }
            }
        }, resumeDelay);
    }

    /**
     * Opens the sticker page (pager index 1) and shows its panel, then broadcasts the localized
     * stickers label. Used by the sticker button, the automatic opens in onResume and the
     * simulated click from onActivityCreated. It does not call resetEditorViews itself; callers do
     * that first.
     */
    public final void openStickers() {
        try {
            if (editActivity != null) {
                if (editActivity.viewPager != null) {
                    editActivity.viewPager.setCurrentItem(1);
                }

                if (editActivity.stickerFragment != null) {
                    editActivity.stickerFragment.showStickerPanel();
                }

                String eventName = "receiver_btn_click";
                Intent intent = new Intent(eventName);
                intent.putExtra("btn_name", getResources().getString(StringResources.stickers));
                LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                if (getContext() != null) {

                }
            } else {
                String eventName = "receiver_btn_click_fail";
                Intent intent = new Intent(eventName);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        } catch (Exception ex) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * 打开滤镜页
     */
    public final void openFilter() {
        try {
            if (editActivity != null) {
                if (editActivity.viewPager != null) {
                    editActivity.viewPager.setCurrentItem(2);
                }
                if (editActivity.filterListFragment != null) {
                    editActivity.filterListFragment.enterFilterMode();
                }

                String eventName = "receiver_btn_click";
                Intent intent = new Intent(eventName);
                intent.putExtra("btn_name", getResources().getString(StringResources.fliter));
                LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                if (getContext() != null) {

                }
            } else {
                String eventName = "receiver_btn_click_fail";
                Intent intent = new Intent(eventName);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        } catch (Exception ex) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Same logic as the text button branch in onClick. Unlike openStickers and openFilter, it
     * calls resetEditorViews itself, and only on versions below API 21.
     */
    public final void openText() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (editActivity != null) {
                    editActivity.addTextSticker();
                }
            } else {
                resetEditorViews();

                if (editActivity != null) {
                    if (editActivity.viewPager != null) {
                        editActivity.viewPager.setCurrentItem(5);
                    }



                    if (editActivity.addTextFragment != null) {
                        editActivity.addTextFragment.showEditPanel();
                    }

                    String eventName = "receiver_btn_click";
                    Intent intent = new Intent(eventName);
                    intent.putExtra("btn_name", getResources().getString(StringResources.text));
                    LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                    if (getContext() != null) {

                    }
                } else {
                    String eventName = "receiver_btn_click_fail";
                    Intent intent = new Intent(eventName);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
            }

        } catch (Exception ex) {
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Same steps as the tag button branch (pager index 7), but without resetEditorViews, so
     * callers must reset first if they need it.
     */
    public final void openTag() {
        try {
            if (editActivity != null) {
                if (editActivity.viewPager != null) {
                    editActivity.viewPager.setCurrentItem(7);
                }



                if (editActivity.addTagFragment != null) {
                    editActivity.addTagFragment.onShow();
                }

                String eventName = "receiver_btn_click";
                Intent intent = new Intent(eventName);
                intent.putExtra("btn_name", getResources().getString(StringResources.tag));
                LocalBroadcastManager.getInstance(editActivity).sendBroadcast(intent);
                if (getContext() != null) {

                }
            } else {
                String eventName = "receiver_btn_click_fail";
                Intent intent = new Intent(eventName);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        } catch (Exception ex) {
        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * Hides host editor controls before a mode opens. The confirm text and bottom image are always
     * hidden. The left panel is hidden only when neither "is_remove_ad" nor "is_prime_month" is
     * set. The right panel is hidden when a package check passes. Text stickers are hidden on API
     * 21 and later. Every part is skipped when editActivity is null.
     */
    public void resetEditorViews() {
        if (editActivity != null) {
            if (editActivity.confirmText != null) {
                editActivity.confirmText.setVisibility(View.GONE);
            }

            if (editActivity.bottomImage != null) {
                editActivity.bottomImage.setVisibility(View.GONE);
            }

            if (!AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "is_remove_ad", false)) {
                if (!AppHelpers.getDefaultBooleanPref(MainMenuFragment.this, "is_prime_month", false)) {
                    if (editActivity.leftPanel != null) {
                        editActivity.leftPanel.setVisibility(View.GONE);
                    }
                }
            }

            // Uses getContext() without a null check, so the fragment has to be attached when this
            // runs.
            if (MediaUtils.matchesEncodedValueO(getContext().getPackageName())) {
                if (editActivity.rightPanel != null) {
                    editActivity.rightPanel.setVisibility(View.GONE);
                }
            }

            // Matches openText, which adds text as stickers on API 21 and later; those stickers
            // are hidden whenever another mode opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                editActivity.hideTextStickers();
            }
        }
    }
}
