/*
 * Shows the device's image folders as a grid, one cell per folder with the newest first, and opens
 * AlbumActivity for the tapped folder. Loading needs the storage permissions: onCreate requests
 * them if missing. The first onResume either loads at once when they are granted or leaves loading
 * to onRequestPermissionsResult. LoadAlbum clears albumList on the UI thread, fills and sorts it
 * in the background, then attaches the adapter. The from_new_v flag received at start is forwarded
 * unchanged to AlbumActivity.
 */
package it.moko.ompandroiduser.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import it.moko.ompandroiduser.MapComparator;
import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class PhotoGalleryActivity extends BackActivity {
    GridView galleryGridView;
    ArrayList<HashMap<String, String>> albumList = new ArrayList<>();
    LoadAlbum loadAlbumTask;
    /**
     * Limits the permission check and album load in onResume to the first resume, so returning
     * from AlbumActivity does not reload the grid.
     */
    boolean firstAccess = true;
    boolean fromNewV = false;
    /**
     * Request code that onRequestPermissionsResult matches to start loading.
     */
    static final int REQUEST_PERMISSION_KEY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildLayout(R.layout.activity_photo_gallery);
        setTitle(getResources().getString(R.string.gallery));

        galleryGridView = findViewById(R.id.galleryGridView);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen width in dp, computed as pixels divided by densityDpi/160.
        float widthDps = displayMetrics.widthPixels / (getApplicationContext().getResources().getDisplayMetrics().densityDpi / 160f);

        // Su schermi stretti la larghezza delle colonne viene ricalcolata
        if (widthDps < 360f) {
            // For example, 640 px at 320 dpi gives 320 dp, and (320 - 17) / 2 = 151.5 rounds to
            // 152 dp per column before conversion to pixels. At 360 dp or more the layout's column
            // width is kept.
            int columnWidthDP = Math.round((widthDps - 17) / 2);
            float columnWidthPixel = Utils.dpToPx(getApplicationContext(), columnWidthDP);

            galleryGridView.setColumnWidth(Math.round(columnWidthPixel));
        }

        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

        if(!Utils.hasPermissions(this, permissions)){
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_KEY);
        }

        // A missing extra counts as false.
        if(getIntent().getBooleanExtra("from_new_v", false)){
            fromNewV = true;
        } else{
            fromNewV = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==REQUEST_PERMISSION_KEY){
            // Only the first result, for WRITE_EXTERNAL_STORAGE, decides whether albums load. On
            // denial nothing is loaded and the grid stays empty.
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                // permissions granted.
                loadAlbumTask = new LoadAlbum();
                loadAlbumTask.execute();
            } else {
                // permissions denied: alert the user
                Toast.makeText(PhotoGalleryActivity.this,"You must accept permissions.",Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstAccess){
            firstAccess = false;

            String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};

            if(!Utils.hasPermissions(this, permissions)){
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION_KEY);
            } else{
                loadAlbumTask = new LoadAlbum();
                loadAlbumTask.execute();
            }
        }
    }

    /**
     * The String result is unused; doInBackground returns an empty string only to complete the
     * task.
     */
    class LoadAlbum extends AsyncTask<String, Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared on the UI thread before the background fill, so each run starts from an
            // empty list.
            albumList.clear();
        }

        @Override
        protected String doInBackground(String... strings) {
            Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Uri uriInternal = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_MODIFIED};

            // GROUP BY (Media.BUCKET_DISPLAY_NAME) è il raggruppamento per i nomi delle cartelle
            // The selection closes the provider's surrounding parenthesis and appends a GROUP BY.
            // This yields one row per folder name and relies on the provider wrapping the
            // selection in parentheses.
            Cursor cursorExternal = getContentResolver().query(uriExternal, projection, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, null);
            Cursor cursorInternal = getContentResolver().query(uriInternal, projection, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, null);
            // MergeCursor reads the external rows first, then the internal ones, as one cursor.
            // Closing it below closes both.
            Cursor cursor = new MergeCursor(new Cursor[]{cursorExternal, cursorInternal});


            while (cursor.moveToNext()){
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)); //nome della cartella
                String dateString = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_MODIFIED));
                String timestamp = Utils.converToTime(dateString);

                // One extra count lookup per folder row, done in the background thread.
                String count = Utils.getCount(getApplicationContext(), name);

                HashMap<String, String> temp = Utils.mappingInbox(name, path, dateString, timestamp, count);

                albumList.add(temp);
            }

            cursor.close();

            // Sorted on the "timestamp" entry in descending order, so the most recently modified
            // folders come first.
            Collections.sort(albumList, new MapComparator("timestamp", "dsc"));

            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            // onPostExecute runs on the UI thread, so the adapter and click listener are attached
            // only after albumList is complete.
            AlbumAdapter adapter = new AlbumAdapter(PhotoGalleryActivity.this, albumList);
            galleryGridView.setAdapter(adapter);

            galleryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent in = new Intent(PhotoGalleryActivity.this, AlbumActivity.class);
                    // position indexes albumList directly, because the adapter was built from this
                    // same list.
                    in.putExtra("name", albumList.get(position).get("album_name"));

                    // Passes the flag received in onCreate on to AlbumActivity.
                    if(fromNewV){
                        in.putExtra("from_new_v", true);
                    } else{
                        in.putExtra("from_new_v", false);
                    }

                    startActivity(in);
                }
            });
        }
    }
}
