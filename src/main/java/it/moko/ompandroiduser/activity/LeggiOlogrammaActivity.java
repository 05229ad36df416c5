/*
 * Lets the user type a product code, looks up the matching certificate and opens it in
 * DetailActivity. onCreate adapts the prompt image to the product type passed in the "tipo" extra,
 * and for suits also the title and text. The confirm button hands the code to the inherited
 * getDataFromCloud under the "ologramma_1" key. manageResponse and aproDettaglioOffline override
 * the parent's callbacks: a 200 answer stores the certificate in the local database, and anything
 * else falls back to a lookup of the copy already on the device. Both routes end in
 * launchCertificateActivity, and showError posts its toasts to the UI thread because the database
 * work runs on an io thread.
 */
package it.moko.ompandroiduser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.entity.CertificateItem;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LeggiOlogrammaActivity extends BackActivity {
    TextView login_titolo, testo_ologramma, contatta_mail;
    ImageView immagineOlogramma;
    MaterialButton btnConfermaCodice;
    EditText serialEt;
    /**
     * Product type from the launching intent, compared against CertificateItem's type constants; 0
     * when the extra is absent.
     */
    int tipo=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setChildLayout(R.layout.activity_ologramma);
        login_titolo = findViewById(R.id.login_titolo);
        testo_ologramma = findViewById(R.id.testo_ologramma);
        immagineOlogramma = findViewById(R.id.immagineOlogramma);
        btnConfermaCodice = findViewById(R.id.btnConfermaCodice);
        contatta_mail = findViewById(R.id.contatta_mail);
        serialEt = findViewById(R.id.serialEt);

        // A missing "tipo" key gives 0. Any value that matches none of the cases below keeps
        // whatever the layout defines for title, text and image.
        tipo = getIntent().getExtras().containsKey("tipo") ? getIntent().getExtras().getInt("tipo") : 0;

        // Only the suit case changes the title and description as well; the other cases swap only
        // the sample image.
        switch (tipo) {
            case CertificateItem.SUIT:
                login_titolo.setText(R.string.errore_lettura);
                testo_ologramma.setText(R.string.desc_errore_lettura_barcode_tuta);
                immagineOlogramma.setImageResource(R.drawable.rilettura_tuta_matricola_sample);
                break;

            case CertificateItem.UNDERWEAR:
                immagineOlogramma.setImageResource(R.drawable.rilettura_underwear_sample);
                break;

            case CertificateItem.GLOVES:
                immagineOlogramma.setImageResource(R.drawable.rilettura_guanto_sample);
                break;

            case CertificateItem.BOOTS:
                immagineOlogramma.setImageResource(R.drawable.rilettura_scarpe_sample);
                break;

        }

        btnConfermaCodice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String codice = serialEt.getText().toString();
                // An empty field sends nothing and shows no message. The code is sent as typed,
                // with no trimming, and always under the "ologramma_1" key.
                if (!codice.isEmpty()) {
                    getDataFromCloud(codice, "ologramma_1");
                }
            }
        });

        contatta_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMail();
            }
        });

    }

    @Override
    public void manageResponse(int utenteId, JsonObject datiSheet, Response<ResponseBody> response) {
        // Any status other than 200, including other 2xx codes, shows the server-error toast and
        // then tries the copy already saved on the device.
        if (response.code() != 200) {
            showError(500);
            aproDettaglioOffline(utenteId, datiSheet);
        } else {
            try {
                // string() reads the whole body once. The parsed JSON fills a new CertificateItem
                // owned by utenteId and stamped with the current time in milliseconds.
                String bodyResponse = response.body().string();
                JsonObject jsonResponse = new Gson().fromJson(bodyResponse, JsonObject.class);

                final CertificateItem certificateItem = new CertificateItem();
                certificateItem.setUser_id(utenteId);
                certificateItem.loadInfoFromWebJson(jsonResponse);
                certificateItem.setTs(System.currentTimeMillis());

                // The database write runs on an io thread. If the insert throws, for instance
                // because the row already exists, the error handler retries as an update and logs
                // under a different parameters name. Either branch then opens the detail screen.
                // In RxJava, an exception thrown later in the first lambda also lands in that
                // handler.
                Observable.just(app.getDb())
                        .subscribeOn(Schedulers.io())
                        .subscribe(appDatabase -> {
                            appDatabase.sheetDao().insert(certificateItem);
                            logOnFirebase("CertificatoConsultato", "CertificatoConsultatoParameters", getFirebaseInsertUpdateParams(datiSheet, certificateItem));
                            launchCertificateActivity(certificateItem);
                        }, throwable -> {
                            app.getDb().sheetDao().update(certificateItem);
                            logOnFirebase("CertificatoConsultato", "CertificatoAggiornatoParameters", getFirebaseInsertUpdateParams(datiSheet, certificateItem));
                            launchCertificateActivity(certificateItem);
                        });
            } catch (IOException e) {
                // A failed body read shows the server-error toast and opens nothing.
                e.printStackTrace();
                showError(500);
            }
        }
    }

    @Override
    public void aproDettaglioOffline(int utente_id, JsonObject datiSheet) {
        // On an io thread, the "certificato" object in datiSheet should hold an entry whose key
        // names the identifier type. For example, {"certificato":{"matricola":"X"}} gives key
        // "matricola" and calls getSheetFromMatricola(utente_id, "X").
        Observable.just(app.getDb())
                .subscribeOn(Schedulers.io())
                .subscribe(appDatabase -> {
                    CertificateItem certificateItem = null;
                    //provo a recuperare la sheet con id del chip e con id utente
                    String key = datiSheet.get("certificato").getAsJsonObject().keySet().toArray()[0].toString();
                    String value = datiSheet.get("certificato").getAsJsonObject().get(key).getAsString();

                    // A key other than these three leaves certificateItem null and takes the
                    // not-found branch.
                    switch (key) {
                        case "ologramma_1":
                            certificateItem = app.getDb().sheetDao().getSheetFromOlo1(utente_id, value);
                            break;

                        case "matricola":
                            certificateItem = app.getDb().sheetDao().getSheetFromMatricola(utente_id, value);
                            break;

                        case "uid_nfc":
                            certificateItem = app.getDb().sheetDao().getSheetFromNfc(utente_id, value);
                            break;
                    }

                    if (certificateItem != null) {
                        launchCertificateActivity(certificateItem);
                    } else {
                        // No local copy means the connectivity toast (code 501) is shown and the
                        // screen closes.
                        showError(501);
                        this.finish();
                    }
                }, throwable -> {
                    // Any exception in the lookup ends here with the toast for code 404, and the
                    // screen stays open. One such case is a missing or empty "certificato" object.
                    showError(404);
                });
    }

    @Override
    public void showError(final int code) {
        // Posted to the UI thread because callers include io-thread lambdas. Codes 1, 400, 404,
        // 405, 500 and 501 have their own messages, and anything else shows the generic error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 1:
                        Toast.makeText(LeggiOlogrammaActivity.this, getString(R.string.errore_campi_non_compilati), Toast.LENGTH_LONG).show();
                        break;
                    case 400:
                        Toast.makeText(LeggiOlogrammaActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                    case 404:
                        Toast.makeText(LeggiOlogrammaActivity.this, getString(R.string.errore_utente_non_attivato), Toast.LENGTH_LONG).show();
                        break;
                    case 405:
                        Toast.makeText(LeggiOlogrammaActivity.this, getString(R.string.errore_utente_non_trovato), Toast.LENGTH_LONG).show();
                        break;
                    case 500:
                        Toast.makeText(LeggiOlogrammaActivity.this, getString(R.string.errore_server), Toast.LENGTH_LONG).show();
                        break;
                    case 501:
                        Toast.makeText(LeggiOlogrammaActivity.this, getString(R.string.errore_connectivity), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(LeggiOlogrammaActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    void launchCertificateActivity(CertificateItem certificateItem) {
        Intent intent = new Intent(this, DetailActivity.class);
        // The whole item travels as a JSON string in the "sheet" extra, so the receiving screen
        // gets a serialized copy rather than this object.
        intent.putExtra("sheet", new Gson().toJson(certificateItem));
        startActivity(intent);
    }
}
