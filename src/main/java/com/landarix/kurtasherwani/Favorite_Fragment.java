/*
 * Shows the favourites stored in FavDatabaseHandler as a grid. Each time the fragment resumes it
 * reloads the rows and rebuilds the array of titles, so a tap opens FavDetails_Activity on the
 * favourites list at the tapped index. The column count comes from MyApplication's setting. The
 * database manager is initialised when the view is created and again on resume if it has been
 * closed.
 */
package com.landarix.kurtasherwani;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.adapter.FavAdapter;
import com.adapter.List_Item;
import com.util.FavDatabaseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Favorite_Fragment extends Fragment {
    GridView gridView;
    FavAdapter objAdapter;
    List<List_Item> allData;
    /**
     * Favourite titles in grid order, rebuilt in onResume, so grid position i matches element i.
     */
    String[] allArrayNames;
    private String[] arrImagesStrings;
    ArrayList<List_Item> arritem;
    ArrayList<String> allListNames;
    FavDatabaseHandler db;
    String Foldername;
    MyApplication MyApp;

    private FavDatabaseHandler.DatabaseManager dbManager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.category_fragment, container, false);
        setHasOptionsMenu(true);
        gridView = rootView.findViewById(R.id.gridcat);

        db = new FavDatabaseHandler(getActivity());
        // The database manager is a singleton. It is initialised with the hosting activity before
        // any queries run.
        dbManager = FavDatabaseHandler.DatabaseManager.INSTANCE;
        dbManager.init(getActivity());
        allData = db.getAllData();
        objAdapter = new FavAdapter((getActivity()), R.layout.list_item, allData);
        gridView.setAdapter(objAdapter);

        allData = new ArrayList<List_Item>();

        arrImagesStrings = listAssetFiles("imagefolder");

        MyApp = MyApplication.getInstance();

        for (int i = 0; i < arrImagesStrings.length; i++) {
            List_Item objItem = new List_Item();
            objItem.setTitle(arrImagesStrings[i]);
            allData.add(objItem);
        }

        // Values of 0 and 1 both give a single column. Values above 3 leave the layout's own
        // column setting.
        int col = MyApp.getNoOfGridColumns();
        if (col == 0 || col == 1) {
            gridView.setNumColumns(1);
        } else if (col == 2) {
            gridView.setNumColumns(2);
        } else if (col == 3) {
            gridView.setNumColumns(3);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(getActivity(), FavDetails_Activity.class);
                in.putExtra("position", position);
                // Relies on onResume having filled allArrayNames. onResume always runs before the
                // grid can be tapped.
                in.putExtra("VID", allArrayNames);
                startActivity(in);
            }
        });
        return rootView;
    }
    /**
     * Returns null when the asset folder is empty or cannot be listed.
     */
    private String[] listAssetFiles(String mainfile) {
        try {
            String[] list = getActivity().getAssets().list(mainfile);
            if (list.length > 0) {
                System.out.println(list.length);
                return list;
            }
        } catch (IOException e) {
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume makes favourites removed in the details screen disappear when
        // the user returns.
        allData = db.getAllData();
        objAdapter = new FavAdapter((getActivity()), R.layout.list_item, allData);
        gridView.setAdapter(objAdapter);
        allListNames = new ArrayList<String>();
        // Starts as an empty array. Each toArray call returns a new array of the current size, so
        // 3 rows end as an array of 3, and with no favourites the array stays empty.
        allArrayNames = new String[allListNames.size()];
        for (int cc = 0; cc < allData.size(); cc++) {
            List_Item objItem = allData.get(cc);
            allListNames.add(objItem.getTitle());
            allArrayNames = allListNames.toArray(allArrayNames);
        }
        // Covers a manager that was never set and one whose database was closed while the fragment
        // was paused.
        if (dbManager == null) {
            dbManager = FavDatabaseHandler.DatabaseManager.INSTANCE;
            dbManager.init(getActivity());
        } else {
            if (dbManager.isDatabaseClosed()) {
                dbManager.init(getActivity());
            }
        }

    }
}
