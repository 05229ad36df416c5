/*
 * Scans a barcode with the camera and uses the decoded text as a serial for a certificate lookup.
 * onCreate puts a ZXing scanner view with a stripped-down viewfinder into the layout, limits it to
 * six formats and makes this activity its result handler; onResume and onPause start and stop the
 * camera. Each scan goes to the inherited getDataFromCloud under the key "matricola".
 * manageResponse saves a successful result locally and opens the detail screen, and any other
 * status falls back to a cached lookup in aproDettaglioOffline. showError posts toasts on the UI
 * thread because background callbacks reach it.
 */
package it.moko.ompandroiduser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.graphic.CustomViewFinderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Receives decoded scans through handleResult, as the scanner's ResultHandler.
 */
public class LeggiBarcodeActivity extends MenuActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView scannerView;
    private boolean fromRepeater = false;
    private Boolean isTorchOn = false;
    private boolean fileManagerBug = false;
    private CustomViewFinderView customViewFinderView;
    TextView letturaManuale;
    TextView tutorial;
    private boolean fromAddNewVehicle = false;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        super.setChildLayout(R.layout.activity_barcode);

        letturaManuale = findViewById(R.id.lettura_manuale);
        tutorial = findViewById(R.id.tutorial);

        /*
         Custom ViewFinder che permette di rimuovere tutte le strisce erroneamente rosse
         */
        customViewFinderView = new CustomViewFinderView(this);
        // The viewfinder frame is hidden: zero stroke width, line length and alpha, no laser, and
        // a mask colour of 0, which is fully transparent as an Android colour int.
        customViewFinderView.setBorderColor(R.color.dandelion);
        customViewFinderView.setBorderStrokeWidth(0);
        customViewFinderView.setBorderLineLength(0);
        customViewFinderView.setLaserEnabled(false);
        customViewFinderView.setBorderAlpha(0);
        customViewFinderView.setMaskColor(0);

        // Anonymous subclass, so the scanner uses the configured customViewFinderView instead of
        // building its default viewfinder.
        scannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return customViewFinderView;
            }
        };

        tutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LeggiBarcodeActivity.this, TutorialActivity.class);
                intent.putExtra("tutorialNumber", 2);
                startActivity(intent);
            }
        });

        // Exact, case-sensitive match on the manufacturer string; such devices get a looser
        // preview aspect tolerance.
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            scannerView.setAspectTolerance(0.5f);
        }

        // Only these six formats are decoded, and codes in any other format are not reported.
        List<BarcodeFormat> barcodeFormats = new ArrayList<>();
        barcodeFormats.add(BarcodeFormat.QR_CODE);
        barcodeFormats.add(BarcodeFormat.DATA_MATRIX);
        barcodeFormats.add(BarcodeFormat.EAN_8);
        barcodeFormats.add(BarcodeFormat.CODE_39);
        barcodeFormats.add(BarcodeFormat.CODE_93);
        barcodeFormats.add(BarcodeFormat.ITF);
        scannerView.setFormats(barcodeFormats);
        scannerView.setAutoFocus(true);

        ((FrameLayout) findViewById(R.id.zx_view)).addView(scannerView);
        scannerView.setResultHandler(this);

        letturaManuale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user type the serial in BarcodeSerialeManualeActivity instead of
                // scanning it.
                Intent i = new Intent(LeggiBarcodeActivity.this, BarcodeSerialeManualeActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is opened on each resume and released on each pause, so it is held only while
        // the screen is in front. The scanner drops its handler when it hands over a result, so it
        // is set again for the scans after the user comes back.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        // Logs the decoded text and its format, then sends the text under "matricola", the key
        // that selects getSheetFromMatricola in the cached lookup.
        Log.d("Barcode", "getText: " + result.getText() + " scanFormat: " + result.getBarcodeFormat().toString());
        getDataFromCloud(result.getText(), "matricola");
    }

    @Override
    public void manageResponse(int userID, JsonObject jsonBeanFromUser, Response<ResponseBody> response) {
        // There is no 404 branch here, unlike HomeActivity: every non-200 status, 404 included,
        // shows the server-error toast and then falls back to the cached copy.
        switch (response.code()) {
            case 200:
                try {
                    // An IOException while reading the body shows code 500's server-error message
                    // and opens nothing.
                    String result = response.body().string();
                    JsonObject jsonBean = new Gson().fromJson(result, JsonObject.class);

                    CertificateItem item = new CertificateItem();
                    item.setUser_id(userID);
                    item.loadInfoFromWebJson(jsonBean);
                    item.setTs(System.currentTimeMillis());

                    // The insert runs on the io scheduler. An insert error switches to an update,
                    // logged with the other parameter name, and the detail screen still opens.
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
            default:
                showError(500);
                aproDettaglioOffline(userID, jsonBeanFromUser);
                break;
        }
    }

    @Override
    public void aproDettaglioOffline(int userID, JsonObject jsonBeanFromUser) {
        // This is the same lookup as HomeActivity's, with different codes. A null result shows
        // code 501's errore_connectivity message and finishes this screen, and an exception during
        // the lookup shows code 404's message instead of 400.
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
                }, error -> showError(404));
    }

    @Override
    public void showError(int codeError) {
        // Posted to the UI thread because io-thread subscriptions call it. Unlike HomeActivity,
        // 500 and 501 have their own messages here, and 404 uses errore_utente_non_attivato
        // instead of certificato_mancante.
        LeggiBarcodeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (codeError) {
                    case 1:
                        Toast.makeText(LeggiBarcodeActivity.this, getString(R.string.errore_campi_non_compilati), Toast.LENGTH_LONG).show();
                        break;
                    case 404:
                        Toast.makeText(LeggiBarcodeActivity.this, getString(R.string.errore_utente_non_attivato), Toast.LENGTH_LONG).show();
                        break;
                    case 405:
                        Toast.makeText(LeggiBarcodeActivity.this, getString(R.string.errore_utente_non_trovato), Toast.LENGTH_LONG).show();
                        break;
                    case 501:
                        Toast.makeText(LeggiBarcodeActivity.this, getString(R.string.errore_connectivity), Toast.LENGTH_LONG).show();
                        break;
                    case 500:
                        Toast.makeText(LeggiBarcodeActivity.this, getString(R.string.errore_server), Toast.LENGTH_LONG).show();
                        break;
                    case 400:
                    default:
                        Toast.makeText(LeggiBarcodeActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Same hand-off as in HomeActivity: the item goes to DetailActivity as JSON under "sheet".
     */
    void launchCertificateActivity(CertificateItem item) {
        Intent intent = new Intent(LeggiBarcodeActivity.this, DetailActivity.class);
        intent.putExtra("sheet", new Gson().toJson(item));
        startActivity(intent);
    }
}
