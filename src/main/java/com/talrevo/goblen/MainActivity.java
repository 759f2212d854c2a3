/*
 * Runs a color-by-number screen: it decodes the drawable named by the intent's "key" extra, reads
 * each pixel into boje, reduces those colors to the distinct palette paleta, and gives each pixel
 * the letter of its palette slot in slova. The first 32 palette colors appear as a 4 by 8 table of
 * lettered swatches; tapping one sets the board's selected color, tints the floating button and
 * stores the index under the "BiloPolje" preference. The button alternates between alpha 0.5, with
 * a swatch highlighted, and alpha 1, where the board's color is set to 0 and nothing is
 * highlighted. Image data, palette and several views are static so the static zoom helpers can
 * reach them.
 */
package com.talrevo.goblen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.grid.PuzzleBoardView;
import app.grid.ViewportHighlightView;

/** MainActivity is the Goblen Activity employed at runtime to assist a user
 * to color in color-by-number pages. It displays a palette of colors, and its
 * corresponding identifying names to the user. Based on this palette, the
 * user can go through the color-by-number page, and color in each pixel
 * according to it's matched color.
 */

public class MainActivity extends Activity implements View.OnTouchListener {
    public PuzzleBoardView puzzleBoard;
    public ViewportHighlightView viewportHighlight;
    @SuppressLint("StaticFieldLeak")
    public static FloatingActionButton fab;
    private TableLayout table;
    private SharedPreferences prefs;

    private static int imageResId;
    /**
     * Replaced by loadImage with the image's distinct colors; buildTable, updateFab and the letter
     * loop index it from 0 to 31.
     */
    public static int[] paleta = new int[32];
    /**
     * Label of palette index k is imenaBoja[k], e.g. index 27 gives "2".
     */
    public String[] imenaBoja = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6"};//imena bojaka
    /**
     * Indexed [row][column] and filled by loadImage.
     */
    public static int[][] boje;//pixel colors of the image
    public static String[][] slova;//string variable koja prikazuje boja svakog piksela u page-u u obliku korespondira slova

    @SuppressLint("StaticFieldLeak")
    public static FrameLayout frame;

    @SuppressLint("StaticFieldLeak")
    public static ImageView slikaZoom;
    @SuppressLint("StaticFieldLeak")
    public static ImageView slikica;

    /**
     * Holds color values, not indices; a swatch whose color is listed shows a check mark instead
     * of its letter. Recreated empty in each onCreate.
     */
    public static ArrayList<Integer> cekirano;

    /**
     * Separate from the "BiloPolje" preference; only onFabClick reads and writes it, starting at
     * 0.
     */
    private int BiloPolje;


    //-----------------This Method flattens a 2D-array of ints into a 1D-array
    public static int[] flattenPixels(int [][] image) {
        // Pixels come out row by row: {{1,2},{3,4}} gives {1,2,3,4}.
        List<Integer> flatPixels = new ArrayList<>();

        for (int[] pixels : image) {
            for (int pixel : pixels) {
                flatPixels.add(pixel);
            }
        }

        //automatically unboxes
        int[] unboxedFlatPixelsArray = new int[flatPixels.size()];

        for (int i = 0; i < unboxedFlatPixelsArray.length; ++i) {
            unboxedFlatPixelsArray[i] = flatPixels.get(i);
        }

        return unboxedFlatPixelsArray;
    }

    // a duplicate is replaced by the last element still in range
    static int[] removeDuplicates(int[] arr) {

        // Works in place on arr and does not keep first-seen order: for {1,2,1,3,4}, at i=0 the
        // second 1 is overwritten by 4 and end drops to 4, giving {1,2,4,3}. The j-- rechecks the
        // moved-in element at the same position.
        int end = arr.length;

        for (int i = 0; i < end; i++) {
            for (int j = i + 1; j < end; j++) {
                if (arr[i] == arr[j]) {
                    arr[j] = arr[end - 1];
                    end--;
                    j--;
                }
            }
        }
        int[] whitelist = Arrays.copyOf(arr, end);
        System.out.println("Array Without Duplicates : ");
        for (int num : whitelist) {
            System.out.print(num);
            System.out.print(" ");
        }
        return whitelist;
    }

    //-----------------
    private void saveSelection(int selectedIndex, View view) {
        // Called by each swatch click with its table index; the stored index lets refreshTable
        // restore the selection when the screen is next created.
        updateFab(selectedIndex);
        prefs.edit().putInt("BiloPolje", selectedIndex).apply();
    }

    //-----------------
    private static void hideZoomImage(View v) {
        frame.removeView(slikaZoom);
    }

    public static void showZoomAnimation(Context context) {
        // Uses the static slikica, frame and imageResId, so loadImage must have run. The full
        // image joins frame only when the thumbnail's animation ends; tapping it, or any
        // interaction through onUserInteraction, removes it.
        Animation rotateZoom = AnimationUtils.loadAnimation(context, R.anim.zoom_rotate);
        slikica.startAnimation(rotateZoom);

        slikaZoom = new ImageView(context);
        slikaZoom.setImageResource(imageResId);

        rotateZoom.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                frame.addView(slikaZoom);
                slikica.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        slikaZoom.setOnClickListener(MainActivity::hideZoomImage);
    }

