/*
 * Robolectric tests check how the app starts. The manifest must send both the launcher intent and
 * an NDEF intent of type x/ompnfc to LoginActivity, inside OMPApplication. The NFC client must
 * turn each record of a tag into an OmpRecord. A login made on screen must be stored so that a new
 * LoginActivity goes on to HomeActivity by itself. The class rule runs the local API server that
 * the login calls.
 */
package it.moko.ompandroiduser;

import static it.moko.ompandroiduser.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;

import it.moko.ompandroiduser.activity.HomeActivity;
import it.moko.ompandroiduser.activity.LoginActivity;
import it.moko.ompandroiduser.entity.OmpRecord;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @ClassRule
    public static TestSupport.ApiServer server = new TestSupport.ApiServer();

    @Before
    public void setUp() {
        TestSupport.nfcOn();
    }

    @Test
    public void launcherOpensLoginUnderTheApplication() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
        // This resolves only if LoginActivity declares an NDEF_DISCOVERED filter for the x/ompnfc
        // mime type.
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).setType("x/ompnfc").setPackage(app().getPackageName());
        assertEquals(LoginActivity.class.getName(), app().getPackageManager().resolveActivity(tag, 0).activityInfo.name);
        assertTrue(app() instanceof OMPApplication);

        // Building and setting up the activity must finish without an exception.
        Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @Test
    public void nfcClientReadsEveryRecordOfATag() {
        // The tag carries two records, one of the app's mime type and one English text record, so
        // the client must return both, in order, and mark only the first as its own.
        NdefMessage message = new NdefMessage(NdefRecord.createMime("x/ompnfc", "04A1B2C3D4".getBytes(StandardCharsets.UTF_8)),
                NdefRecord.createTextRecord("en", "hello"));
        Intent tag = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message});

        ArrayList<OmpRecord> records = app().getNfcClient().readFromIntent(tag);
        assertEquals(2, records.size());
        assertTrue(records.get(0).isOurCustomMimeType());
        assertEquals("04A1B2C3D4", records.get(0).getPayloadString());
        assertFalse(records.get(1).isOurCustomMimeType());
        // An intent without NDEF messages gives an empty list rather than null.
        assertTrue(app().getNfcClient().readFromIntent(new Intent(Intent.ACTION_MAIN)).isEmpty());
    }

    @Test
    public void storedSessionLogsInByItselfWithoutThePasswordInClear() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.logInOnScreen(login, TestSupport.MARIO, TestSupport.MARIO_PASSWORD);
        TestSupport.started(HomeActivity.class);
        // The stored password must exist but must not contain the clear one, since
        // TestSupport.logIn shows it is kept through LoginActivity.encryptPassword.
        String kept = TestSupport.prefs().getString("logged_pwd", "");
        assertFalse(kept.isEmpty());
        assertFalse(kept.contains(TestSupport.MARIO_PASSWORD));

        // started at 224 already took the first HomeActivity intent from the queue, so the wait
        // below passes only if this new login screen starts HomeActivity again from the stored
        // session.
        Robolectric.buildActivity(LoginActivity.class).setup();

        TestSupport.started(HomeActivity.class);
    }
}
