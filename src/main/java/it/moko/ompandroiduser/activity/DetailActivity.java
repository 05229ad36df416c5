/*
 * Shows the certificate PDF for one item passed in the intent. It builds a one-key lookup from the
 * item and asks the server for certificate data, using the token of the item's owner from the
 * local database. On success it downloads the PDF to app-specific external storage, stores or
 * updates the item and renders it in a PDFView. If there is no stored owner, the request fails or
 * the reply is not 200, it looks the item up locally by the same key instead. Database and network
 * work runs on RxJava io threads, and UI changes are posted with runOnUiThread.
 */
package it.moko.ompandroiduser.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.core.widget.ContentLoadingProgressBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.db.OMPDatabase;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.entity.Notification;
import it.moko.ompandroiduser.entity.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DetailActivity extends BackActivity {

    /**
     * Viewer that renderDoc loads on the UI thread once the PDF file exists on disk.
     */
    PDFView pdfView;

    /**
     * The item being shown. The download path replaces it with the stored or inserted row, and
     * assegnaNickname writes it back.
     */
    CertificateItem sheet;

    /**
     * Trimmed nickname last shown by visualizzaNickname; it prefills the edit dialog.
     */
    String nickName = "";

    RelativeLayout btnNick;

    TextView nickNameTv;

    ImageView icoEdit;

    /**
     * Title-less dialog with a transparent background that holds the proBar progress bar, built in
     * onCreate.
     */
    Dialog progressDialog;

    ContentLoadingProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setChildLayout(R.layout.activity_detail);

        pdfView = findViewById(R.id.pdfView);
        btnNick = findViewById(R.id.btnNick);
        icoEdit = findViewById(R.id.icoEdit);
        nickNameTv = findViewById(R.id.nickNameTv);

        progressDialog = new Dialog(this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.dialog_progress);
        progressBar = progressDialog.findViewById(R.id.proBar);
        // Shows the wait indicator while the certificate is being looked up.
        showProgressBar(0);

        Gson gson = new Gson();
        // The item arrives as a JSON string in the "sheet" extra and is parsed into a
        // CertificateItem with Gson.
        sheet = getIntent().getExtras().containsKey("sheet") ? gson.fromJson(getIntent().getExtras().getString("sheet"), CertificateItem.class) : null;

        btnNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit dialog prefilled with the current trimmed nickname.
                showNicknamePopup(nickName);
            }
        });

        showDocument(sheet);
    }

    /**
     * Builds the body {"certificato": {key: value}} with exactly one key. It reads the owner's
     * token on an io thread and posts the body to getCert. Replies go to manageResponse, and
     * failures fall back to aproDettaglioOffline with the same body.
     */
    public void showDocument (CertificateItem sheet){

        JsonObject postJson = new JsonObject();
        JsonObject certificatoJson = new JsonObject();

        SharedPreferences preferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        int userId = preferences.getInt("logged_user",0);

        // Non-suit items are identified by hologram code and suits by serial, but a non-empty NFC
        // UID takes precedence in both cases. Example: a suit with uid_nfc "" and matricola "M1"
        // sends {"certificato":{"matricola":"M1"}}.
        if (sheet.getTipo_id() != CertificateItem.SUIT) {
            if (sheet.getUid_nfc().isEmpty()) {
                certificatoJson.addProperty("ologramma_1", sheet.getOlogramma_1());
            } else {
                certificatoJson.addProperty("uid_nfc", sheet.getUid_nfc());
            }
        }else{
            if (sheet.getUid_nfc().isEmpty()) {
                certificatoJson.addProperty("matricola", sheet.getMatricola());
            } else {
                certificatoJson.addProperty("uid_nfc", sheet.getUid_nfc());
            }
        }
        postJson.add("certificato", certificatoJson);

        // The user read is a database query, so it runs on an io thread, and the network call is
        // chained from inside that callback.
        Observable.just(app.getDb())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        db -> {
                            // The bearer token belongs to the item's owner, sheet.getUser_id().
                            User user = db.userDao().getUserFromId(sheet.getUser_id());
                            if (user != null){
                                app.getApiInterface().getCert("Bearer " + user.access_token, postJson)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeWith(new Observer<Response<ResponseBody>>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                showProgressBar(0);
                                            }

                                            @Override
                                            public void onNext(Response<ResponseBody> responseBodyResponse) {
                                                hideProgressBar();
                                                // Both 200 and non-200 replies arrive here;
                                                // manageResponse tells them apart.
                                                manageResponse(user.id, postJson, responseBodyResponse);
                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                hideProgressBar();
                                                // A DNS failure shows the connectivity message
                                                // (501), and any other failure shows the generic one
                                                // (400). Either way the stored copy is tried next.
                                                if (throwable instanceof UnknownHostException) {
                                                    showError(501);
                                                }else {
                                                    showError(400);
                                                }
                                                aproDettaglioOffline(user.id, postJson);
                                            }

                                            @Override
                                            public void onComplete() {
                                                hideProgressBar();
                                            }
                                        });
                            }else{
                                // Without a stored user there is no token, so the server is
                                // skipped and only the local copy is tried.
                                showError(404);
                                aproDettaglioOffline(sheet.getUser_id(), postJson);
                            }
                        }, error -> {
                            // Also receives exceptions thrown inside the lambda above, such as a
                            // failed database read.
                            showError(404);
                        });

    }

    /**
     * A non-200 reply falls back to the local copy. A 200 reply is parsed as a JSON object, and
     * its pdf_url is downloaded on io threads before the item is saved and rendered.
     */
    @Override
    public void manageResponse(int user_id, JsonObject postJson, Response<ResponseBody> response){
        try {
            if (response.code() != 200) {
                showError(400);
                aproDettaglioOffline(user_id, postJson);
            } else {
                // string() reads the whole body and can throw IOException. The catch at the end of
                // this method then only prints the stack trace.
                String s = response.body().string();
                final JsonObject convertedObject = new Gson().fromJson(s, JsonObject.class);
                // The body must be a JSON object with string fields "pdf_url" and "hash", both of
                // which are read again in the handlers below. The PDF is written to disk on an io
                // thread, away from the UI.
                app.getApiInterface().downloadFileWithDynamicUrlSync(convertedObject.get("pdf_url").getAsString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribeWith(new Observer<Response<ResponseBody>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                showProgressBar(0);
                            }

                            @Override
                            public void onNext(Response<ResponseBody> responseBodyResponse) {
                                // The file name is the last path segment of pdf_url. For example,
                                // ".../files/cert_12.pdf" gives "cert_12.pdf", which is also
                                // stored as path_pdf.
                                String[] parts = convertedObject.get("pdf_url").getAsString().split("/");
                                String filename = parts[parts.length -1];
                                // The write runs on this io thread. If it returns false, nothing
                                // is stored or rendered, and onComplete hides the wait indicator.
                                boolean writtenToDisk = writeResponseBodyToDisk(responseBodyResponse.body(), filename);
                                if (writtenToDisk) {
                                    // A fresh item is built from the server JSON and inserted
                                    // first. The insert's error handler treats the failure as an
                                    // existing row and updates that row instead.
                                    sheet = new CertificateItem();
                                    sheet.setUser_id(user_id);
                                    sheet.loadInfoFromWebJson(convertedObject);
                                    sheet.setPath_pdf(filename);
                                    sheet.setTs(System.currentTimeMillis());
                                    Observable.just(app.getDb())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new Consumer<OMPDatabase>() {
                                                @Override
                                                public void accept(OMPDatabase ompDatabase) throws Exception {
                                                    ompDatabase.sheetDao().insert(sheet);
                                                    renderDoc(sheet);
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // Reloads the stored row for this user by
                                                    // certificate id, so its old hash can be compared
                                                    // with the server's.
                                                    sheet = app.getDb().sheetDao().getSheetFromIdCert(user_id, sheet.getId_certificato());
                                                    // A different hash means the server copy changed. An
                                                    // unread notification, stamped with the stored row's
                                                    // updated_at, is then saved and posted.
                                                    if (!convertedObject.get("hash").getAsString().equals(sheet.getHash())) {
                                                        Notification notification = new Notification();
                                                        notification.setId_certificato(sheet.getId_certificato());
                                                        notification.setRead(false);
                                                        // updated_at must match yyyy-MM-dd HH:mm:ss; if
                                                        // parsing fails, the timestamp stays unset and the
                                                        // notification is still saved.
                                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                                        try {
                                                            Date date = format.parse(sheet.getUpdated_at());
                                                            notification.setTimestamp(date.getTime());
                                                        } catch (ParseException e1) {
                                                            e1.printStackTrace();
                                                        }
                                                        notification.setUser_id(user_id);
                                                        Observable.just(app.getDb())
                                                                .subscribeOn(Schedulers.io())
                                                                .subscribe(new Consumer<OMPDatabase>() {
                                                                               @Override
                                                                               public void accept(OMPDatabase ompDatabase) throws Exception {
                                                                                   ompDatabase.notificationDao().insert(notification);
                                                                               }
                                                                           },
                                                                        error -> app.getDb().notificationDao().update(notification));

                                                        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(DetailActivity.this);
                                                        notificationManager.notify(createNotificationID(), builder.build());
                                                    }
                                                    // The stored row keeps its other fields, such as the
                                                    // nickname, and takes the new hash, download time
                                                    // and file name before being updated and shown.
                                                    sheet.setHash(convertedObject.get("hash").getAsString());
                                                    sheet.setTs(System.currentTimeMillis());
                                                    sheet.setPath_pdf(filename);
                                                    app.getDb().sheetDao().update(sheet);
                                                    renderDoc(sheet);
                                                }
                                            });
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed download also falls back to the stored copy.
                                hideProgressBar();
                                showError(400);
                                aproDettaglioOffline(user_id, postJson);
                            }

                            @Override
                            public void onComplete() {
                                hideProgressBar();
                            }
                        });
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the body into getExternalFilesDir(null)/filename in 4096-byte chunks, replacing any
     * existing file. Any IOException, including one raised while closing the streams, makes it
     * return false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String filename) {
        try {
            File file = new File(getExternalFilesDir(null) + File.separator + filename);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // Total length reported by the body, used only for the log line and the progress
                // value.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("OMP", "file download: " + fileSizeDownloaded + " of " + fileSize);

                    // Reports progress after each chunk, from this io thread.
                    showProgressBar(calculatePercentage(fileSizeDownloaded,fileSize));
                }

                // Flushes before returning true, so the file is complete when renderDoc opens it.
                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Integer percentage of smaller in bigger. The long division truncates before Math.round, so
     * 1500 of 4096 gives 150000 / 4096 = 36.
     */
    private int calculatePercentage(long smaller, long bigger){
        return Math.round((100 * smaller) / bigger);
    }

    @Override
    public void aproDettaglioOffline(int user_id, JsonObject postJson) {
        Observable.just(app.getDb())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        db -> {
                            CertificateItem sheet = null;
                            // showDocument puts exactly one property in certificato, so the first
                            // key is the lookup key.
                            String key = postJson.get("certificato").getAsJsonObject().keySet().toArray()[0].toString();
                            String value = postJson.get("certificato").getAsJsonObject().get(key).getAsString();
                            // Any other key leaves sheet null and ends in the 404 message.
                            switch (key){
                                case "uid_nfc":
                                    sheet = app.getDb().sheetDao().getSheetFromNfc(user_id, value);
                                    break;
                                case "matricola":
                                    sheet = app.getDb().sheetDao().getSheetFromMatricola(user_id, value);
                                    break;
                                case "ologramma_1":
                                    sheet = app.getDb().sheetDao().getSheetFromOlo1(user_id, value);
                                    break;

                            }
                            if(sheet != null){
                                // renderDoc also needs the PDF file on disk and does nothing if it
                                // is missing.
                                renderDoc(sheet);
                            }else{
                                showError(404);
                            }
                        }, error -> {
                            showError(404);
                        });

    }

    @Override
    public void showError(final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 1:
                        Toast.makeText(DetailActivity.this, getString(R.string.errore_campi_non_compilati), Toast.LENGTH_LONG).show();
                        break;
                    case 404:
                        Toast.makeText(DetailActivity.this, getString(R.string.errore_utente_non_attivato), Toast.LENGTH_LONG).show();
                        break;
                    case 405:
                        Toast.makeText(DetailActivity.this, getString(R.string.errore_utente_non_trovato), Toast.LENGTH_LONG).show();
                        break;
                    case 501:
                        Toast.makeText(DetailActivity.this, getString(R.string.errore_connectivity), Toast.LENGTH_LONG).show();
                        break;
                    case 502:
                        Toast.makeText(DetailActivity.this, getString(R.string.errore_db), Toast.LENGTH_LONG).show();
                        break;
                    case 400:
                        Toast.makeText(DetailActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(DetailActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });

    }

    /**
     * Confirm saves only when the text is at most max_chars_nickName characters long. Otherwise
     * the dialog stays open and no message is shown.
     */
    private void showNicknamePopup(String nickName){

        Dialog dialog = new Dialog(DetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_edit);

        TextInputEditText editNick = dialog.findViewById(R.id.editNick);
        // A blank nickname leaves the field empty instead of filling it with spaces.
        if(!nickName.trim().equals("")){
            editNick.setText(nickName);
        }

        ImageView icoClose = dialog.findViewById(R.id.icoClose);
        icoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        MaterialButton btnConfirm = dialog.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(editNick.getText().toString().length() <= getResources().getInteger(R.integer.max_chars_nickName)){
                    assegnaNickname(editNick.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        dialog.show();

    }

    /**
     * Writes the nickname to the shown item on an io thread and displays it at once, without
     * waiting for the write. A failed write shows the database message (502).
     */
    private void assegnaNickname(String nickName){
        Observable.just(app.getDb()).subscribeOn(Schedulers.io())
                .subscribe(db -> {
                    sheet.setNickname(nickName);
                    db.sheetDao().update(sheet);
                }, e -> {
                    showError(502);
                });
        visualizzaNickname(nickName);
    }

    /**
     * Null leaves the view unchanged. A blank value shows the assign-nickname prompt and hides the
     * edit icon; any other text is shown with the icon, and its trimmed form is kept for the next
     * edit.
     */
    private void visualizzaNickname(final String nick){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(nick != null) {
                    if (nick.trim().isEmpty()) {
                        nickNameTv.setText(R.string.assegna_nick);
                        icoEdit.setVisibility(View.GONE);
                    } else {
                        nickNameTv.setText(nick);
                        icoEdit.setVisibility(View.VISIBLE);
                    }
                    nickName = nick.trim();
                }
            }
        });
    }

    /**
     * Loads the item's stored PDF into the viewer if the file exists, and shows its nickname
     * first.
     */
    private void renderDoc(CertificateItem sheet){
        File file = new File(getExternalFilesDir(null) + File.separator + sheet.getFilenameOnDisk());
        if (file.exists()){
            visualizzaNickname(sheet.getNickname());
            showProgressBar(95);
            // Callers are on io threads, so the viewer is loaded on the UI thread. The wait
            // indicator is hidden once PDFView reports the first render.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Rendering and hiding the wait indicator happen on the UI thread, because
                    // callers reach renderDoc from io threads. The indicator is hidden once the
                    // viewer reports its first render.
                    pdfView.fromUri(getUriFromContentProvider(file)).onRender(new OnRenderListener() {
                        @Override
                        public void onInitiallyRendered(int pages, float pageWidth, float pageHeight) {
                            hideProgressBar();
                        }
                    }).load();
                }
            });
        }
    }


    /**
     * Only a path containing ".pdf" gets a FileProvider URI, with the package name as authority;
     * any other file yields null.
     */
    protected Uri getUriFromContentProvider(File file){
        Uri uri = null;
        if (file.toString().contains(".pdf")) {
            uri = FileProvider.getUriForFile(DetailActivity.this, DetailActivity.this.getApplicationContext().getPackageName(), file);
        }
        return uri;
    }

    /**
     * Posts showWait to the UI thread so that callers on io threads can use it.
     */
    final void showProgressBar(int percentage){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showWait();
            }
        });
    }

    /**
     * Posts hideWait to the UI thread, matching showProgressBar.
     */
    final void hideProgressBar(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideWait();
            }
        });
    }
}
