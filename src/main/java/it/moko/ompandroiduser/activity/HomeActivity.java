/*
 * Shows the logged-in user's saved certificates in a two-column grid that does not scroll, and
 * sends taps on its controls to the detail, list, new-reading and tutorial screens. onCreate
 * builds the views and the adapter once. onResume subscribes to the local database query and
 * replaces arraySheets on each emission, and onPause disposes that subscription. When the activity
 * starts with an nfcSerial extra and the first-time flag is false, the serial goes to the
 * inherited getDataFromCloud. manageResponse then stores the fetched certificate and opens it, or
 * falls back to aproDettaglioOffline for a cached copy, while showError posts toasts on the UI
 * thread.
 */
package it.moko.ompandroiduser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.graphic.CertificateAdapter;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class HomeActivity extends MenuActivity {
    /**
     * Kept as a field so that its vertical scrolling can be turned off in onCreate; see
     * CustomGridLayoutManager.
     */
    CustomGridLayoutManager mLayoutManager;
    CertificateAdapter mAdapter;
    /**
     * Backing list given to the adapter; onResume replaces this reference with a fresh copy on
     * each database emission and then passes it to refreshList.
     */
    ArrayList<CertificateItem> arraySheets = new ArrayList<>();
    /**
     * Read from the "logged_user" preference in onCreate, and 0 when that preference is missing;
     * onResume uses it to query this user's sheets.
     */
    int userId;

    RelativeLayout tastoNuovaLettura;
    TextView mostraTutti;
    RecyclerView gridCertificati;
    TextView emptyView;

    /**
     * Created in each onResume and disposed in onPause; the activity lifecycle runs onResume
     * before onPause, so it is set by the time onPause reads it.
     */
    Disposable sheetSub;

    // The result of the request is not used
    private ActivityResultLauncher<String> requestNotificationPermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setChildLayout(R.layout.activity_home);

        tastoNuovaLettura = findViewById(R.id.tastoNuovaLettura);
        mostraTutti = findViewById(R.id.mostraTutti);
        gridCertificati = findViewById(R.id.gridCertificati);
        emptyView = findViewById(R.id.empty_view);

        gridCertificati.setHasFixedSize(false);
        // Two spans; ItemOffsetDecoration picks left or right padding by even or odd position,
        // which matches exactly this span count.
        mLayoutManager = new CustomGridLayoutManager(this, 2);
        mLayoutManager.setScrollEnabled(false);
        gridCertificati.setLayoutManager(mLayoutManager);

        // The gridSpacing dimension is converted to pixels and rounded to an int, then used as the
        // padding around each cell.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(Math.round(getResources().getDimension(R.dimen.gridSpacing)));

        gridCertificati.addItemDecoration(itemDecoration);

        // Ask for the notification permission on Android 13 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request is made only while the permission is not granted and the system reports
            // no rationale to show; otherwise nothing is asked or shown here.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                // Directly ask for the permission
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                    requestNotificationPermission.launch(android.Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        }


        mostraTutti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, CertificateListActivity.class);
                startActivity(intent);
            }
        });

        tastoNuovaLettura.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, NewReadingActivity.class);
                startActivity(intent);
            }
        });

        // The same private "PREFERENCES" file supplies both the logged user id and the first_time
        // flag read below.
        SharedPreferences preferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        userId = preferences.getInt("logged_user", 0);

        mAdapter = new CertificateAdapter(this, arraySheets, new CertificateAdapter.ItemClickListener() {
            @Override
            public void onClick(CertificateItem sheet) {
                Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
                // DetailActivity receives the item as a JSON string under "sheet", the same
                // hand-off that launchCertificateActivity uses.
                intent.putExtra("sheet", new Gson().toJson(sheet));
                startActivity(intent);
            }

            @Override
            public void onBinClick(CertificateItem sheet) {
                // Deletion goes through the inherited deleteCertificatePopup.
                deleteCertificatePopup(sheet);
            }
        });

        gridCertificati.setAdapter(mAdapter);

        // first_time defaults to true when unset, so a fresh install shows tutorial 1, and any
        // nfcSerial extra from this launch is not processed.
        if (preferences.getBoolean("first_time", true)) {
            Intent intent = new Intent(HomeActivity.this, TutorialActivity.class);
            intent.putExtra("tutorialNumber", 1);
            startActivity(intent);
        } else {
            // The serial is sent under the "uid_nfc" key; the same key name later selects the NFC
            // lookup in aproDettaglioOffline if the server answers with neither 200 nor 404.
            if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("nfcSerial"))) {
                String serialeNFC = getIntent().getExtras().getString("nfcSerial");
                getDataFromCloud(serialeNFC, "uid_nfc");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The query runs on the io scheduler and results arrive on the main thread; each emission
        // replaces the grid contents, and a database error shows code 502's message.
        sheetSub = app.getDb().sheetDao().getSheetFromUser(userId, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(certificateItems -> {
                    arraySheets = new ArrayList<>(certificateItems);
                    HomeActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only one of the two is visible: with zero sheets the empty view
                            // shows, otherwise the grid shows.
                            if (arraySheets.size() > 0) {
                                gridCertificati.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                gridCertificati.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            mAdapter.refreshList(arraySheets);
                        }
                    });
                }, error -> this.showError(502));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!sheetSub.isDisposed()) {
            sheetSub.dispose();
        }
    }

    @Override
    public void showError(int code) {
        // Callers include io-thread subscriptions, so the toast is posted to the UI thread. Codes
        // with no case here, such as the 500 and 501 sent by manageResponse and
        // aproDettaglioOffline, fall through to the generic message.
        HomeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 1:
                        Toast.makeText(HomeActivity.this, getString(R.string.errore_campi_non_compilati), Toast.LENGTH_LONG).show();
                        break;
                    case 404:
                        Toast.makeText(HomeActivity.this, getString(R.string.certificato_mancante), Toast.LENGTH_LONG).show();
                        break;
                    case 405:
                        Toast.makeText(HomeActivity.this, getString(R.string.errore_utente_non_trovato), Toast.LENGTH_LONG).show();
                        break;
                    case 502:
                        Toast.makeText(HomeActivity.this, getString(R.string.errore_db), Toast.LENGTH_LONG).show();
                        break;
                    case 400:
                    default:
                        Toast.makeText(HomeActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed, and the logout popup is then shown whether or not the drawer
        // was open.
        if (drawerLayout.isDrawerOpen(GravityCompat.START))
            drawerLayout.closeDrawer(GravityCompat.START);

        showLogoutPopup();
    }

    @Override
    public void manageResponse(int userID, JsonObject jsonBeanFromUser, Response<ResponseBody> response) {
        // Branches on the HTTP status. A 200 stores and opens the certificate, and a 404 shows the
        // missing-certificate toast and opens NfcReadingErrorActivity. Any other status shows the
        // generic toast and tries the locally cached copy.
        switch (response.code()) {
            case 200:
                try {
                    // Reading the body can throw IOException; the catch then shows code 500, which
                    // is the generic message here, and opens nothing.
                    String result = response.body().string();
                    JsonObject jsonBean = new Gson().fromJson(result, JsonObject.class);

                    CertificateItem item = new CertificateItem();
                    item.setUser_id(userID);
                    item.loadInfoFromWebJson(jsonBean);
                    // The timestamp is set after loadInfoFromWebJson, so the current epoch
                    // milliseconds replace anything that call may have set.
                    item.setTs(System.currentTimeMillis());

                    // The insert runs on the io scheduler. If it throws, the error consumer
                    // updates the existing row, logs with CertificatoAggiornatoParameters in place
                    // of CertificatoConsultatoParameters, and still opens the detail screen, so
                    // the user sees the certificate either way.
                    Observable.just(app.getDb())
                            .subscribeOn(Schedulers.io())
                            .subscribe(ompDatabase -> {
                                // Insert sheet on database
                                ompDatabase.sheetDao().insert(item);
                                logOnFirebase("CertificatoConsultato", "CertificatoConsultatoParameters", getFirebaseInsertUpdateParams(jsonBeanFromUser, item));
                                launchCertificateActivity(item);
                            }, updateError -> {
                                // The insert failed, update the existing sheet
                                app.getDb().sheetDao().update(item);
                                logOnFirebase("CertificatoConsultato", "CertificatoAggiornatoParameters", getFirebaseInsertUpdateParams(jsonBeanFromUser, item));
                                launchCertificateActivity(item);
                            });
                } catch (IOException e) {
                    e.printStackTrace();

                    showError(500);
                }
                break;
            case 404:
                showError(404);
                gotoBarcode();
                break;
            default:
                showError(500);
                aproDettaglioOffline(userID, jsonBeanFromUser);
                break;
        }
    }

    @Override
    public void aproDettaglioOffline(int userID, JsonObject jsonBeanFromUser) {
        // Runs on the io scheduler, and the first key of the "certificato" object picks the DAO
        // query. For example, {"certificato":{"uid_nfc":"X"}} calls getSheetFromNfc(userID, "X").
        // An unhandled key or no stored row leaves the item null, which shows code 501 (generic
        // here) and finishes this activity. An empty object makes keys[0] throw, and that reaches
        // the error consumer as code 400.
        Observable.just(app.getDb())
                .subscribeOn(Schedulers.io())
                .subscribe(ompDatabase -> {
                    Object[] keys =  jsonBeanFromUser.get("certificato").getAsJsonObject().keySet().toArray();

                    String field = keys[0].toString();
                    String value = jsonBeanFromUser.get("certificato").getAsJsonObject().get(field).getAsString();

                    CertificateItem certificateItem = null;

                    switch (field) {
                        case "uid_nfc":
                            certificateItem = ompDatabase.sheetDao().getSheetFromNfc(userID, value);
                            break;
                        case "ologramma_1":
                            certificateItem = ompDatabase.sheetDao().getSheetFromOlo1(userID, value);
                            break;
                        case "matricola":
                            certificateItem = ompDatabase.sheetDao().getSheetFromMatricola(userID, value);
                            break;
                    }

                    if (certificateItem != null) {
                        launchCertificateActivity(certificateItem);
                    } else {
                        showError(501);
                        this.finish();
                    }
                }, error -> showError(400));
    }

    /**
     * Serialises the item to JSON and opens DetailActivity with it under "sheet"; it is called
     * both from click listeners and from io-thread callbacks.
     */
    void launchCertificateActivity(CertificateItem item) {
        Intent intent = new Intent(HomeActivity.this, DetailActivity.class);
        intent.putExtra("sheet", new Gson().toJson(item));
        startActivity(intent);
    }

    /**
     * Opened on a 404 from the server, right after the missing-certificate toast.
     */
    void gotoBarcode() {
        startActivity(new Intent(HomeActivity.this, NfcReadingErrorActivity.class));
    }

    /**
     * Pads cells of the two-column grid so that the outer side edges get no horizontal padding and
     * the gap between the columns is twice mItemOffset.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        /**
         * Takes a dimension resource id instead of pixels; onCreate uses the pixel constructor.
         */
        public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            outRect.bottom = mItemOffset;

            // Positions 0 and 1 form the first row, so they get no top padding; even positions are
            // the left column and pad on their right, odd positions pad on their left. With an
            // offset of 16, position 0 gets top 0, right 16, left 0, bottom 16, and position 3
            // gets top 16, right 0, left 16, bottom 16.
            if (parent.getChildLayoutPosition(view) > 1) outRect.top = mItemOffset;
            else outRect.top = 0;

            if ((parent.getChildLayoutPosition(view) % 2) == 0) {
                outRect.right = mItemOffset;
                outRect.left = 0;
            } else {
                outRect.right = 0;
                outRect.left = mItemOffset;
            }
        }
    }


    /**
     * Grid layout manager whose vertical scrolling can be switched off; onCreate turns it off, so
     * the grid never scrolls by itself.
     */
    public class CustomGridLayoutManager extends GridLayoutManager {
        private boolean isScrollEnabled = true;

        public CustomGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public void setScrollEnabled(boolean isScrollEnabled) {
            this.isScrollEnabled = isScrollEnabled;
        }

        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return isScrollEnabled && super.canScrollVertically();
        }
    }
}
