/*
 * Drives the panel for editing a text sticker: one text field plus tabbed panels for font, colour,
 * size and spacing, bubble and art style, all acting on the sticker passed to showEditor. The
 * constructor inflates the views, wires the listeners and builds the font grid, then loads the
 * font list from a cached JSON file or downloads it. Results reach the UI thread as a what==1
 * message to loadHandler, which rebuilds the grid. Each edit goes straight to currentSticker, and
 * typed text goes to the registered TextSendListener. setActivity must be called before the panel
 * is used, because keyboard handling and theme checks read activity.
 */
package com.example.fontlibs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.strings.AppHelpers;
import app.ui.listeners.AppPrefsUtils;
import app.common.view.utils.KeyboardUtils;
import app.util.DensityUtils;
import app.common.view.utils.FileTextUtils;
import app.resource.ColorResources;
import app.photoeditor.res.ResourceIds;
import app.download.FontInfo;
import app.download.FontListParser;
import app.resource.LayoutIds;
import app.download.NetworkClient;
import app.download.ProgressDialog2;
import app.download.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FontTextStickerEditLayout extends LinearLayout implements View.OnClickListener,
        FontListAdapter.OnFontItemClickListener {

    /**
     * Writes data to directory/fileName, creating the directory and the file first if they are
     * missing; an IOException from any step reaches the caller.
     */
    public static void writeStringToFile(String data, String directory, String fileName) throws IOException {
        File dir = new File(directory);
        // mkdirs also creates missing parent directories, so a nested cache path works even on
        // first use.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file path is built by AppHelpers.concatThree from the directory, a slash and the
        // file name.
        String filePath = AppHelpers.concatThree(directory, "/", fileName);
        File file = new File(filePath);
        if (!file.exists()) {
            file.createNewFile();
        }
        // String.getBytes() with no argument encodes with the platform default charset, so readers
        // must decode with the same charset.
        byte[] bytes = data.getBytes();
        // A FileOutputStream opened without the append flag truncates the file, so the file ends
        // up holding exactly the new bytes even when an older, longer copy existed.
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(bytes);
        fos.flush();
        fos.close();
    }

    /**
     * Static bridge to the private setupFontList; loadHandler calls it when a font list has been
     * loaded.
     */
    public static void refreshFontList(FontTextStickerEditLayout layout) {
        layout.setupFontList();
    }

    /**
     * Static bridge used by the bubble click listener for positions 1 to 25; it writes the four
     * bubbleInset fields.
     */
    public static void applyBubbleRange1(FontTextStickerEditLayout layout, int pos) {
        layout.setBubbleRange1(pos);
    }

    /**
     * Static bridge used by the bubble click listener for positions 26 to 50.
     */
    public static void applyBubbleRange2(FontTextStickerEditLayout layout, int pos) {
        layout.setBubbleRange2(pos);
    }

    /**
     * Static bridge used by the bubble click listener for positions 51 and above.
     */
    public static void applyBubbleRange3(FontTextStickerEditLayout layout, int pos) {
        layout.setBubbleRange3(pos);
    }

    // Each bubble position owns four consecutive inset values in FontTextBubbleItemAdapter.itemSizes
    private void setBubbleRange1(int pos) {
        // Position p reads itemSizes[4*(p-1)] to itemSizes[4*(p-1)+3] as left, top, right and
        // bottom. For example p=1 reads indexes 0..3 and p=25 reads 96..99. Any other pos leaves
        // the four fields unchanged.
        if (pos == 1) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[0];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[1];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[2];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[3];
        } else if (pos == 2) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[4];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[5];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[6];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[7];
        } else if (pos == 3) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[8];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[9];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[10];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[11];
        } else if (pos == 4) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[12];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[13];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[14];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[15];
        } else if (pos == 5) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[16];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[17];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[18];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[19];
        } else if (pos == 6) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[20];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[21];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[22];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[23];
        } else if (pos == 7) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[24];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[25];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[26];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[27];
        } else if (pos == 8) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[28];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[29];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[30];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[31];
        } else if (pos == 9) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[32];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[33];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[34];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[35];
        } else if (pos == 10) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[36];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[37];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[38];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[39];
        } else if (pos == 11) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[40];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[41];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[42];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[43];
        } else if (pos == 12) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[44];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[45];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[46];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[47];
        } else if (pos == 13) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[48];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[49];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[50];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[51];
        } else if (pos == 14) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[52];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[53];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[54];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[55];
        } else if (pos == 15) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[56];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[57];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[58];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[59];
        } else if (pos == 16) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[60];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[61];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[62];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[63];
        } else if (pos == 17) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[64];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[65];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[66];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[67];
        } else if (pos == 18) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[68];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[69];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[70];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[71];
        } else if (pos == 19) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[72];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[73];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[74];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[75];
        } else if (pos == 20) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[76];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[77];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[78];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[79];
        } else if (pos == 21) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[80];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[81];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[82];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[83];
        } else if (pos == 22) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[84];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[85];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[86];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[87];
        } else if (pos == 23) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[88];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[89];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[90];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[91];
        } else if (pos == 24) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[92];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[93];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[94];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[95];
        } else if (pos == 25) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[96];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[97];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[98];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[99];
        }
    }

    /**
     * Same mapping as setBubbleRange1 for positions 26 to 50: p=26 reads itemSizes[100..103] and
     * p=50 reads [196..199]. A pos outside 26..50 changes nothing.
     */
    private void setBubbleRange2(int pos) {
        if (pos == 26) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[100];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[101];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[102];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[103];
        } else if (pos == 27) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[104];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[105];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[106];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[107];
        } else if (pos == 28) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[108];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[109];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[110];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[111];
        } else if (pos == 29) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[112];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[113];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[114];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[115];
        } else if (pos == 30) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[116];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[117];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[118];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[119];
        } else if (pos == 31) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[120];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[121];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[122];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[123];
        } else if (pos == 32) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[124];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[125];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[126];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[127];
        } else if (pos == 33) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[128];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[129];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[130];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[131];
        } else if (pos == 34) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[132];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[133];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[134];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[135];
        } else if (pos == 35) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[136];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[137];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[138];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[139];
        } else if (pos == 36) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[140];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[141];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[142];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[143];
        } else if (pos == 37) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[144];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[145];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[146];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[147];
        } else if (pos == 38) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[148];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[149];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[150];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[151];
        } else if (pos == 39) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[152];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[153];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[154];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[155];
        } else if (pos == 40) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[156];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[157];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[158];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[159];
        } else if (pos == 41) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[160];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[161];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[162];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[163];
        } else if (pos == 42) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[164];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[165];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[166];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[167];
        } else if (pos == 43) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[168];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[169];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[170];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[171];
        } else if (pos == 44) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[172];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[173];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[174];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[175];
        } else if (pos == 45) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[176];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[177];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[178];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[179];
        } else if (pos == 46) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[180];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[181];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[182];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[183];
        } else if (pos == 47) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[184];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[185];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[186];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[187];
        } else if (pos == 48) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[188];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[189];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[190];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[191];
        } else if (pos == 49) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[192];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[193];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[194];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[195];
        } else if (pos == 50) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[196];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[197];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[198];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[199];
        }
    }

    /**
     * Covers positions 51 to 59, reading itemSizes[200..235]; p=59 reads 232..235. The bubble
     * listener sends every position of 51 or more here, so a position of 60 or more matches no
     * branch and keeps the insets from the previous selection.
     */
    private void setBubbleRange3(int pos) {
        if (pos == 51) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[200];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[201];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[202];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[203];
        } else if (pos == 52) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[204];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[205];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[206];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[207];
        } else if (pos == 53) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[208];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[209];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[210];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[211];
        } else if (pos == 54) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[212];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[213];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[214];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[215];
        } else if (pos == 55) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[216];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[217];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[218];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[219];
        } else if (pos == 56) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[220];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[221];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[222];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[223];
        } else if (pos == 57) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[224];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[225];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[226];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[227];
        } else if (pos == 58) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[228];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[229];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[230];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[231];
        } else if (pos == 59) {
            bubbleInsetLeft = FontTextBubbleItemAdapter.itemSizes[232];
            bubbleInsetTop = FontTextBubbleItemAdapter.itemSizes[233];
            bubbleInsetRight = FontTextBubbleItemAdapter.itemSizes[234];
            bubbleInsetBottom = FontTextBubbleItemAdapter.itemSizes[235];
        }
    }

    /**
     * fontTitles, fontThumbs and fontPaths are parallel lists: index i of each describes the same
     * font. loadFontConfig appends to all three in the same loop iteration, and setupFontList
     * hands all three to FontListAdapter.
     */
    public List<String> fontTitles = new ArrayList<>();
    public List<String> fontThumbs = new ArrayList<>();
    public List<String> fontPaths = new ArrayList<>();
    /**
     * Address of the font configuration; the constructor downloads it only when no cached copy of
     * newfontJson.json exists.
     */
    public String fontConfigUrl = "https://cdn.example/posterMake/new_fonts/fonts_cfg.txt";
    public LinearLayout fontListLayout;
    public LinearLayout textSizeLayout;
    public LinearLayout bubbleListLayout;
    public LinearLayout artListLayout;
    /**
     * Colour panel; it is also handed the bubble adapter, and its bubble state, bending controls
     * and background colour selection are reset when a bubble is picked.
     */
    public FontTextColorFunctionLayout colorLayout;
    public RecyclerView fontList;
    public FontListAdapter fontListAdapter;
    public RecyclerView bubbleList;
    public FontTextBubbleItemAdapter bubbleAdapter;
    public RecyclerView artList;
    public FontTextArtItemAdapter artAdapter;
    public SeekBar textSizeSeekBar;
    public SeekBar lineSpacingSeekBar;
    public SeekBar charSpacingSeekBar;
    public TextView colorButton;
    public TextView fontButton;
    public TextView sizeButton;
    public TextView bubbleButton;
    public TextView artButton;
    public TextView keyboardButton;
    public FrameLayout boldItem;
    public FrameLayout italicItem;
    public FrameLayout underlineItem;
    public FrameLayout strikethruItem;
    public ImageView alignLeftIcon;
    public ImageView alignCenterIcon;
    public ImageView alignRightIcon;

    /**
     * Text field whose changes reach textSendListener through textWatcher; a LengthFilter in
     * initViews caps its content at 60 characters.
     */
    public EditText contentEditText;
    public ImageView confirmButton;
    /**
     * Null until setActivity runs; the keyboard helpers and every checkSecret theme choice read
     * it.
     */
    public Activity activity;
    /**
     * Sticker being edited, null until showEditor. The seek bar listeners check it for null; the
     * bubble listener and applyFont's callers rely on it being set.
     */
    public FontTextSticker currentSticker;
    public Context context;
    /**
     * Receives the editor text on every change; optional, since afterTextChanged skips the call
     * when it is null.
     */
    public TextSendListener textSendListener;
    /**
     * Sticker text captured in showEditor; afterTextChanged sends it instead of an empty string
     * when the user clears the field.
     */
    public String originalText;
    /**
     * Inflated panel content, added to this layout in the constructor; hidden until showEditor and
     * hidden again by confirm or hidePanelsDelayed.
     */
    public View rootView;

    /**
     * Padding of the current bubble template, written by setBubbleRange1/2/3 and passed to
     * currentSticker.setTemplate; all four stay 0 until a bubble other than position 0 is chosen.
     */
    public int bubbleInsetLeft = 0;
    public int bubbleInsetTop = 0;
    public int bubbleInsetRight = 0;
    public int bubbleInsetBottom = 0;

    /**
     * The steps run in a fixed order: initViews must come first because setupFontList uses
     * fontList, and loadFontConfig may post a refresh that calls setupFontList again. Any
     * exception in these steps is caught and ends construction early, so rootView may never be
     * added.
     */
    public FontTextStickerEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            this.context = context;
            // Field initializers such as textWatcher, loadHandler and the three font lists have
            // already run at this point, so initViews can attach them.
            initViews();
            setupFontList();
            String configUrl = fontConfigUrl;
            loadFontConfig(configUrl);
            int screenHalf = AppPrefsUtils.getScreenHeight() / 2;
            int panelHeight = DensityUtils.dpToPx(50.0f);
            int realScreenHeight = AppPrefsUtils.getRealScreenHeight();
            // The aspect ratio uses the real screen size, while the height set below uses
            // getScreenHeight.
            float ratio = (realScreenHeight * 1.0f) / AppPrefsUtils.getRealScreenWidth() * 1.0f;
            // Elongated screens get a smaller extra offset on top of half the screen height
            if (ratio > 1.9f) {
                // For a 2340x1080 screen the ratio is about 2.17, so the panel height is half the
                // screen height plus 30dp. For a 1920x1080 screen (ratio 1.78) it is half the
                // screen height plus 50dp; with a screen height of 1920 and density 3 that gives
                // 960 + 150 = 1110 px.
                screenHalf = AppPrefsUtils.getScreenHeight() / 2 + DensityUtils.dpToPx(30.0f);
            } else {
                screenHalf = AppPrefsUtils.getScreenHeight() / 2;
                int offset = DensityUtils.dpToPx(50.0f);
                screenHalf = screenHalf + offset;
            }
            // Width fills the parent and height is the value computed above.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenHalf);
            addView(rootView, params);
            // Returning true consumes every touch that reaches this layout, so touches on empty
            // parts of the panel do not fall through to views behind it.
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Font tab: hides the soft keyboard, shows only the font list panel and highlights the font
     * tab. The colour, bubble and art listeners below follow the same pattern for their own panel.
     */
    public final class FontListClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (KeyboardUtils.isKeyboardShown(activity)) {
                KeyboardUtils.hideKeyboard(activity);
            }
            // Exactly one of the five panels is left VISIBLE; the others are set GONE so two
            // panels never stack.
            fontListLayout.setVisibility(VISIBLE);
            colorLayout.setVisibility(GONE);
            textSizeLayout.setVisibility(GONE);
            bubbleListLayout.setVisibility(GONE);
            artListLayout.setVisibility(GONE);
            selectTab(fontButton);
        }
    }

    /**
     * Colour tab: shows only colorLayout, hides the keyboard and highlights the colour tab.
     */
    public final class ColorClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (KeyboardUtils.isKeyboardShown(activity)) {
                KeyboardUtils.hideKeyboard(activity);
            }
            colorLayout.setVisibility(VISIBLE);
            fontListLayout.setVisibility(GONE);
            textSizeLayout.setVisibility(GONE);
            bubbleListLayout.setVisibility(GONE);
            artListLayout.setVisibility(GONE);
            selectTab(colorButton);
        }
    }

    /**
     * Bubble tab: shows only the bubble list panel, hides the keyboard and highlights the bubble
     * tab.
     */
    public final class BubbleClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (KeyboardUtils.isKeyboardShown(activity)) {
                KeyboardUtils.hideKeyboard(activity);
            }
            colorLayout.setVisibility(GONE);
            fontListLayout.setVisibility(GONE);
            textSizeLayout.setVisibility(GONE);
            bubbleListLayout.setVisibility(VISIBLE);
            artListLayout.setVisibility(GONE);
            selectTab(bubbleButton);
        }
    }

    /**
     * Given to the art style list; the list's click listener applies the chosen style to the
     * sticker being edited through editLayout.
     */
    public final class ArtItemSelectListener implements FontTextArtItemAdapter.OnArtItemClickListener {
        public final FontTextStickerEditLayout editLayout = FontTextStickerEditLayout.this;
    }

    /**
     * Art tab: shows only the art style panel, hides the keyboard and highlights the art tab.
     */
    public final class ArtClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (KeyboardUtils.isKeyboardShown(activity)) {
                KeyboardUtils.hideKeyboard(activity);
            }
            colorLayout.setVisibility(GONE);
            fontListLayout.setVisibility(GONE);
            textSizeLayout.setVisibility(GONE);
            bubbleListLayout.setVisibility(GONE);
            artListLayout.setVisibility(VISIBLE);
            selectTab(artButton);
        }
    }

    /**
     * Clears the highlight from all six tab buttons, then highlights the given one. The poster
     * background is used when checkSecret returns true for the activity's package name, otherwise
     * the default background. A view outside the six is left unhighlighted.
     */
    public final void selectTab(TextView selected) {
        keyboardButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
        colorButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
        bubbleButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
        fontButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
        sizeButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
        artButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
        // View does not override equals, so this is an identity check against each tab field.
        if (selected.equals(keyboardButton)) {
            if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                keyboardButton.setBackgroundResource(ResourceIds.font_poster_item_tab_select_bg);
            } else {
                keyboardButton.setBackgroundResource(ResourceIds.font_item_tab_select_bg);
            }
        } else if (selected.equals(colorButton)) {
            if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                colorButton.setBackgroundResource(ResourceIds.font_poster_item_tab_select_bg);
            } else {
                colorButton.setBackgroundResource(ResourceIds.font_item_tab_select_bg);
            }
        } else if (selected.equals(bubbleButton)) {
            if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                bubbleButton.setBackgroundResource(ResourceIds.font_poster_item_tab_select_bg);
            } else {
                bubbleButton.setBackgroundResource(ResourceIds.font_item_tab_select_bg);
            }
        } else if (selected.equals(fontButton)) {
            if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                fontButton.setBackgroundResource(ResourceIds.font_poster_item_tab_select_bg);
            } else {
                fontButton.setBackgroundResource(ResourceIds.font_item_tab_select_bg);
            }
        } else if (selected.equals(sizeButton)) {
            if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                sizeButton.setBackgroundResource(ResourceIds.font_poster_item_tab_select_bg);
            } else {
                sizeButton.setBackgroundResource(ResourceIds.font_item_tab_select_bg);
            }
        } else if (selected.equals(artButton)) {
            if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                artButton.setBackgroundResource(ResourceIds.font_poster_item_tab_select_bg);
            } else {
                artButton.setBackgroundResource(ResourceIds.font_item_tab_select_bg);
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs this view. That lets the OkHttp callback in loadFontConfig hand the refresh
     * over to that thread.
     */
    public Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what==1 is the only code loadFontConfig sends; other messages are ignored.
            if (msg.what == 1) {
                refreshFontList(FontTextStickerEditLayout.this);
            }
        }
    };

    /**
     * Configures fontList as a three-column grid, creates fontListAdapter the first time from the
     * three font lists, attaches it and adds 10dp spacing. It is called from the constructor and
     * again by every loadHandler refresh.
     */
    public final void setupFontList() {
        fontList.setHasFixedSize(false);
        fontList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter is built once with the list objects; later calls reattach the same adapter
        // instead of creating a new one.
        if (fontListAdapter == null) {
            fontListAdapter = new FontListAdapter(context, this, fontPaths, fontTitles, fontThumbs, 0);
        }
        fontList.setAdapter(fontListAdapter);
        int spacing = DensityUtils.dpToPx(10.0f);
        fontList.addItemDecoration(new FontGridSpacingItemDecoration(3, spacing, false));
    }

    /**
     * Inflates the poster or default layout, depending on checkSecret for the context's package
     * name, then looks up every control and wires the listeners. All view fields are assigned
     * here, so no other method in this class may run before it.
     */
    public void initViews() {
        if (AppPrefsUtils.checkSecret(context.getPackageName())) {
            rootView = LayoutInflater.from(context).inflate(LayoutIds.font_poster_pop_textsticker_edit_view, null);
        } else {
            rootView = LayoutInflater.from(context).inflate(LayoutIds.font_pop_textsticker_edit_view, null);
        }
        // Returning false leaves touches unconsumed, so the view's normal touch handling still
        // runs.
        rootView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Starts hidden; showEditor makes it visible when a sticker is opened.
        rootView.setVisibility(GONE);

        colorLayout = rootView.findViewById(ViewIds.textcolor_layout);
        contentEditText = rootView.findViewById(ViewIds.ed_content);
        confirmButton = rootView.findViewById(ViewIds.iv_confirm);

        colorButton = rootView.findViewById(ViewIds.text_color);
        colorButton.setOnClickListener(new ColorClickListener());

        fontListLayout = rootView.findViewById(ViewIds.fontlist_layout);
        fontButton = rootView.findViewById(ViewIds.text_font);
        fontButton.setOnClickListener(new FontListClickListener());
        fontList = rootView.findViewById(ViewIds.paint_font_list);

        boldItem = rootView.findViewById(ViewIds.text_bold_item);
        italicItem = rootView.findViewById(ViewIds.text_italic_item);
        underlineItem = rootView.findViewById(ViewIds.text_underline_item);
        strikethruItem = rootView.findViewById(ViewIds.text_strikethru_item);
        keyboardButton = rootView.findViewById(ViewIds.text_keyboard);
        alignLeftIcon = rootView.findViewById(ViewIds.text_align_left);
        alignCenterIcon = rootView.findViewById(ViewIds.text_align_center);
        alignRightIcon = rootView.findViewById(ViewIds.text_align_right);
        sizeButton = rootView.findViewById(ViewIds.text_size);

        bubbleButton = rootView.findViewById(ViewIds.text_bubble);
        bubbleButton.setOnClickListener(new BubbleClickListener());
        bubbleListLayout = rootView.findViewById(ViewIds.bubblelist_layout);
        bubbleList = rootView.findViewById(ViewIds.bubble_list);

        artButton = rootView.findViewById(ViewIds.text_art);
        artButton.setOnClickListener(new ArtClickListener());
        artListLayout = rootView.findViewById(ViewIds.artlist_layout);
        artList = rootView.findViewById(ViewIds.art_list);

        textSizeLayout = rootView.findViewById(ViewIds.text_size_layout);
        textSizeSeekBar = rootView.findViewById(ViewIds.text_size_seekbar);
        // Setting max and progress before attaching the listener means this initial value does not
        // reach a sticker.
        textSizeSeekBar.setMax(40);
        textSizeSeekBar.setProgress(28);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentSticker != null) {
                    // Size is progress+1, so the range is 1 to 41. For example progress 28 gives
                    // size 29, and progress 0 gives 1.
                    currentSticker.setTextSize(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        lineSpacingSeekBar = rootView.findViewById(ViewIds.text_linespac_seekbar);
        // Range 0 to 100; it starts at 10, which corresponds to a line spacing of 1.0.
        lineSpacingSeekBar.setMax(100);
        lineSpacingSeekBar.setProgress(10);
        lineSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentSticker != null) {
                    // Progress 0 would give a spacing of 0, so it is raised to 0.1; the lowest
                    // value sent is therefore 0.1.
                    if (progress == 0) {
                        currentSticker.setLineSpacing(0.1f);
                    } else {
                        // Progress divided by 10: 10 gives 1.0, 25 gives 2.5 and 100 gives 10.0.
                        currentSticker.setLineSpacing(progress * 1.0f / 10.0f);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        charSpacingSeekBar = rootView.findViewById(ViewIds.text_charspac_seekbar);
        charSpacingSeekBar.setMax(10);
        charSpacingSeekBar.setProgress(0);
        charSpacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (currentSticker != null) {
                    // Range 0 to 10 maps to character spacing 0.0 to 1.0 in steps of 0.1; progress
                    // 3 gives 0.3.
                    currentSticker.setCharSpacing(progress * 1.0f / 10.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // These controls share this class's onClick, which tells them apart by view identity or
        // id; contentEditText matches no branch there.
        contentEditText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        italicItem.setOnClickListener(this);
        boldItem.setOnClickListener(this);
        underlineItem.setOnClickListener(this);
        strikethruItem.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        alignLeftIcon.setOnClickListener(this);
        alignCenterIcon.setOnClickListener(this);
        alignRightIcon.setOnClickListener(this);
        sizeButton.setOnClickListener(this);
        contentEditText.addTextChangedListener(textWatcher);
        int maxLen = 60;
        // Input longer than 60 characters is cut off by the filter before textWatcher sees it.
        contentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});

        // The adapter gets the application context rather than the activity context.
        bubbleAdapter = new FontTextBubbleItemAdapter(getContext().getApplicationContext());
        bubbleList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        bubbleList.setAdapter(bubbleAdapter);
        int spacing = DensityUtils.dpToPx(10.0f);
        bubbleList.addItemDecoration(new FontGridSpacingItemDecoration(4, spacing, false));
        // Applies the chosen bubble template to currentSticker, then resets colour and size
        // controls. It has no null check, so currentSticker must be set before a bubble is tapped.
        bubbleAdapter.setOnBubbleItemClickListener(new FontTextBubbleItemAdapter.OnBubbleItemClickListener() {
            @Override
            public void onBubbleItemClick(int position, int resId) {
                // The bitmap is decoded from the resource id supplied by the adapter, and the same
                // bitmap is passed to setTemplate in both branches.
                Bitmap template = BitmapFactory.decodeResource(getResources(), resId);
                // Position 0 clears bubble state and applies the template with zero insets.
                if (position == 0) {
                    colorLayout.isBubbleState = false;
                    currentSticker.setTemplate(position, template, 0, 0, 0, 0);
                } else {
                    // Any real bubble resets text bending to 0 on the sticker, the bending seek
                    // bar and its percent label. It also clicks colorLayout's tab text view, so
                    // colour editing targets the text.
                    colorLayout.isBubbleState = true;
                    currentSticker.setBendingValue(0);
                    if (colorLayout.textBendingSeekbar != null) {
                        colorLayout.textBendingSeekbar.setProgress(0);
                    }
                    if (colorLayout.tvBendingPercent != null) {
                        colorLayout.tvBendingPercent.setText("0%");
                    }
                    if (colorLayout.tabTextView != null) {
                        colorLayout.tabTextView.performClick();
                    }
                    // Chooses which lookup table fills the insets: 1–25, 26–50 or 51 and above.
                    // For example position 30 goes to setBubbleRange2 and reads
                    // itemSizes[116..119].
                    if (position >= 1 && position <= 25) {
                        applyBubbleRange1(FontTextStickerEditLayout.this, position);
                    } else if (position >= 26 && position <= 50) {
                        applyBubbleRange2(FontTextStickerEditLayout.this, position);
                    } else if (position >= 51) {
                        applyBubbleRange3(FontTextStickerEditLayout.this, position);
                    }
                    // setBubbleRange* has just refreshed the insets, so the template receives this
                    // position's padding.
                    currentSticker.setTemplate(position, template, bubbleInsetLeft, bubbleInsetTop, bubbleInsetRight, bubbleInsetBottom);
                }
                // -1 clears the highlighted background colour, since the bubble now supplies the
                // background.
                colorLayout.backgroundColorAdapter.selectedPosition = -1;
                colorLayout.backgroundColorAdapter.notifyDataSetChanged();
                // Screens with an aspect ratio between 1.92 and 1.93 use the smaller sizes
                if (colorLayout.textSizeSeekbar != null) {
                    // The test passes only when height/width is between 1.92 and 1.93 inclusive. A
                    // 2340x1080 screen (about 2.17) fails it and gets 14; a screen with a ratio of
                    // 1.925 gets 10.
                    if (!((AppPrefsUtils.getScreenHeight() * 1.0f) / AppPrefsUtils.getScreenWidth() * 1.0f < 1.92)
                            && !((AppPrefsUtils.getScreenHeight() * 1.0f) / AppPrefsUtils.getScreenWidth() * 1.0f > 1.93)) {
                        colorLayout.textSizeSeekbar.setProgress(10);
                    } else {
                        colorLayout.textSizeSeekbar.setProgress(14);
                    }
                }
                // Bubble position 0 leaves the panel's size slider and the sticker size unchanged.
                if (position != 0) {
                    if (!((AppPrefsUtils.getScreenHeight() * 1.0f) / AppPrefsUtils.getScreenWidth() * 1.0f < 1.92)
                            && !((AppPrefsUtils.getScreenHeight() * 1.0f) / AppPrefsUtils.getScreenWidth() * 1.0f > 1.93)) {
                        // Changing this slider also fires its listener, which sets the sticker
                        // size to progress+1.
                        textSizeSeekBar.setProgress(10);
                    } else {
                        textSizeSeekBar.setProgress(14);
                    }
                    if (!((AppPrefsUtils.getScreenHeight() * 1.0f) / AppPrefsUtils.getScreenWidth() * 1.0f < 1.92)
                            && !((AppPrefsUtils.getScreenHeight() * 1.0f) / AppPrefsUtils.getScreenWidth() * 1.0f > 1.93)) {
                        // 11 and 15 equal 10+1 and 14+1, so the explicit size matches what the
                        // slider listener sets when the progress actually changes.
                        currentSticker.setTextSize(11);
                    } else {
                        currentSticker.setTextSize(15);
                    }
                }
            }
        });
        // Gives the colour panel the same bubble adapter instance, so both panels share its
        // selection state.
        colorLayout.setBubbleListAdapter(bubbleAdapter);

        artAdapter = new FontTextArtItemAdapter(getContext().getApplicationContext());
        artList.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        artList.setAdapter(artAdapter);
        artList.addItemDecoration(new FontGridSpacingItemDecoration(4, spacing, false));
        // The art list uses the same four-column staggered grid and 10dp spacing as the bubble
        // list, and reuses the spacing value computed for it.
        artAdapter.setOnArtItemClickListener(new ArtItemSelectListener());
    }

    // Reads the cached font list if present, otherwise downloads it and caches it
    public final void loadFontConfig(String configUrl) {
        // The cache file newfontJson.json lives under the fonts config path from AppPrefsUtils;
        // once it exists the network is not used again.
        File file = new File(AppHelpers.appendTwoStrings(new StringBuilder().append(AppPrefsUtils.getFontsConfigPath(context)), File.separator, "newfontJson.json"));
        if (file.exists()) {
            String json = FileTextUtils.readText(file, null);
            List<FontInfo> fonts = FontListParser.parse(json);
            // A null or empty parse result adds nothing, but a refresh message is still sent
            // below.
            if (fonts != null && fonts.size() != 0) {
                // The cached branch appends without clearing the lists first, so it relies on them
                // still being empty.
                for (int i = 0; i < fonts.size(); i++) {
                    try {
                        fontPaths.add(fonts.get(i).url);
                        fontTitles.add(fonts.get(i).name);
                        fontThumbs.add(fonts.get(i).thumbnailUrl);
                    } catch (Exception ignored) {
                    }
                }
            }
            // A message is posted even from the constructor's thread, so the grid is rebuilt in a
            // later loop pass rather than in the middle of construction.
            Message msg = loadHandler.obtainMessage();
            msg.what = 1;
            loadHandler.sendMessage(msg);
        } else {
            // OkHttp runs these callbacks on its own worker thread, which is why the result is
            // handed back through loadHandler.
            NetworkClient.download(configUrl, null, new Callback() {
                // A failed request leaves the font lists as they are and sends no refresh.
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // An unsuccessful HTTP status returns early: nothing is cached and no
                        // refresh is sent.
                        if (!response.isSuccessful()) {
                            return;
                        }
                        // ResponseBody.string() reads and closes the whole body; it may be called
                        // only once per response.
                        String body = response.body().string();
                        // The raw body is cached before parsing, so the next construction takes
                        // the cached branch even if this body parses to no fonts.
                        writeStringToFile(body, AppPrefsUtils.getFontsConfigPath(context), "newfontJson.json");
                        // Clearing all three lists together keeps their indexes aligned before
                        // they are refilled.
                        fontPaths.clear();
                        fontTitles.clear();
                        fontThumbs.clear();
                        // An empty body leaves the lists empty; the refresh below then shows an
                        // empty grid.
                        if (!TextUtils.isEmpty(body)) {
                            List<FontInfo> fonts = FontListParser.parse(body);
                            if (fonts != null && fonts.size() != 0) {
                                for (int i = 0; i < fonts.size(); i++) {
                                    try {
                                        fontPaths.add(fonts.get(i).url);
                                        fontTitles.add(fonts.get(i).name);
                                        fontThumbs.add(fonts.get(i).thumbnailUrl);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                        // Sent after a successful read and write; an exception in either is caught
                        // below and skips the refresh.
                        Message msg = loadHandler.obtainMessage();
                        msg.what = 1;
                        loadHandler.sendMessage(msg);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }

    /**
     * Font list callback. The name "system" loads the bundled Roboto-Regular asset; any other name
     * is treated as a file in the app's fonts directory. Nothing happens when no sticker is being
     * edited.
     */
    @Override
    public void applyFont(int position, String fontName) {
        if (currentSticker != null) {
            if (fontName.equals("system")) {
                currentSticker.fontPath = "fonts/Roboto-Regular.ttf";
                // If the asset cannot be loaded, the sticker keeps its previous typeface, but
                // fontPath has already been changed and refresh still runs.
                try {
                    currentSticker.typeface = Typeface.createFromAsset(currentSticker.context.getAssets(), "fonts/Roboto-Regular.ttf");
                } catch (Exception ignored) {
                }
                currentSticker.refresh();
            } else {
                // The path is the fonts directory, a separator and fontName; for example "abc.ttf"
                // becomes <fontsDir>/abc.ttf.
                currentSticker.setFontPathFromFile(AppPrefsUtils.getFontsDirectory(context.getApplicationContext()) + File.separator + fontName);
            }
            currentSticker.invalidate();
        }
    }

    /**
     * Opens the editor for a sticker: shows the panel, points colorLayout at the sticker and fills
     * and focuses the text field. After 150 ms it shows the keyboard, syncs the style and
     * alignment buttons to the sticker and opens the font tab. Any exception is caught and ends
     * the setup silently.
     */
    public void showEditor(String text, FontTextSticker sticker) {
        try {
            rootView.setVisibility(VISIBLE);
            currentSticker = sticker;
            colorLayout.setCurrentTextSticker(sticker);
            // Placeholder text of a fresh sticker is not copied into the editor
            if (!text.equals("点击输入文字")) {
                contentEditText.setText(text);
                // The cursor is moved to the end only for texts shorter than 40 characters.
                if (text.length() < 40) {
                    contentEditText.setSelection(text.length());
                }
            }
            // originalText is captured before the field is set to the sticker's text, so the
            // textWatcher call triggered by that setText already sees it for its empty-text
            // fallback.
            originalText = currentSticker.getText();
            contentEditText.setText(currentSticker.getText());
            // Select-all on focus plus selectAll highlights the whole text, so typing replaces it.
            contentEditText.setFocusable(true);
            contentEditText.setSelectAllOnFocus(true);
            contentEditText.selectAll();
            contentEditText.requestFocus();
            contentEditText.performClick();
            if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                keyboardButton.setTextColor(getResources().getColor(ColorResources.font_theme_poster_accent_color));
            } else {
                keyboardButton.setTextColor(getResources().getColor(ColorResources.font_theme_default_accent_color));
            }
            int delay = 150;
            // The 150 ms delay lets the panel become visible and the field take focus before the
            // keyboard is requested and the buttons are restyled.
            contentEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!KeyboardUtils.isKeyboardShown(activity)) {
                        KeyboardUtils.showKeyboard(activity);
                    }
                    // Buttons are set from the sticker's current flags so that reopening a bold or
                    // underlined sticker shows those toggles as on.
                    if (!currentSticker.bold) {
                        boldItem.setBackgroundResource(ResourceIds.font_shape_text_bold_unselected);
                    } else {
                        boldItem.setBackgroundResource(ResourceIds.font_shape_text_bold_selected);
                    }
                    // In Java 0.0 == -0.0 is true, so any zero skew counts as not italic; onClick
                    // uses -0.25 for italic.
                    if (currentSticker.getSkewX() == -0.0) {
                        italicItem.setBackgroundResource(ResourceIds.font_shape_text_bold_unselected);
                    } else {
                        italicItem.setBackgroundResource(ResourceIds.font_shape_text_bold_selected);
                    }
                    if (!currentSticker.underline) {
                        underlineItem.setBackgroundResource(ResourceIds.font_shape_text_bold_unselected);
                    } else {
                        underlineItem.setBackgroundResource(ResourceIds.font_shape_text_bold_selected);
                    }
                    if (!currentSticker.strikeThru) {
                        strikethruItem.setBackgroundResource(ResourceIds.font_shape_text_bold_unselected);
                    } else {
                        strikethruItem.setBackgroundResource(ResourceIds.font_shape_text_bold_selected);
                    }
                    // ALIGN_NORMAL is shown as left and ALIGN_OPPOSITE as right. The three checks
                    // are independent ifs, so an alignment other than these three changes no icon.
                    if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_NORMAL) {
                        alignLeftIcon.setImageResource(ResourceIds.font_ic_align_left_selected);
                        alignCenterIcon.setImageResource(ResourceIds.font_ic_align_center);
                        alignRightIcon.setImageResource(ResourceIds.font_ic_align_right);
                        if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                            alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_poster_accent_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                            alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                        } else {
                            alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_accent_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                            alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                        }
                    }
                    if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_CENTER) {
                        alignLeftIcon.setImageResource(ResourceIds.font_ic_align_left);
                        alignCenterIcon.setImageResource(ResourceIds.font_ic_align_center_selected);
                        alignRightIcon.setImageResource(ResourceIds.font_ic_align_right);
                        if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                            alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_poster_accent_color));
                            alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                        } else {
                            alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_accent_color));
                            alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                        }
                    }
                    if (currentSticker.getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                        alignLeftIcon.setImageResource(ResourceIds.font_ic_align_left);
                        alignCenterIcon.setImageResource(ResourceIds.font_ic_align_center);
                        alignRightIcon.setImageResource(ResourceIds.font_ic_align_right_selected);
                        if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                            alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                            alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_poster_accent_color));
                        } else {
                            alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                            alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                            alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_accent_color));
                        }
                    }
                    // Opening the font tab last makes the font list the visible panel after each
                    // showEditor.
                    fontButton.performClick();
                }
            }, delay);
        } catch (Exception ignored) {
        }
    }

    /**
     * Forwards every edit to textSendListener. The sticker's text therefore follows the field
     * live, with an emptied field mapped back to originalText.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The length filter keeps the text at 60 characters or fewer, so the toast appears
            // exactly when the field is full.
            if (contentEditText.getText().toString().length() >= 60) {
                Toast.makeText(context, "Enter no more than 40 characters", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: originalText "Hello" and the user deletes everything, so sendText("Hello")
            // is called. If originalText is itself empty or null, the empty string is sent as is.
            if (textSendListener != null) {
                String text = s.toString();
                // An emptied editor falls back to the sticker's original text
                if (!TextUtils.isEmpty(text) || TextUtils.isEmpty(originalText)) {
                    textSendListener.sendText(text);
                } else {
                    textSendListener.sendText(originalText);
                }
            }
        }
    };

    /**
     * Shared handler for the confirm button and every toggle and tab that registered this. The
     * confirm branch is checked separately, and the sticker branches run only when a sticker is
     * set.
     */
    @Override
    public void onClick(View v) {
        // Confirm compares by view id rather than identity; after it the method falls through, but
        // the confirm view matches none of the branches below.
        if (v.getId() == ViewIds.iv_confirm) {
            long delay = 0L;
            if (KeyboardUtils.isKeyboardShown(activity)) {
                KeyboardUtils.hideKeyboard(activity);
                // Waiting 300 ms after hiding the keyboard lets it close before the panel
                // disappears. With no keyboard shown the hide runs with no delay.
                delay = 300L;
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.setVisibility(GONE);
                    keyboardButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                    colorButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                    bubbleButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                    fontButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                    sizeButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                    artButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                    textSizeLayout.setVisibility(GONE);
                    fontListLayout.setVisibility(GONE);
                    bubbleListLayout.setVisibility(GONE);
                    artListLayout.setVisibility(GONE);
                    colorLayout.setVisibility(GONE);
                }
            }, delay);
        }
        // All toggles below read and change the sticker directly, and each calls invalidate so the
        // change is redrawn at once.
        if (currentSticker != null) {
            if (v == boldItem) {
                // Bold, underline and strikethrough are toggles: the current flag is inverted and
                // the button background follows. The poster highlight is used when checkSecret
                // returns true for the package name.
                if (!currentSticker.bold) {
                    currentSticker.setBold(true);
                    currentSticker.invalidate();
                    if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                        boldItem.setBackgroundResource(ResourceIds.font_poster_shape_text_bold_selected);
                    } else {
                        boldItem.setBackgroundResource(ResourceIds.font_shape_text_bold_selected);
                    }
                } else {
                    currentSticker.setBold(false);
                    currentSticker.invalidate();
                    boldItem.setBackgroundResource(ResourceIds.font_shape_text_bold_unselected);
                }
            } else if (v == italicItem) {
                // Italic is shown by skew: zero skew becomes -0.25, and any other value is reset
                // to zero.
                if (currentSticker.getSkewX() == -0.0) {
                    currentSticker.setSkewX(-0.25f);
                    currentSticker.invalidate();
                    if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                        italicItem.setBackgroundResource(ResourceIds.font_poster_shape_text_bold_selected);
                    } else {
                        italicItem.setBackgroundResource(ResourceIds.font_shape_text_bold_selected);
                    }
                } else {
                    currentSticker.setSkewX(-0.0f);
                    currentSticker.invalidate();
                    italicItem.setBackgroundResource(ResourceIds.font_shape_text_bold_unselected);
                }
            } else if (v == underlineItem) {
                if (!currentSticker.underline) {
                    currentSticker.setUnderLine(true);
                    currentSticker.invalidate();
                    if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                        underlineItem.setBackgroundResource(ResourceIds.font_poster_shape_text_bold_selected);
                    } else {
                        underlineItem.setBackgroundResource(ResourceIds.font_shape_text_bold_selected);
                    }
                } else {
                    currentSticker.setUnderLine(false);
                    currentSticker.invalidate();
                    underlineItem.setBackgroundResource(ResourceIds.font_shape_text_bold_unselected);
                }
            } else if (v == strikethruItem) {
                if (!currentSticker.strikeThru) {
                    currentSticker.setStrikeThru(true);
                    currentSticker.invalidate();
                    if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                        strikethruItem.setBackgroundResource(ResourceIds.font_poster_shape_text_bold_selected);
                    } else {
                        strikethruItem.setBackgroundResource(ResourceIds.font_shape_text_bold_selected);
                    }
                } else {
                    currentSticker.setStrikeThru(false);
                    currentSticker.invalidate();
                    strikethruItem.setBackgroundResource(ResourceIds.font_shape_text_bold_unselected);
                }
            } else if (v == alignLeftIcon) {
                // Left alignment maps to ALIGN_NORMAL. The icon images and tints are updated so
                // that exactly one of the three icons shows as selected, with the accent colour
                // chosen by checkSecret.
                currentSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
                alignLeftIcon.setImageResource(ResourceIds.font_ic_align_left_selected);
                alignCenterIcon.setImageResource(ResourceIds.font_ic_align_center);
                alignRightIcon.setImageResource(ResourceIds.font_ic_align_right);
                if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                    alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_poster_accent_color));
                    alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                    alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                } else {
                    alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_accent_color));
                    alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                    alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                }
            } else if (v == alignCenterIcon) {
                // Centre alignment: same icon scheme as left, with the centre icon selected.
                currentSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
                alignLeftIcon.setImageResource(ResourceIds.font_ic_align_left);
                alignCenterIcon.setImageResource(ResourceIds.font_ic_align_center_selected);
                alignRightIcon.setImageResource(ResourceIds.font_ic_align_right);
                if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                    alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                    alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_poster_accent_color));
                    alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                } else {
                    alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                    alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_accent_color));
                    alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                }
            } else if (v == alignRightIcon) {
                // Right alignment maps to ALIGN_OPPOSITE, with the right icon selected.
                currentSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
                alignLeftIcon.setImageResource(ResourceIds.font_ic_align_left);
                alignCenterIcon.setImageResource(ResourceIds.font_ic_align_center);
                alignRightIcon.setImageResource(ResourceIds.font_ic_align_right_selected);
                if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                    alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                    alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                    alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_poster_accent_color));
                } else {
                    alignLeftIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                    alignCenterIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_text_color));
                    alignRightIcon.setColorFilter(getResources().getColor(ColorResources.font_theme_default_accent_color));
                }
            } else if (v == keyboardButton) {
                // The keyboard tab toggles the soft keyboard; it is highlighted only while the
                // keyboard is being shown. All panels are hidden either way, leaving the keyboard
                // area to the text field.
                if (KeyboardUtils.isKeyboardShown(activity)) {
                    KeyboardUtils.hideKeyboard(activity);
                    keyboardButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                } else {
                    KeyboardUtils.showKeyboard(activity);
                    if (AppPrefsUtils.checkSecret(activity.getPackageName())) {
                        keyboardButton.setBackgroundResource(ResourceIds.font_poster_item_tab_select_bg);
                    } else {
                        keyboardButton.setBackgroundResource(ResourceIds.font_item_tab_select_bg);
                    }
                }
                colorButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                bubbleButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                fontButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                sizeButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                artButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                textSizeLayout.setVisibility(GONE);
                fontListLayout.setVisibility(GONE);
                bubbleListLayout.setVisibility(GONE);
                artListLayout.setVisibility(GONE);
                colorLayout.setVisibility(GONE);
            } else if (v == sizeButton) {
                // The size tab shows the size and spacing panel and hides the keyboard after
                // highlighting the tab.
                textSizeLayout.setVisibility(VISIBLE);
                fontListLayout.setVisibility(GONE);
                bubbleListLayout.setVisibility(GONE);
                artListLayout.setVisibility(GONE);
                colorLayout.setVisibility(GONE);
                selectTab(sizeButton);
                if (KeyboardUtils.isKeyboardShown(activity)) {
                    KeyboardUtils.hideKeyboard(activity);
                }
            }
        }
    }

    /**
     * Closes the editor the same way confirm does. If the keyboard is up it is hidden first and
     * the panel waits 300 ms; then the panel, all five sub-panels and every tab highlight are
     * cleared.
     */
    public void hidePanelsDelayed() {
        boolean animating = KeyboardUtils.isKeyboardShown(activity);
        long delay = 0L;
        if (animating) {
            KeyboardUtils.hideKeyboard(activity);
            delay = 300L;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.setVisibility(GONE);
                keyboardButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                colorButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                bubbleButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                fontButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                sizeButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                artButton.setBackgroundResource(ResourceIds.font_item_tab_bg);
                textSizeLayout.setVisibility(GONE);
                fontListLayout.setVisibility(GONE);
                bubbleListLayout.setVisibility(GONE);
                artListLayout.setVisibility(GONE);
                colorLayout.setVisibility(GONE);
            }
        }, delay);
    }

    /**
     * Stores the activity and, when the font adapter exists, gives it the activity plus a
     * non-cancelable progress dialog with its message set and its progress at 0. The adapter is
     * created in the constructor, so calling this after construction covers it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (fontListAdapter != null) {
            fontListAdapter.activity = activity;
            // A new dialog is created on each call, replacing any the adapter held before.
            fontListAdapter.progressListener = new ProgressDialog2(activity);
            fontListAdapter.progressListener.setCancelable(false);
            if (fontListAdapter.progressListener.messageView != null) {
                fontListAdapter.progressListener.messageView.setText("Downloading, please wait ...");
            }
            fontListAdapter.progressListener.updateProgress(0);
        }
    }

    /**
     * Callback receiving the editor text after each change, or originalText when the field is
     * emptied.
     */
    public interface TextSendListener {
        void sendText(String text);
    }

    /**
     * Replaces any earlier listener; passing null stops textWatcher from forwarding text.
     */
    public void setOnTextSendListener(TextSendListener listener) {
        textSendListener = listener;
    }
}
