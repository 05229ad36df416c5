/*
 * Signs the user in against the server, keeps the session for automatic login on the next start,
 * and routes to the home screen. onCreate wires the buttons and the password visibility toggle. It
 * keeps a custom-type NFC record from the launching intent so gotoHome can pass its payload on.
 * When the preferences hold a logged user, it logs in again with that user's email from the local
 * database and the decrypted saved password. doLogin encrypts and saves the password, calls
 * authenticate and hands the status code and body to manageLoginResponse; that method stores the
 * user on success, maps 401 status codes to messages, and otherwise lets a previously logged user
 * in offline.
 */
package it.moko.ompandroiduser.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
import it.moko.ompandroiduser.entity.ErrorBodyGsonModel;
import it.moko.ompandroiduser.entity.OmpRecord;
import it.moko.ompandroiduser.entity.User;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    MaterialButton btnLogin;
    EditText usernameLogin, passwordLogin;
    TextView versione, registrati, forgot;
    /**
     * Per EditText id, whether its text is currently shown in clear; an id is absent until its
     * first toggle.
     */
    HashMap<Integer, Boolean> statoPassword = new HashMap<>();
    /**
     * Last record from the launching intent with the app's custom MIME type. It is null when there
     * is none, and then gotoHome adds no nfcSerial.
     */
    OmpRecord mimeOmp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setPermissions();
        versione = findViewById(R.id.versione);
        usernameLogin = findViewById(R.id.username_login_edittext);
        passwordLogin = findViewById(R.id.password_login_edittext);
        btnLogin = findViewById(R.id.btnLogin);
        registrati = findViewById(R.id.registrati);
        forgot = findViewById(R.id.forgot_pwd);

        versione.setText("App version 1.3");

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String username, password;
                // Spaces anywhere in the username are removed before sending; the password is sent
                // as typed.
                username = usernameLogin.getText().toString().replace(" ", "");
                password = passwordLogin.getText().toString();

                if (usernameLogin.getText() == null
                        || passwordLogin.getText() == null
                        || usernameLogin.getText().toString().equals("")
                        || passwordLogin.getText().toString().equals("")) {
                    // Code 1 is the empty-fields message.
                    showError(1);
                } else {
                    doLogin(username, password);
                }
            }
        });

        registrati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(i);
            }
        });

        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty username field opens the reset popup instead of calling the server.
                forgotPasswordRequest(usernameLogin.getText().toString());
            }
        });

        passwordLogin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lifted over the right-hand drawable toggles visibility and
                // consumes the event. Index 2 of getCompoundDrawables is the right drawable, so
                // the field needs one set in the layout.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (passwordLogin.getRight() - (passwordLogin.getCompoundDrawables()[2].getBounds().width()))) {
                        switchHideStatus(passwordLogin);
                        return true;
                    }
                }
                return false;
            }
        });

        Intent intent = getIntent();
        if (intent != null) {
            // Records from the launch intent go to checkMessage, which keeps the custom one and
            // warns about the rest.
            ArrayList<OmpRecord> msgs = app.getNfcClient().readFromIntent(intent);
            checkMessage(msgs);
        }

        // Automatic login runs on an io thread: the saved id is turned into the stored user's
        // email, and the saved password is decrypted. Any failure there reaches the empty handler,
        // and the screen simply waits for manual login. Such failures include no saved password, a
        // missing user row, or a key that no longer decrypts.
        SharedPreferences preferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
        if (preferences.contains("logged_user")) {
            int userId = preferences.getInt("logged_user", 0);
            final String userPwd = preferences.getString("logged_pwd", "");

            Observable.just(app.getDb())
                    .subscribeOn(Schedulers.io())
                    .subscribe(appDatabase -> {
                        User u = appDatabase.userDao().getUserFromId(userId);
                        doLogin(u.email, decryptPassword(userPwd));
                    }, throwable -> {
                    });
        }
    }

    /**
     * Every record is checked. The last custom-MIME record wins, and each other record shows the
     * tag_format toast (code 601), so a mixed list both keeps a record and warns. An empty list
     * does nothing.
     */
    void checkMessage(ArrayList<OmpRecord> msgs) {
        for (int i = 0; i < msgs.size(); i++) {
            if (msgs.get(i).isOurCustomMimeType()) {
                mimeOmp = msgs.get(i);
            } else {
                showError(601);
            }
        }
    }

    private void switchHideStatus(EditText viewToSet) {
        // On the first tap the field has no entry, so the text is shown in clear, the hide icon is
        // set and the state becomes true. Later taps flip between clear text with the hide icon
        // and masked text with the show icon.
        if (statoPassword.containsKey(viewToSet.getId())) {
            if (statoPassword.get(viewToSet.getId()) == true) {
                viewToSet.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_psw_show, null), null);
                viewToSet.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so each branch puts it
                // back at the end of the text.
                viewToSet.setSelection(viewToSet.getText().length());
            } else {
                viewToSet.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_psw_hide, null), null);
                viewToSet.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                viewToSet.setSelection(viewToSet.getText().length());
            }
            statoPassword.put(viewToSet.getId(), !statoPassword.get(viewToSet.getId()));
        } else {
            Drawable without = getResources().getDrawable(R.drawable.ic_psw_hide, null);
            viewToSet.setCompoundDrawablesWithIntrinsicBounds(null, null, without, null);
            viewToSet.setCompoundDrawablesWithIntrinsicBounds(null, null, without, null);
            viewToSet.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            viewToSet.setSelection(viewToSet.getText().length());
            statoPassword.put(viewToSet.getId(), true);
        }
    }

    public void manageLoginResponse(int responseCode, final String body, final String email) {
        // hideWait runs first, so every outcome clears the progress indicator started by showWait
        // in doLogin, including the error paths.
        hideWait();
        switch (responseCode) {
            case 200:
                //All ok, can go on
                JsonObject job = new Gson().fromJson(body, JsonObject.class);
                final User u = new User(job);

                Observable.just(app.getDb())
                        .subscribeOn(Schedulers.io())
                        .subscribe(appDatabase -> {
                                    appDatabase.userDao().insert(u);
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    logOnFirebase("LoginEffettuato", "LoginParameters", u.getId() + " - " + sdf.format(Calendar.getInstance().getTime()));
                                    gotoHome();
                                },
                                throwable -> {
                                    app.getDb().userDao().update(u);
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    logOnFirebase("LoginEffettuato", "LoginParameters", u.getId() + " - " + sdf.format(Calendar.getInstance().getTime()));
                                    gotoHome();
                                }
                        );
                // The id is saved on the calling thread at once, so it can reach the preferences
                // before the io-thread insert finishes. The next start reads it together with
                // logged_pwd for automatic login.
                SharedPreferences.Editor editor = getSharedPreferences("PREFERENCES", MODE_PRIVATE).edit();
                editor.putInt("logged_user", u.id);
                editor.apply();
                break;
            case 401:
                // A 401 clears the session first, then the server's status_code picks the message:
                // 1 is not found (405), 2 is not activated (404), 3 is deactivated (406). Any
                // other value, or a null model from fromBody, gives the generic 400.
                eraseSession();
                ErrorBodyGsonModel errorBody = ErrorBodyGsonModel.fromBody(body);
                if (errorBody != null) {
                    if (errorBody.getStatus_code() == 1) {
                        showError(405);
                    } else if (errorBody.getStatus_code() == 2) {
                        showError(404);
                    } else if (errorBody.getStatus_code() == 3) {
                        showError(406);
                    } else {
                        showError(400);
                    }
                } else {
                    showError(400);
                }
                break;
            default:
                // Any other code, such as 501 from a network failure, shows its mapped message,
                // which is generic when unmapped. It then allows offline entry: if the stored user
                // with this email has the id saved as logged_user, home opens anyway. A failed
                // lookup is ignored.
                showError(responseCode);
                SharedPreferences preferences = getSharedPreferences("PREFERENCES", MODE_PRIVATE);
                if (preferences.contains("logged_user")) {
                    int userId = preferences.getInt("logged_user", 0);
                    Observable.just(app.getDb())
                            .subscribeOn(Schedulers.io())
                            .subscribe(appDatabase -> {
                                User currentUser = appDatabase.userDao().getUserFromUsername(email);
                                if (userId == currentUser.id) {
                                    gotoHome();
                                }
                            }, throwable -> {
                            });
                }
        }
    }

    private void doLogin(final String email, final String password) {
        showWait();

        // The password is encrypted and saved before the server answers, so it is written whatever
        // the outcome. Each call uses a fresh IV, so the stored text changes even for the same
        // password.
        SharedPreferences.Editor editor = getSharedPreferences("PREFERENCES", MODE_PRIVATE).edit();
        try {
            editor.putString("logged_pwd", encryptPassword(password));
        } catch (GeneralSecurityException | IOException e) {
            // Without the key the password isn't kept, and the next start asks for it.
            editor.remove("logged_pwd");
        }
        editor.apply();

        // The request runs on an io thread and its callbacks on the main thread, so
        // manageLoginResponse starts on the UI thread even when doLogin was called from the
        // automatic-login io thread.
        app.getApiInterface().authenticate(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBodyResponse) {
                        // A 200 body comes from body() and any other from errorBody(). If reading
                        // fails, the body stays null and is passed on as null.
                        String body = null;
                        try {
                            if (responseBodyResponse.code() == 200) {
                                body = responseBodyResponse.body().string();
                            } else {
                                body = responseBodyResponse.errorBody().string();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        manageLoginResponse(responseBodyResponse.code(), body, email);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure has no HTTP response, so it is reported as code 501,
                        // the connectivity message, with no body.
                        manageLoginResponse(501, null, email);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The password as the preferences keep it for the next start: encrypted with AES-GCM under a key
     * that the Android Keystore holds, as Base64 "iv:ciphertext".
     */
    public static String encryptPassword(String password) throws GeneralSecurityException, IOException {
        // No IV is passed to init, so the Keystore generates a fresh random one, read back with
        // getIV. doFinal returns the ciphertext with the 128-bit tag appended: a 3-byte password
        // gives 3 + 16 = 19 bytes, which is 28 Base64 characters.
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
        return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                + Base64.encodeToString(cipher.doFinal(password.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private static String decryptPassword(String stored) throws GeneralSecurityException, IOException {
        // Base64 uses no ':', so a value written by encryptPassword splits into exactly the IV and
        // the ciphertext. The 128-bit tag length matches encryption. A different key or altered
        // text fails the tag check with an AEADBadTagException, which is a
        // GeneralSecurityException.
        String[] parts = stored.split(":");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
        return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static SecretKey passwordKey() throws GeneralSecurityException, IOException {
        // load(null) must run before the Keystore can be queried. The first call creates an AES
        // key limited to GCM without padding, and later calls return that same key. If the key is
        // lost, saved passwords can no longer be decrypted and automatic login quietly stops. The
        // alias matches the preference name, but the two stores are separate.
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (keyStore.containsAlias("logged_pwd")) {
            return (SecretKey) keyStore.getKey("logged_pwd", null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder("logged_pwd", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    /**
     * Called from onNext on the main thread. A 200 shows the esito_reset toast. A 401 maps
     * status_code 1 to 404, 2 to 405, 3 to 406 and anything else to 400, and 422 has its own
     * message. Other codes show nothing, and a failed body read is only printed.
     */
    public void manageForgotResponse(Response<ResponseBody> ris) {
        try {
            int esito = ris.code();

            switch (esito) {
                case 200:
                    String body = ris.body().string();
                    JsonObject job = new Gson().fromJson(body, JsonObject.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this, getString(R.string.esito_reset), Toast.LENGTH_LONG).show();
                        }
                    });
                    break;
                case 401:
                    String bodyFail = ris.errorBody().string();
                    ErrorBodyGsonModel errorBody = ErrorBodyGsonModel.fromBody(bodyFail);
                    if (errorBody != null) {
                        if (errorBody.getStatus_code() == 1) {
                            showError(404);
                        } else if (errorBody.getStatus_code() == 2) {
                            showError(405);
                        } else if (errorBody.getStatus_code() == 3) {
                            showError(406);
                        } else {
                            showError(400);
                        }
                    } else {
                        showError(400);
                    }
                    break;
                case 422:
                    showError(422);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showError(final int code) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Codes mix HTTP statuses with this screen's own: 1 is empty fields, 601 a foreign
                // NFC record, and 501 a connectivity failure. 404 and 422 share one message, and
                // anything unmapped, such as 500, shows the generic error.
                switch (code) {
                    case 1:
                        Toast.makeText(LoginActivity.this, getString(R.string.errore_campi_non_compilati), Toast.LENGTH_LONG).show();
                        break;
                    case 400:
                        Toast.makeText(LoginActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                    case 404:
                        Toast.makeText(LoginActivity.this, getString(R.string.errore_utente_non_attivato), Toast.LENGTH_LONG).show();
                        break;
                    case 405:
                        Toast.makeText(LoginActivity.this, getString(R.string.errore_utente_non_trovato), Toast.LENGTH_LONG).show();
                        break;
                    case 406:
                        Toast.makeText(LoginActivity.this, getString(R.string.errore_utente_disattivato), Toast.LENGTH_LONG).show();
                        break;
                    case 422:
                        Toast.makeText(LoginActivity.this, getString(R.string.errore_utente_non_attivato), Toast.LENGTH_LONG).show();
                        break;
                    case 501:
                        Toast.makeText(LoginActivity.this, getString(R.string.errore_connectivity), Toast.LENGTH_LONG).show();
                        break;
                    case 601:
                        Toast.makeText(LoginActivity.this, getString(R.string.tag_format), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(LoginActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void gotoHome() {
        Intent i = new Intent(LoginActivity.this, HomeActivity.class);
        // The NFC payload goes along only when checkMessage kept a custom record.
        if (mimeOmp != null)
            i.putExtra("nfcSerial", mimeOmp.getPayloadString());
        startActivity(i);
    }

    private void forgotPasswordRequest(String email) {
        // With an empty email only the popup shows and no request is sent. Otherwise the answer
        // goes to manageForgotResponse, and a transport failure shows the connectivity toast
        // (501).
        if (email.isEmpty()) {
            showResetPopup();
        } else {
            app.getApiInterface().forgotPwd(email)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new Observer<Response<ResponseBody>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<ResponseBody> responseBodyResponse) {
                            manageForgotResponse(responseBodyResponse);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showError(501);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    protected void showResetPopup() {
        final Dialog editDialog = new Dialog(this);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background with no title leaves only the layout's own shape
        // visible. The close icon and the negative button both just dismiss the dialog.
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editDialog.setContentView(R.layout.dialog_reset_pwd);
        MaterialButton close = editDialog.findViewById(R.id.negative);
        ImageView icoClose = editDialog.findViewById(R.id.icoClose);
        icoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }
}
