/*
 * Backs the category grid: each cell shows an asset image named by the item title plus a favorite
 * icon toggled through FavDatabaseHandler. View lookups run only when a row is inflated; later
 * binds reuse them through the RecordHolder tag. Each bind reads favorite state from the database,
 * and each click re-reads it before adding or removing the title.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.landarix.kurtasherwani.R;
import com.squareup.picasso.Picasso;
import com.util.FavDatabaseHandler;
import com.util.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class ListView_Adapter extends ArrayAdapter<List_Item> {

    int layoutResourceId;
    Context context;
    /**
     * Replaced in the constructor by the caller's own list reference, so the adapter and the
     * caller share one list.
     */
    ArrayList<List_Item> data = new ArrayList<List_Item>();
    FavDatabaseHandler db;

    public ListView_Adapter(Context context, int layoutResourceId,
                            ArrayList<List_Item> cata) {
        super(context, layoutResourceId, cata);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = cata;
        db = new FavDatabaseHandler(context);

    }

    /**
     * Filled once per inflated row and reused through the row's tag on later binds.
     */
    static class RecordHolder {
        SquareImageView imgcat;
        ImageView imageViewfav;

    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        RecordHolder holder = null;

        if (row == null) {
            // Requires the context to be an Activity; any other Context fails this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            // Passing the parent with attachToRoot false keeps the root layout params while
            // leaving attachment to the grid.
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new RecordHolder();
            holder.imgcat = row.findViewById(R.id.imageIcon);

            holder.imageViewfav = row.findViewById(R.id.imageViewfav);


            row.setTag(holder);
        } else {
            holder = (RecordHolder) row.getTag();
        }

        // Position must lie within data; there is no bounds check here, and an index out of range
        // throws.
        final List_Item pic_url = data.get(position);
        Picasso.get()
                .load("file:///android_asset/imagefolder/" + pic_url.getTitle())
                .into(holder.imgcat);

        holder.imageViewfav.setTag(pic_url.getTitle());



        final String title = holder.imageViewfav.getTag().toString();

        // An empty result shows the outline icon, and a first row whose title matches shows the
        // filled one; any other result leaves the icon unchanged.
        List<List_Item> favRows = db.getFavRow(title);
        if (favRows.size() == 0) {
            holder.imageViewfav.setImageResource(R.drawable.fav);
        } else {
            if (favRows.get(0).getTitle().equals(title)) {
                holder.imageViewfav.setImageResource(R.drawable.fav_hover);

            }
        }
        final RecordHolder finalHolder = holder;


        // Rebound on every getView, so a recycled cell's click acts on its current title; state is
        // re-read from the database on click.
        holder.imageViewfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String clickedTitle = v.getTag().toString();
                List<List_Item> clickedRows = db.getFavRow(clickedTitle);

                if (clickedRows.size() == 0) {
                    db.AddtoFavorite(new List_Item(title));

                    Toast.makeText(context, "Added to Favorites", Toast.LENGTH_SHORT).show();
                    finalHolder.imageViewfav.setImageResource(R.drawable.fav_hover);

                } else {
                    if (clickedRows.get(0).getTitle().equals(clickedTitle)) {
                        db.RemoveFav(new List_Item(title));

                        Toast.makeText(context, "Removed from Favorites", Toast.LENGTH_SHORT).show();
                        finalHolder.imageViewfav.setImageResource(R.drawable.fav);

                    }
                }
            }
        });


        return row;
    }


}