    //-----------------
    private void onFabClick(View view) {
        // At alpha 1 the button drops to 0.5 and refreshTable restores the saved selection.
        // Otherwise it returns to 1, passes BiloPolje through puzzleBoard and keeps what
        // selectedColor then holds, sets the board's color to 0, and rebuilds the table with 32,
        // an index no swatch has, so none is highlighted.
        if (fab.getAlpha() == 1) {//preview mode
            fab.setAlpha(0.5f);
            refreshTable();
        }else{//colored mode
            fab.setAlpha(1f);
            puzzleBoard.setSelectedColor(BiloPolje);
            BiloPolje=puzzleBoard.selectedColor;
            puzzleBoard.setSelectedColor(0);

            fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimarylight)));
            fab.setColorFilter(getResources().getColor(R.color.colorAccent));
            buildTable(32);
        }
    }

    //-----------------
    private void setupBanner() {
        BaseAdView adBannerView = new AdView(this);
        adBannerView.setAdUnitId(getString(R.string.banner_ad_id));
        ((FrameLayout) findViewById(R.id.bannerAdContainer)).addView(adBannerView);
        //dimenzije bottom ad-bar-a
        adBannerView.setAdSize(IzborSlikaActivity.getAdSize(this));
        // The size is set before this call because an AdView needs a size before it loads an ad.
        adBannerView.loadAd(new AdRequest.Builder().build());
    }

    /**
     *  Loads the drawable named by the key, builds the palette of its colors
     *  and the letter of each pixel.
     */
    private void loadImage(String key) {

        if(key != null) {
            puzzleBoard.imageName=key;
            // Looks the name up among this package's drawables; a name that matches nothing yields
            // 0.
            imageResId = getResources().getIdentifier(key, "drawable", "com.talrevo.goblen");
            slikica.setImageResource(imageResId);

            Bitmap bitmapImage = BitmapFactory.decodeResource(getResources(), imageResId);
            if (bitmapImage != null) {

                int bitmapImageHeight = bitmapImage.getHeight();
                int bitmapImageWidth = bitmapImage.getWidth();
                boje = new int[bitmapImageHeight][bitmapImageWidth];
                slova = new String[bitmapImageHeight][bitmapImageWidth];

                for (int i = 0; i < bitmapImageHeight; i++) {
                    for (int j = 0; j < bitmapImageWidth; j++) {
                        // getPixel takes x then y, so column j and row i land in boje[i][j].
                        boje[i][j] = bitmapImage.getPixel(j, i);//pixel colors for each index
                    }
                }

                // paleta follows removeDuplicates' order, not first appearance, so a color's
                // letter depends on that reordering.
                paleta = removeDuplicates(flattenPixels(boje));
                puzzleBoard.setNumColumns(bitmapImageWidth);
                puzzleBoard.setNumRows(bitmapImageHeight);
                for (int i = 0; i < bitmapImageHeight; i++) {
                    for (int j = 0; j < bitmapImageWidth; j++) {
                        // Only the first 32 palette entries get letters; a pixel whose color sits
                        // at a later index keeps null in slova.
                        for (int k = 0; k < 32; k++) {
                            if (boje[i][j] == paleta[k]) {
                                slova[i][j] = imenaBoja[k];//letter of the pixel's color
                            }
                        }
                    }
                }
            } else {
                // The string "null" is the marker onPause checks to skip saving when no image was
                // loaded.
                puzzleBoard.imageName="null";
                finish();
            }
        } else {
            puzzleBoard.imageName="null";
            finish();
        }
    }

    public void StisnuoSlikicu(View view) {
        // Its View parameter fits the signature of an XML onClick handler.
        puzzleBoard.resetZoom();
    }

    //-----------------
    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        /////////////////////////////////////////////////////prefs stuff

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, prefs.getInt("visinaBannera", 50));
        // Banner height is the "visinaBannera" preference in pixels, or 50 if unset.
        FrameLayout baner = findViewById(R.id.bannerAdContainer);
        baner.setLayoutParams(params);
        /////////////////////////////////////////////////////////////////polja u koja se ubacuju boje

        int sirinaEkrana = getBaseContext().getResources().getDisplayMetrics().widthPixels;

        cekirano = new ArrayList<>();
        puzzleBoard = new PuzzleBoardView(getApplicationContext());
        viewportHighlight = new ViewportHighlightView(getApplicationContext());
        slikica = findViewById(R.id.slikica);

        frame = findViewById(R.id.frame);

        // The thumbnail is a quarter of the screen width wide; the 8 × density offsets below place
        // it 8 dp from the top-left.
        FrameLayout.LayoutParams galleryparams = new FrameLayout.LayoutParams(sirinaEkrana / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        galleryparams.gravity = Gravity.TOP;

        // Children added later draw on top, so viewportHighlight is drawn above puzzleBoard.
        frame.addView(puzzleBoard);
        slikica.bringToFront();
        frame.addView(viewportHighlight);

        slikica.setLayoutParams(galleryparams);
        slikica.setX(8*getResources().getDisplayMetrics().density);
        slikica.setY(8*getResources().getDisplayMetrics().density);
        ///////////////////////////////////////////////////////////////////////////

        table = findViewById(R.id.table);
        /////////////////////////////////////////////////

        loadImage(getIntent().getStringExtra("key"));
        /////////////////////////////////////////////////////////////////////////////fab=floating action button

        fab = findViewById(R.id.fab);
        fab.setOnTouchListener(this); // sets fab onTouch animation
        fab.setOnClickListener(this::onFabClick);
        // Must stay after loadImage and the fab lookup, because refreshTable reads both paleta and
        // fab.
        refreshTable();
        ///////////////////////////////////////////////////////////////////////////// banner
        setupBanner();
    }

    //-----------------
    @Override
    protected void onPause() {
        super.onPause();

        // The key joins prefix and image name, e.g. "SlikaTrenutna" + "cat" gives
        // "SlikaTrenutnacat".
        if(!Objects.equals(puzzleBoard.imageName, "null"))
            puzzleBoard.saveState("SlikaTrenutna" + puzzleBoard.imageName);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {//animacija za onClick sve wow
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.animate().scaleX(0.8f).setDuration(400).start();
                v.animate().scaleY(0.8f).setDuration(400).start();
                break;
            case MotionEvent.ACTION_UP:
                v.animate().cancel();
                v.animate().scaleX(1f).setDuration(400).start();
                v.animate().scaleY(1f).setDuration(400).start();
                break;
        }
        return false;
    }

    private int contrastTextColor(int bgColor) {
        // A red, green and blue sum under 300 counts as dark: pure red 255+0+0 = 255 gets white
        // text, yellow 255+255+0 = 510 gets black.
        return (Color.red(bgColor) + Color.green(bgColor) + Color.blue(bgColor) < 300) ? Color.WHITE : Color.BLACK;
    }

    @Override
    public void onUserInteraction() {
        // Runs before each touch, key or trackball event is dispatched, so any interaction
        // dismisses the zoomed image and shows the thumbnail again.
        super.onUserInteraction();
        if (slikaZoom != null)
            frame.removeView(slikaZoom);
        slikica.setVisibility(View.VISIBLE);
    }

    //-----------------
    public void buildTable(int highlightId) {
        // Rebuilds all 32 swatches from scratch; weights of 0.25 per row and 0.125 per cell make
        // every cell equal.
        table.removeAllViews();
        for (int i = 0; i < 4; i++) {//4 rows
            TableLayout.LayoutParams trParams = new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT, 0, 0.25f);
            TableRow row = new TableRow(getBaseContext());
            for (int j = 0; j < 8; j++) {//8 columns
                // Row-major slot, e.g. row 2, column 3 gives 19, labelled "T" and filled with
                // paleta[19].
                final int index = i * 8 + j ;

                TableRow.LayoutParams trParams1 = new TableRow.LayoutParams(
                        0, TableRow.LayoutParams.MATCH_PARENT,0.125f);
                trParams1.gravity = Gravity.CENTER;
                trParams1.setMargins(3, 3, 3, 3);

                TextView box = new TextView(getBaseContext());

                if (index == highlightId) {//current selected color
                    box.setBackgroundResource(R.drawable.border_white);
                    box.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {//non- current selected color
                    box.setBackgroundResource(R.drawable.border);
                    box.setTextColor(contrastTextColor(paleta[index]));  //textColor
                }
                // The cast holds only while border and border_white inflate as GradientDrawable;
                // setColor then fills the swatch with its palette color.
                GradientDrawable boxBackground = (GradientDrawable) box.getBackground();
                boxBackground.setColor(paleta[index]);//BackgroundColor

                if (cekirano.contains(paleta[index])) {//inserting check sign
                    box.setText("\u2713");
                } else {
                    box.setText(imenaBoja[index]);//inserting names into boxes
                }

                //////////////////////////////////////////////////tekst

                box.setTypeface(null, Typeface.BOLD);
                box.setGravity(Gravity.CENTER);
                box.setLayoutParams(trParams1);
                box.setOnTouchListener(this);
                box.setOnClickListener((v -> saveSelection(index, v)));
                row.setLayoutParams(trParams);
                row.addView(box);

            }
            table.addView(row);
        }
    }

    private void updateFab(int selectedIndex) {
        // The alpha is set to 0.5 before refreshTable runs, so its nested updateFab calls see 0.5
        // and do not recurse again. The board then gets the color value, not the index.
        if (fab.getAlpha() == 1) {
            fab.setAlpha(0.5f);
            refreshTable();
        }
        fab.setColorFilter(contrastTextColor(paleta[selectedIndex]));
        fab.setBackgroundTintList(ColorStateList.valueOf(paleta[selectedIndex]));
        puzzleBoard.setSelectedColor(paleta[selectedIndex]);
        buildTable(selectedIndex);
    }

    public void refreshTable(){
        //-----------------
        for (int i=0; i <= 32; i++) {
            if(i==32) {
                updateFab(prefs.getInt("BiloPolje", 0));//to show the saved selection
            }else{
                updateFab(i);
            }
        }
    }
}
