/*
 * Builds the frame shared by the main screens. onCreate reads the logged user id from the
 * "PREFERENCES" preferences, falling back to 0. It then keeps two Room Flowables subscribed for
 * the activity's life, so the drawer's name and picture redraw whenever the users or images table
 * changes. Subclasses add their own layout under the header through setChildLayout. A "path"
 * extra, at launch or in a new intent, is written to the images table on an io thread, and the
 * images Flowable then shows it in the drawer.
 */
package it.moko.ompandroiduser.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.entity.UserImage;

import java.io.File;

/**
 * Base of the main screens: a header with the menu icon above the screen's own layout, and a side
 * drawer with the logged user's name and profile picture and an entry for each screen. Started
 * with "path" (by GalleryPreview), it stores that picture as the user's profile picture.
 */
public class MenuActivity extends BaseActivity {

    DrawerLayout drawerLayout;
    RelativeLayout content;
    ImageView icoMenu, profileImage;
    TextView nameSurname;
    int userId;

    /**
     * Holds both header subscriptions so onDestroy can end them together; otherwise they would
     * keep updating views of a finished activity.
     */
    CompositeDisposable headerSubs = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        drawerLayout = findViewById(R.id.drawerLayout);
        content = findViewById(R.id.content);
        icoMenu = findViewById(R.id.icoMenu);
        profileImage = findViewById(R.id.profileImage);
        nameSurname = findViewById(R.id.nameSurname);

        SharedPreferences prefs = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        userId = prefs.getInt("logged_user", 0);

        icoMenu.setOnClickListener(v -> drawerLayout.openDrawer(GravityCompat.START));
        // The picture chosen there comes back to this activity as the "path" extra.
        profileImage.setOnClickListener(v -> startActivity(new Intent(this, PhotoGalleryActivity.class)));
        findViewById(R.id.menuHome).setOnClickListener(v -> openFromMenu(HomeActivity.class));
        findViewById(R.id.menuCertificati).setOnClickListener(v -> openFromMenu(CertificateListActivity.class));
        findViewById(R.id.menuNotifiche).setOnClickListener(v -> openFromMenu(NotificationsActivity.class));
        findViewById(R.id.menuTutorial).setOnClickListener(v -> openFromMenu(TutorialMenuActivity.class));
        findViewById(R.id.menuContatti).setOnClickListener(v -> openFromMenu(ContactsActivity.class));
        findViewById(R.id.menuLogout).setOnClickListener(v -> showLogoutPopup());

        // Results come back on the main thread because the callback sets a TextView; any read
        // failure is reported with showError(502).
        headerSubs.add(app.getDb().userDao().getUserFlowableFromId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> setNameSurname(user.getName(), user.getSurname()), error -> showError(502)));
        headerSubs.add(app.getDb().userDao().getUserImagesFlowableFromUserId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image -> Glide.with(this).load(new File(image.getUri())).into(profileImage), error -> showError(502)));

        // Handles the launch intent. onNewIntent covers the case where an existing instance
        // receives the picture instead.
        saveProfilePicture(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        saveProfilePicture(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends both Flowables, which would otherwise stay subscribed to table changes.
        headerSubs.dispose();
    }

    private void openFromMenu(Class<?> screen) {
        // Closes the drawer first so it is already shut when the user comes back to this screen.
        drawerLayout.closeDrawer(GravityCompat.START);
        startActivity(new Intent(this, screen));
    }

    /**
     * Inserts the user's picture, or updates the one already stored.
     */
    private void saveProfilePicture(Intent intent) {
        final String path = intent.getStringExtra("path");
        // Ordinary launches carry no "path", so there is nothing to store.
        if (path == null) {
            return;
        }
        // Runs the DAO calls on an io thread, since Room rejects queries on the main thread unless
        // the builder allows them, and OMPApplication does not.
        Observable.just(app.getDb())
                .subscribeOn(Schedulers.io())
                .subscribe(db -> {
                    UserImage image = db.userDao().getUserImagesFromUserId(userId);
                    // Reads before writing so the user keeps a single images row: a new row on
                    // first save, otherwise the same row with only uri changed, matched by user_id
                    // in the update.
                    if (image == null) {
                        image = new UserImage();
                        image.setUserId(userId);
                        image.setUri(path);
                        db.userDao().insert(image);
                    } else {
                        image.setUri(path);
                        db.userDao().update(image);
                    }
                }, error -> showError(502));
    }

    /**
     * Call after onCreate: the layout fills the content area under the header.
     */
    public void setChildLayout(int layout) {
        // Attaches the inflated views to the content area, so content must already be set by
        // onCreate.
        getLayoutInflater().inflate(layout, content);
    }

    public void setNameSurname(String name, String surname) {
        // A null part appears as the text "null", following Java string concatenation.
        nameSurname.setText(name + " " + surname);
    }

    public void showLogoutPopup() {
        // Only the positive button logs out; the negative button has no listener and just
        // dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage(R.string.logout_conferma)
                .setPositiveButton(R.string.si, (dialog, which) -> logoutUser())
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
