/*
 * Base screen that the other activities extend, giving them NFC foreground dispatch, a blocking
 * wait dialog, a notification channel and builder, permission prompts, logout and analytics
 * logging. onCreate must run first: it sets app, the NFC pendingIntent and the wait dialog that
 * onResume, showWait and hideWait use. getDataFromCloud looks up the stored user on an IO thread,
 * then calls the certificate API. It hands each outcome to showError, manageResponse or
 * aproDettaglioOffline, which do nothing here unless a subclass overrides them. Deletes and
 * session resets also run on the IO scheduler and ignore their errors.
 */
package it.moko.ompandroiduser.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.OMPApplication;
import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.db.OMPDatabase;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.entity.OmpRecord;
import it.moko.ompandroiduser.entity.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BaseActivity extends AppCompatActivity {
    // Setup per permessi
    protected static final int PERMISSION_REQUEST_WRITE_STORAGE = 2;
    /**
     * Request codes that onRequestPermissionsResult uses to chain the storage prompt into the
     * camera prompt.
     */
    protected static final int PERMISSION_REQUEST_CAMERA = 3;

    // Wait dialog
    Dialog wait;
    /**
     * Text view inside the wait dialog, found once when createWaitPopup builds the dialog.
     */
    TextView waitingMessage;

    // App data
    protected OMPApplication app;

    // Elementi per le notifiche
    NotificationCompat.Builder builder;
    /**
     * Notification builder filled in by createNotificationChannel during onCreate.
     */
    Disposable notifSub;
    protected PendingIntent pendingIntent;

    ArrayList<OmpRecord> myList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: app must be set before the NFC checks, and pendingIntent before
        // onResume enables foreground dispatch.
        super.onCreate(savedInstanceState);

        app = (OMPApplication) getApplication();

        createNotificationChannel();

        // The system adapter and the app's NFC client are checked separately. A device with NFC
        // but no client adapter gets the "missing" toast. A disabled adapter gets a toast and the
        // NFC settings screen.
        if (((NfcManager) getSystemService(NFC_SERVICE)).getDefaultAdapter() != null) {
            Log.d("NFC_CLIENT", "nfc ok");

            if (app.getNfcClient().getNfcAdapter() == null) {
                Toast.makeText(this, getString(R.string.nfc_mancante), Toast.LENGTH_LONG).show();
            } else if (!app.getNfcClient().getNfcAdapter().isEnabled()) {
                Toast.makeText(this, getString(R.string.nfc_abilita), Toast.LENGTH_LONG).show();
                startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
            }
        } else {
            Log.d("NFC_CLIENT", "no nfc");
        }

        // Relaunches this same activity class with SINGLE_TOP, so tags scanned while it is in
        // front reach the running instance. FLAG_MUTABLE lets the system add the tag extras to the
        // intent.
        pendingIntent = PendingIntent.getActivity(this,
                0,
                new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        wait = createWaitPopup();
    }

    /**
     * Builds the wait dialog with a transparent window. It cannot be cancelled by back or an
     * outside tap, so only hideWait closes it.
     */
    private Dialog createWaitPopup() {
        final Dialog waitDialog = new Dialog(this);
        waitDialog.setContentView(R.layout.wait_dialog);

        waitingMessage = waitDialog.findViewById(R.id.waitingMessage);

        waitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        waitDialog.setCancelable(false);
        waitDialog.setCanceledOnTouchOutside(false);

        return waitDialog;
    }

    @TargetApi(23)
    protected void setPermissions() {
        // Asks for storage only if it is not granted yet. The camera prompt follows from
        // onRequestPermissionsResult.
        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_WRITE_STORAGE);
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any non-empty result for the storage request, granted or denied, leads to the camera
        // request. An empty result, as on an interrupted prompt, stops the chain.
        if (requestCode == PERMISSION_REQUEST_WRITE_STORAGE && grantResults.length > 0) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_CAMERA);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context with ViewPump so its view inflation interceptors apply to this
        // activity's layouts.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (((NfcManager) getSystemService(NFC_SERVICE)).getDefaultAdapter() != null && app.getNfcClient().getNfcAdapter() != null) {
            Log.d("NFC_CLIENT", "nfc ok");
            // Null filters and tech lists make this activity receive every discovered tag while
            // resumed. onPause undoes this.
            app.getNfcClient().getNfcAdapter().enableForegroundDispatch(this, pendingIntent, null, null);
        } else {
            Log.d("NFC_CLIENT", "no nfc");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (((NfcManager) getSystemService(NFC_SERVICE)).getDefaultAdapter() != null && app.getNfcClient().getNfcAdapter() != null) {
            Log.d("NFC_CLIENT", "nfc ok");
            // Foreground dispatch must be disabled before the activity leaves the foreground, so
            // it mirrors the enable in onResume.
            app.getNfcClient().getNfcAdapter().disableForegroundDispatch(this);
        } else {
            Log.d("NFC_CLIENT", "no nfc");
        }
    }

    /**
     * Sends the code under the given key, so type "matricola" and code "A1" give
     * {"certificato":{"matricola":"A1"}}. The user id comes from preferences and is 0 if none is
     * stored.
     */
    void getDataFromCloud(String certificate_code, String type) {
        SharedPreferences prefs;
        prefs = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        final int userId = prefs.getInt("logged_user", 0);

        JsonObject ompParams = new JsonObject();
        JsonObject cert = new JsonObject();

        cert.addProperty(type, certificate_code);
        ompParams.add("certificato", cert);

        // The user lookup runs on the IO scheduler because Room queries are not allowed on the
        // main thread. showError may therefore be called off the main thread.
        Observable.just(app.getDb())
                .subscribeOn(Schedulers.io())
                .subscribe((OMPDatabase databaseCall) -> {
                    final User u = databaseCall.userDao().getUserFromId(userId);
                    if (u != null) {
                        // The token is sent as a Bearer header. Results are observed on the main
                        // thread, so manageResponse runs there.
                        app.getApiInterface().getCert("Bearer " + u.access_token, ompParams)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new Observer<Response<ResponseBody>>() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {
                                    }

                                    @Override
                                    public void onNext(Response<ResponseBody> certificato) {
                                        manageResponse(u.id, ompParams, certificato);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showError(501);
                                        // A failed API call still opens the offline detail with
                                        // the same parameters, after error 501.
                                        aproDettaglioOffline(u.id, ompParams);
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    } else {
                        // No local user for the stored id gives error 404, and the offline detail
                        // is opened with the raw preference id.
                        showError(404);
                        aproDettaglioOffline(userId, ompParams);
                    }
                }, (Throwable throwable) -> {
                    showError(501);
                    // A database failure shows 501 and closes this screen.
                    finish();
                });
    }

    /**
     * Builds the id from day, hour, minute and second. At day 25, 13:45:07 the text "25134507"
     * parses to 25134507, which always fits in an int. Two calls in the same second return the
     * same id.
     */
    protected int createNotificationID() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("ddHHmmss", Locale.getDefault());
        return Integer.parseInt(sdf.format(date));
    }

    /**
     * Also builds the shared notification builder, whose tap opens NotificationsActivity on top of
     * its parent stack. The builder's channel id matches the channel created below.
     */
    protected void createNotificationChannel() {

        Intent notificationIntent = new Intent(this, NotificationsActivity.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(notificationIntent);

        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        builder = new NotificationCompat.Builder(this, "Notifiche di aggiornamento dei certificati")
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(getString(R.string.push_titolo))
                .setContentText(getString(R.string.push_desc_update))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setVibrate(new long[]{0, 300, 300, 300})
                .setLights(Color.RED, 1000, 5000)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(getString(R.string.push_desc_update)))
                .setAutoCancel(true);

        // Channels exist only from Android O. Creating a channel again with the same id does not
        // make a duplicate, so calling this on each onCreate is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Notifiche di aggiornamento dei certificati";
            String description = "Notifiche di aggiornamento dei certificati";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("Notifiche di aggiornamento dei certificati", name, importance);
            channel.setDescription(description);
            channel.enableVibration(true);
            channel.enableLights(true);
            channel.setShowBadge(true);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    protected void sendMail() {
        // The mailto: URI limits the chooser to email apps. The recipient, subject and body come
        // from the extras.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.log_mail_subject));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.log_mail_description));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@contact.example"});

        startActivity(Intent.createChooser(emailIntent, "Email"));
    }

    /**
     * The close icon and the negative button only dismiss the dialog. The positive button deletes
     * the item and logs the event.
     */
    protected void deleteCertificatePopup(final CertificateItem item) {
        final Dialog editDialog = new Dialog(this);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editDialog.setContentView(R.layout.dialog_cancella);

        final MaterialButton yes, no;

        yes = editDialog.findViewById(R.id.positive);
        no = editDialog.findViewById(R.id.negative);
        final ImageView close = editDialog.findViewById(R.id.icoClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete and the analytics event run on the IO scheduler, and the dialog is
                // dismissed from there too. A failure leaves the dialog open and is ignored.
                Observable.just(app.getDb())
                        .subscribeOn(Schedulers.io())
                        .subscribe((OMPDatabase database) -> {
                            app.getDb().sheetDao().delete(item);

                            logOnFirebase("CertificatoCancellato", "CertificatoCancellatoParameters", getFirebaseDeleteParams(item));
                            editDialog.dismiss();
                        }, (Throwable throwable) -> {

                        });
            }
        });

        editDialog.show();
    }

    /**
     * Reads the user id before removing the key, because the database update below still needs it.
     */
    protected void eraseSession() {
        SharedPreferences prefs = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        final int userId = prefs.getInt("logged_user", 0);

        editor.remove("logged_user");
        editor.apply();

        // Setting expires_in to 0 marks the stored token as expired for this user. Failures are
        // ignored.
        Observable.just(app.getDb())
                .subscribeOn(Schedulers.io())
                .subscribe((OMPDatabase databaseCall) -> {
                    final User u = databaseCall.userDao().getUserFromId(userId);
                    u.expires_in = 0L;
                    databaseCall.userDao().update(u);
                }, (Throwable throwable) -> {

                });
    }

    protected void logoutUser() {
        eraseSession();

        Intent intent = new Intent(this, LoginActivity.class);
        // Clears the task so back cannot return to screens that belonged to the logged-out
        // session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    protected void showWait() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted with runOnUiThread so background callbacks can show or hide the dialog.
                wait.show();
            }
        });
    }

    protected void hideWait() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wait.dismiss();
            }
        });
    }

    /**
     * Logs one event with a single string parameter, named by the caller.
     */
    protected void logOnFirebase(String eventName, String parameterName, String value) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString(parameterName, value);
        mFirebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Checks the keys in the order matricola, uid_nfc, ologramma_1, and the first one present
     * decides the label. With certificate 12, matricola "M1" and user 7 the result is "12 - M1 -
     * matricola - <UTC dd/MM/yyyy HH:mm:ss> - 7". If none of the keys is present, the result is
     * "".
     */
    protected String getFirebaseInsertUpdateParams(JsonObject ompParams, CertificateItem sheet) {
        String result = "";
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SharedPreferences prefs = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        final int userId = prefs.getInt("logged_user", 0);

        if (ompParams.get("certificato").getAsJsonObject().has("matricola")) {
            result = sheet.getId_certificato() + " - " + sheet.getMatricola() + " - matricola - " + sdf.format(Calendar.getInstance().getTime()) + " - " + userId;
        } else if(ompParams.get("certificato").getAsJsonObject().has("uid_nfc")) {
            result = sheet.getId_certificato() + " - " + sheet.getUid_nfc() + " - uid_nfc - " + sdf.format(Calendar.getInstance().getTime()) + " - " + userId;
        } else if(ompParams.get("certificato").getAsJsonObject().has("ologramma_1")) {
            result = sheet.getId_certificato() + " - " + sheet.getOlogramma_1() + " - ologramma_1 - " + sdf.format(Calendar.getInstance().getTime()) + " - " + userId;
        }

        return result;
    }

    /**
     * Always reports the matricola field and label, whatever key was used to fetch the
     * certificate.
     */
    protected String getFirebaseDeleteParams(CertificateItem sheet) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        SharedPreferences prefs = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        final int userId = prefs.getInt("logged_user", 0);

        return sheet.getId_certificato() + " - " + sheet.getMatricola() + " - matricola - " + sdf.format(Calendar.getInstance().getTime()) + " - " + userId;
    }

    /**
     * Hooks called by getDataFromCloud. Here they do nothing, so a subclass must override them to
     * react.
     */
    protected void showError(int code) {
    }

    protected void aproDettaglioOffline(int userId, JsonObject ompParams) {
    }

    protected void manageResponse(int userId, JsonObject ompParams, Response<ResponseBody> r) {
    }
}
