/*
 * Robolectric tests of the certificate detail screen, served by the ApiServer rule whose data
 * directory holds the PDFs. Each test logs in MARIO in setUp and looks up the gloves by hologram
 * serial HG3003 through lookUpGloves. It then opens DetailActivity through TestSupport.openDetail
 * and checks the results in the database row for certificate "3003", which storedGloves reads by
 * the logged-in userId. The tests cover the downloaded file and its stored name and SHA-256 hash,
 * which thread does the writing and which shows the viewer, nickname editing, and the single
 * notification posted when the served PDF changes.
 */
package it.moko.ompandroiduser;

import static it.moko.ompandroiduser.TestSupport.app;
import static it.moko.ompandroiduser.TestSupport.db;
import static it.moko.ompandroiduser.TestSupport.openDetail;
import static it.moko.ompandroiduser.TestSupport.started;
import static it.moko.ompandroiduser.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import it.moko.ompandroiduser.activity.DetailActivity;
import it.moko.ompandroiduser.activity.LeggiOlogrammaActivity;
import it.moko.ompandroiduser.activity.NotificationsActivity;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.graphic.NotificationsAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    @Rule
    public TestSupport.ApiServer server = new TestSupport.ApiServer();

    int userId;

    @Before
    public void setUp() throws Exception {
        TestSupport.nfcOn();
        // Granted before any activity starts, since changedPdfIsNotifiedOnce expects a
        // notification to be posted.
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The logged-in user's id is the key for every row lookup in these tests.
        userId = TestSupport.logIn(TestSupport.MARIO, TestSupport.MARIO_PASSWORD).id;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.forgetFileProviderRoots();
    }

    /**
     * Looks the gloves up by hologram, as the user does, names them "Gloves" and returns the intent
     * that opens them.
     */
    Intent lookUpGloves() {
        // The lookup goes through the hologram screen, opened with the extra tipo set to 3 and the
        // serial typed into its field, just as a user would enter it.
        LeggiOlogrammaActivity hologram = Robolectric.buildActivity(LeggiOlogrammaActivity.class,
                new Intent().putExtra("tipo", 3)).setup().get();
        ((EditText) hologram.findViewById(R.id.serialEt)).setText("HG3003");
        hologram.findViewById(R.id.btnConfermaCodice).performClick();
        // This is the intent the confirm button launched. Callers reuse it to open the detail
        // screen again.
        Intent open = started(DetailActivity.class);
        CertificateItem stored = storedGloves();
        // Renaming the stored row gives it a known nickname, which the tests then pass to
        // openDetail as the name to expect.
        stored.setNickname("Gloves");
        db(db -> {
            db.sheetDao().update(stored);
            return null;
        });
        return open;
    }

    CertificateItem storedGloves() {
        // The certificate id "3003" is the one the serial HG3003 resolves to in the server data.
        return db(db -> db.sheetDao().getSheetFromIdCert(userId, "3003"));
    }

    @Test
    public void openingACertificateDownloadsStoresAndShowsItsPdf() throws Exception {
        DetailActivity detail = openDetail(lookUpGloves(), "Gloves");

        File pdf = new File(detail.getExternalFilesDir(null), "cert_guanto_3003.pdf");
        byte[] served = Files.readAllBytes(server.data().resolve("pdf/cert_guanto_3003.pdf"));
        assertArrayEquals(served, Files.readAllBytes(pdf.toPath()));
        // This is polled because the row's path may be written after the file already exists on
        // disk.
        waitFor("the row to keep the file", () -> "cert_guanto_3003.pdf".equals(storedGloves().getPath_pdf()));
        // The stored hash must be the lowercase hex SHA-256 of the exact served bytes, which is
        // what HexFormat.of() produces.
        assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(served)), storedGloves().getHash());
    }

    @Test
    public void downloadIsWrittenAndStoredOffTheMainThreadAndShownOnIt() throws Exception {
        DetailActivity detail = openDetail(lookUpGloves(), "Gloves");
        File pdf = new File(detail.getExternalFilesDir(null), "cert_guanto_3003.pdf");
        // The file is deleted and the row's ts is saved first, so that a new file and a changed ts
        // both mark a fresh download and store.
        assertTrue(pdf.delete());
        long shownAt = storedGloves().getTs();
        // The number of PDFView log lines serves as a count of how many times the viewer has
        // opened.
        int opened = ShadowLog.getLogsForTag("PDFView").size();
        JsonObject query = new Gson().fromJson("{\"certificato\": {\"ologramma_1\": \"HG3003\"}}", JsonObject.class);
        String token = db(db -> db.userDao().getUserFromId(userId)).access_token;

        // The main looper stands still until the download is on disk and stored.
        detail.manageResponse(userId, query, app().getApiInterface().getCert("Bearer " + token, query).blockingFirst());
        // The loop sleeps on the test thread without idling the main looper. Anything posted to
        // the main thread is therefore still queued when the loop ends, and the deadline is 15
        // seconds.
        long end = System.currentTimeMillis() + 15_000;
        while (!pdf.exists() || storedGloves().getTs() == shownAt) {
            assertTrue("timed out waiting for the download to be stored", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // Loaded off the main thread, the viewer would have opened right after the row was stored.
        Thread.sleep(200);
        // An unchanged count after the pause shows that opening the viewer waits for the main
        // looper and does not run on the download thread.
        assertEquals(opened, ShadowLog.getLogsForTag("PDFView").size());
        waitFor("the viewer to open the PDF", () -> ShadowLog.getLogsForTag("PDFView").size() > opened);
    }

    @Test
    public void notificationListTakesBackTheListItWasGiven() {
        ArrayList<CertificateItem> notified = new ArrayList<>();
        NotificationsAdapter adapter = new NotificationsAdapter(app(), notified, item -> { });
        notified.add(new CertificateItem());
        // The adapter is handed the very list it already holds. A refresh that cleared its own
        // list before copying the argument would leave a count of 0 here.
        adapter.refreshList(notified);
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void nicknameOfUpToMaxCharactersIsSavedAndShown() {
        Intent open = lookUpGloves();
        DetailActivity detail = openDetail(open, "Gloves");
        int max = detail.getResources().getInteger(R.integer.max_chars_nickName);

        detail.findViewById(R.id.btnNick).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.editNick)).setText("x".repeat(max + 1));
        edit.findViewById(R.id.btnConfirm).performClick();
        assertTrue(edit.isShowing());
        ((EditText) edit.findViewById(R.id.editNick)).setText("Race day");
        edit.findViewById(R.id.btnConfirm).performClick();

        TextView label = detail.findViewById(R.id.nickNameTv);
        // Both the stored row and the on-screen label must show the new name.
        waitFor("the nickname", () -> "Race day".equals(storedGloves().getNickname()) && "Race day".equals(label.getText().toString()));

        // Reopening with the intent made before the rename and expecting "Race day" shows that the
        // title comes from the stored row.
        openDetail(open, "Race day");
    }

    @Test
    public void changedPdfIsNotifiedOnce() throws Exception {
        Intent open = lookUpGloves();
        openDetail(open, "Gloves");
        String oldHash = storedGloves().getHash();
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        // The first download of a certificate posts no notification.
        assertEquals(0, shadowOf(notifications).size());

        // The served gloves PDF is overwritten with the shoes PDF's content, so the next download
        // has a different hash.
        Files.writeString(server.data().resolve("pdf/cert_guanto_3003.pdf"),
                Files.readString(server.data().resolve("pdf/cert_scarpa_4004.pdf")));
        openDetail(open, "Gloves");
        waitFor("the notification", () -> shadowOf(notifications).size() == 1);
        waitFor("the new hash", () -> !oldHash.equals(storedGloves().getHash()));
        // The notification row records which certificate changed.
        assertEquals("3003", db(db -> db.notificationDao().getNotificationFromUser(userId)).get(0).getId_certificato());

        // A third open with the file unchanged must not notify again. After idling, the count
        // stays at 1.
        openDetail(open, "Gloves");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).size());

        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // This is the intent the notification would fire when tapped.
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(NotificationsActivity.class.getName(), tapped.getComponent().getClassName());

        NotificationsActivity list = Robolectric.buildActivity(NotificationsActivity.class, tapped).setup().get();
        RecyclerView notified = list.findViewById(R.id.notif_list);
        waitFor("the notified certificate", () -> notified.getAdapter().getItemCount() == 1);
        // The list is laid out so that getChildAt(0) returns a real row.
        TestSupport.layOut(notified);
        notified.getChildAt(0).findViewById(R.id.mainCard).performClick();
        // The "sheet" extra carries the CertificateItem as JSON, and here it must hold the updated
        // hash.
        CertificateItem opened = new Gson().fromJson(started(DetailActivity.class).getStringExtra("sheet"), CertificateItem.class);
        assertEquals("3003", opened.getId_certificato());
        assertNotEquals(oldHash, opened.getHash());
    }
}
