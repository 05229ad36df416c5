/*
 * Shows a list of albums, one row per map, with each map giving a title, a date and an image file
 * path. getView inflates album_row only when no recycled row is passed in, keeps the row's three
 * views in an AlbumViewHolder stored as the view tag, and fills them from the map at that
 * position, with Glide loading the image file.
 */
package it.moko.ompandroiduser.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;

import it.moko.ompandroiduser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class AlbumAdapter extends BaseAdapter {

    /**
     * The adapter reads the keys album_name, date and path from each map.
     */
    private  ArrayList<HashMap<String, String>> data;
    private Activity activity;

    public AlbumAdapter(Activity a, ArrayList<HashMap<String, String>>  d) {
        activity = a;
        data = d;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the position itself rather than the map at that position.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        AlbumViewHolder holder;
        if (convertView == null) {
            holder = new AlbumViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.album_row, parent, false);

            holder.galleryImage = convertView.findViewById(R.id.galleryImage);
            holder.gallery_count = convertView.findViewById(R.id.gallery_count);
            holder.gallery_title = convertView.findViewById(R.id.gallery_title);

            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        // Child ids are overwritten with the row position on every bind, so after this the holder,
        // not findViewById with the layout ids, is how the row's views are reached.
        holder.galleryImage.setId(position);
        holder.gallery_count.setId(position);
        holder.gallery_title.setId(position);

        HashMap<String, String> album = data.get(position);

        try {
            holder.gallery_title.setText(album.get("album_name"));
            holder.gallery_count.setText(album.get("date"));
            // A missing path key makes new File throw; the catch leaves the row with whatever text
            // was already set.
            Glide.with(activity).load(new File(album.get("path"))).into(holder.galleryImage);

        } catch (Exception e) {
        }
        return convertView;
    }
}
