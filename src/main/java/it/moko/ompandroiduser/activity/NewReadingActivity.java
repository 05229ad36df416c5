/*
 * Waits for an NFC tag, looks up the certificate the tag identifies and opens it in
 * DetailActivity. After 60 seconds, on cancel or on a 404 it falls back to NfcReadingErrorActivity
 * instead. onNewIntent receives each tag read, and checkMessage sends matching records to
 * getDataFromCloud. manageResponse handles the server reply: a 200 is stored in the local
 * database, a 404 leads to the fallback screen, and any other code triggers aproDettaglioOffline,
 * which searches the local database. gotoBarcode, launchCertificateActivity and onDestroy each
 * dispose the shared timerSubscription, so the timer cannot open a second screen later.
 */
package it.moko.ompandroiduser.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.entity.OmpRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class NewReadingActivity extends MenuActivity {
    /**
     * Records from the most recent tag read; each onNewIntent replaces the list.
     */
    ArrayList<OmpRecord> myList =new ArrayList<>();
    IntentFilter[] writeTagFilters;
    TextView vaiAlTutorialBtn;
    TextView annullaBtn;
    CertificateItem mySheet;
    /**
     * One-shot 60-second timer. gotoBarcode, launchCertificateActivity and onDestroy call
     * isDisposed on it without a null check, so it must be set in onCreate before any of them
     * runs.
     */
    Disposable timerSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setChildLayout(R.layout.activity_leggi);

        vaiAlTutorialBtn = findViewById(R.id.vaiAlTutorialBtn);
        annullaBtn = findViewById(R.id.annullaBtn);

        // Without an NFC adapter the fallback screen is started here. The timer below is still
        // created, and the matching check further down then finishes this activity.
        if (app.getNfcClient().getNfcAdapter() == null) {
            Toast.makeText(this, "This device doesn't support NFC.", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, NfcReadingErrorActivity.class));
        }

        // Dopo 60 secondi senza lettura si passa automaticamente alle altre modalità di lettura
        timerSubscription = Observable.timer(60, TimeUnit.SECONDS, Schedulers.io())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    // Runs once on the main thread, because of observeOn, 60 seconds after
                    // onCreate unless the subscription was disposed first.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        gotoBarcode();
                    }
                });

        if (app.getNfcClient().getNfcAdapter() == null) {
            Toast.makeText(this, "This device doesn't support NFC.", Toast.LENGTH_LONG).show();
            finish();
        }

        annullaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling takes the same path as the timeout, so the pending timer is disposed
                // and cannot fire on top of the fallback screen.
                gotoBarcode();
            }
        });

        vaiAlTutorialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewReadingActivity.this, TutorialActivity.class);
                intent.putExtra("tutorialNumber", 1);
                startActivity(intent);
            }
        });
    }

    /**
     * Disposes the pending timeout before opening NfcReadingErrorActivity. This activity is not
     * finished, so it stays on the back stack.
     */
    void gotoBarcode(){
        if(!timerSubscription.isDisposed()){
            timerSubscription.dispose();
        }

        startActivity(new Intent(this, NfcReadingErrorActivity.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {

        //Whenever you are reading the TAG and the ActivityNewIntent is called so
        // posibility is set the Tag value otherwise not change the Tag value
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this tag intent rather than the one that
        // started the activity.
        setIntent(intent);
        myList = app.getNfcClient().readFromIntent(intent);
        Log.d("NFC_DEBUG", ""+myList.size());
        checkMessage(myList);
    }

    /**
     * Each record of the custom MIME type starts a lookup with its payload under the key uid_nfc,
     * one of the names aproDettaglioOffline switches on. Any other record shows error 601. An
     * empty list shows 601 once, and a tag with two matching records triggers two lookups.
     */
    void checkMessage(ArrayList<OmpRecord> msg){
        if(msg.size()==0){
            showError(601);
        }

        for(int i=0;i<msg.size();i++){
            if(msg.get(i).isOurCustomMimeType()){
                //passo al layout successivo.
                getDataFromCloud(msg.get(i).getPayloadString(), "uid_nfc");
            } else{
                showError(601);
            }
        }
    }

    @Override
    public void manageResponse(int userId, JsonObject requestJSONObject, Response<ResponseBody> response){
        int responseCode = response.code();
        switch (responseCode){
            case 200:
                try {
                    // body().string() can throw IOException, which the catch below reports as a
                    // server error (500).
                    String responseStr = response.body().string();
                    JsonObject jsonObject = new Gson().fromJson(responseStr, JsonObject.class);
                    CertificateItem sheet = new CertificateItem();
                    sheet.setUser_id(userId);
                    sheet.loadInfoFromWebJson(jsonObject);
                    sheet.setTs(System.currentTimeMillis());

                    // The database work runs on an io thread. If insert throws, the error consumer
                    // updates the stored row instead and logs with
                    // CertificatoAggiornatoParameters, so a new and an already stored certificate
                    // both end in DetailActivity.
                    Observable.just(app.getDb())
                            .subscribeOn(Schedulers.io())
                            .subscribe(database -> {
                                database.sheetDao().insert(sheet);
                                logOnFirebase("CertificatoConsultato", "CertificatoConsultatoParameters", getFirebaseInsertUpdateParams(requestJSONObject, sheet));
                                launchCertificateActivity(sheet);
                            }, throwable -> {
                                app.getDb().sheetDao().update(sheet);
                                logOnFirebase("CertificatoConsultato", "CertificatoAggiornatoParameters", getFirebaseInsertUpdateParams(requestJSONObject, sheet));
                                launchCertificateActivity(sheet);
                            });


                } catch (IOException e) {
                    e.printStackTrace();
                    showError(500);
                }
                break;
            case 404:
                showError(404);
                // A missing certificate shows its toast and then moves to the fallback reading
                // modes.
                gotoBarcode();
                break;
            default:
                // Any code other than 200 or 404, such as 500 or 503, shows the server error and
                // then retries the same request against the local database.
                showError(500);
                aproDettaglioOffline(userId, requestJSONObject);
                break;
        }
    }

    /**
     * The request's certificato object supplies the lookup field as its first key and the value
     * under that key. For example, {"certificato":{"matricola":"A1"}} calls
     * getSheetFromMatricola(userId, "A1"). A key outside the three cases leaves sheet null, which
     * gives 501 and finish. A missing or empty certificato object throws inside the consumer,
     * which shows 400.
     */
    @Override
    public void aproDettaglioOffline(int userId, JsonObject jsonObject){
        Observable.just(app.getDb())
                .subscribeOn(Schedulers.io())
                .subscribe(database -> {
                    // Gson's JsonObject keeps keys in insertion order, so index 0 is the first
                    // field the request was built with.
                    String myParamName = jsonObject.get("certificato").getAsJsonObject().keySet().toArray()[0].toString();
                    String myParamValue = jsonObject.get("certificato").getAsJsonObject().get(myParamName).getAsString();
                    CertificateItem sheet = null;

                    switch (myParamName){
                        case "uid_nfc":
                            sheet = app.getDb().sheetDao().getSheetFromNfc(userId, myParamValue);
                            break;
                        case "matricola":
                            sheet = app.getDb().sheetDao().getSheetFromMatricola(userId, myParamValue);
                            break;
                        case "ologramma_1":
                            sheet = app.getDb().sheetDao().getSheetFromOlo1(userId, myParamValue);
                            break;
                    }

                    if(sheet!=null){
                        launchCertificateActivity(sheet);
                    } else{
                        showError(501);
                        finish();
                    }
                }, throwable -> showError(400));
    }

    /**
     * runOnUiThread lets the io-thread callbacks above call this method. Codes without a case,
     * such as 502, fall through to the generic message.
     */
    @Override
    public void showError(int code) {
        NewReadingActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch(code){
                    case 1:
                        Toast.makeText(NewReadingActivity.this, getString(R.string.errore_campi_non_compilati), Toast.LENGTH_LONG).show();
                        break;
                    case 500:
                        Toast.makeText(NewReadingActivity.this, getString(R.string.errore_server), Toast.LENGTH_LONG).show();
                        break;
                    case 404:
                        Toast.makeText(NewReadingActivity.this, getString(R.string.certificato_mancante), Toast.LENGTH_LONG).show();
                        break;
                    case 405:
                        Toast.makeText(NewReadingActivity.this, getString(R.string.errore_utente_non_trovato), Toast.LENGTH_LONG).show();
                        break;
                    case 400:
                        Toast.makeText(NewReadingActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                    case 501:
                        Toast.makeText(NewReadingActivity.this, getString(R.string.errore_connectivity), Toast.LENGTH_LONG).show();
                        break;
                    case 601:
                        Toast.makeText(NewReadingActivity.this, getString(R.string.tag_format), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(NewReadingActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * The sheet travels as a Gson JSON string under "sheet", the same way NotificationsActivity
     * opens DetailActivity.
     */
    void launchCertificateActivity(CertificateItem sheet) {
        if(!timerSubscription.isDisposed()){
            timerSubscription.dispose();
        }

        Intent i = new Intent(NewReadingActivity.this, DetailActivity.class);
        i.putExtra("sheet", new Gson().toJson(sheet));

        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing here stops the timer from opening the fallback screen after this activity is
        // gone, including after the finish in aproDettaglioOffline.
        if(!timerSubscription.isDisposed()){
            timerSubscription.dispose();
        }
    }
}
