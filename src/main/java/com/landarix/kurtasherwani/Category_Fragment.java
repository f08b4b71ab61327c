/*
 * Lists the file names under the assets folder imagefolder, wraps each in a List_Item and shows
 * them in a GridView through ListView_Adapter. The column count lives in the MyApplication
 * singleton, so it is shared with the rest of the app. A menu button cycles it and updates the
 * icon. Tapping a cell opens Details_Activity with only the tapped index.
 */
package com.landarix.kurtasherwani;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.adapter.ListView_Adapter;
import com.adapter.List_Item;

import java.io.IOException;
import java.util.ArrayList;

public class Category_Fragment extends Fragment {
    GridView gridView;
    private String[] arrImagesStrings;
    ArrayList<List_Item> arritem;
    ListView_Adapter objAdapter;
    MyApplication MyApp;
    String Foldername;
    MenuItem menu_grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.category_fragment, container, false);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);

        gridView = rootView.findViewById(R.id.gridcat);

        arritem = new ArrayList<List_Item>();
        // Returns null when the folder is empty or listing fails; the loop below then throws on
        // .length.
        arrImagesStrings = listAssetFiles("imagefolder");
        MyApp = MyApplication.getInstance();

        for (int i = 0; i < arrImagesStrings.length; i++) {
            List_Item objitem_cat = new List_Item();
            objitem_cat.setTitle(arrImagesStrings[i]);
            arritem.add(objitem_cat);
        }

        objAdapter = new ListView_Adapter(getActivity(),
                R.layout.list_item, arritem);


        gridView.setAdapter(objAdapter);


        int col = MyApp.getNoOfGridColumns();
        // Stored values 0 and 1 both give one column; any value above 3 leaves the grid's layout
        // default.
        switch (col) {
            case 0:
                gridView.setNumColumns(1);
                break;
            case 1:
                gridView.setNumColumns(1);
                break;
            case 2:
                gridView.setNumColumns(2);
                break;
            case 3:
                gridView.setNumColumns(3);
                break;
            default:

                break;
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

                // Only the index i is passed, not the file name at that index.
                Intent intent = new Intent(getActivity(),

                        Details_Activity.class);
                // passing array index
                intent.putExtra("position", i);

                startActivity(intent);
            }
        });


        return rootView;
    }

    /**
     * Returns the asset names under path, or null on an empty folder or an IOException; the count
     * is printed to standard output.
     */
    private String[] listAssetFiles(String path) {

        String[] list;
        try {
            list = getActivity().getAssets().list(path);

            if (list.length > 0) {
                System.out.println(list.length);

                return list;
            }

        } catch (IOException e) {

        }

        return null;
    }

    /**
     * Caches the menu item so setMenuIcon and setColumnGrid can change its icon later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_grid, menu);

        menu_grid = menu.findItem(R.id.menu_grid);
        setMenuIcon();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {

            case R.id.menu_grid:
                setColumnGrid();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Values other than 1, 2 and 3 leave the icon from the menu resource.
     */
    private void setMenuIcon() {
        int col = MyApp.getNoOfGridColumns();
        if (col == 3)
            menu_grid.setIcon(R.drawable.ic_three);
        else if (col == 2)
            menu_grid.setIcon(R.drawable.ic_two);
        else if (col == 1)
            menu_grid.setIcon(R.drawable.ic_one);
    }

    /**
     * Cycles the column count as 3 or more to 1, 2 to 3, and 1 or less to 2. For example, a stored
     * 2 sets ic_three, saves 3 and shows three columns. The icon, the stored value and the grid
     * are updated together.
     */
    private void setColumnGrid() {
        int col = MyApp.getNoOfGridColumns();
        if (col >= 3) {
            menu_grid.setIcon(R.drawable.ic_one);
            MyApp.setNoOfGridColumns(1);
            setAdapter();
            gridView.setNumColumns(1);

        } else if (col == 2) {
            menu_grid.setIcon(R.drawable.ic_three);
            MyApp.setNoOfGridColumns(3);
            setAdapter();
            gridView.setNumColumns(3);

        } else {
            menu_grid.setIcon(R.drawable.ic_two);
            MyApp.setNoOfGridColumns(2);
            setAdapter();
            gridView.setNumColumns(2);

        }

    }

    /**
     * Builds a new adapter over the same arritem list and attaches it, so every cell is bound
     * again.
     */
    private void setAdapter() {
        objAdapter = new ListView_Adapter(getActivity(),
                R.layout.list_item, arritem);
        gridView.setAdapter(objAdapter);
    }

}
