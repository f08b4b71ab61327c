/*
 * Shows a list of asset image names as cells, each with a favorite toggle stored through
 * FavDatabaseHandler. On each bind, getView reuses or inflates the row and loads the image from
 * the assets folder with Picasso, using the item title as the file name. It then sets the star
 * icon from a database lookup by that title. The click listener queries the database again, adds
 * or removes the title, shows a toast and swaps the icon.
 */
package com.adapter;

import android.app.Activity;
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

public class FavAdapter extends ArrayAdapter<List_Item> {
    private Activity activity;
    private int row;
    private List<List_Item> itemsCategory;
    private List_Item objCategoryBean;
    /**
     * A separate list filled with the items at construction time, so later changes to
     * itemsCategory do not reach it.
     */
    private ArrayList<List_Item> arraylist;
    FavDatabaseHandler db;


    public FavAdapter(Activity act, int row, List<List_Item> itemsCategory) {

        super(act, row, itemsCategory);
        this.activity = act;
        this.row = row;
        this.itemsCategory = itemsCategory;
        // One handler per adapter, shared by every row bind and every click listener it creates.
        db = new FavDatabaseHandler(activity);
        this.arraylist = new ArrayList<List_Item>();
        this.arraylist.addAll(itemsCategory);

    }

    /**
     * Stored as the row's tag; its fields are looked up again on every bind, not only when the row
     * is inflated.
     */
    public class ViewHolder {
        SquareImageView imgcat;
        ImageView imageViewfav;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // With a null parent, the root element's layout_* attributes are not applied.
            view = inflater.inflate(row, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A position past the end, such as 3 with a size of 3 (3 + 1 > 3), returns the view
        // unbound, so a recycled row keeps its old content.
        if ((itemsCategory == null) || ((position + 1) > itemsCategory.size()))
            return view;

        objCategoryBean = itemsCategory.get(position);

        holder.imgcat = view.findViewById(R.id.imageIcon);
        holder.imageViewfav=view.findViewById(R.id.imageViewfav);
        Picasso.get()
                .load("file:///android_asset/imagefolder/"+ objCategoryBean.getTitle())
                .into(holder.imgcat);
        // The title travels on the icon's tag so the click listener can read it back from the
        // clicked view.
        holder.imageViewfav.setTag(objCategoryBean.getTitle());
        final String title = holder.imageViewfav.getTag().toString();



        // Empty result gives the outline icon and a matching first row gives the filled one; if
        // the first title differs, the icon keeps whatever a recycled row last showed.
        List<List_Item> favRows = db.getFavRow(title);

        if (favRows.size() == 0) {

            holder.imageViewfav.setImageResource(R.drawable.fav);

        } else {
            if (favRows.get(0).getTitle().equals(title)) {
                holder.imageViewfav.setImageResource(R.drawable.fav_hover);

            }
        }
        final ViewHolder finalHolder = holder;
        // A new listener replaces the old one on each bind, so a recycled icon always acts on the
        // title bound last, and it checks the database at click time rather than trusting the
        // icon.
        holder.imageViewfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String clickedTitle = v.getTag().toString();


                List<List_Item> clickedRows = db.getFavRow(clickedTitle);

                if (clickedRows.size() == 0) {
                    db.AddtoFavorite(new List_Item(title));

                    Toast.makeText(activity, "Added to Bookmark", Toast.LENGTH_SHORT).show();
                    finalHolder.imageViewfav.setImageResource(R.drawable.fav_hover);
                } else {
                    if (clickedRows.get(0).getTitle().equals(clickedTitle)) {
                        db.RemoveFav(new List_Item(title));

                        Toast.makeText(activity, "Removed from Bookmark", Toast.LENGTH_SHORT).show();
                        finalHolder.imageViewfav.setImageResource(R.drawable.fav);

                    }
                }


            }
        });

        return view;
    }
}
