/*
 * Covers each way the app looks up a certificate: NFC tags delivered to the reading screen or to
 * login at launch, the scanner fed a synthetic camera frame, and serial or hologram codes typed by
 * hand. setUp logs in but leaves NFC as it is, so each test that needs a reader calls nfcOn
 * itself, while the one without it checks the fallback screen. A found certificate is checked
 * through openedCertificate, which reads the JSON passed to the next DetailActivity. Failures show
 * as a toast or as the start of NfcReadingErrorActivity, the screen offering the other reading
 * modes.
 */
package it.moko.ompandroiduser;

import static it.moko.ompandroiduser.TestSupport.started;
import static it.moko.ompandroiduser.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import it.moko.ompandroiduser.activity.BarcodeSerialeManualeActivity;
import it.moko.ompandroiduser.activity.DetailActivity;
import it.moko.ompandroiduser.activity.HomeActivity;
import it.moko.ompandroiduser.activity.LeggiBarcodeActivity;
import it.moko.ompandroiduser.activity.LeggiOlogrammaActivity;
import it.moko.ompandroiduser.activity.LoginActivity;
import it.moko.ompandroiduser.activity.NewReadingActivity;
import it.moko.ompandroiduser.activity.NfcReadingErrorActivity;
import it.moko.ompandroiduser.entity.CertificateItem;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {
    @ClassRule
    public static TestSupport.ApiServer server = new TestSupport.ApiServer();

    int userId;

    @Before
    public void setUp() throws Exception {
        userId = TestSupport.logIn(TestSupport.MARIO, TestSupport.MARIO_PASSWORD).id;
    }

    /**
     * Builds the intent Android delivers for an NDEF tag: ACTION_NDEF_DISCOVERED carrying one
     * message of the given records in EXTRA_NDEF_MESSAGES.
     */
    static Intent tag(NdefRecord... records) {
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(records)});
    }

    /**
     * The record the app reads: a MIME record of type x/ompnfc whose payload is the tag UID as
     * UTF-8 text.
     */
    static NdefRecord ompRecord(String uid) {
        return NdefRecord.createMime("x/ompnfc", uid.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Takes the next started DetailActivity intent and parses its sheet extra, so it must follow
     * the step that opens the detail screen.
     */
    CertificateItem openedCertificate() {
        Intent detail = started(DetailActivity.class);
        return new Gson().fromJson(detail.getStringExtra("sheet"), CertificateItem.class);
    }

    @Test
    public void nfcTagOpensItsCertificate() {
        TestSupport.nfcOn();
        ActivityController<NewReadingActivity> reading = Robolectric.buildActivity(NewReadingActivity.class).setup();
        // newIntent delivers the tag to the already running screen through onNewIntent.
        reading.newIntent(tag(ompRecord("04A1B2C3D4")));

        assertEquals("1001", openedCertificate().getId_certificato());
        // The found certificate is also kept locally, under the user and the tag UID.
        assertNotNull(TestSupport.db(db -> db.sheetDao().getSheetFromNfc(userId, "04A1B2C3D4")));
    }

    @Test
    public void unknownOrForeignTagsAreReported() {
        TestSupport.nfcOn();
        ActivityController<NewReadingActivity> reading = Robolectric.buildActivity(NewReadingActivity.class).setup();
        // A well-formed tag with an unknown UID gets certificato_mancante and the other-modes
        // screen; a plain text record, not of type x/ompnfc, gets tag_format.
        reading.newIntent(tag(ompRecord("FFFFFFFF")));
        waitForToast(R.string.certificato_mancante);
        started(NfcReadingErrorActivity.class);

        reading.newIntent(tag(NdefRecord.createTextRecord("en", "hello")));
        waitForToast(R.string.tag_format);
    }

    @Test
    public void screensPauseAndResumeWhenTheNfcClientHasNoAdapter() {
        TestSupport.nfcOn();
        ActivityController<LeggiOlogrammaActivity> screen = Robolectric.buildActivity(LeggiOlogrammaActivity.class,
                new Intent().putExtra("tipo", 2)).setup();
        // NFC hardware is removed after setup, so the pause and resume that follow run with no
        // adapter; the test passes if neither call throws.
        ShadowNfcAdapter.setNfcHardwareExists(false);
        screen.pause().resume();
    }

    @Test
    public void withoutNfcTheOtherReadingModesOpen() {
        // nfcOn is not called, so the reading screen opens the other modes and finishes itself.
        NewReadingActivity withoutNfc = Robolectric.buildActivity(NewReadingActivity.class).setup().get();
        started(NfcReadingErrorActivity.class);
        assertTrue(withoutNfc.isFinishing());
    }

    @Test
    public void cancelOrTimeoutOpenTheOtherReadingModes() {
        TestSupport.nfcOn();
        NewReadingActivity cancelled = Robolectric.buildActivity(NewReadingActivity.class).setup().get();
        // Cancelling starts the other-modes screen at once.
        cancelled.findViewById(R.id.annullaBtn).performClick();
        started(NfcReadingErrorActivity.class);

        TestScheduler clock = new TestScheduler();
        // Routes every Schedulers.io() use to the test clock, so the reading timeout moves only
        // when the test advances it; the finally block restores the real schedulers for later
        // tests.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> clock);
        try {
            Robolectric.buildActivity(NewReadingActivity.class).setup();
            // After 59 seconds nothing has started, and one more second starts the other-modes
            // screen, so the timeout is 60 seconds; idling the main looper runs any work posted
            // there before the check.
            clock.advanceTimeBy(59, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            started(NfcReadingErrorActivity.class);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void tagThatLaunchedTheAppIsLookedUpAfterLogin() {
        TestSupport.nfcOn();
        // setUp has already logged in, so a login screen launched by a tag goes straight to home
        // and passes the UID on in the nfcSerial extra.
        Robolectric.buildActivity(LoginActivity.class, tag(ompRecord("04C3D4E5F6"))).setup();
        Intent home = started(HomeActivity.class);
        assertEquals("04C3D4E5F6", home.getStringExtra("nfcSerial"));

        // Home, started with that extra, looks up the tag itself and opens certificate 3003.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        assertEquals("3003", openedCertificate().getId_certificato());
    }

    @Test
    public void otherReadingModesOpenTheirScreens() {
        TestSupport.nfcOn();
        NfcReadingErrorActivity modes = Robolectric.buildActivity(NfcReadingErrorActivity.class).setup().get();
        // The suit button goes to typed serial entry, and tastoNuovaLettura goes back to the NFC
        // reading screen.
        modes.findViewById(R.id.leggiTutaBtn).performClick();
        started(BarcodeSerialeManualeActivity.class);
        modes.findViewById(R.id.tastoNuovaLettura).performClick();
        started(NewReadingActivity.class);

        // The three arrays line up by index: each button must open the hologram screen with its
        // tipo (4, 2 or 3), and that screen must show the matching sample picture.
        int[] buttons = {R.id.leggiScarpeBtn, R.id.leggiUnderBtn, R.id.leggiGuantiBtn};
        int[] types = {4, 2, 3};
        int[] pictures = {R.drawable.rilettura_scarpe_sample, R.drawable.rilettura_underwear_sample, R.drawable.rilettura_guanto_sample};
        for (int i = 0; i < buttons.length; i++) {
            modes.findViewById(buttons[i]).performClick();
            Intent hologram = started(LeggiOlogrammaActivity.class);
            assertEquals(types[i], hologram.getIntExtra("tipo", 0));
            LeggiOlogrammaActivity screen = Robolectric.buildActivity(LeggiOlogrammaActivity.class, hologram).setup().get();
            ImageView picture = screen.findViewById(R.id.immagineOlogramma);
            assertEquals(pictures[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
    }

    /**
     * A square camera frame showing the text as a QR code in its middle.
     */
    static byte[] frame(String text, int size) throws WriterException {
        // Asks for a code a third of the frame's side, which is 53 for size 160; the writer may
        // return a larger matrix, so the code below uses its actual width.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size / 3, size / 3);
        // The buffer holds size by size luminance bytes followed by half that again for colour,
        // the 4:2:0 preview layout; for 160 that is 38400 bytes, and only the first plane is drawn
        // on.
        byte[] frame = new byte[size * size * 3 / 2];
        // 255 is white, so the frame is blank apart from the dark modules set to 0 below.
        Arrays.fill(frame, (byte) 255);
        // Centres the code: with size 160 and a 53-wide matrix the offset is (160 - 53) / 2 = 53.
        int offset = (size - code.getWidth()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Row-major index into the luminance plane: row offset + y, column offset + x.
                    frame[(offset + y) * size + offset + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void scannedBarcodeOpensItsCertificateEachTimeTheScannerIsBack() throws Exception {
        TestSupport.nfcOn();
        Camera.CameraInfo back = new Camera.CameraInfo();
        // Registers a back camera with orientation 90 as camera 0, so the scanner view has a
        // camera to open.
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        ActivityController<LeggiBarcodeActivity> scanner = Robolectric.buildActivity(LeggiBarcodeActivity.class).setup();
        ZXingScannerView view = (ZXingScannerView) ((FrameLayout) scanner.get().findViewById(R.id.zx_view)).getChildAt(0);
        // Waits for the preview child, which the scanner adds once its camera is started.
        TestSupport.waitFor("the camera preview", () -> view.getChildCount() > 0);
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // Sets the preview size to 160 by 160, so the size the scanner reads back from the camera
        // matches the frames built by frame.
        parameters.setPreviewSize(160, 160);
        camera.setParameters(parameters);

        view.onPreviewFrame(frame("TS1001", 160), camera);
        assertEquals("1001", openedCertificate().getId_certificato());
        // After a pause and resume, the same frame must open the certificate again.
        scanner.pause().resume();
        view.onPreviewFrame(frame("TS1001", 160), camera);
        assertEquals("1001", openedCertificate().getId_certificato());
    }

    @Test
    public void typedSerialIsLookedUpAndEmptyOneIsNotSent() {
        TestSupport.nfcOn();
        BarcodeSerialeManualeActivity serial = Robolectric.buildActivity(BarcodeSerialeManualeActivity.class).setup().get();
        // With the serial field empty, confirming starts nothing; the looper is idled first so
        // that a late start would still be seen.
        serial.findViewById(R.id.btnConfermaCodice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(TestSupport.app()).getNextStartedActivity());

        // btnGotoBarcode switches to the camera scanner.
        serial.findViewById(R.id.btnGotoBarcode).performClick();
        started(LeggiBarcodeActivity.class);

        ((EditText) serial.findViewById(R.id.serialEt)).setText("TS1001");
        serial.findViewById(R.id.btnConfermaCodice).performClick();
        // The typed serial TS1001 opens the certificate with that matricola.
        assertEquals("TS1001", openedCertificate().getMatricola());
    }

    @Test
    public void typedHologramIsLookedUp() {
        TestSupport.nfcOn();
        LeggiOlogrammaActivity hologram = Robolectric.buildActivity(LeggiOlogrammaActivity.class,
                new Intent().putExtra("tipo", 2)).setup().get();
        ((EditText) hologram.findViewById(R.id.serialEt)).setText("HU2002");
        // The code HU2002, typed on the tipo 2 screen, opens certificate 2002 of type UNDERWEAR.
        hologram.findViewById(R.id.btnConfermaCodice).performClick();
        CertificateItem underwear = openedCertificate();
        assertEquals("2002", underwear.getId_certificato());
        assertEquals(CertificateItem.UNDERWEAR, underwear.getTipo_id());
    }
}
