package com.renverix.singleselector;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import app.galdarix.ImageUtils;
import app.ad.promo.rate.RateHelper;
import app.media.MediaUtils;
import app.util.DensityUtils;
import app.photoeditor.res.favorite.FavoriteStore;
import app.snap.CardSnapController;
import com.renverix.singleselector.view.SpeedRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ShowSelfie15ProductionImageActivity extends AppCompatActivity {

    /**
     * allowSave makes updateFavoriteIcon follow currentIndex instead of the snap helper's
     * position.
     */
    public boolean allowSave=false;
    public FrameLayout adContainer2;

    public LinearLayout bottomLayout;
    public LinearLayout contentLayout;
    public String currentDataPath;
    public File currentFile;
    public String currentPath;
    public String currentSize;
    public long currentDuration;
    public String currentWidth;
    public ImageView favoriteIcon;
    public ImageView editIcon;

    public String imageName;
    /**
     * allowZoom makes updateEditIcon follow currentIndex instead of the snap helper's position.
     */
    public boolean allowZoom=false;
    public String cachedPath;
    public LinearLayout extraLayout;

    public float scale;

    public ArrayList<String> imagePaths = new ArrayList<>();
    public CardSnapController scrollHelper = null;
    public SpeedRecyclerView recyclerView;

    public SimpleDateFormat dateFormat;
    public int currentIndex = 0;

    /**
     * Sets the edit icon and its tint for the current page. While allowZoom is set, currentIndex
     * takes priority over the snap helper's position. Nothing changes when the helper is null or
     * the index is outside imagePaths.
     */
    public void updateEditIcon() {
        if (this.scrollHelper != null) {
            int currentPosition = this.scrollHelper.currentPosition;
            if (this.allowZoom && currentPosition != this.currentIndex) {
                currentPosition = this.currentIndex;
            }
            if (currentPosition >= 0 && currentPosition < this.imagePaths.size()) {
                this.currentPath = this.imagePaths.get(currentPosition);
                // The image and non-image branches apply the same icon and tint rules, so a change
                // to one should be mirrored in the other.
                if (!MediaUtils.isImagePath(this.currentPath)) {
                    // The package tested first gets its own icon drawable. The other packages
                    // share edit_icon, tinted by the first match in the chain; an unmatched
                    // package keeps whatever tint the view already has.
                    if (MediaUtils.matchesEncodedValueT(getPackageName())) {

                        editIcon.setImageResource(R.drawable.s10_edit_icon);
                        editIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                        adContainer2.setBackgroundResource(0);
                    } else {

                            editIcon.setImageResource(R.drawable.edit_icon);
                            adContainer2.setBackgroundResource(0);

                            if (MediaUtils.matchesEncodedValueD(getPackageName())) {

                                editIcon.setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));

                            } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {

                                editIcon.setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));

                            } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {


                               editIcon.setColorFilter(getResources().getColor(R.color.os13_accent_color));

                            } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {

                                editIcon.setColorFilter(getResources().getColor(R.color.hw_accent_color));

                            } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {

                                editIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));

                            } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {


                                editIcon.setColorFilter(getResources().getColor(R.color.s20_accent_color));

                            } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {

                                editIcon.setColorFilter(getResources().getColor(R.color.s2_accent_color));

                            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {


                                editIcon.setColorFilter(getResources().getColor(R.color.mix_accent_color));

                            } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {


                                editIcon.setColorFilter(getResources().getColor(R.color.os14_accent_color));

                            }

                    }
                } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {


                    editIcon.setImageResource(R.drawable.s10_edit_icon);
                    editIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));
                    adContainer2.setBackgroundResource(0);

                } else {

                        editIcon.setImageResource(R.drawable.edit_icon);
                        adContainer2.setBackgroundResource(0);

                        if (MediaUtils.matchesEncodedValueD(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));

                        } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));

                        } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.os13_accent_color));

                        } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.hw_accent_color));

                        } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));

                        } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {


                            editIcon.setColorFilter(getResources().getColor(R.color.s20_accent_color));

                        } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.s2_accent_color));

                        } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {

                            editIcon.setColorFilter(getResources().getColor(R.color.mix_accent_color));

                        } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {

                           editIcon.setColorFilter(getResources().getColor(R.color.os14_accent_color));

                        }

                }


            }
        }
    }

    /**
     * The favorite icon pulses to 1.5x and back on both axes together over 500ms.
     */
    public void animateFavoriteIcon() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(favoriteIcon, "scaleX", new float[]{1.0f, 1.5f, 1.0f});
        animatorSet.play(scaleX).with(ObjectAnimator.ofFloat(favoriteIcon, "scaleY", new float[]{1.0f, 1.5f, 1.0f}));
        animatorSet.setDuration(500);
        animatorSet.start();
    }

    /**
     * Sets the favorite icon to its selected or unselected state for the current page. When
     * allowSave is set, currentIndex replaces the snap helper's position.
     */
    public void updateFavoriteIcon() {



        if (this.scrollHelper != null) {
            int currentPosition = this.scrollHelper.currentPosition;
            if (this.allowSave) {
                if (currentPosition != this.currentIndex) {
                    currentPosition = this.currentIndex;
                }
            }
            if (currentPosition >= 0 && currentPosition < this.imagePaths.size()) {
                this.currentPath = this.imagePaths.get(currentPosition);
                // This is a linear scan over every stored favorite, compared by exact path string.
                // The first match tints the icon by package and returns early, skipping the
                // unselected styling below.
                if (FavoriteStore.favorites.size() > 0) {
                    int size = FavoriteStore.favorites.size();
                    // The loop reuses currentPosition as its counter; the page index is no longer
                    // needed once currentPath has been set.
                    for (currentPosition = 0; currentPosition < size; currentPosition++) {
                        if (FavoriteStore.favorites.get(currentPosition).path.equals(this.currentPath)) {

                            favoriteIcon.setImageResource(R.drawable.ic_favorite_select);

                            if (MediaUtils.matchesEncodedValueD(getPackageName())) {

                                favoriteIcon.setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));

                            } else if (MediaUtils.matchesEncodedValueU(getPackageName())) {

                                favoriteIcon.setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));

                            } else if (MediaUtils.matchesEncodedValueO(getPackageName())) {

                                favoriteIcon.setColorFilter(getResources().getColor(R.color.os13_accent_color));

                            } else if (MediaUtils.matchesEncodedValueI(getPackageName())) {

                                favoriteIcon.setColorFilter(getResources().getColor(R.color.hw_accent_color));

                            } else if (MediaUtils.matchesEncodedValueT(getPackageName())) {

                               favoriteIcon.setColorFilter(getResources().getColor(R.color.s10_accent_color));

                            } else if (MediaUtils.matchesEncodedValueQ(getPackageName())) {


                                favoriteIcon.setColorFilter(getResources().getColor(R.color.s20_accent_color));

                            } else if (MediaUtils.matchesEncodedValueW(getPackageName())) {

                                favoriteIcon.setColorFilter(getResources().getColor(R.color.s2_accent_color));

                            } else if (MediaUtils.matchesEncodedValueL(getPackageName())) {


                                favoriteIcon.setColorFilter(getResources().getColor(R.color.mix_accent_color));

                            } else if (MediaUtils.matchesEncodedValueP(getPackageName())) {


                                favoriteIcon.setColorFilter(getResources().getColor(R.color.os14_accent_color));

                            }


                            return;
                        }
                    }


                    // The unselected style depends on the theme preference, which defaults to
                    // true. -10922411 is an opaque grey ARGB value, and -1 is opaque white.
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {

                        favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                        favoriteIcon.setColorFilter(-10922411);

                    } else {


                        favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
                        favoriteIcon.setColorFilter(-1);

                    }
                } else {

                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {


                        favoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                        favoriteIcon.setColorFilter(-10922411);

                    } else {


                        favoriteIcon.setImageResource(R.drawable.dark_favorite_icon);
                        favoriteIcon.setColorFilter(-1);

                    }


                }
            }
        }
    }

    public final void showRateDialog(final boolean resetRateState) {


        View inflate;
        // One package gets the second layout; every other package uses the first. Both must
        // provide the close, content, rate and later ids, or the casts and listeners below fail.
        if(MediaUtils.matchesEncodedValueP(getPackageName())) {
           inflate= View.inflate(this, R.layout.dialog_rate_style_two, null);
        }else {
            inflate = View.inflate(this, R.layout.dialog_rate_style_one, null);
        }


        ImageView imageView = (ImageView) inflate.findViewById(R.id.close);
        TextView textView = (TextView) inflate.findViewById(R.id.content);
        Button button = (Button) inflate.findViewById(R.id.rate);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(inflate);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The titleDivider id is looked up by name because it may not exist; when it is absent,
        // getIdentifier gives 0 and the null check skips the recolouring.
        View titleDivider = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(0);
        }
        textView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf"));
        TextView textView2 = (TextView) inflate.findViewById(R.id.later);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MediaUtils.openInPlayStore(ShowSelfie15ProductionImageActivity.this,getPackageName());

                // The flag is reset to false after opening the store only when the caller asks.
                // Otherwise it is left untouched.
                if (resetRateState) {

                    PreferenceManager.getDefaultSharedPreferences(ShowSelfie15ProductionImageActivity.this).edit().putBoolean("had_goto_google_play_rate", false).apply();

                }
                dialog.dismiss();
            }
        });
        // Attributes are read and written back after show(), so the width, gravity and offset
        // apply to the live window. Any exception from showing or resizing is swallowed, so a
        // failure leaves the dialog unshown or unsized without crashing.
        try {
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // The dialog is 305dp wide and wraps its content in height (-2 is WRAP_CONTENT);
            // gravity 16 centres it vertically.
            attributes.width = Math.round(DensityUtils.dpToPx(305.0f));
            attributes.height = -2;
            attributes.gravity = 16;
            // Both branches set the same offset, so scale has no effect on placement today. The
            // value is 20dp converted to pixels and negated, so the dialog sits above the vertical
            // centre.
            if (this.scale > 1.8d) {
                attributes.y = -Math.round(app.ui.listeners.AppPrefsUtils.dpToPxFloat(this, 20.0f));
            } else {
                attributes.y = -Math.round(app.ui.listeners.AppPrefsUtils.dpToPxFloat(this, 20.0f));
            }
            dialog.setCancelable(true);
            // Back can close the dialog but a tap outside cannot; the close icon, "later" text and
            // rate button each dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception e) {
        }
    }

    // Chooses the rating flow (store page, in-app review or own dialog) by the app's package.
    public final void handleRateAction(boolean resetRateState) {




        // Only the first matching package applies; a package matching none of these constants does
        // nothing. Each check calls getPackageName() again, and the order only matters if two
        // constants could share a value.
        if (this.getPackageName().equals(ImageUtils.encodedStringC)) {

            RateHelper.openRatePage(this, false);

        } else if (this.getPackageName().equals(ImageUtils.encodedStringD)) {


            RateHelper.openRatePage(this, false);


        } else if (this.getPackageName().equals(ImageUtils.encodedStringE)) {



            RateHelper.openRatePage(this, false);


        } else if (this.getPackageName().equals(ImageUtils.encodedStringF)) {


            RateHelper.openRatePage(this, false);


        } else if (this.getPackageName().equals(ImageUtils.encodedStringG)) {


            // In-app review is used only on API 21 and above; older devices fall back to the store
            // page.
            if (Build.VERSION.SDK_INT >= 21) {
                RateHelper.openInAppReview(this);
            }else {

                RateHelper.openRatePage(this, false);

            }



        } else if (this.getPackageName().equals(ImageUtils.encodedStringH)) {



            RateHelper.openRatePage(this, false);


        } else if (this.getPackageName().equals(ImageUtils.encodedStringI)) {



            showRateDialog(resetRateState);


        } else if (this.getPackageName().equals(ImageUtils.encodedStringJ)) {


            showRateDialog(resetRateState);


        }
        else if (this.getPackageName().equals(ImageUtils.encodedStringK)) {

            // This package uses in-app review on API 21 and above, but falls back to the custom
            // dialog rather than the store page on older devices.
            if (Build.VERSION.SDK_INT >= 21) {

                RateHelper.openInAppReview(this);

            } else {

                showRateDialog(resetRateState);

            }


        }else if (this.getPackageName().equals(ImageUtils.encodedStringM)) {

            RateHelper.openRatePage(this, false);

        } else if (this.getPackageName().equals(ImageUtils.encodedStringL)) {

            showRateDialog(resetRateState);

        }

    }
}
