/*
 * Shows the JPEG images bundled under the assets folder "imagefolder" in a swipeable pager and
 * lets the user favorite, share, save, set as wallpaper or jump to any of them. onCreate lists the
 * asset names into a static array, and every action works on the pager's current index into that
 * array. Favorites are kept in FavDatabaseHandler keyed by file name, and the toolbar star is
 * refreshed on menu creation, on each page change and on each toggle. Share, save and wallpaper
 * all capture the pager's drawing cache, so they use what is on screen rather than the asset file.
 * Page changes also count toward loading interstitial and rewarded ads.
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
import java.util.List;
import java.util.UUID;

public class Details_Activity extends AppCompatActivity {
	/**
	 * Builds one page per asset name; each page's view is also the key object that ViewPager hands
	 * back, which is why destroyItem and isViewFromObject work on the view itself.
	 */
	public class TouchImageAdapter extends PagerAdapter {

		private LayoutInflater	inflater	= getLayoutInflater();

		TouchImageAdapter() {

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// Reads the static array filled in onCreate, so the adapter must be set only after
			// listAssetFiles has run.
			return arrImagesStrings.length;
		}

		@Override
		public View instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.layout_wall, view, false);
			TouchImage_Activity imageView = imageLayout.findViewById(R.id.iv_wall_details);
			// The same "imagefolder" directory that listAssetFiles enumerates, so position indexes
			// straight into the listed names.
			Picasso.get().load("file:///android_asset/imagefolder/" + arrImagesStrings[position]).into(imageView);
			view.addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity check is correct because instantiateItem returns the inflated layout as the
			// key.
			return view == object;
		}
	}

	/**
	 * Static, so it is shared by every instance of this activity and replaced on each onCreate.
	 */
	private static String[]		arrImagesStrings;
	private static int			LAST_IMAGE_INDEX;

	FavDatabaseHandler			db;
	private AdView				mAdView;

	String						Image_Url, Image_catName, Foldername;
	private Menu				menu;

	ExtendedViewPager			mViewPager;
	ImageView					imggoto, imagehome, imageshare, imgsetwall, imgdown;

	static TouchImage_Activity	img;
	RelativeLayout				mainlay;

	StringBuilder				sb;

	/**
	 * Starting page index taken from the launching intent's "position" extra; the click handlers
	 * later overwrite it with the current page.
	 */
	int							pos;
	private int					currentPosition	= 0;

	private Bitmap				final_image;
	String						DefaultFolderName	= "Kurta Sherwani Designs";
	/**
	 * Path of the last JPEG written for sharing; it is set before the file is created, so a failed
	 * write still leaves the intended path here.
	 */
	private String				tempimagepath		= null;
	int							poss;
	Toolbar						toolbar;

	/**
	 * Inserts the file name as a favorite and switches the first menu item to the highlighted
	 * star; callers check the database first so the same name is not added twice.
	 */
	public void AddtoFav(int position) {
		Image_Url = arrImagesStrings[position];
		db.AddtoFavorite(new List_Item(Image_Url));
		Toast.makeText(getApplicationContext(), "Added to Favorites", Toast.LENGTH_SHORT).show();

		menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
	}


	/**
	 * Syncs the star with the database for the page shown: no row gives the plain star, a row
	 * whose title equals the file name gives the highlighted one.
	 */
	public void FirstFav() {

		int f = mViewPager.getCurrentItem();
		String url = arrImagesStrings[f];
		List<List_Item> alredy_list = db.getFavRow(url);
		if (alredy_list.size() == 0) {
			menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
		}
		else {
			if ((alredy_list.get(0).getTitle()).equals(url)) {
				menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
			}
		}
	}
	/**
	 * Returns the entry names under an assets path, or null when the path is empty or listing
	 * throws.
	 */
	private String[] listAssetFiles(String path) {

		String[] fileNames = null;

		try {
			fileNames = getAssets().list(path);

			if (fileNames.length > 0) {

				// This is a folder
				System.out.println(fileNames.length);
				return fileNames;
			}
		}
		catch (IOException e) {
		}

		return null;
	}
	/**
	 * Counters of page selections; they drive how often interstitial and rewarded ads are
	 * requested.
	 */
	private InterstitialAd	mInterstitial;
	int						addcount		= 0;
	private RewardedVideoAd	mRewardedVideoAd;
	int						addcount_reward	= 0;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_fav, menu);
		// Kept so FirstFav and the page listener can change the star; the menu exists only from
		// this callback onward.
		this.menu = menu;
		FirstFav();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_activity);

		toolbar = findViewById(R.id.toolbar);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
		}
		// Must run before the rewarded instance is fetched and before any ad request below.
		MobileAds.initialize(this, getString(R.string.admob_app_id));

		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		sb = new StringBuilder();
		// Builds external storage plus the app_name string; SaveBackground writes its PNGs into
		// this directory.
		sb.append(Environment.getExternalStorageDirectory().toString()).append(File.separator).append(getString(R.string.app_name));

		db = new FavDatabaseHandler(this);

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

		pos = getIntent().getIntExtra("position", 0);

		// The pager adapter reads this array, so it has to be filled before setAdapter.
		arrImagesStrings = listAssetFiles("imagefolder");
		mViewPager.setAdapter(new TouchImageAdapter());
		mViewPager.setCurrentItem(pos);

		// For example, 12 asset files give 11. This dereferences the asset list, so imagefolder must
		// contain at least one file.
		LAST_IMAGE_INDEX = arrImagesStrings.length - 1;
		poss = mViewPager.getCurrentItem();
		// Removes every ".jpg" from the name, so "rose.jpg" gives the title "Kurta Sherwani
		// Designs rose".
		toolbar.setTitle(DefaultFolderName + " " + arrImagesStrings[poss].replace(".jpg", ""));
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		Picasso.get().load(Uri.parse("file:///android_asset/" + Foldername + "/" + mViewPager));

		// On each selected page: update title and star, then advance the ad counters.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@SuppressWarnings("deprecation")
			@Override
			public void onPageSelected(int position) {
				poss = mViewPager.getCurrentItem();

				toolbar.setTitle(DefaultFolderName + " " + arrImagesStrings[poss].replace(".jpg", ""));

				Image_Url = arrImagesStrings[poss];

				List<List_Item> alredy_list = db.getFavRow(Image_Url);
				if (alredy_list.size() == 0) {
					menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));
				}
				else {
					if ((alredy_list.get(0).getTitle()).equals(Image_Url)) {
						menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav_hover));
					}

				}

				// The rewarded flow runs only when the string resource is exactly "TRUE"; equals
				// is case-sensitive, so "true" disables it.
				if (getString(R.string.rewarded_ads_setting).equals("TRUE")) {
				addcount_reward++;
				// Fires on every 30th selection; resetting to 0 keeps the count small, and the
				// next load comes 30 selections later.
				if (addcount_reward % 30 == 0) {
					addcount_reward = 0;
					AdRequest adRequest = new AdRequest.Builder().build();
					mRewardedVideoAd.loadAd(getString(R.string.reward_ad_unit_id),adRequest);
					mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
						public void onRewarded(RewardItem reward) {
						}

						public void onRewardedVideoAdClosed() {

						}

						public void onRewardedVideoAdFailedToLoad(int errorCode) {
							Toast.makeText(getBaseContext(), "Ad failed to load.", Toast.LENGTH_SHORT).show();
						}

						public void onRewardedVideoAdLeftApplication() {
						}

						// The ad is shown as soon as it finishes loading, with no user action
						// needed.
						public void onRewardedVideoAdLoaded() {

							if (mRewardedVideoAd.isLoaded()) {
								mRewardedVideoAd.show();
							}
						}

						public void onRewardedVideoAdOpened() {
						}

						public void onRewardedVideoStarted() {
						}
					});
				}

				}

				addcount++;
				// Every 20th selection creates a new interstitial, loads it and shows it once its
				// onAdLoaded callback runs.
				if (addcount % 20 == 0) {
					addcount = 0;
					mInterstitial = new InterstitialAd(Details_Activity.this);

					mInterstitial.setAdUnitId(getResources().getString(R.string.admob_intertestial_id));

					AdRequest adRequest1 = new AdRequest.Builder().build();
					mInterstitial.loadAd(adRequest1);

					mInterstitial.setAdListener(new AdListener() {
						public void onAdLoaded() {
							super.onAdLoaded();
							if (mInterstitial.isLoaded()) {
								mInterstitial.show();
							}
						}
					});
				}

			}
		});
		imagehome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Details_Activity.this, MainActivity.class);
				// CLEAR_TOP returns to an existing MainActivity in the back stack instead of
				// stacking a new one, and finish drops this screen.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();

			}
		});
		imageshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pos = mViewPager.getCurrentItem();
				save();
				// Writes the bitmap captured by save() as a JPEG at quality 100 into external
				// storage under DefaultFolderName.
				String path = saveImageFoShare(DefaultFolderName, 100, final_image);

				Uri uri = null;
				File image = new File(path);
				// If the file is missing, the share intent is sent with a null stream extra.
				if (image.exists()) {
					uri = Uri.fromFile(image);
				}
				Intent intent = new Intent(Intent.ACTION_SEND);

				intent.setType("image/jpeg");
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(intent, "Share Image"));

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
				// Captures the pager as drawn, including any zoom, then stretches it to the
				// display's pixel size, so the aspect ratio can change.
				mViewPager.invalidate();
				mViewPager.setDrawingCacheEnabled(true);
				mViewPager.buildDrawingCache();

				Bitmap screenShot = mViewPager.getDrawingCache();
				WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());

				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);

				int height = metrics.heightPixels;
				int width = metrics.widthPixels;
				Bitmap scaledbitmap = Bitmap.createScaledBitmap(screenShot, width, height, true);
				try {
					wallpaperManager.setBitmap(scaledbitmap);
					// Only a hint to the launcher; the bitmap itself was already scaled to the
					// same width and height.
					wallpaperManager.suggestDesiredDimensions(width, height);
					Toast.makeText(Details_Activity.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
				}
				catch (IOException e) {
					Toast.makeText(Details_Activity.this, "Error setting wallpaper", Toast.LENGTH_SHORT).show();
				}
			}

		});
		imgdown.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				pos = mViewPager.getCurrentItem();

				String saved = SaveBackground();

				// SaveBackground returns null only when the output file cannot be opened, which
				// picks the error toast.
				Toast.makeText(Details_Activity.this, saved != null ? "Image Saved Succesfully" : "Error saving image", Toast.LENGTH_SHORT).show();

			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}

		// Toggles the favorite of the current page: no row adds it, a row with a matching title
		// removes it; true tells the framework the tap was handled.
		if (id == R.id.menu_favv) {
			poss = mViewPager.getCurrentItem();
			Image_Url = arrImagesStrings[poss];
			List<List_Item> alredy_list = db.getFavRow(Image_Url);
			if (alredy_list.size() == 0) {
				AddtoFav(poss);
			}
			else {
				if ((alredy_list.get(0).getTitle()).equals(Image_Url)) {
					RemoveFav(poss);
				}

			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Deletes the file name from favorites and resets the star to the plain icon.
	 */
	public void RemoveFav(int position) {

		Image_Url = arrImagesStrings[position];
		db.RemoveFav(new List_Item(Image_Url));
		Toast.makeText(getApplicationContext(), "Removed from Favorites", Toast.LENGTH_SHORT).show();

		menu.getItem(0).setIcon(getResources().getDrawable(R.drawable.fav));

	}

	/**
	 * Leaves the drawing cache enabled and stores the cache bitmap in final_image for
	 * saveImageFoShare.
	 */
	private void save() {
		mViewPager.invalidate();
		mViewPager.setDrawingCacheEnabled(true);
		mViewPager.buildDrawingCache();
		final_image = mViewPager.getDrawingCache();
	}



	private String saveImageFoShare(String foldername, int quality, Bitmap bitmap) {

		String fullPath = null;
		File create_dir = null;
		FileOutputStream out = null;
		String picturenameuuid = null;
		try {
			fullPath = Environment.getExternalStorageDirectory() + File.separator + foldername + File.separator;

			create_dir = new File(fullPath);
			create_dir.mkdirs();
			// A random UUID gives each share its own file, so earlier shared images are not
			// overwritten.
			picturenameuuid = UUID.randomUUID().toString();
			tempimagepath = fullPath + picturenameuuid + ".jpg";
			File file = new File(tempimagepath);
			if (file.exists()) {
				file.delete();
				file.createNewFile();
			}
			else {
				file.createNewFile();
			}
			out = new FileOutputStream(file);

			BufferedOutputStream bos = new BufferedOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);

			bos.flush();
			bos.close();
			// Only scan when the file was actually written
			String[] paths = new String[] { file.toString() };
			// Registers the new JPEG with the media store so galleries and the receiving app can
			// see it; the completion callback does nothing.
			MediaScannerConnection.scanFile(Details_Activity.this, paths, null, new MediaScannerConnection.OnScanCompletedListener() {

				@Override
				public void onScanCompleted(String path, Uri uri) {
				}
			});
		}
		catch (NullPointerException e) {
			// No bitmap: the empty file goes, so nothing blank is shared.
			new File(tempimagepath).delete();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		return tempimagepath;
	}
	/**
	 * Saves the current page as a display-sized PNG and returns its full path, or null when the
	 * file cannot be opened.
	 */
	public String SaveBackground() {

		mViewPager.invalidate();
		mViewPager.setDrawingCacheEnabled(true);
		mViewPager.buildDrawingCache();
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final int height = metrics.heightPixels;
		final int width = metrics.widthPixels;
		// Copies the cache bitmap so the copy stays valid after the cache is disabled a few lines
		// below.
		Bitmap bitmapOrg = Bitmap.createBitmap(mViewPager.getDrawingCache());
		Bitmap dest = Bitmap.createScaledBitmap(bitmapOrg, width, height, true);
		mViewPager.setDrawingCacheEnabled(false);

		String app_name = "Hiajb";

		File myDir = new File(Details_Activity.this.sb.toString());
		// mkdir creates only the last directory level, so external storage itself must already
		// exist.
		myDir.mkdir();
		// The millisecond timestamp makes each name unique, for example
		// "Hiajb_Photo_1700000000000.png"; PNG ignores the quality value 100 because it is
		// lossless.
		String fileName = (app_name + "_Photo_" + System.currentTimeMillis() + ".png");
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(new File(myDir, fileName));
		}
		catch (FileNotFoundException e2) {
			e2.printStackTrace();
			// Nothing was saved, so there is no path to return.
			return null;
		}
		dest.compress(Bitmap.CompressFormat.PNG, 100, fOut);

		StringBuilder builder = new StringBuilder();
		builder.append(Details_Activity.this.sb.toString());
		builder.append(File.separator);
		builder.append(fileName);
		try {
			fOut.flush();
			fOut.close();
		}
		catch (IOException e1) {
			e1.printStackTrace();
		}
		// Scanning makes the saved PNG show up in the device gallery.
		MediaScannerConnection.scanFile(Details_Activity.this, new String[] { "" + builder }, null, new MediaScannerConnection.OnScanCompletedListener() {

			@Override
			public void onScanCompleted(String path, Uri uri) {

			}
		});
		return "" + builder;
	}
	/**
	 * Opens a dialog with a picker over image indexes; moving the picker moves the pager straight
	 * away.
	 */
	public void show() {
		currentPosition = mViewPager.getCurrentItem();
		final Dialog d = new Dialog(this);
		d.setTitle(R.string.app_name);
		d.setContentView(R.layout.dialog);

		NumberPicker np = d.findViewById(R.id.numberPicker1);

		// Range is zero-based, so 12 images give values 0 to 11, matching pager positions.
		np.setMaxValue(arrImagesStrings.length - 1);
		np.setMinValue(0);
		np.setSelected(true);
		// Without wrapping, scrolling past 11 does not jump back to 0.
		np.setWrapSelectorWheel(false);
		np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				mViewPager.setCurrentItem(newVal);
			}

		});

		d.show();
	}
}
