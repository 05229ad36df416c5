/*
 * Supplies one row per map in the given list, each row showing the image file found under that
 * map's "path" key, loaded by Glide. A row view is inflated and its image view looked up only when
 * no recycled view is passed in; otherwise the SingleAlbumViewHolder kept in the view's tag is
 * reused. The item and item id are both the row position.
 */
package it.moko.ompandroiduser.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import it.moko.ompandroiduser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class SingleAlbumAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;

    public SingleAlbumAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
        activity = a;
        data = d;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleAlbumViewHolder holder = null;
        if (convertView == null) {
            holder = new SingleAlbumViewHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.single_album_row, parent, false);

            holder.galleryImage = convertView
                    .findViewById(R.id.galleryImage);
            convertView.setTag(holder);
        } else {
            holder = (SingleAlbumViewHolder) convertView.getTag();
        }
        // Every bind overwrites the image view's id with the row position, so a recycled view
        // carries the index of its current row.
        holder.galleryImage.setId(position);
        HashMap<String, String> image = data.get(position);

        try {
            // A failure while starting the load, such as a map with no "path" entry, is caught,
            // and the row is still returned.
            Glide.with(activity).load(new File(image.get("path")))
                    .into(holder.galleryImage);

        } catch (Exception e) {

        }
        return convertView;
    }
}
