package it.moko.ompandroiduser;

import static it.moko.ompandroiduser.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import it.moko.ompandroiduser.activity.HomeActivity;
import it.moko.ompandroiduser.activity.LoginActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(app() instanceof OMPApplication);

        Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @Test
    public void storedSessionLogsInByItself() throws Exception {
        TestSupport.logIn(TestSupport.MARIO, TestSupport.MARIO_PASSWORD);

        Robolectric.buildActivity(LoginActivity.class).setup();

        TestSupport.started(HomeActivity.class);
    }
}
