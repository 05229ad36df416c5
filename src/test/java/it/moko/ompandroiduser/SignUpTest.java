/*
 * Robolectric tests drive the sign-up screen: each test builds a fresh SignUpActivity after
 * turning NFC on, fills its fields, taps the confirm button and runs the main looper until the
 * expected dialog or toast shows. The class rule runs the local API server, which answers the
 * sends. A form it accepts brings a confirmation dialog with the e-mail, and the MARIO address
 * brings the existing-user toast. Other tests call manageResponse directly, use the country and
 * date pickers, toggle a category button and open the privacy PDF.
 */
package it.moko.ompandroiduser;

import static it.moko.ompandroiduser.TestSupport.app;
import static it.moko.ompandroiduser.TestSupport.waitFor;
import static it.moko.ompandroiduser.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import it.moko.ompandroiduser.activity.SignUpActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.ResponseBody;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    /**
     * As a ClassRule the server starts once before the first test and stops after the last, so a
     * sign-up accepted in one test stays in its data for the later tests of this class.
     */
    @ClassRule
    public static TestSupport.ApiServer server = new TestSupport.ApiServer();

    SignUpActivity signUp;

    @Before
    public void setUp() {
        TestSupport.nfcOn();
        signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
    }

    EditText field(int id) {
        return signUp.findViewById(id);
    }

    /**
     * Clicking radio2 first disables and clears the company field (see
     * categoriesToggleAndPilotaDisablesTheCompany), which is why the form can pass with that field
     * left empty; the date uses the day/month/year form that the picker writes.
     */
    void fill(String email, String password, String confirmation) {
        signUp.findViewById(R.id.radio2).performClick();
        field(R.id.signup_name_et).setText("Carlo");
        field(R.id.signup_surname_et).setText("Neri");
        field(R.id.signup_mail_et).setText(email);
        field(R.id.signup_pwd_et).setText(password);
        field(R.id.signup_pwd_confirm_et).setText(confirmation);
        field(R.id.signup_data_et).setText("05/03/1990");
        field(R.id.tv_stato).setText("Italy");
    }

    @Test
    public void validFormIsSentAndConfirmed() {
        fill("carlo.neri@example.com", "Secret123", "Secret123");
        signUp.findViewById(R.id.btnConfermaRegistrazione).performClick();

        // The latest dialog may not be the confirmation yet, so the condition also needs it to
        // contain the mailBox view before the cast and read below.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.mailBox) != null);
        TextView mail = ShadowDialog.getLatestDialog().findViewById(R.id.mailBox);
        assertEquals("carlo.neri@example.com", mail.getText().toString());
    }

    @Test
    public void registeredEmailIsRefused() {
        fill(TestSupport.MARIO, "Secret123", "Secret123");
        signUp.findViewById(R.id.btnConfermaRegistrazione).performClick();
        waitForToast(R.string.errore_existing_user);
    }

    @Test
    public void refusalWithoutAJsonBodyGetsTheGenericMessage() {
        // Both an empty body and a plain-text body, neither of them JSON, must end in the generic
        // message.
        signUp.manageResponse(Response.error(401, ResponseBody.create(null, "")));
        waitForToast(R.string.error_generico);
        // Without this reset the second wait would pass at once on the first toast, which has the
        // same text.
        ShadowToast.reset();
        signUp.manageResponse(Response.error(401, ResponseBody.create(null, "Unauthorized")));
        waitForToast(R.string.error_generico);
    }

    @Test
    public void formErrorsAreShownBeforeSending() {
        // With nothing filled and radio2 not clicked, the company field is still enabled, so it
        // also gets an error.
        signUp.findViewById(R.id.btnConfermaRegistrazione).performClick();
        waitForToast(R.string.errore_campi_non_compilati);
        assertNotNull(field(R.id.signup_name_et).getError());
        assertNotNull(field(R.id.signup_ragione_et).getError());
        assertNotNull(field(R.id.signup_data_et).getError());

        // fill runs again each time, so only the passwords differ; "short1" has 6 characters, and
        // the app answers with the minimum-length message.
        fill("carlo.neri@example.com", "short1", "short1");
        signUp.findViewById(R.id.btnConfermaRegistrazione).performClick();
        waitForToast(R.string.errore_password_lunghezza_minima);

        // Passwords of the right length that differ only in the last digit must be refused with
        // the mismatch message, and the error must be set on the confirmation field.
        fill("carlo.neri@example.com", "Secret123", "Secret124");
        signUp.findViewById(R.id.btnConfermaRegistrazione).performClick();
        waitForToast(R.string.errore_password_non_corrispondenti);
        assertNotNull(field(R.id.signup_pwd_confirm_et).getError());
    }

    @Test
    public void pickersFillTheirFields() {
        signUp.findViewById(R.id.spinnerNazione).performClick();
        // The spinner shows its AlertDialog during performClick, so the dialog is already the
        // latest one here.
        AlertDialog countries = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = findList(countries);
        int italy = 0;
        while (!"Italy".equals(list.getItemAtPosition(italy))) italy++;
        // The position is the row index of "Italy" in the list; choosing it must copy the name
        // into tv_stato.
        list.performItemClick(null, italy, italy);
        waitFor("the country", () -> "Italy".equals(field(R.id.tv_stato).getText().toString()));

        EditText birthday = field(R.id.signup_data_et);
        // An ACTION_UP at x 10000 and y 10, with down and event times 0, is the touch that makes
        // the screen open its date picker.
        birthday.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10_000, 10, 0));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based: 2 is March, so 5 March 1990 must be written as "05/03/1990".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor("the birthday", () -> "05/03/1990".equals(birthday.getText().toString()));
    }

    @Test
    public void categoriesToggleAndPilotaDisablesTheCompany() {
        MaterialButton rally = signUp.findViewById(R.id.btnRally);
        // The first click selects the category and turns its text dandelion; the second deselects
        // it and turns it white again.
        rally.performClick();
        assertEquals(app().getColor(R.color.dandelion), rally.getCurrentTextColor());
        rally.performClick();
        assertEquals(app().getColor(R.color.white), rally.getCurrentTextColor());

        // The company name is typed first, so the assertions show that choosing radio2 both
        // disables the field and empties it.
        field(R.id.signup_ragione_et).setText("Neri Srl");
        signUp.findViewById(R.id.radio2).performClick();
        assertFalse(field(R.id.signup_ragione_et).isEnabled());
        assertEquals("", field(R.id.signup_ragione_et).getText().toString());
    }

    @Test
    public void privacyLinkOpensThePdf() {
        signUp.findViewById(R.id.link_privacy).performClick();
        Dialog pdf = ShadowDialog.getLatestDialog();
        assertNotNull(pdf.findViewById(R.id.pdf_container));
        // Tapping the close icon must dismiss the PDF dialog.
        pdf.findViewById(R.id.icoClose).performClick();
        assertFalse(pdf.isShowing());
    }

    /**
     * android.R.id.custom holds the view given to the AlertDialog; its first child is the
     * spinner's vertical layout, where child 0 is the search field and child 1 the ListView.
     */
    static ListView findList(AlertDialog dialog) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        return (ListView) layout.getChildAt(1);
    }
}
