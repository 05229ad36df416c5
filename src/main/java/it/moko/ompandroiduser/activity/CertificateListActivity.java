/*
 * Shows the logged-in user's stored certificates in a two-column grid that can be searched by
 * text. Each resume subscribes to the local certificate query, and each pause disposes of it.
 * Every emission replaces the list given to the adapter. Tapping a card opens its detail as JSON,
 * and the bin icon uses the inherited delete dialog.
 */
package it.moko.ompandroiduser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.graphic.CertificateAdapter;

import java.util.ArrayList;
import java.util.List;

public class CertificateListActivity extends MenuActivity {

    // Elementi della activity
    EditText cerca;
    /**
     * Grid of certificate cards. Its item spacing comes from ItemOffsetDecoration.
     */
    RecyclerView gridCertificati;

    // Adapter per la grid dei certificati
    CertificateAdapter mAdapter;
    // Layout manager per la grid dei certificati
    GridLayoutManager mLayoutManager;

    // Varibile per la lista dei certificati ricevuti dalla query
    ArrayList<CertificateItem> arraySheets = new ArrayList<>();

    // Utente loggato
    int userId;

    // Sottoscrizione alla query dei certificati
    Disposable sheetSub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setChildLayout comes from the parent menu screen, so the views below can be looked up
        // only after this call.
        super.setChildLayout(R.layout.activity_certificate_list);

        SharedPreferences prefs = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        // Defaults to 0 if no user is stored. This id drives the query in onResume.
        userId = prefs.getInt("logged_user", 0);

        cerca = findViewById(R.id.cerca);
        gridCertificati = findViewById(R.id.gridCertificati);

        gridCertificati.setHasFixedSize(true);

        mLayoutManager = new GridLayoutManager(this,2);
        gridCertificati.setLayoutManager(mLayoutManager);

        // The gridSpacing dimension is rounded to whole pixels and becomes the offset for every
        // side the decoration sets.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(Math.round(getResources().getDimension(R.dimen.gridSpacing)));
        gridCertificati.addItemDecoration(itemDecoration);

        setNameSurname("MARIO", "ROSSI");

        cerca.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter exists by then, because the listener fires only on typing, after
                // onCreate has finished.
                mAdapter.getFilter().filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mAdapter = new CertificateAdapter(CertificateListActivity.this, arraySheets, new CertificateAdapter.ItemClickListener() {
            @Override
            public void onClick(CertificateItem certificateItem) {
                Intent detail = new Intent(CertificateListActivity.this, DetailActivity.class);
                // The item is passed as a Gson JSON string under "sheet", so DetailActivity has to
                // parse it back with the same class.
                detail.putExtra("sheet", new Gson().toJson(certificateItem));

                startActivity(detail);
            }

            @Override
            public void onBinClick(CertificateItem item) {
                deleteCertificatePopup(item);
            }
        });

        gridCertificati.setAdapter(mAdapter);

        // Keeps the keyboard hidden on entry even though the search field can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh subscription on every resume picks up changes made while this screen was away,
        // such as a delete from the dialog.
        sheetSub = app.getDb().sheetDao().getSheetFromUser(userId, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<CertificateItem> certificateItems) -> {
                    // The list is replaced, not changed in place, and the new reference is handed
                    // to the adapter.
                    arraySheets = new ArrayList<>(certificateItems);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.refreshList(arraySheets);
                        }
                    });
                }, (Throwable throwable) -> showError(502));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Disposing on pause stops updates reaching a screen that is not in front.
        if(!sheetSub.isDisposed())
            sheetSub.dispose();
    }

    @Override
    public void showError(int errorCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (errorCode) {
                    case 405:
                        Toast.makeText(CertificateListActivity.this, getString(R.string.errore_utente_non_trovato), Toast.LENGTH_LONG).show();
                        break;
                    case 404:
                        Toast.makeText(CertificateListActivity.this, getString(R.string.errore_utente_non_attivato), Toast.LENGTH_LONG).show();
                        break;
                    case 502:
                        Toast.makeText(CertificateListActivity.this, getString(R.string.errore_db), Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(CertificateListActivity.this, getString(R.string.errore_campi_non_compilati), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(CertificateListActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Spaces the two-column grid so that no gap appears on the outer edges.
     */
    private class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

        private int mItemOffset;

        public ItemOffsetDecoration(int itemOffset) {
            mItemOffset = itemOffset;
        }

        public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
            // Resolves a dimension resource to whole pixels. onCreate uses the pixel constructor
            // instead.
            this(context.getResources().getDimensionPixelSize(itemOffsetId));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Every card gets a bottom gap, so with the top gap below, rows end up twice the
            // offset apart.
            outRect.bottom = mItemOffset;
            // Positions 0 and 1 fill the first row, so they get no top gap.
            if (parent.getChildLayoutPosition(view) > 1) {
                outRect.top = mItemOffset;
            } else {
                outRect.top = 0;
            }
            // Even positions are in the left column and get only a right gap, odd ones only a left
            // gap. With an offset of 16, item 3 gets left 16, top 16 and bottom 16.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.right = mItemOffset;
                outRect.left = 0;
            } else {
                outRect.right = 0;
                outRect.left = mItemOffset;
            }
        }
    }
}
