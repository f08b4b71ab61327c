/*
 * Shows a swipeable full-screen pager of asset images whose file names arrive in the "VID" extra,
 * opening at the "position" extra. The pager's current index is shared by every action: it picks
 * the toolbar title, the favourite state looked up in FavDatabaseHandler, and the page that the
 * share, wallpaper and save buttons capture from the pager's drawing cache. Each page change
 * refreshes the title and heart icon and counts towards rewarded and interstitial ads. The
 * favourite helpers write to menu item 0, so they rely on the menu field that onCreateOptionsMenu
 * fills in.
 */
package com.landarix.kurtasherwani;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.adapter.List_Item;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.squareup.picasso.Picasso;
import com.util.ExtendedViewPager;
import com.util.FavDatabaseHandler;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.UUID;

public class FavDetails_Activity extends AppCompatActivity {
    /**
     * Its current item is the index into allArrayNames that the title, favourite and capture
     * actions all read.
     */
    ExtendedViewPager mViewPager;
    ImageView imagehome, imgdown, imgsetwall, imggoto;
    StringBuilder sb;
    static TouchImage_Activity img;
    String Foldername;
    Toolbar toolbar;
    RelativeLayout mainlay;
    ImageView imageshare;

    /**
     * Filled by save() with the pager's drawing-cache bitmap and then written out by
     * saveImageFoShare in the share handler.
     */
    private Bitmap final_image;
    /**
     * Set in onCreate to the highest valid page index. Because it is static, the value is shared
     * by every instance of this activity.
     */
    private static int LAST_IMAGE_INDEX;
    private Menu menu;
    private AdView mAdView;
    FavDatabaseHandler db;
    /**
     * Index of the page on screen. It is refreshed on each page change and before each favourite
     * toggle.
     */
    int poss;
    String Image_Url, Image_catName;
    int pos, position;
    private int currentPosition = 0;
    /**
     * Folder under the external storage root where copies made for sharing are written.
     */
    String DefaultFolderName = "Ankara Fashion Styles";
    /**
     * Asset file names from the "VID" extra. Page i shows assets/imagefolder/allArrayNames[i].
     */
    String[] allArrayNames;
    /**
     * Path of the most recent share file. It gets a fresh random name on every share.
     */
    private String tempimagepath = null;
    /**
     * Page-change counters. The rewarded ad fires on every 10th change and the interstitial on
     * every 13th.
     */
    int addcount = 0, addcount_reward = 0;
    private InterstitialAd mInterstitial;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);
        toolbar = findViewById(R.id.toolbar);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        sb = new StringBuilder();
        // Folder that SaveBackground writes into: the external storage root plus the app name, for
        // example "/sdcard" becomes "/sdcard/<app name>".
        sb.append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(getString(R.string.app_name));

        db = new FavDatabaseHandler(FavDetails_Activity.this);
        // The rewarded ad instance is fetched once here but loaded only from the page-change
        // listener.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mViewPager = findViewById(R.id.view_pager);
        imagehome = findViewById(R.id.goto_image);
        imageshare = findViewById(R.id.share_image);
        imgsetwall = findViewById(R.id.setwall_image);
        imgdown = findViewById(R.id.setwall_down);
        mainlay = findViewById(R.id.mainlay);
        imggoto = findViewById(R.id.goto2_image);
        // "VID" must be present, because allArrayNames.length is read unguarded below and by the
        // adapter. A missing "position" starts at page 0.
        Intent i = getIntent();
        // Selected image id
        position = i.getIntExtra("position", 0);
        allArrayNames = i.getStringArrayExtra("VID");

        // The adapter has to be attached before setCurrentItem: with no adapter the ViewPager
        // ignores the call, and with one it clamps an out-of-range index to the last page.
        mViewPager.setAdapter(new TouchImageAdapter());
        mViewPager.setCurrentItem(position);

        LAST_IMAGE_INDEX = allArrayNames.length - 1;

        poss = mViewPager.getCurrentItem();
        // replace strips every ".jpg", so "12.jpg" gives the title "Fashion 12".
        toolbar.setTitle("Fashion " + allArrayNames[poss].replace(".jpg",""));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Uri uri = Uri.parse("file:///android_asset/" + Foldername + "/" + mViewPager);
        Picasso.get().load(uri);
        // onPageSelected does not fire for the starting page, so the heart icon for that page is
        // set by FirstFav when the menu is created.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The callback's position parameter shadows the field holding the starting index,
                // and that field is left unchanged.
                poss = mViewPager.getCurrentItem();
                toolbar.setTitle("Fashion " + allArrayNames[poss].replace(".jpg",""));
                Image_Url = allArrayNames[poss];
                // The favourite row is looked up by file name. No row shows the outline icon, and
                // a row with a matching title shows the filled one. A row with any other title
                // leaves the icon as it was.
                List<List_Item> rowaddFav = db.getFavRow(Image_Url);
                if (rowaddFav.size() == 0) {
                    MenuItem item = menu.getItem(0);
                    item.setIcon(getResources().getDrawable(R.drawable.fav));
                } else {
                    String db_url = rowaddFav.get(0).getTitle();
                    if (db_url.equals(Image_Url)) {
                        MenuItem item = menu.getItem(0);
                        item.setIcon(getResources().getDrawable(R.drawable.fav_hover));
                    }
                }
                // Rewarded ads run only when the string resource equals "TRUE" exactly, case
                // included.
                if (getString(R.string.rewarded_ads_setting).equals("TRUE")) {
                    addcount_reward++;
                    // Counts selections and resets on each multiple of 10. For example, swipes 1
                    // to 9 do nothing, and the 10th loads an ad and restarts the count.
                    if (addcount_reward % 10 == 0) {
                        addcount_reward = 0;

                        AdRequest adRequest1 = new AdRequest.Builder().build();
                        mRewardedVideoAd.loadAd(getString(R.string.reward_ad_unit_id), adRequest1);
                        // The ad is shown from onRewardedVideoAdLoaded, so it appears as soon as
                        // loading completes. A failed load only shows a toast.
                        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                            @Override
                            public void onRewardedVideoAdLeftApplication() {
                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                            }

                            @Override
                            public void onRewarded(RewardItem reward) {
                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                                Toast.makeText(getBaseContext(), "Ad failed to load.", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onRewardedVideoAdLoaded() {
                                if (mRewardedVideoAd.isLoaded()) {
                                    mRewardedVideoAd.show();
                                }
                            }

                            @Override
                            public void onRewardedVideoAdOpened() {
                            }

                            @Override
                            public void onRewardedVideoStarted() {
                            }
                        });
                    }
                }
                // Independent of the rewarded counter. Jumps made from the number picker also fire
                // onPageSelected, so they count too.
                addcount++;
                if (addcount % 13 == 0) {
                    addcount = 0;
                    // A new InterstitialAd is built for each 13th change and shown from its
                    // onAdLoaded callback.
                    mInterstitial = new InterstitialAd(FavDetails_Activity.this);
                    mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitial.loadAd(adRequest);
                    mInterstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            if (mInterstitial.isLoaded()) {
                                mInterstitial.show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        imagehome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FavDetails_Activity.this, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity instead of
                // stacking a new one, and finish() closes this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        imageshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = mViewPager.getCurrentItem();
                save();
                final String path = saveImageFoShare(DefaultFolderName, final_image, 100);
                File imageFileToShare = new File(path);
                Uri uri;
                if (imageFileToShare.exists()) {
                    uri = Uri.fromFile(imageFileToShare);
                } else {
                    // When the file could not be written, the share intent carries a null stream.
                    uri = null;
                }
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share Image"));
            }
        });

        imggoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = mViewPager.getCurrentItem();
                show();
            }
        });

        imgsetwall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // invalidate and buildDrawingCache make the cache show the page currently on
                // screen before it is read.
                mViewPager.invalidate();
                mViewPager.setDrawingCacheEnabled(true);
                mViewPager.buildDrawingCache();
                Bitmap screenShot = mViewPager.getDrawingCache();
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                // The capture is stretched to exactly the display's pixel size, for example
                // 720x1280, whatever the image's aspect ratio.
                screenShot = Bitmap.createScaledBitmap(screenShot, width, height, true);
                try {
                    // setBitmap can throw IOException, which shows the error toast, and then the
                    // dimension hint is skipped.
                    myWallpaperManager.setBitmap(screenShot);
                    myWallpaperManager.suggestDesiredDimensions(width, height);
                    Toast.makeText(FavDetails_Activity.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(FavDetails_Activity.this, "Error setting wallpaper", Toast.LENGTH_SHORT).show();
                }
            }
        });
        imgdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = mViewPager.getCurrentItem();
                String saved = SaveBackground();
                // SaveBackground returns null only when the output file cannot be opened.
                Toast.makeText(FavDetails_Activity.this, saved != null ? "Image Saved Succesfully" : "Error saving image", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fav, menu);
        // The menu is stored before FirstFav runs, because FirstFav and the toggle helpers set
        // menu.getItem(0)'s icon.
        this.menu = menu;
        FirstFav();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Toggles the favourite: with no row for the current name it adds one, and with a row
            // whose title matches it removes it.
            case R.id.menu_favv:
                poss = mViewPager.getCurrentItem();
                Image_Url = allArrayNames[poss];
                List<List_Item> rowaddFav = db.getFavRow(Image_Url);
                if (rowaddFav.size() == 0) {
                    AddtoFav(poss);
                } else {
                    String db_url = rowaddFav.get(0).getTitle();
                    if (db_url.equals(Image_Url)) {
                        RemoveFav(poss);
                    }
                }
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Stores a List_Item whose title is the file name. That title is the key getFavRow looks up,
     * and the icon turns filled.
     */
    public void AddtoFav(int position) {
        Image_Url = allArrayNames[position];
        db.AddtoFavorite(new List_Item(Image_Url));
        Toast.makeText(getApplicationContext(), "Added to Favorite", Toast.LENGTH_SHORT).show();
        MenuItem item = menu.getItem(0);
        item.setIcon(getResources().getDrawable(R.drawable.fav_hover));
    }

    /**
     * Deletes the row keyed by this page's file name and sets the outline icon back.
     */
    public void RemoveFav(int position) {
        Image_Url = allArrayNames[position];
        db.RemoveFav(new List_Item(Image_Url));
        Toast.makeText(getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT).show();
        MenuItem item = menu.getItem(0);
        item.setIcon(getResources().getDrawable(R.drawable.fav));
    }

    /**
     * Applies the same favourite check as the page listener, but to the page showing when the menu
     * is created.
     */
    public void FirstFav() {
        int position = mViewPager.getCurrentItem();
        String imageName = allArrayNames[position];
        List<List_Item> rowaddFav = db.getFavRow(imageName);
        if (rowaddFav.size() == 0) {
            MenuItem item = menu.getItem(0);
            item.setIcon(getResources().getDrawable(R.drawable.fav));
        } else {
            String db_url = rowaddFav.get(0).getTitle();
            if (db_url.equals(imageName)) {
                MenuItem item = menu.getItem(0);
                item.setIcon(getResources().getDrawable(R.drawable.fav_hover));
            }
        }
    }

    /**
     * Builds one page per file name. Each page inflates layout_wall and lets Picasso load the
     * asset into its TouchImage_Activity view without blocking. The inflated layout itself is the
     * page key, so isViewFromObject compares identity and destroyItem removes that same view.
     */
    public class TouchImageAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        TouchImageAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return allArrayNames.length;
        }

        @Override
        public View instantiateItem(ViewGroup view, int position) {
            View imageLayout = inflater.inflate(R.layout.layout_wall, view, false);
            final TouchImage_Activity imageView = imageLayout.findViewById(R.id.iv_wall_details);
            String imagename = allArrayNames[position];
            Picasso.get().load("file:///android_asset/imagefolder/" + imagename).into(imageView);
            // The new page is inserted at child index 0. The ViewPager positions pages by index,
            // not by child order.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Jump dialog offering values 0..length-1, one for each page.
     */
    public void show() {
        // The picker's values map straight to pager indices. For example, 5 images give the range
        // 0 to 4, and a single image gives a picker holding only 0.
        currentPosition=mViewPager.getCurrentItem();
        final Dialog d = new Dialog(FavDetails_Activity.this);
        d.setTitle(R.string.app_name);
        d.setContentView(R.layout.dialog);
        NumberPicker np = d.findViewById(R.id.numberPicker1);
        np.setMaxValue(allArrayNames.length - 1);
        np.setMinValue(0);
        np.setSelected(true);
        // Without wrapping, scrolling stops at the first and last page instead of cycling.
        np.setWrapSelectorWheel(false);
        // Every turn of the wheel moves the pager at once. This fires onPageSelected, so the
        // title, heart icon and ad counters update while the user scrolls.
        np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldValue, int newValue) {
                // Jump to the picked image
                mViewPager.setCurrentItem(newValue);
            }
        });
        d.show();
    }

    /**
     * Keeps a reference to the pager's own drawing-cache bitmap rather than a copy, taken after a
     * fresh build so it matches the page on screen.
     */
    private void save() {

        mViewPager.invalidate();
        mViewPager.setDrawingCacheEnabled(true);
        mViewPager.buildDrawingCache();
        final_image = mViewPager.getDrawingCache();
    }

    /**
     * The random UUID name means the exists branch rarely runs. compressrate is JPEG quality from
     * 0 to 100. tempimagepath is returned even when writing failed, which is why the caller checks
     * that the file exists.
     */
    private String saveImageFoShare(String foldername, Bitmap finalBitmap, int compressrate) {
        // For example, with an external root of "/sdcard" the file lands in "/sdcard/Ankara
        // Fashion Styles/<uuid>.jpg".
        String root = Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator;
        File myDir = new File(root);
        myDir.mkdirs();
        FileOutputStream out = null;
        tempimagepath = root + UUID.randomUUID().toString() + ".jpg";
        File f = new File(tempimagepath);
        String[] scanPaths = null;

        try {
            if (f.exists()) {
                f.delete();
                f.createNewFile();
            } else {
                f.createNewFile();
            }
            out = new FileOutputStream(f);
            BufferedOutputStream bos = new BufferedOutputStream(out);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, compressrate, bos);
            bos.flush();
            bos.close();
            scanPaths = new String[]{f.toString()};
        } catch (NullPointerException ex) {
            // No bitmap to write: the empty file goes, so nothing blank is shared.
            f.delete();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // Only scan when the file was written
        if (scanPaths != null) {
            // Scanning registers the new file with the media store so gallery apps list it.
            MediaScannerConnection.scanFile(this, scanPaths, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
        }
        return tempimagepath;
    }

    /**
     * Captures the pager, scales it to the display size and writes Hiajb_Photo_<millis>.png into
     * the sb folder. Returns the full path, or null when the file can't be opened.
     */
    public String SaveBackground() {
        mViewPager.invalidate();
        mViewPager.setDrawingCacheEnabled(true);
        mViewPager.buildDrawingCache();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // createBitmap copies the cache before it is disabled on the next line, so the scaled
        // image survives when the cache is released.
        Bitmap screenShot = Bitmap.createScaledBitmap(Bitmap.createBitmap(mViewPager.getDrawingCache()), width, height, true);
        mViewPager.setDrawingCacheEnabled(false);
        File path = new File(sb.toString());
        // mkdir creates only the final folder level, so it depends on the external storage root
        // already existing.
        if (!path.isDirectory())
            path.mkdir();
        OutputStream out = null;
        String name = "Hiajb";
        // The millisecond timestamp keeps names distinct, for example "Hiajb_Photo_123456.png".
        String fileName = name + "_Photo_" + System.currentTimeMillis() + ".png";
        try {
            out = new FileOutputStream(new File(path, fileName));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // PNG is lossless, so the quality argument of 100 has no effect here.
        screenShot.compress(Bitmap.CompressFormat.PNG, 100, out);
        StringBuilder itemPath = new StringBuilder();
        itemPath.append(sb.toString());
        itemPath.append(File.separator);
        itemPath.append(fileName);
        // A failed flush or close is only logged, and the path is still returned and scanned.
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(this, new String[]{itemPath + ""}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        return itemPath + "";
    }

    /**
     * Returns the asset folder's entries, or null when the folder is empty or cannot be listed, so
     * callers must check for null.
     */
    private String[] listAssetFiles(String mainfile) {
        try {
            String[] list = getAssets().list(mainfile);
            if (list.length > 0) {
                System.out.println(list.length);
                return list;
            }
        } catch (IOException e) {
        }
        return null;
    }
}
