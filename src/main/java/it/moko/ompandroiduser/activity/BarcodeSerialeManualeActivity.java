/*
 * Lets the user type a serial number to look up a certificate, or switch to barcode scanning.
 * Confirming sends the serial through getDataFromCloud; manageResponse then saves the returned
 * certificate in the local database and opens DetailActivity. Any non-200 reply falls back to
 * aproDettaglioOffline, which searches that same database. Database work runs on the RxJava io
 * scheduler, so showError posts its toasts back to the UI thread.
 */
package it.moko.ompandroiduser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import java.util.Set;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BarcodeSerialeManualeActivity extends MenuActivity {

    MaterialButton btnConfermaCodice,btnGotoBarcode;
    EditText serialEt;
    TextView contatta_mail;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setChildLayout(R.layout.activity_barcode_manual_serial);

        btnConfermaCodice = findViewById(R.id.btnConfermaCodice);
        btnGotoBarcode = findViewById(R.id.btnGotoBarcode);
        serialEt = findViewById(R.id.serialEt);
        contatta_mail = findViewById(R.id.contatta_mail);

        btnGotoBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(BarcodeSerialeManualeActivity.this, LeggiBarcodeActivity.class);
                startActivity(i);

            }
        });

        btnConfermaCodice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String serial = serialEt.getText().toString();

                // An empty field sends nothing and shows no message.
                if (!serial.isEmpty()){

                    getDataFromCloud(serial,"matricola");
                }



            }
        });

        contatta_mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sendMail();

            }
        });

    }

    @Override
    public void manageResponse(int user_id,JsonObject jsonObject, Response<ResponseBody> response) {
        // Only a 200 reply is parsed; every other code shows the server error and then tries the
        // locally stored copy.
        if (response.code() == 200){
            try {
                String risposta = response.body().string();
                JsonObject jsonObjectRisposta = new Gson().fromJson(risposta,JsonObject.class);

                CertificateItem item = new CertificateItem();

                item.setUser_id(user_id);
                item.loadInfoFromWebJson(jsonObjectRisposta);
                // Stamped with the current time in epoch milliseconds.
                item.setTs(System.currentTimeMillis());



                // Observable.just emits the database once on the io scheduler. In RxJava 2 an
                // exception thrown inside the onNext lambda is passed to the error lambda, so if
                // the insert throws, the same item is written with update instead and logged under
                // the update parameter name. Either way the detail screen opens.
                Observable.just(app.getDb()).subscribeOn(Schedulers.io()).subscribe(database -> {
                    // OnNext
                    database.sheetDao().insert(item);
                    logOnFirebase("CertificatoConsultato", "CertificatoConsultatoParameters",getFirebaseInsertUpdateParams(jsonObject, item));
                    launchCertificateActivity(item);
                    }, throwable -> {
                    // onError
                        app.getDb().sheetDao().update(item);
                    logOnFirebase("CertificatoConsultato", "CertificatoAggiornatoParameters",getFirebaseInsertUpdateParams(jsonObject, item));
                    launchCertificateActivity(item);
                });




            } catch (IOException e) {
                e.printStackTrace();
                showError(500);
            }
        }else {
            showError(500);
            aproDettaglioOffline(user_id,jsonObject);
        }
    }

    /**
     * Looks up a saved certificate for this user by the first key of the request's certificato
     * object and that key's string value. For example {certificato: {uid_nfc: X}} searches by NFC
     * uid for X. Any exception, such as a missing or empty certificato object, ends in the 404
     * message.
     */
    @Override
    public void aproDettaglioOffline(int user_id,JsonObject jsonObject) {

        Observable.just(app.getDb()).subscribeOn(Schedulers.io()).subscribe(database -> {
            // OnNext

            Set<String> keys = jsonObject.get("certificato").getAsJsonObject().keySet();
            // Only the first key is used; Gson's JsonObject keeps insertion order, so this is the
            // first field the request was built with.
            String first = keys.toArray()[0].toString();
            String value = jsonObject.get("certificato").getAsJsonObject().get(first).getAsString();


            CertificateItem item = null;


            // A key other than these three leaves item null, which is reported as 404.
            switch (first) {
                case "matricola":


                    item = app.getDb().sheetDao().getSheetFromMatricola(user_id,value);

                    break;

                case "uid_nfc":

                    item = app.getDb().sheetDao().getSheetFromNfc(user_id,value);
                    break;

                case "ologramma_1":

                    item = app.getDb().sheetDao().getSheetFromOlo1(user_id,value);
                    break;
            }

            if (item != null){
                launchCertificateActivity(item);
            }else{
                showError(404);
            }




        }, throwable -> {
            // onError
            showError(404);
        });


    }

    /**
     * Maps a code to a toast: 500 shows errore_server, 405 errore_utente_non_trovato, 404
     * errore_matricola_non_trovata, 1 errore_campi_non_compilati, 501 errore_connectivity, while
     * 400 and any other code show error_generico. It posts to the UI thread because it is called
     * from io scheduler callbacks.
     */
    @Override
    public void showError(int numError) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                switch (numError){

                    case 500:
                        //errore server
                        Toast.makeText(BarcodeSerialeManualeActivity.this,
                                getString(R.string.errore_server),
                                Toast.LENGTH_LONG).show();

                        break;

                    case 405:

                        Toast.makeText(BarcodeSerialeManualeActivity.this, getString(R.string.errore_utente_non_trovato),
                                Toast.LENGTH_LONG).show();


                        break;

                    case 404:
                        Toast.makeText(BarcodeSerialeManualeActivity.this,
                                getString(R.string.errore_matricola_non_trovata),
                                Toast.LENGTH_LONG).show();


                        break;
                    case 400:
                        Toast.makeText(BarcodeSerialeManualeActivity.this,
                                getString(R.string.error_generico),
                                Toast.LENGTH_LONG).show();


                        break;

                    case 1:
                        Toast.makeText(BarcodeSerialeManualeActivity.this,
                                getString(R.string.errore_campi_non_compilati),
                                Toast.LENGTH_LONG).show();

                        break;
                    case 501:
                        Toast.makeText(BarcodeSerialeManualeActivity.this,
                                getString(R.string.errore_connectivity),
                                Toast.LENGTH_LONG).show();

                        break;

                    default:

                        Toast.makeText(BarcodeSerialeManualeActivity.this,
                                getString(R.string.error_generico),
                                Toast.LENGTH_LONG).show();


                }//end switch case


            }
        });
    }

    /**
     * Passes the whole item to DetailActivity as a JSON string in the sheet extra; in both lookup
     * paths it is called from the io thread.
     */
    void launchCertificateActivity(CertificateItem item){

        Intent i = new Intent(BarcodeSerialeManualeActivity.this, DetailActivity.class);
        i.putExtra("sheet", new Gson().toJson(item));
        startActivity(i);
    }
}
