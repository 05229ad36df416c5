/*
 * Caches a row's three views so a recycled album row skips findViewById.
 */
package it.moko.ompandroiduser.activity;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumViewHolder {

    ImageView galleryImage;
    TextView gallery_count, gallery_title;

}
