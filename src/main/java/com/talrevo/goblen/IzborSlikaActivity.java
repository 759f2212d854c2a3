/*
 * Shows a seven-tab picture picker in which each tab builds a scrollable two-column table of one
 * group's pictures, with each picture's saved fill progress drawn over a faded grayscale copy.
 * onCreate must run first: it loads the static completed-picture set and configures grisPaint,
 * which the table builder reads, and then sets up ads and records the banner height. Each tab
 * fragment calls prikaziOkvirZaTabelu with its group index. That method collects picture ids from
 * PictureIds fields, composites saved masks through applyMask and maskToBitmap, and wires taps to
 * MainActivity, the full-view dialog and sharing. onPause saves the completed set, and onResume
 * makes the pager rebuild its pages so the tables show new progress.
 */
package com.talrevo.goblen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import app.grid.PictureIds;

public class IzborSlikaActivity extends FragmentActivity {
    
    /**
     * Mask most recently parsed by applyMask, indexed as [x][y]. It is static and shared, so each
     * call overwrites it.
     */
    static int[][] mask;
    private static int brojSlika;
    /**
     * Default shared preferences, assigned in onCreate. initAds and onPause use it, so it must be
     * set before either runs.
     */
    private static SharedPreferences preferences;
    /**
     * Given a zero-saturation filter and alpha 128 in onCreate. applyMask uses it to draw the base
     * picture faded and gray beneath the mask.
     */
    public static Paint grisPaint = new Paint();
    /**
     * Receives the max_ad_content_rating extra in initAds.
     */
    public static Bundle adExtras = new Bundle();
    /**
     * Names such as "grupa2slika5" of completed pictures. onCreate loads a mutable copy, the table
     * builder reads it, and onPause saves it back.
     */
    public static Set<String> zavrseneSlike;
    
    public ViewPager viewPager;
    
