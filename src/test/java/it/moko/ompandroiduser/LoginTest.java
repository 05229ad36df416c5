/*
 * Checks the login screen against the API server rule. A fresh LoginActivity is built with NFC on
 * before each test, and credentials go in through logInOnScreen. Results are read from the started
 * intent, the stored preferences and database, or the toast shown. Refusals are checked per
 * account, for empty fields, and for error answers with an empty body, which are fed straight into
 * the two response handlers.
 */
package it.moko.ompandroiduser;

import static it.moko.ompandroiduser.TestSupport.app;
import static it.moko.ompandroiduser.TestSupport.waitFor;
import static it.moko.ompandroiduser.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.EditText;

import androidx.room.Room;

import it.moko.ompandroiduser.activity.HomeActivity;
import it.moko.ompandroiduser.activity.LoginActivity;
import it.moko.ompandroiduser.db.OMPDatabase;
import it.moko.ompandroiduser.entity.User;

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
public class LoginTest {
    @ClassRule
    public static TestSupport.ApiServer server = new TestSupport.ApiServer();

    LoginActivity login;

    @Before
    public void setUp() {
        TestSupport.nfcOn();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void validLoginStoresTheUserAndOpensHome() {
        TestSupport.logInOnScreen(login, TestSupport.MARIO, TestSupport.MARIO_PASSWORD);

        TestSupport.started(HomeActivity.class);
        // The logged_user preference keeps the id of the signed-in user, 1 here.
        assertEquals(1, TestSupport.prefs().getInt("logged_user", 0));
        // The app's database is closed and a separate Room instance is opened on the same
        // omp_database name, so the user must have been written to storage; allowMainThreadQueries
        // lets the test query on its own thread.
        app().getDb().close();
        OMPDatabase reopened = Room.databaseBuilder(app(), OMPDatabase.class, "omp_database").allowMainThreadQueries().build();
        User stored = reopened.userDao().getUserFromId(1);
        assertEquals("Rossi", stored.getSurname());
        assertNotNull(stored.getAccess_token());
        reopened.close();
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyCall() {
        // An empty password alone is enough to get the fields message.
        TestSupport.logInOnScreen(login, TestSupport.MARIO, "");
        waitForToast(R.string.errore_campi_non_compilati);
    }

    @Test
    public void eachRefusedUserGetsItsMessage() {
        // Three accounts, each refused for a different reason, must each get their own message in
        // turn.
        TestSupport.logInOnScreen(login, "nobody@example.com", "Password9");
        waitForToast(R.string.errore_utente_non_trovato);
        TestSupport.logInOnScreen(login, "luca.bianchi@example.com", "Password2");
        waitForToast(R.string.errore_utente_non_attivato);
        TestSupport.logInOnScreen(login, "anna.verdi@example.com", "Password3");
        waitForToast(R.string.errore_utente_disattivato);
    }

    @Test
    public void refusalsWithAnEmptyBodyGetTheGenericMessage() {
        // A 401 with an empty body gives the generic message for both login and password reset.
        login.manageLoginResponse(401, "", TestSupport.MARIO);
        waitForToast(R.string.error_generico);
        // Clears the recorded toasts so the second wait cannot be satisfied by the first message.
        ShadowToast.reset();
        login.manageForgotResponse(Response.error(401, ResponseBody.create(null, "")));
        waitForToast(R.string.error_generico);
    }

    @Test
    public void forgotPasswordWithoutEmailOpensTheHelpDialog() {
        // With the email field empty, forgot password opens a dialog whose negative button closes
        // it.
        login.findViewById(R.id.forgot_pwd).performClick();

        Dialog help = ShadowDialog.getLatestDialog();
        assertNotNull(help.findViewById(R.id.negative));
        help.findViewById(R.id.negative).performClick();
        waitFor("the dialog to close", () -> !help.isShowing());
    }

    @Test
    public void forgotPasswordAnswersForKnownAndUnknownEmails() {
        ((EditText) login.findViewById(R.id.username_login_edittext)).setText(TestSupport.MARIO);
        login.findViewById(R.id.forgot_pwd).performClick();
        waitForToast(R.string.esito_reset);

        ((EditText) login.findViewById(R.id.username_login_edittext)).setText("nobody@example.com");
        login.findViewById(R.id.forgot_pwd).performClick();
        waitForToast(R.string.errore_utente_non_trovato);
    }
}
