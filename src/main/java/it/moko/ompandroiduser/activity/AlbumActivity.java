/*
 * Lists the images of the album named by the "name" extra. A background task queries the media
 * store on external and internal storage, builds one row per image and sorts the rows newest
 * first. The grid then shows those rows, and a tap opens GalleryPreview for that image. imageList
 * is filled only in doInBackground and read only from onPostExecute onward, so the grid never sees
 * a half-built list.
 */
package it.moko.ompandroiduser.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import it.moko.ompandroiduser.MapComparator;
import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The images of one album ("name") from the media store, newest first; a tap opens the preview.
 */
public class AlbumActivity extends BackActivity {
    GridView galleryGridView;
    ArrayList<HashMap<String, String>> imageList = new ArrayList<>();
    String albumName;
    /**
     * Not used here except to pass it on unchanged to GalleryPreview.
     */
    boolean fromNewV = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildLayout(R.layout.activity_album);

        galleryGridView = findViewById(R.id.galleryGridView);
        albumName = getIntent().getStringExtra("name");
        fromNewV = getIntent().getBooleanExtra("from_new_v", false);
        setTitle(albumName);

        // The content resolver queries run in doInBackground, off the main thread.
        new LoadAlbumImages().execute();
    }

    class LoadAlbumImages extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_MODIFIED};
            String[] album = {albumName};
            // Chains both query results into one cursor, with the external rows first.
            Cursor cursor = new MergeCursor(new Cursor[]{
                    getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "bucket_display_name = ?", album, null),
                    getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, "bucket_display_name = ?", album, null)});

            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                String dateString = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                // The raw DATE_MODIFIED seconds go under "date" and their formatted text under
                // "timestamp"; the count is left null because this screen shows single images.
                imageList.add(Utils.mappingInbox(albumName, path, dateString, Utils.converToTime(dateString), null));
            }
            cursor.close();

            // Sorts on the fixed-width formatted text rather than the raw seconds. As text, "999"
            // would sort after "1000" even though it is earlier, and the formatted form avoids
            // that.
            Collections.sort(imageList, new MapComparator("timestamp", "dsc"));
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            galleryGridView.setAdapter(new SingleAlbumAdapter(AlbumActivity.this, imageList));
            galleryGridView.setOnItemClickListener((adapterView, view, position, id) -> {
                Intent intent = new Intent(AlbumActivity.this, GalleryPreview.class);
                // position indexes imageList directly because the adapter was given this same list
                // in this same order.
                intent.putExtra("path", imageList.get(position).get("path"));
                intent.putExtra("albumName", albumName);
                intent.putExtra("from_new_v", fromNewV);
                startActivity(intent);
            });
        }
    }
}