    /**
     * Metoda koja se poziva prilikom aktivnosti odabira slike da bi se slika
     * podelila s ostalima
     *
     * @param context - context aktivnosti
     * @param id      - id slike koja se deli
     */
    private static void shareImage(Context context, int id) {
        // Decodes the full resource bitmap. It is then written to a cache file, because a share
        // intent needs a content URI rather than a resource id.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), id);
        // The same file name is reused on every share, so each share overwrites the previous file.
        String path = context.getExternalCacheDir() + "/shareimage.png";
        OutputStream out = null;
        File file = new File(path);
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The authority is the package name plus ".provider", and it must match a FileProvider
        // declared for this app, or getUriForFile throws.
        Uri bmpUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets the start succeed when the context passed in is not an activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.TextToShare));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.SubjectToShare));
        context.startActivity(Intent.createChooser(shareIntent, "Share with:"));
    }
    
    /**
     * Metoda koja prikazuje odbrenu sliku u prozoru
     *
     * @param context - context aktivnosti
     * @param id      - id slike koju treba prikazati
     * @param v       - Odabrani view
     */
    private static void prikaziCelu(Context context, int id, View v) {
        // Full-screen dialog showing the finished picture, with its share button made visible and
        // bound to this picture id.
        Dialog cela = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        cela.setContentView(R.layout.celaslika_layout);
        ((ImageView) cela.findViewById(R.id.celaSlika)).setImageResource(id);
        final ImageView share = cela.findViewById(R.id.shareView);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener((View view) -> shareImage(context, id));
        cela.show();
    }
    
    /**
     * Loads the saved progress string for a picture, stored under "SlikaTrenutna" plus its name,
     * where "*" means nothing saved. It shows a composite of the faded picture and the mask, or
     * the plain grayscale picture otherwise.
     */
    public static void applyMask(String slika, Context context, ImageView slikaView) {
        SharedPreferences preferences = context.getSharedPreferences("preferenceSlike", Context.MODE_PRIVATE);
        String maska = preferences.getString("SlikaTrenutna" + slika, "*");
        int idSlike = context.getResources().getIdentifier(slika, "drawable", context.getPackageName());
        Bitmap slikaBmp = BitmapFactory.decodeResource(context.getResources(), idSlike);
        // The stored text is nested lists of ints, one inner list per x column, for example "[[0,
        // -65536], [0, 0]]". Removing every "[" and splitting on "], " gives the columns; each
        // column is then split on ", " with any trailing "]" removed.
        if (maska != null && !maska.equals("*")) {
            try {
                maska = maska.replace("[", "");
                String[] maskXY = maska.split("], ");
                // The mask takes the bitmap's width and height, so a stored string with fewer
                // columns or values than the current picture goes out of bounds.
                mask = new int[slikaBmp.getWidth()][slikaBmp.getHeight()];
                for (int i = 0; i < mask.length; i++) {
                    String[] maskY = maskXY[i].replace("[", "").split(", ");
                    for (int j = 0; j < mask[i].length; j++) {
                        maskY[j] = maskY[j].replace("]", "");
                        mask[i][j] = Integer.parseInt(maskY[j]);
                    }
                }
                // Both the canvas and the overlay take the mask's dimensions, which equal the
                // decoded picture's because of the array size above.
                Bitmap combo = Bitmap.createBitmap(maskToBitmap(mask).getWidth(), maskToBitmap(mask).getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(combo);
                // The picture is drawn first through grisPaint (gray, half alpha), then the mask
                // on top. Non-zero mask pixels show their stored colors, and zero pixels leave the
                // faded picture visible.
                canvas.drawBitmap(slikaBmp, 0f, 0f, grisPaint);
                canvas.drawBitmap(maskToBitmap(mask), 0f, 0f, null);
                slikaView.setImageDrawable(new BitmapDrawable(context.getResources(), combo));
            } catch (ArrayIndexOutOfBoundsException e) {
                SharedPreferences.Editor editor = context.getSharedPreferences("preferenceSlike", Context.MODE_PRIVATE).edit();
                editor.putString("SlikaTrenutna" + slika, null).apply();
                applyGrayscale(slikaView, idSlike);
            }
        } else {
            applyGrayscale(slikaView, idSlike);
        }
    }
    
    /**
     * Converts a column-major [x][y] int array into a row-major ARGB bitmap whose width is
     * mask.length and height is mask[0].length.
     */
    public static Bitmap maskToBitmap(int[][] mask) {
        int[] pixels = new int[mask.length * mask[0].length];
        // The outer loop walks y and the inner loop walks the columns, so k = y * width + x. For a
        // 2×3 mask the order is [0][0], [1][0], [0][1], [1][1], [0][2], [1][2].
        for (int i = 0, k = 0; i < mask[0].length; i++) {
            for (int[] aMask : mask) {
                pixels[k] = aMask[i];
                // A zero entry produces a pixel with alpha 0, which is fully transparent when
                // drawn over the picture.
                if (pixels[k] == 0) {
                    pixels[k] = Color.alpha(Color.TRANSPARENT);
                }
                k++;
            }
        }
        return Bitmap.createBitmap(pixels, mask.length, mask[0].length, Bitmap.Config.ARGB_8888);
    }
    
    /**
     * Shows the privacy policy page in a WebView inside an alert dialog with an OK button that
     * dismisses it.
     */
    private static void prikaziPolitikuPrivatnosti(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        WebView linkView = new WebView(context);
        linkView.loadUrl("https://privacy-policy.example/app");
        linkView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // mailto links open an email chooser with a prefilled subject. Any other link
                // loads inside the same WebView. Returning true stops the WebView from handling
                // the URL itself.
                if (url != null && url.startsWith("mailto:")) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.fromParts("mailto", url.replace("mailto:", ""), null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Privacy Policy from " + context.getString(R.string.app_name));
                    context.startActivity(Intent.createChooser(emailIntent, "Send email..."));
                } else if (url != null) view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onPageFinished(WebView view, String url) {
                // Scrolls back to the top 100 ms after the page finishes loading, posted on the
                // main thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> linkView.scrollTo(0, 0), 100);
            }
        });
        builder.setView(linkView);
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.show();
    }

    private void initAds(Context context) {

        // Caps the content rating in the shared extras bundle.
        adExtras.putString("max_ad_content_rating", "G");
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add(getString(R.string.deviceID));
        // Test device ids come from a string resource. A value of 1 sets both the child-directed
        // and the under-age-of-consent tag to true.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDeviceIds)
                        .setTagForChildDirectedTreatment(1)
                        .setTagForUnderAgeOfConsent(1)
                        .build();

        // The request configuration is applied before initialize so it covers the first requests.
        MobileAds.setRequestConfiguration(configuration);
        MobileAds.initialize(context);
        // Reads preferences, so onCreate must assign preferences before calling this. The stored
        // value defaults to 50 and is written only when the measured height differs.
        int visinaBannera = getAdSize(this).getHeightInPixels(getApplicationContext());
        if (preferences.getInt("visinaBannera", 50) != visinaBannera) {
            preferences.edit().putInt("visinaBannera", visinaBannera).apply();
        }
    }
    
    public static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Converts the width from pixels to dp; for example, 1080 px at density 3.0 gives 360 dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        
        // Ad size for that width in dp.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
    
    /**
     * Fallback look for a picture with no usable progress: zero saturation plus image alpha 128,
     * about half opacity.
     */
    private static void applyGrayscale(ImageView slikaView, int idSlike) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        slikaView.setColorFilter(new ColorMatrixColorFilter(matrix));
        slikaView.setImageAlpha(128);
        slikaView.setImageResource(idSlike);
    }
    
    /**
     * Metoda koja prikazuje okvir sa slikama
     *
     * @param v      - View osnovnog prozora
     * @param vrsta  - vrsta slika koje se prikazuje
     * @param context - context
     */
    @SuppressLint("ClickableViewAccessibility")
    private static void prikaziOkvirZaTabelu(View v, final int vrsta, final Context context) {
        // Picture ids come from every public field of PictureIds whose name starts with "grupa"
        // plus the group index.
        Field[] picFields = PictureIds.class.getFields();
        List<Integer> idList = new ArrayList<>();
        for (Field field : picFields) {
            if (field.getName().startsWith("grupa" + vrsta)) {
                try {
                    int value = field.getInt(null);
                    idList.add(value);
                    // The count is kept as one more than the matches. Five matching fields give
                    // brojSlika 6 and 6 / 2 = 3 rows, so cells k 0 to 5.
                    brojSlika = idList.size() + 1;
                } catch (IllegalAccessException e) {
                    // If a field cannot be read, the table falls back to 50 cells, which is 25
                    // rows.
                    brojSlika = 50;
                    e.printStackTrace();
                }
            }
        }
        LinearLayout okviriZaSlike = v.findViewById(R.id.celaTabela);
        ScrollView scrollView = new ScrollView(context);
        TableLayout tabela = new TableLayout(context);
        TextView privacyPolicyLink = new TextView(context);
        privacyPolicyLink.setText(context.getString(R.string.privacy_policy));
        privacyPolicyLink.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        privacyPolicyLink.setTypeface(null, Typeface.BOLD);
        privacyPolicyLink.setPadding(0, 15, 0, 5);
        privacyPolicyLink.setGravity(Gravity.BOTTOM | Gravity.CENTER);

        privacyPolicyLink.setOnClickListener((View v3)-> prikaziPolitikuPrivatnosti(context));

        // Each row holds two cells of equal weight 0.5, and cell k = i * 2 + j maps to the
        // drawable named "grupa<vrsta>slika<k>".
        for (int i = 0; i < brojSlika / 2; i++) {
            TableRow red = new TableRow(context);
            for (int j = 0; j < 2; j++) {
                final int k = i * 2 + j;
                LinearLayout.LayoutParams param = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                param.gravity = Gravity.CENTER;
                final FrameLayout okvir = new FrameLayout(context);
                okvir.setLayoutParams(param);
                okvir.setPadding(10, 10, 10, 10);

                // Shrinks the frame to 0.6 on press and restores it to 1 on release or cancel over
                // 250 ms. Running animations are cancelled first so the shrink does not continue.
                // Returning false lets the click listener still fire.
                okvir.setOnTouchListener((view, motionEvent) -> {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            view.animate().scaleX(0.6f).setDuration(250).start();
                            view.animate().scaleY(0.6f).setDuration(250).start();
                            break;
                        case MotionEvent.ACTION_UP:
                            view.animate().cancel();
                            view.animate().scaleX(1f).setDuration(250).start();
                            view.animate().scaleY(1f).setDuration(250).start();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            view.animate().cancel();
                            view.animate().scaleX(1f).setDuration(250).start();
                            view.animate().scaleY(1f).setDuration(250).start();
                            break;
                    }
                    return false;
                });

                // Opens MainActivity with the picture name, such as "grupa3slika4", passed as the
                // "key" extra.
                okvir.setOnClickListener((View v1) -> {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("key", "grupa" + vrsta + "slika" + (k));
                    context.startActivity(intent);
                });

                // Places the completed-picture marker in the top end corner of the frame.
                FrameLayout.LayoutParams zavrsenaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);

                final ImageView image = new ImageView(context);
                final String name = "grupa" + vrsta + "slika" + (k);
                // A name with no matching drawable yields id 0.
                final int idSlike = context.getResources().getIdentifier(name, "drawable", "com.talrevo.goblen");
                image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                image.setAdjustViewBounds(true);

                // Sets the progress composite or the grayscale fallback on this cell's image
                // before the cell is added.
                applyMask(name, context, image);

                final TextView textView = new TextView(context);
                textView.setPadding(5, 0, 0, 0);
                textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
                textView.setTextSize(15f);
                textView.setGravity(Gravity.BOTTOM | Gravity.START);
                textView.setShadowLayer(2f, 0f, 0f, Color.BLACK);
                Bitmap slika = BitmapFactory.decodeResource(context.getResources(), idSlike);
                // When no bitmap decodes, the frame is still added to the row, but without image,
                // label or marker.
                if (slika != null) {
                    // The label shows the picture's pixel count; for example, 40 × 30 gives 1200.
                    int brojPiksela = slika.getHeight() * slika.getWidth();
                    textView.setText(context.getString(R.string.pixela, brojPiksela));
                    okvir.addView(image);
                    okvir.addView(textView);
                    // A completed picture gets a marker icon that opens the full-screen view.
                    if (zavrseneSlike.contains("grupa" + vrsta + "slika" + (k))) {
                        ImageView zavrsena = new ImageView(context);
                        zavrsena.setImageResource(android.R.drawable.ic_menu_view);
                        zavrsena.setLayoutParams(zavrsenaParams);
                        zavrsena.setOnClickListener((View v2) -> prikaziCelu(context, idSlike, v2));
                        okvir.addView(zavrsena);
                    }
                }
                red.addView(okvir);
            }
            tabela.addView(red);
        }
        // The privacy-policy link is added after all rows, so it sits at the bottom of the
        // scrolled table.
        tabela.addView(privacyPolicyLink);
        scrollView.addView(tabela);
        okviriZaSlike.addView(scrollView);
    }
    
    private static class SectionsPagerAdapter extends FragmentPagerAdapter {
        
        /**
         * Only the visible tab's fragment is moved to the resumed state.
         */
        SectionsPagerAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
        
        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 6 map to the seven group fragments. Any other position also returns
            // the landscapes fragment.
            switch (position) {
                case 0:
                default:
                    return LandscapesFragment.createInstance();
                case 1:
                    return AnimalsFragment.createInstance();
                case 2:
                    return PlantsFragment.createInstance();
                case 3:
                    return FoodFragment.createInstance();
                case 4:
                    return IllustrationsFragment.createInstance();
                case 5:
                    return OtherFragment.createInstance();
                case 6:
                    return KidsFragment.createInstance();
            }
        }
        
        @Override
        public int getCount() {
            return 7;
        }
        
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE on every notifyDataSetChanged makes the pager drop and
            // re-attach each page, which re-runs onCreateView and rebuilds the tables.
            return POSITION_NONE;
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same position order as getItem, and there is no title outside 0 to
            // 6.
            switch (position) {
                case 0:
                    return "LANDSCAPES";
                case 1:
                    return "ANIMALS";
                case 2:
                    return "PLANTS";
                case 3:
                    return "FOOD & DRINKS";
                case 4:
                    return "ILLUSTRATIONS";
                case 5:
                    return "OTHER";
                case 6:
                    return "FOR KIDS";
                default:
                    return null;
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies before the layout is inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_izbor_slika);
        
        this.viewPager = findViewById(R.id.container);
        FragmentManager fm = getSupportFragmentManager();
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(fm);
        viewPager.setAdapter(sectionsPagerAdapter);
        
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The returned set is copied into a new HashSet because the set returned from preferences
        // must not be modified in place.
        Set<String> savedCompleteds = preferences.getStringSet("zavrseneSlike", new HashSet<String>());
        Objects.requireNonNull(savedCompleteds);
        zavrseneSlike = new HashSet<>(savedCompleteds);
        ColorMatrix matrix = new ColorMatrix();
        // 0 means grayscale
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        // Configures grisPaint once here; it must be set before any table is built.
        grisPaint.setColorFilter(filter);
        grisPaint.setAlpha(128);

        initAds(getApplicationContext());
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Saves the in-memory completed set so changes made while away are kept.
        preferences.edit().putStringSet("zavrseneSlike", zavrseneSlike).apply();
        // Shows the PrazanView view while the activity is paused; onResume hides it again.
        findViewById(R.id.PrazanView).setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the tables, since progress or completed marks may have changed while paused.
        if (viewPager.getAdapter() != null) viewPager.getAdapter().notifyDataSetChanged();
        findViewById(R.id.PrazanView).setVisibility(View.GONE);

    }
    
    /**
     * Each tab fragment inflates the same layout and fills it with the table for its own group
     * index, from 0 for landscapes to 6 for kids.
     */
    public static class LandscapesFragment extends Fragment {
        
        static LandscapesFragment createInstance() {
            LandscapesFragment landscapesFragment = new LandscapesFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", 1);
            landscapesFragment.setArguments(args);
            return landscapesFragment;
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_izbor_slike, container, false);
            // Group index 0 selects the fields and drawables whose names start with "grupa0".
            prikaziOkvirZaTabelu(rootView, 0, getContext());
            return rootView;
        }
    }
    
    public static class AnimalsFragment extends Fragment {
        
        static AnimalsFragment createInstance() {
            AnimalsFragment animalsFragment = new AnimalsFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", 1);
            animalsFragment.setArguments(args);
            return animalsFragment;
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_izbor_slike, container, false);
            // Group index 1 builds the table from "grupa1" names.
            prikaziOkvirZaTabelu(rootView, 1, getContext());
            return rootView;
        }
    }
    
    public static class PlantsFragment extends Fragment {
        
        static PlantsFragment createInstance() {
            PlantsFragment plantsFragment = new PlantsFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", 1);
            plantsFragment.setArguments(args);
            return plantsFragment;
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_izbor_slike, container, false);
            // Group index 2 builds the table from "grupa2" names.
            prikaziOkvirZaTabelu(rootView, 2, getContext());
            return rootView;
        }
    }
    
    public static class FoodFragment extends Fragment {
        
        static FoodFragment createInstance() {
            FoodFragment foodFragment = new FoodFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", 1);
            foodFragment.setArguments(args);
            return foodFragment;
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_izbor_slike, container, false);
            // Group index 3 builds the table from "grupa3" names.
            prikaziOkvirZaTabelu(rootView, 3, getContext());
            return rootView;
        }
    }
    
    public static class IllustrationsFragment extends Fragment {
        static IllustrationsFragment createInstance() {
            IllustrationsFragment artFragment = new IllustrationsFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", 1);
            artFragment.setArguments(args);
            return artFragment;
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_izbor_slike, container, false);
            // Group index 4 builds the table from "grupa4" names.
            prikaziOkvirZaTabelu(rootView, 4, getContext());
            return rootView;
        }
    }
    
    public static class OtherFragment extends Fragment {
        
        static OtherFragment createInstance() {
            OtherFragment otherFragment = new OtherFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", 1);
            otherFragment.setArguments(args);
            return otherFragment;
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_izbor_slike, container, false);
            // Group index 5 builds the table from "grupa5" names.
            prikaziOkvirZaTabelu(rootView, 5, getContext());
            return rootView;
        }
    }
    
    public static class KidsFragment extends Fragment {
        
        static KidsFragment createInstance() {
            KidsFragment kidsFragment = new KidsFragment();
            Bundle args = new Bundle();
            args.putInt("section_number", 1);
            kidsFragment.setArguments(args);
            return kidsFragment;
        }
        
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            final View rootView = inflater.inflate(R.layout.fragment_izbor_slike, container, false);
            // Group index 6 builds the table from "grupa6" names.
            prikaziOkvirZaTabelu(rootView, 6, getContext());
            return rootView;
        }
    }
}
