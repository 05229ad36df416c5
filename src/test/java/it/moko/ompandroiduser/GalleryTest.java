/*
 * Walks the profile-picture flow from start to finish. HomeActivity's profile image starts
 * PhotoGalleryActivity, which lists albums; an album opens AlbumActivity, and a picture opens
 * GalleryPreview. Its save button starts MenuActivity with the file name, and MenuActivity stores
 * the picture's path for the user and shows it in the header. MediaStoreProvider is registered
 * under the authority "media" and answers the screens' image queries. setUp fills it with three
 * PNG files written into a per-test temporary folder: one in the Camera album and two in Racing.
 * The server is a @ClassRule, so one server is shared by every test in the class.
 */
package it.moko.ompandroiduser;

import static it.moko.ompandroiduser.TestSupport.app;
import static it.moko.ompandroiduser.TestSupport.db;
import static it.moko.ompandroiduser.TestSupport.started;
import static it.moko.ompandroiduser.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;

import it.moko.ompandroiduser.activity.AlbumActivity;
import it.moko.ompandroiduser.activity.GalleryPreview;
import it.moko.ompandroiduser.activity.HomeActivity;
import it.moko.ompandroiduser.activity.MenuActivity;
import it.moko.ompandroiduser.activity.PhotoGalleryActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @ClassRule
    public static TestSupport.ApiServer server = new TestSupport.ApiServer();

    @Rule
    public TemporaryFolder pictures = new TemporaryFolder();

    /**
     * The host's media store, holding a few pictures: rows of _data, bucket_display_name and
     * date_modified, on the external or internal volume named by the query's URI.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * This is an in-memory database, since SQLiteDatabase.create(null) keeps it in memory, and
         * it lives only as long as the provider does.
         */
        SQLiteDatabase images;

        @Override
        public boolean onCreate() {
            images = SQLiteDatabase.create(null);
            // The volume column lets one table answer both external and internal queries and keep
            // them apart.
            images.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, volume TEXT, _data TEXT, bucket_display_name TEXT, date_modified TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String[] args = new String[(selectionArgs == null ? 0 : selectionArgs.length) + 1];
            args[0] = uri.getPathSegments().get(0);
            if (selectionArgs != null) System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
            // The selection is wrapped in parentheses so that an OR inside it cannot get past the
            // volume filter. projection must be non-null, because String.join throws on null.
            return images.rawQuery("SELECT " + String.join(",", projection) + " FROM images WHERE volume = ? AND (" + selection + ")", args);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The volume comes from the same first path segment that query reads, so inserted rows
            // can be found by URI again.
            values.put("volume", uri.getPathSegments().get(0));
            images.insert("images", null, values);
            // The URI passed in is returned unchanged, not a URI for the new row.
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    int userId;

    @Before
    public void setUp() throws Exception {
        TestSupport.nfcOn();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        userId = TestSupport.logIn(TestSupport.MARIO, TestSupport.MARIO_PASSWORD).id;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // The timestamps are chosen so that, by date, Racing holds the newest picture (…500, ahead
        // of Camera's …000), and within Racing podium (…500) comes before start (…100). The test
        // expects both of these to be listed first.
        addPicture("external", "Camera", "IMG_1.png", 1_700_000_000L);
        addPicture("external", "Racing", "podium.png", 1_700_000_500L);
        addPicture("external", "Racing", "start.png", 1_700_000_100L);
    }

    void addPicture(String volume, String album, String name, long modified) throws Exception {
        File folder = new File(pictures.getRoot(), album);
        folder.mkdirs();
        File picture = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Each file is a real 8 by 8 PNG, so the screens can decode it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues row = new ContentValues();
        row.put("_data", picture.getPath());
        row.put("bucket_display_name", album);
        // date_modified is stored as text, matching the TEXT column.
        row.put("date_modified", String.valueOf(modified));
        app().getContentResolver().insert(Uri.parse("content://media/" + volume + "/images/media"), row);
    }

    /**
     * Waits until the adapter reports count items, then lays the grid out so that getChildAt
     * returns real cells.
     */
    static GridView grid(android.app.Activity screen, int count) {
        GridView grid = screen.findViewById(R.id.galleryGridView);
        waitFor(count + " pictures", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        TestSupport.layOut(grid);
        return grid;
    }

    @Test
    public void chosenPictureBecomesTheProfilePicture() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.profileImage).performClick();

        PhotoGalleryActivity albums = Robolectric.buildActivity(PhotoGalleryActivity.class, started(PhotoGalleryActivity.class)).setup().get();
        // Two albums: Camera and Racing.
        GridView albumGrid = grid(albums, 2);
        albumGrid.performItemClick(albumGrid.getChildAt(0), 0, 0);
        Intent album = started(AlbumActivity.class);
        assertEquals("Racing", album.getStringExtra("name"));

        // Only Racing's two pictures must appear, not Camera's.
        GridView pictureGrid = grid(Robolectric.buildActivity(AlbumActivity.class, album).setup().get(), 2);
        pictureGrid.performItemClick(pictureGrid.getChildAt(0), 0, 0);
        Intent preview = started(GalleryPreview.class);
        String podium = new File(pictures.getRoot(), "Racing/podium.png").getPath();
        assertEquals(podium, preview.getStringExtra("path"));

        Robolectric.buildActivity(GalleryPreview.class, preview).setup().get().findViewById(R.id.rl_save_button).performClick();
        Intent save = started(MenuActivity.class);
        assertEquals("podium.png", save.getStringExtra("fileName"));

        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, save).setup().get();
        // The user's image row must hold the full file path that the preview was opened with.
        waitFor("the stored picture", () -> {
            var image = db(db -> db.userDao().getUserImagesFromUserId(userId));
            return image != null && podium.equals(image.getUri());
        });
        ImageView header = menu.findViewById(R.id.profileImage);
        waitFor("the header's picture", () -> header.getDrawable() != null);
    }
}
