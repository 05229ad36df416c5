/*
 * Lists the logged-in user's notified certificates from the local database and opens the tapped
 * one in DetailActivity. onCreate sets up the RecyclerView and adapter once. onResume reloads the
 * data on an io thread every time the screen becomes visible, then hands it to the adapter on the
 * UI thread.
 */
package it.moko.ompandroiduser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.graphic.NotificationsAdapter;

import java.util.ArrayList;
import java.util.List;

public class NotificationsActivity extends BackActivity {
    RecyclerView notifList;
    NotificationsAdapter mAdapter;
    /**
     * Starts empty and is given to the adapter in onCreate. onResume later replaces this field
     * with a new list, which reaches the adapter only through refreshList.
     */
    ArrayList<CertificateItem> arraySheets = new ArrayList<>();
    int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setChildLayout(R.layout.activity_layout_notifications);

        icoBell.setVisibility(View.GONE);

        notifList = findViewById(R.id.notif_list);
        notifList.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new NotificationsAdapter(this, arraySheets, new NotificationsAdapter.ItemClickListener() {
            @Override
            public void onClick(CertificateItem item) {
                Intent i = new Intent(NotificationsActivity.this, DetailActivity.class);
                i.putExtra("sheet", new Gson().toJson(item));

                startActivity(i);
            }
        });

        // When no logged_user value is stored, 0 is used as the user id.
        userId = getSharedPreferences("PREFERENCES", MODE_PRIVATE).getInt("logged_user", 0);
        notifList.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Observable.just(app.getDb()).subscribeOn(Schedulers.io())
                .subscribe(database -> {
                    // Runs off the main thread through subscribeOn(io). Any failure in the query
                    // goes to showError(502).
                    List<CertificateItem> arraySheetsDB = app.getDb().sheetDao().getNotificatedSheetFromUser(userId);

                    arraySheets = new ArrayList<>(arraySheetsDB);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the UI thread because the adapter backs a visible
                            // RecyclerView.
                            mAdapter.refreshList(arraySheets);
                        }
                    });

                }, throwable -> showError(502));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
