/*
 * Runs a sign-up screen: it gathers name, surname, company name, email, the password twice, birth
 * date, country, account type and any of five racing categories, checks them through
 * SignUpRegistrationForm and posts them as JSON. onCreate finds the views and attaches the
 * listeners. Those listeners keep the screen's state in fields (category toggles in
 * statoCategorie, password visibility per view id in statoPassword, the picked date in
 * myCalendar), and getForm reads that state back when the confirm button is pressed. A validation
 * failure ends in a toast plus field errors from showValidators. A request that passes runs on an
 * IO thread and its response returns on the main thread to manageResponse, which either opens a
 * confirmation dialog whose dismissal leaves the screen or routes a code through showError.
 */
package it.moko.ompandroiduser.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.R;
import it.moko.ompandroiduser.entity.ErrorBodyGsonModel;
import it.moko.ompandroiduser.entity.SignUpRegistrationForm;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Extends BackActivity, which supplies setChildLayout, the app field that holds the API client,
 * and the showError hook overridden below; the activity is also the country spinner's selection
 * listener.
 */
public class SignUpActivity extends BackActivity implements AdapterView.OnItemSelectedListener {

    SearchableSpinner spinnerNazione;
    RadioGroup radioGroup1;
    MaterialButton btnConfermaRegistrazione, btnRally, btnMonoposto, btnKart, btnBerlina, btnAltro;
    EditText signup_name_et, signup_surname_et, signup_ragione_et, signup_mail_et, signup_pwd_et, signup_pwd_confirm_et, signup_data_et;
    TextView link_privacy, signup_ragione;
    ArrayAdapter<String> dataAdapterNazioni;
    /**
     * Holds the country text that getForm sends as the state; onItemSelected fills it from the
     * spinner, and getForm reads this field rather than the spinner.
     */
    EditText tv_stato;

    /**
     * Called when a date is confirmed in the picker: copies the chosen day into myCalendar and
     * redisplays it through updateLabel.
     */
    DatePickerDialog.OnDateSetListener date;
    /**
     * Starts at the current time, so the first picker opens on today; after that it keeps the last
     * picked date, and the next picker opens on that date.
     */
    Calendar myCalendar = Calendar.getInstance();

    /**
     * One selected flag per category button: index 0 Rally, 1 Monoposto, 2 Kart, 3 Berlina, 4
     * Altro. The click handlers and getForm both rely on this index order.
     */
    Boolean statoCategorie[] = new Boolean[]{false, false, false, false, false};
    /**
     * Password visibility keyed by EditText id: true means the text is currently shown in clear
     * and false means hidden. A missing key means the field is still in its initial hidden state.
     */
    HashMap<Integer, Boolean> statoPassword = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setChildLayout(R.layout.activity_signup);

        spinnerNazione = findViewById(R.id.spinnerNazione);
        radioGroup1 = findViewById(R.id.radioGroup1);
        btnConfermaRegistrazione = findViewById(R.id.btnConfermaRegistrazione);
        tv_stato = findViewById(R.id.tv_stato);

        signup_name_et = findViewById(R.id.signup_name_et);
        signup_surname_et = findViewById(R.id.signup_surname_et);
        signup_ragione = findViewById(R.id.signup_ragione);
        signup_ragione_et = findViewById(R.id.signup_ragione_et);
        signup_mail_et = findViewById(R.id.signup_mail_et);
        signup_pwd_et = findViewById(R.id.signup_pwd_et);
        signup_pwd_confirm_et = findViewById(R.id.signup_pwd_confirm_et);
        signup_data_et = findViewById(R.id.signup_data_et);
        link_privacy = findViewById(R.id.link_privacy);

