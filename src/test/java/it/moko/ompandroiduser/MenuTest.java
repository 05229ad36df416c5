/*
 * Exercises the navigation drawer, the tutorial viewer, the contact mail links and logout, with
 * the user logged in and NFC on before each test. Menu items and buttons are clicked and checked
 * through the activity they start. The tutorial viewer is then built from the intent the menu
 * produced. Logout is followed through the confirm dialog to the cleared preference, the login
 * intent, the token expiry written to the database, and a login screen that must not reopen home.
 */
package it.moko.ompandroiduser;

import static it.moko.ompandroiduser.TestSupport.started;
import static it.moko.ompandroiduser.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import it.moko.ompandroiduser.activity.CertificateListActivity;
import it.moko.ompandroiduser.activity.ContactsActivity;
import it.moko.ompandroiduser.activity.HomeActivity;
import it.moko.ompandroiduser.activity.LoginActivity;
import it.moko.ompandroiduser.activity.NotificationsActivity;
import it.moko.ompandroiduser.activity.TutorialActivity;
import it.moko.ompandroiduser.activity.TutorialMenuActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @ClassRule
    public static TestSupport.ApiServer server = new TestSupport.ApiServer();

    @Before
    public void setUp() throws Exception {
        TestSupport.nfcOn();
        TestSupport.logIn(TestSupport.MARIO, TestSupport.MARIO_PASSWORD);
    }

    @Test
    public void drawerShowsTheUserAndOpensEachScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView name = home.findViewById(R.id.nameSurname);
        // The drawer header fills in the logged-in user's name and surname, so the test waits for
        // the full text.
        waitFor("the user's name", () -> "Mario Rossi".equals(name.getText().toString()));

        // Each drawer entry starts its own screen; menuHome starts HomeActivity again even from
        // home.
        home.findViewById(R.id.menuCertificati).performClick();
        started(CertificateListActivity.class);
        home.findViewById(R.id.menuNotifiche).performClick();
        started(NotificationsActivity.class);
        home.findViewById(R.id.menuTutorial).performClick();
        started(TutorialMenuActivity.class);
        home.findViewById(R.id.menuContatti).performClick();
        started(ContactsActivity.class);
        home.findViewById(R.id.menuHome).performClick();
        started(HomeActivity.class);
    }

    @Test
    public void eachTutorialShowsItsPagesAndDots() {
        TutorialMenuActivity menu = Robolectric.buildActivity(TutorialMenuActivity.class).setup().get();
        int[] buttons = {R.id.btnTut1, R.id.btnTut2, R.id.btnTut3, R.id.btnTut4};
        // The arrays line up by index: tutorial i+1 has pages[i] pages in the pager, one dot tab
        // per page, and heads[i] as its header.
        int[] pages = {6, 4, 3, 3};
        int[] heads = {R.string.tut_desc_1, R.string.tut_desc_2, R.string.tut_desc_3, R.string.tut_desc_4};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            Intent opened = started(TutorialActivity.class);
            assertEquals(i + 1, opened.getIntExtra("tutorialNumber", 0));

            // The tutorial is built from the menu's intent, so its tutorialNumber extra chooses
            // what it shows.
            TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, opened).setup().get();
            assertEquals(pages[i], ((ViewPager) tutorial.findViewById(R.id.pager)).getAdapter().getCount());
            assertEquals(pages[i], ((TabLayout) tutorial.findViewById(R.id.tabDots)).getTabCount());
            assertEquals(tutorial.getString(heads[i]), ((TextView) tutorial.findViewById(R.id.testata)).getText().toString());
        }
    }

    @Test
    public void contactLinksOpenTheEmailChooser() {
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        contacts.findViewById(R.id.contatta_mail).performClick();
        // The contacts screen and the tutorial menu must both start the same support mail chooser.
        assertSupportMail(shadowOf(contacts).getNextStartedActivity());

        TutorialMenuActivity menu = Robolectric.buildActivity(TutorialMenuActivity.class).setup().get();
        menu.findViewById(R.id.contattaci).performClick();
        assertSupportMail(shadowOf(menu).getNextStartedActivity());
    }

    /**
     * The chooser must wrap an ACTION_SENDTO intent with a bare mailto: URI, so only mail apps
     * answer, with exactly one recipient and a non-empty subject.
     */
    static void assertSupportMail(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@contact.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertFalse(mail.getStringExtra(Intent.EXTRA_SUBJECT).isEmpty());
    }

    @Test
    public void logoutAsksThenEndsTheSession() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.menuLogout).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining keeps the session, so logged_user is still stored.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(TestSupport.prefs().contains("logged_user"));

        // The back button on home asks the same question, and confirming it ends the session.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the session to end", () -> !TestSupport.prefs().contains("logged_user"));
        Intent login = started(LoginActivity.class);
        // The login intent must carry FLAG_ACTIVITY_CLEAR_TASK, checked by masking out all other
        // flags.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Logout also sets the stored user's expires_in to 0.
        waitFor("the token to expire", () -> TestSupport.db(db -> db.userDao().getUserFromId(1)).getExpires_in() == 0L);

        // After login is built from that intent and the looper is idled, every started intent is
        // drained, and none may be HomeActivity, so a logged-out session cannot skip login.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next; (next = shadowOf(TestSupport.app()).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().equals(HomeActivity.class.getName()));
        }
    }
}
