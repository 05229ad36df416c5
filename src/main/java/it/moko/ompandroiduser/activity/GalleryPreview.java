/*
 * Shows one album image with Glide, titled by its path inside the album folder. The save button
 * returns the path and name to MenuActivity. The extras path and albumName are required, and
 * from_new_v is read into a flag.
 */
package it.moko.ompandroiduser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import it.moko.ompandroiduser.R;

import java.io.File;

public class GalleryPreview extends BackActivity {

    String path;
    String albumName;
    ImageView galleryPreviewImg;
    String fileName;
    boolean fromNewV = false;

    RelativeLayout rlSaveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setChildLayout(R.layout.gallery_preview);
        setTitle(getResources().getString(R.string.gallery));

        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        albumName = intent.getStringExtra("albumName");
        // Takes the text after the first albumName plus one separator, so "/x/Album/sub/a.jpg"
        // with album "Album" gives "sub/a.jpg".
        fileName = path.substring(path.indexOf(albumName) + albumName.length() + 1, path.length());

        setTitle(fileName);

        galleryPreviewImg = findViewById(R.id.GalleryPreviewImg);
        Glide.with(this)
                .load(new File(path))
                .into(galleryPreviewImg);

        if(getIntent().getBooleanExtra("from_new_v",false)) {
            fromNewV = true;
        }
        else{
            fromNewV = false;
        }

        rlSaveButton = findViewById(R.id.rl_save_button);
        rlSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GalleryPreview.this, MenuActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("fileName", fileName);
                // CLEAR_TOP with SINGLE_TOP reuses a running MenuActivity in the task, closing the
                // activities above it, and delivers the extras via onNewIntent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }
}