        //******************NAZIONE
        Resources res = getResources();
        // The country names come from a string array resource and keep its order; a simple
        // ArrayAdapter feeds them to the searchable spinner, whose dialog title and close button
        // are set from string resources.
        String[] nazioni = res.getStringArray(R.array.nazioni);
        List<String> nazioniList = Arrays.asList(nazioni);
        dataAdapterNazioni = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, nazioniList);
        dataAdapterNazioni.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNazione.setAdapter(dataAdapterNazioni);
        spinnerNazione.setTitle(getString(R.string.stato));
        spinnerNazione.setPositiveButton(getString(R.string.close));
        // Each selection arrives in onItemSelected, which copies the chosen name into tv_stato.
        spinnerNazione.setOnItemSelectedListener(this);


        date = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        signup_pwd_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as a tap on the eye icon when its raw x lies within the end
                    // drawable's width of the field's right edge; the field needs an end compound
                    // drawable, since that drawable's bounds are read here. Returning true
                    // consumes that release, while any other touch returns false and reaches
                    // normal text editing.
                    if (event.getRawX() >= (signup_pwd_et.getRight() - signup_pwd_et.getCompoundDrawables()[2].getBounds().width())) {
                        switchHideStatus(signup_pwd_et);
                        return true;
                    }
                }
                return false;
            }
        });

        signup_pwd_confirm_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Same icon hit test as the password field; this field is toggled
                    // independently under its own id in statoPassword.
                    if (event.getRawX() >= (signup_pwd_confirm_et.getRight() - signup_pwd_confirm_et.getCompoundDrawables()[2].getBounds().width())) {
                        switchHideStatus(signup_pwd_confirm_et);
                        return true;
                    }
                }
                return false;
            }
        });

        signup_data_et.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a release on the end icon opens the picker; touches elsewhere fall through
                // to the field's own handling.
                if (event.getAction() == MotionEvent.ACTION_UP)
                    if (event.getRawX() >= (signup_data_et.getRight() - signup_data_et.getCompoundDrawables()[2].getBounds().width())) {
                        // The picker opens on myCalendar's date and reports the result back
                        // through the date listener.
                        DatePickerDialog dpd = new DatePickerDialog(SignUpActivity.this, R.style.DialogTheme, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        dpd.show();
                        // The buttons are restyled only after show(), because an AlertDialog
                        // creates its buttons while it is being shown.
                        dpd.getButton(DatePickerDialog.BUTTON_NEGATIVE).setBackgroundColor(Color.TRANSPARENT);
                        dpd.getButton(DatePickerDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                        dpd.getButton(DatePickerDialog.BUTTON_POSITIVE).setBackgroundColor(Color.TRANSPARENT);
                        dpd.getButton(DatePickerDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                        return true;
                    }
                return false;
            }
        });

        btnConfermaRegistrazione.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure: required fields, then
                // password length together with at least one digit, then matching passwords. Only
                // a form that passes all three reaches the network.
                SignUpRegistrationForm form = getForm();
                if (form.checkCampiObbligatoriCompilati()) {
                    if (form.checkLunghezzaPassword() && form.checkAtLeastOneNumber()) {
                        if (form.checkPasswordUguali()) {
                            JsonObject refined = new JsonObject();
                            Gson gson = new Gson();
                            JsonElement jsonTree = gson.toJsonTree(form);
                            JsonObject asJsonObject = jsonTree.getAsJsonObject();
                            // Drops the confirmation before sending; the key removed must equal
                            // the name Gson gives the form's confirmation field, or that field
                            // would be sent along.
                            asJsonObject.remove("confirmPassword");

                            // The request body is the remaining form object nested under a single
                            // "user" key, e.g. {"user":{...}}.
                            refined.add("user", asJsonObject);
                            // The call is subscribed on the IO scheduler and observed on the main
                            // thread, so manageResponse can touch views. Replies with any HTTP
                            // status arrive in onNext as a Response, and onError is reached only
                            // when the stream itself fails.
                            app.getApiInterface().signup(refined)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new Observer<Response<ResponseBody>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Response<ResponseBody> body) {
                                            manageResponse(body);
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Any stream failure shows the generic message through
                                            // code 400.
                                            showError(400);
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            // A mismatch flags only the confirmation field.
                            Toast.makeText(SignUpActivity.this, getString(R.string.errore_password_non_corrispondenti), Toast.LENGTH_LONG).show();
                            ArrayList<String> arrayList = new ArrayList<>();
                            arrayList.add("confirm_password");
                            showValidators(arrayList);
                        }
                    } else {
                        // A password that is too short and one with no digit share this one
                        // message, and only the password field is flagged.
                        Toast.makeText(SignUpActivity.this, getString(R.string.errore_password_lunghezza_minima), Toast.LENGTH_LONG).show();
                        ArrayList<String> arrayList = new ArrayList<>();
                        arrayList.add("password");
                        showValidators(arrayList);
                    }
                } else {
                    Toast.makeText(SignUpActivity.this, getString(R.string.errore_campi_non_compilati), Toast.LENGTH_LONG).show();
                    // Each key returned by getValidationStatus that showValidators recognises gets
                    // an error mark; any other key is ignored.
                    showValidators(form.getValidationStatus());
                }
            }
        });

        btnRally = findViewById(R.id.btnRally);
        btnRally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed here must match this category's slot in statoCategorie and in
                // getForm.
                switchButtonStatus(0, btnRally);
            }
        });

        btnMonoposto = findViewById(R.id.btnMonoposto);
        btnMonoposto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButtonStatus(1, btnMonoposto);
            }
        });

        btnKart = findViewById(R.id.btnKart);
        btnKart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButtonStatus(2, btnKart);
            }
        });

        btnBerlina = findViewById(R.id.btnBerlina);
        btnBerlina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButtonStatus(3, btnBerlina);
            }
        });

        btnAltro = findViewById(R.id.btnAltro);
        btnAltro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchButtonStatus(4, btnAltro);
            }
        });

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checked) {
                // radio0 and radio1 (Rivenditore and Team in getForm) enable the company-name
                // field; radio2 (Pilota) clears and disables it and dims its label and hint, so a
                // pilot always sends an empty company name.
                switch (checked) {
                    case R.id.radio0:
                        signup_ragione_et.setEnabled(true);
                        signup_ragione_et.setHintTextColor(getColor(R.color.box_grey));
                        signup_ragione.setTextColor(getColor(R.color.dandelion));
                        break;
                    case R.id.radio1:
                        signup_ragione_et.setEnabled(true);
                        signup_ragione_et.setHintTextColor(getColor(R.color.box_grey));
                        signup_ragione.setTextColor(getColor(R.color.dandelion));
                        break;
                    case R.id.radio2:
                        signup_ragione_et.setText("");
                        signup_ragione_et.setEnabled(false);
                        signup_ragione.setTextColor(getColor(R.color.dark_dandelion));
                        signup_ragione_et.setHintTextColor(getColor(R.color.white_25));
                        break;
                }
            }
        });

        link_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPdfPopup();
            }
        });
    }

    /**
     * Toggles clear-text display for one password field and swaps the end icon to match: the show
     * icon while hidden, the hide icon while shown. The first call on a field finds no entry,
     * treats the field as hidden, switches it to clear text and records true.
     */
    private void switchHideStatus(EditText editText) {
        if (statoPassword.containsKey(editText.getId())) {
            if (statoPassword.get(editText.getId())) {
                //nascondo testo
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_psw_show, null), null);
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end of the text after the transformation change.
                editText.setSelection(editText.getText().length());
            } else {
                //mostro testo
                editText.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.ic_psw_hide, null), null);
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                editText.setSelection(editText.getText().length());
            }
            // Flips the stored flag so the next tap takes the other branch.
            statoPassword.put(editText.getId(), !statoPassword.get(editText.getId()));
        } else {
            Drawable ico = getResources().getDrawable(R.drawable.ic_psw_hide, null);
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ico, null);
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ico, null);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            editText.setSelection(editText.getText().length());
            statoPassword.put(editText.getId(), true);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        tv_stato.setText(item);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Shows the success dialog with the registered email; any dismissal, whether through the close
     * icon or otherwise, calls onBackPressed and so leaves the sign-up screen.
     */
    private void showConfirmPopup(String mail) {
        final Dialog editDialog = new Dialog(this);
        editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editDialog.setContentView(R.layout.dialog_confirm);
        TextView mailBox;
        ImageView imClose;

        mailBox = editDialog.findViewById(R.id.mailBox);
        mailBox.setText(mail);
        editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onBackPressed();
            }
        });

        imClose = editDialog.findViewById(R.id.icoClose);
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDialog.dismiss();
            }
        });
        editDialog.show();
    }

    /**
     * Shows the privacy PDF in a borderless dialog; the asset file name comes from the pdf_privacy
     * string resource, and the close icon dismisses the dialog.
     */
    private void showPrivacyPdfPopup() {
        final Dialog pdfDialog = new Dialog(this);
        pdfDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdfDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pdfDialog.setContentView(R.layout.dialog_pdf);
        ImageView imClose;
        PDFView pdfContent;

        pdfContent = pdfDialog.findViewById(R.id.pdf_container);
        pdfContent.fromAsset(getString(R.string.pdf_privacy))
                .load();

        imClose = pdfDialog.findViewById(R.id.icoClose);
        imClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfDialog.dismiss();
            }
        });
        pdfDialog.show();
    }

    /**
     * Builds the form from the current screen state without validating it, since
     * SignUpRegistrationForm's check methods do that afterwards. If no radio button is checked, no
     * user type is set.
     */
    private SignUpRegistrationForm getForm() {
        SignUpRegistrationForm retVal = new SignUpRegistrationForm();

        String categories = "";

        switch (radioGroup1.getCheckedRadioButtonId()) {
            case R.id.radio0:
                retVal.setUser_type("Rivenditore");
                break;
            case R.id.radio1:
                retVal.setUser_type("Team");
                break;
            case R.id.radio2:
                retVal.setUser_type("Pilota");
                break;
        }

        retVal.setName(signup_name_et.getText().toString());
        retVal.setSurname(signup_surname_et.getText().toString());
        retVal.setRagione_sociale(signup_ragione_et.getText().toString());
        retVal.setEmail(signup_mail_et.getText().toString());
        retVal.setPassword(signup_pwd_et.getText().toString());
        retVal.setConfirmPassword(signup_pwd_confirm_et.getText().toString());

        Calendar calendar = Calendar.getInstance();
        // Input uses the dd/MM/yyyy pattern that updateLabel writes, and output uses yyyy-MM-dd
        // for the service. Example: 05/03/1990 is sent as 1990-03-05.
        SimpleDateFormat interfaceSimpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        SimpleDateFormat serviceSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            // SimpleDateFormat parses leniently by default, so an out-of-range day rolls over:
            // 31/02/1990 is sent as 1990-03-03.
            calendar.setTime(interfaceSimpleDateFormat.parse(signup_data_et.getText().toString()));
            retVal.setBirthday_date(serviceSimpleDateFormat.format(calendar.getTime()));
        } catch (ParseException e) {
            // Empty or unparseable text is sent as an empty birth date.
            retVal.setBirthday_date("");
        }
        retVal.setState(tv_stato.getText().toString());
        String language = "it";
        // Any device language other than Italian is reported as en.
        if (!Locale.getDefault().getLanguage().equals("it")) {
            language = "en";
        }
        retVal.setLanguage(language);

        // Joins the localized labels of the chosen categories in index order with commas, then
        // drops the trailing comma. With Rally and Kart chosen, the result is the rally label, a
        // comma and the kart label. With no choice the result is an empty string. The labels come
        // from string resources, so the text sent depends on the device language.
        String categorie = "";

        if (statoCategorie[0]) categorie += getString(R.string.rally) + ",";
        if (statoCategorie[1]) categorie += getString(R.string.circuito_monoposto) + ",";
        if (statoCategorie[2]) categorie += getString(R.string.kart) + ",";
        if (statoCategorie[3]) categorie += getString(R.string.circuito_berlina) + ",";
        if (statoCategorie[4]) categorie += getString(R.string.altro) + ",";

        if (!categorie.isEmpty())
            categories = categorie.substring(0, categorie.length() - 1);

        retVal.setCompetition_type(categories);

        return retVal;
    }

    /**
     * Maps the HTTP result to UI. 200 drains the body and shows the confirmation. For 401 the
     * body's status_code picks the message: 1 is an existing user, 2 is user-not-found, anything
     * else is generic, as is a body that isn't JSON. Every other code is generic. A read failure is
     * logged and gets the generic message too.
     */
    public void manageResponse(Response<ResponseBody> response) {
        try {
            switch (response.code()) {
                case 200:
                    response.body().string();
                    showConfirmPopup(signup_mail_et.getText().toString());
                    break;
                case 401:
                    String errorBody = response.errorBody().string();
                    ErrorBodyGsonModel errorBodyGsonModel = ErrorBodyGsonModel.fromBody(errorBody);
                    if (errorBodyGsonModel != null) {

                        switch (errorBodyGsonModel.getStatus_code()) {
                            case 1:
                                showError(407);
                                break;
                            case 2:
                                showError(405);
                                break;
                            default:
                                showError(400);
                        }

                    } else {
                        showError(400);
                    }
                    break;
                default:
                    showError(400);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
            showError(400);
        }
    }

    /**
     * Marks the field of each recognised key with an error and the dot_alarm icon, skipping any
     * unrecognised key. The email field gets the format message and every other field the
     * missing-data one.
     */
    public void showValidators(ArrayList<String> headers) {
        Drawable dot = getDrawable(R.drawable.dot_alarm);
        // setError with a custom icon needs the drawable's bounds set first; here they are set to
        // its intrinsic size.
        dot.setBounds(0, 0, dot.getIntrinsicWidth(), dot.getIntrinsicHeight());
        for (String header : headers) {
            switch (header) {
                case "name":
                    signup_name_et.setError(getString(R.string.dato_mancante), dot);
                    break;
                case "surname":
                    signup_surname_et.setError(getString(R.string.dato_mancante), dot);
                    break;
                case "ragione_sociale":
                    signup_ragione_et.setError(getString(R.string.dato_mancante), dot);
                    break;
                case "email":
                    signup_mail_et.setError(getString(R.string.email_format), dot);
                    break;
                case "password":
                    signup_pwd_et.setError(getString(R.string.dato_mancante), dot);
                    break;
                case "confirm_password":
                    signup_pwd_confirm_et.setError(getString(R.string.dato_mancante), dot);
                    break;
                case "birthday_date":
                    signup_data_et.setError(getString(R.string.dato_mancante), dot);
                    break;
            }
        }
    }

    /**
     * Toggles one category. An unselected button turns dandelion in stroke and text, a selected
     * one returns to white, and the flag at position flips afterwards. Within each ColorStateList
     * every state holds the same colour.
     */
    private void switchButtonStatus(int position, MaterialButton button) {
        if (!statoCategorie[position]) {
            //cambia colori
            button.setStrokeColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_focused}, {android.R.attr.state_focused, android.R.attr.state_pressed}}, new int[]{getColor(R.color.dandelion), getColor(R.color.dandelion), getColor(R.color.dandelion)}));
            button.setTextColor(getColor(R.color.dandelion));
        } else {
            //ritorna colori normali
            button.setStrokeColor(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_focused}, {android.R.attr.state_focused, android.R.attr.state_pressed}}, new int[]{getColor(R.color.white), getColor(R.color.white), getColor(R.color.white)}));
            button.setTextColor(getColor(R.color.white));
        }
        statoCategorie[position] = !statoCategorie[position];
    }

    @Override
    public void showError(final int statusCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (statusCode) {
                    case 1:
                        Toast.makeText(SignUpActivity.this, getString(R.string.errore_campi_non_compilati), Toast.LENGTH_LONG).show();
                        break;
                    case 400:
                        Toast.makeText(SignUpActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                    case 404:
                        Toast.makeText(SignUpActivity.this, getString(R.string.errore_utente_non_attivato), Toast.LENGTH_LONG).show();
                        break;
                    case 405:
                        Toast.makeText(SignUpActivity.this, getString(R.string.errore_utente_non_trovato), Toast.LENGTH_LONG).show();
                        break;
                    case 407:
                        Toast.makeText(SignUpActivity.this, getString(R.string.errore_existing_user), Toast.LENGTH_LONG).show();
                        break;
                    case 501:
                        Toast.makeText(SignUpActivity.this, getString(R.string.errore_connectivity), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        Toast.makeText(SignUpActivity.this, getString(R.string.error_generico), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Shows myCalendar as dd/MM/yyyy; getForm parses the field with this same pattern, so the two
     * must change together.
     */
    private void updateLabel() {

        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

        signup_data_et.setText(sdf.format(myCalendar.getTime()));
    }
}
