/*
 * Looks up a certificate from a code the user types in and opens its detail screen. A button click
 * passes non-empty text to getDataFromCloud, which reads the logged-in user id from shared
 * preferences and loads that User from the local database on an io thread. It then posts the code
 * to the API with the user's bearer token. manageResponse turns a 200 reply into a
 * CertificateItem, stores it and calls launchCertificateActivity. A network error, a non-200 reply
 * or a missing user instead routes to aproDettaglioOffline, which opens a copy already stored
 * locally, with showError reporting each failure on the UI thread.
 */
package it.moko.ompandroiduser.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.entity.User;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SerialeManualeActivity extends MenuActivity {

    MaterialButton btnConfermaCodice;
    EditText serialEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is attached through the parent's setChildLayout, so both views below must
        // exist in activity_manual_serial for findViewById to return them.
        super.setChildLayout(R.layout.activity_manual_serial);

        btnConfermaCodice = findViewById(R.id.btnConfermaCodice);
        serialEt = findViewById(R.id.serialEt);

        btnConfermaCodice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String serial = serialEt.getText().toString();
                // Empty input does nothing, with no request and no message; whitespace-only text
                // still counts as non-empty and is sent.
                if(!serial.isEmpty())
                    getDataFromCloud(serial);
            }
        });

    }

    @SuppressLint("CheckResult")
    void getDataFromCloud(String serial){
        SharedPreferences prefs = getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
        // With no stored id the lookup uses 0, which normally finds no User and leads to the 404
        // path below.
        int id = prefs.getInt("logged_user",0);
        // Wrapping the database in Observable.just and subscribing on Schedulers.io keeps the DAO
        // query off the main thread; every lambda here therefore runs on an io thread.
        Observable.just(app.getDb())
                .subscribeOn(Schedulers.io())
                .subscribe(db -> {
                    User u = db.userDao().getUserFromId(id);
                    if(u!=null) {
                        JsonObject jsonObject = new JsonObject();
                        JsonObject json = new JsonObject();
                        json.addProperty("matricola",serial);
                        // The request body nests the typed code, e.g. "AB12" becomes
                        // {"certificato":{"matricola":"AB12"}}.
                        jsonObject.add("certificato",json);
                        // observeOn(mainThread) delivers the reply on the UI thread, so
                        // manageResponse starts there.
                        app.getApiInterface().getCert("Bearer "+u.access_token, jsonObject).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new Observer<Response<ResponseBody>>() {
                                    @Override
                                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                                        manageResponse(u.id,serial,responseBodyResponse);
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed call shows the connectivity message and still
                                        // tries the stored copy, so a certificate saved earlier
                                        // can open offline.
                                        showError(501);
                                        aproDettaglioOffline(u.id, serial);
                                    }
                                    @Override
                                    public void onComplete() {
                                    }
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                    }
                                });
                    }else{
                        // Without a local User there is no token to send, so only the stored copy
                        // is tried, using the raw preference id.
                        showError(404);
                        aproDettaglioOffline(id, serial);
                    }
                },e->{
                    // An error from the database stage shows the connectivity message and closes
                    // this screen.
                    showError(501);
                    finish();
                });
    }

    public void manageResponse(int user_id, String serial, Response<ResponseBody> response){
        // Any other status, such as 401 or 404, is treated as a server error and falls back to the
        // stored copy.
        if(response.code()==200){
            try {
                // The body can be read only once; an IOException here shows the server error and
                // opens nothing.
                String result = response.body().string();
                //WRITE INTO DB
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(result,JsonObject.class);
                CertificateItem sheetItem = new CertificateItem();
                sheetItem.setUser_id(user_id);
                sheetItem.setMatricola(serial);
                // The reply must carry "hash" and "pdf_url" strings; these and the typed code make
                // up the stored item.
                sheetItem.setHash(jsonObject.get("hash").getAsString());
                sheetItem.setPath_pdf(jsonObject.get("pdf_url").getAsString());
                sheetItem.setTs(System.currentTimeMillis());
                // Type, description and model are fixed for every item saved from this screen.
                sheetItem.setTipo_id(CertificateItem.SUIT);
                sheetItem.setTipo_desc(getString(R.string.suit));
                sheetItem.setModello("ONE-S1 SUIT");
                Observable.just(app.getDb())
                        .subscribeOn(Schedulers.io())
                        .subscribe(db -> {
                            // If the insert throws, the error handler updates the row instead, so
                            // a certificate looked up again is refreshed rather than lost, and the
                            // detail screen opens in both cases.
                            db.sheetDao().insert(sheetItem);
                            //NOW LAUNCH ACTIVITY
                            launchCertificateActivity(sheetItem.getUser_id(), sheetItem.getMatricola());
                        },e->{
                            app.getDb().sheetDao().update(sheetItem);
                            launchCertificateActivity(sheetItem.getUser_id(), sheetItem.getMatricola());
                        });
            } catch (IOException e) {
                e.printStackTrace();
                showError(500);
            }
        }else{
            showError(500);
            aproDettaglioOffline(user_id, serial);
        }
    }
    /**
     * Opens the certificate stored for this user and code, or shows the not-found message when
     * there is none or the query fails.
     */
    private void aproDettaglioOffline(int user_id, String matricola) {
        Observable.just(app.getDb())
                .subscribeOn(Schedulers.io())
                .subscribe(db->{
                    CertificateItem c = app.getDb().sheetDao().getSheetFromMatricola(user_id,matricola);
                    if(c!=null){
                        launchCertificateActivity(c.getUser_id(),c.getMatricola());
                    }else
                        showError(404);
                },e->{
                    showError(404);
                });
    }

    /*
    SHOW ERROR MESSAGE
     */
    @Override
    public void showError(int code) {
        // Callers run on io threads, so the toast is posted to the UI thread. Within this class
        // only 404, 500 and 501 are passed; 404, for example, shows errore_matricola_non_trovata.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 405:
                        Toast.makeText(SerialeManualeActivity.this, getString(R.string.errore_utente_non_trovato), Toast.LENGTH_LONG).show();
                        break;
                    case 404:
                        Toast.makeText(SerialeManualeActivity.this, getString(R.string.errore_matricola_non_trovata), Toast.LENGTH_LONG).show();
                        break;
                    case 500:
                        Toast.makeText(SerialeManualeActivity.this, getString(R.string.errore_server), Toast.LENGTH_LONG).show();
                        break;
                    case 501:
                        Toast.makeText(SerialeManualeActivity.this, getString(R.string.errore_connectivity), Toast.LENGTH_LONG).show();
                        break;
                    case 400:
                        Toast.makeText(SerialeManualeActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(SerialeManualeActivity.this, getString(R.string.errore_campi_non_compilati), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(SerialeManualeActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * DetailActivity receives the user id as "userId" and the code as "barcode".
     */
    void launchCertificateActivity(int userId, String matricola){
        Intent i = new Intent(SerialeManualeActivity.this, DetailActivity.class);
        i.putExtra("userId", userId);
        i.putExtra("barcode", matricola);
        startActivity(i);
    }
}
