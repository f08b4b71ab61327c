/*
 * Hosts one screen at a time in the container: the image grid at start, then whichever of grid,
 * favourites or about the options menu picks, each time as a new fragment that replaces the one
 * shown.
 */
package com.landarix.kurtasherwani;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start: the image grid, with the favourites and about screens in the options menu.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        // Only on a first start: after recreation the fragment manager restores the shown fragment
        // itself, and adding one here would swap that screen for a new grid.
        if (savedInstanceState == null) {
            showFragment(new Category_Fragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                showFragment(new Category_Fragment());
                return true;
            case R.id.menu_favorites:
                showFragment(new Favorite_Fragment());
                return true;
            case R.id.menu_about:
                showFragment(new About_Fragment());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * No back stack entry is added, so the replaced fragment is dropped rather than kept. The
     * commit runs later on the main looper, not before this method returns.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
