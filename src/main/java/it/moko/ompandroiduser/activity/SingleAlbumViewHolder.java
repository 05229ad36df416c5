/*
 * Caches a row's image view for reuse through the view tag.
 */
package it.moko.ompandroiduser.activity;

import android.widget.ImageView;

class SingleAlbumViewHolder {
    ImageView galleryImage;
}
