/*
 * Runs the app with no API server rule, so only the local database and files can answer. setUp
 * stores user 1 with an expired token and expires_in 0, and marks that user as logged in and past
 * the first launch. storeSuit adds a full suit certificate for tests to look up. Lookups by serial
 * and the detail screen are checked both for a stored copy and for a certificate never stored, and
 * login is checked for the connectivity message.
 */
package it.moko.ompandroiduser;

import static it.moko.ompandroiduser.TestSupport.db;
import static it.moko.ompandroiduser.TestSupport.started;
import static it.moko.ompandroiduser.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;

import it.moko.ompandroiduser.activity.BarcodeSerialeManualeActivity;
import it.moko.ompandroiduser.activity.DetailActivity;
import it.moko.ompandroiduser.activity.LoginActivity;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.entity.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** No API server runs here: the app works from what the device keeps. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    @Before
    public void setUp() {
        TestSupport.nfcOn();
        User user = new User();
        user.id = 1;
        user.email = TestSupport.MARIO;
        user.active = "1";
        user.access_token = "expired";
        user.expires_in = 0L;
        db(db -> {
            db.userDao().insert(user);
            return null;
        });
        // first_time false keeps the home screen from opening the tutorial.
        TestSupport.prefs().edit().putInt("logged_user", 1).putBoolean("first_time", false).commit();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.forgetFileProviderRoots();
    }

    /**
     * Stores certificate 1001 for user 1, then fills in serial, NFC UID, type, PDF name and
     * nickname and writes them back with update; the detail test passes the returned object on.
     */
    CertificateItem storeSuit() {
        CertificateItem suit = TestSupport.storeCertificate(1, "1001", "TUTA", "ONE-S1 SUIT", 1000L);
        suit.setMatricola("TS1001");
        suit.setUid_nfc("04A1B2C3D4");
        suit.setTipo_id(CertificateItem.SUIT);
        suit.setPath_pdf("cert_tuta_1001.pdf");
        suit.setNickname("Blue suit");
        db(db -> {
            db.sheetDao().update(suit);
            return null;
        });
        return suit;
    }

    @Test
    public void loginWithoutServerGivesTheConnectivityMessage() {
        // Removing logged_user keeps the app on the login screen, and with no server the request
        // ends in errore_connectivity.
        TestSupport.prefs().edit().remove("logged_user").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.logInOnScreen(login, TestSupport.MARIO, TestSupport.MARIO_PASSWORD);
        waitForToast(R.string.errore_connectivity);
    }

    @Test
    public void lookupOpensTheStoredCopyOrSaysItIsMissing() {
        storeSuit();
        BarcodeSerialeManualeActivity serial = Robolectric.buildActivity(BarcodeSerialeManualeActivity.class).setup().get();
        ((EditText) serial.findViewById(R.id.serialEt)).setText("TS1001");
        serial.findViewById(R.id.btnConfermaCodice).performClick();
        Intent detail = started(DetailActivity.class);
        assertEquals("1001", new Gson().fromJson(detail.getStringExtra("sheet"), CertificateItem.class).getId_certificato());

        ((EditText) serial.findViewById(R.id.serialEt)).setText("XX9999");
        serial.findViewById(R.id.btnConfermaCodice).performClick();
        waitForToast(R.string.errore_matricola_non_trovata);
    }

    @Test
    public void detailShowsTheStoredCopyOrSaysItIsMissing() throws Exception {
        // A gloves certificate that was never stored, built with only user, type and NFC UID; the
        // detail screen answers it with the errore_utente_non_attivato toast.
        CertificateItem gloves = new CertificateItem();
        gloves.setUser_id(1);
        gloves.setTipo_id(CertificateItem.GLOVES);
        gloves.setUid_nfc("04C3D4E5F6");
        DetailActivity missing = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("sheet", new Gson().toJson(gloves))).setup().get();
        waitForToast(R.string.errore_utente_non_attivato);

        CertificateItem suit = storeSuit();
        // The PDF named in path_pdf is copied into the app's external files folder before
        // openDetail checks that the nickname is shown.
        File kept = new File(missing.getExternalFilesDir(null), "cert_tuta_1001.pdf");
        Files.copy(new File("stubs/api-server/pdf/cert_tuta_1001.pdf").toPath(), kept.toPath());
        TestSupport.openDetail(new Intent().putExtra("sheet", new Gson().toJson(suit)), "Blue suit");
    }
}
