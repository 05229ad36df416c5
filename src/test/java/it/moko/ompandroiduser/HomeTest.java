/*
 * Drives the home and certificate-list screens under Robolectric against the API server, which one
 * class-level rule keeps up for every test. Each test starts logged in with NFC on and seeds
 * certificates for that user through storeCertificate. It then builds the activity and waits,
 * through waitForCards, until the grid's adapter holds the expected count before it touches any
 * views. Clicks on laid-out grid items are checked by the intent they start or by the row left in
 * the local database.
 */
package it.moko.ompandroiduser;

import static it.moko.ompandroiduser.TestSupport.storeCertificate;
import static it.moko.ompandroiduser.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import it.moko.ompandroiduser.activity.CertificateListActivity;
import it.moko.ompandroiduser.activity.DetailActivity;
import it.moko.ompandroiduser.activity.HomeActivity;
import it.moko.ompandroiduser.activity.TutorialActivity;
import it.moko.ompandroiduser.entity.CertificateItem;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @ClassRule
    public static TestSupport.ApiServer server = new TestSupport.ApiServer();

    /**
     * Id of the user logged in by setUp; every certificate a test stores is tied to it.
     */
    int userId;

    @Before
    public void setUp() throws Exception {
        TestSupport.nfcOn();
        userId = TestSupport.logIn(TestSupport.MARIO, TestSupport.MARIO_PASSWORD).id;
    }

    static RecyclerView grid(android.app.Activity screen) {
        return screen.findViewById(R.id.gridCertificati);
    }

    /**
     * Checks the adapter's item count, which is known before any child view exists; call layOut
     * before reading children.
     */
    static void waitForCards(RecyclerView grid, int count) {
        waitFor(count + " cards", () -> grid.getAdapter().getItemCount() == count);
    }

    @Test
    public void homeShowsTheFourNewestCertificatesOrTheEmptyView() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no stored certificates the empty view must be visible before any are added.
        waitFor("the empty view", () -> home.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        // Stores C1 to C5 with 1000 to 5000 as the last argument; the grid must hold only four,
        // and its first card must be C5, the one with the largest value.
        for (int i = 1; i <= 5; i++) {
            storeCertificate(userId, "C" + i, "TUTA", "Model " + i, i * 1000L);
        }
        waitForCards(grid(home), 4);
        assertEquals(View.GONE, home.findViewById(R.id.empty_view).getVisibility());

        // RecyclerView creates no child views until it is laid out, so getChildAt(0) would return
        // null without this step.
        TestSupport.layOut(grid(home));
        grid(home).getChildAt(0).findViewById(R.id.mainCard).performClick();
        Intent detail = TestSupport.started(DetailActivity.class);
        // The detail screen receives the certificate as JSON in the sheet extra, and it is parsed
        // back here to see which one was opened.
        assertEquals("C5", new Gson().fromJson(detail.getStringExtra("sheet"), CertificateItem.class).getId_certificato());
    }

    @Test
    public void onlyTheFirstLaunchOpensTheTutorial() {
        // Setting first_time to true makes the home screen open tutorial number 1.
        TestSupport.prefs().edit().putBoolean("first_time", true).commit();
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent tutorial = TestSupport.started(TutorialActivity.class);
        assertEquals(1, tutorial.getIntExtra("tutorialNumber", 0));

        // Building the tutorial from that same intent must clear the flag; because the read
        // defaults to true, the key has to be stored as false for the assertion to pass.
        Robolectric.buildActivity(TutorialActivity.class, tutorial).setup();
        assertFalse(TestSupport.prefs().getBoolean("first_time", true));
    }

    @Test
    public void searchFiltersTheListByModelNicknameOrType() {
        storeCertificate(userId, "A", "TUTA", "ONE-S1 SUIT", 1000L);
        storeCertificate(userId, "B", "GUANTO", "TECNICA GLOVES", 2000L);
        CertificateItem boots = storeCertificate(userId, "C", "SCARPA", "SPORT", 3000L);
        // The nickname is set on the returned item and written back with update, so the search can
        // match it.
        boots.setNickname("My boots");
        TestSupport.db(db -> {
            db.sheetDao().update(boots);
            return null;
        });
        CertificateListActivity list = Robolectric.buildActivity(CertificateListActivity.class).setup().get();
        waitForCards(grid(list), 3);

        // Each query matches one field: gloves matches the model TECNICA GLOVES, MY BOOTS matches
        // the nickname in another case, and guanto matches the type GUANTO; empty text brings back
        // all three.
        EditText search = list.findViewById(R.id.cerca);
        search.setText("gloves");
        waitForCards(grid(list), 1);
        search.setText("MY BOOTS");
        waitForCards(grid(list), 1);
        search.setText("guanto");
        waitForCards(grid(list), 1);
        search.setText("");
        waitForCards(grid(list), 3);
    }

    @Test
    public void binDeletesACertificateAfterConfirming() {
        storeCertificate(userId, "A", "TUTA", "ONE-S1 SUIT", 1000L);
        storeCertificate(userId, "B", "GUANTO", "TECNICA GLOVES", 2000L);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitForCards(grid(home), 2);
        TestSupport.layOut(grid(home));

        // The first card is B, the one stored with the larger value; cancelling with negative must
        // leave both cards, and only the second attempt, confirmed with positive, deletes.
        grid(home).getChildAt(0).findViewById(R.id.rec_ico).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
        grid(home).getChildAt(0).findViewById(R.id.rec_ico).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();

        waitForCards(grid(home), 1);
        // The deletion must reach the database, not only the grid.
        assertNull(TestSupport.db(db -> db.sheetDao().getSheetFromIdCert(userId, "B")));
    }
}
