package it.moko.ompandroiduser;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import io.reactivex.schedulers.Schedulers;

import it.moko.ompandroiduser.activity.DetailActivity;
import it.moko.ompandroiduser.activity.LoginActivity;
import it.moko.ompandroiduser.db.OMPDatabase;
import it.moko.ompandroiduser.entity.CertificateItem;
import it.moko.ompandroiduser.entity.User;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared test helpers: the API stand-in as a JUnit rule, waiting on the app's background work, and
 * a logged-in session.
 */
public final class TestSupport {
    public static final String MARIO = "mario.rossi@example.com";
    public static final String MARIO_PASSWORD = "Password1";

    static {
        // Robolectric has no Android Keystore: the stand-in below takes its place in the tests that
        // use these helpers, as a device's would.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStore());
    }

    private TestSupport() {
    }

    /**
     * Stand-in for the device's Android Keystore: AES keys made and kept in memory, under the alias
     * that their KeyGenParameterSpec names.
     */
    public static final class AndroidKeyStore extends Provider {
        static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

        AndroidKeyStore() {
            super("AndroidKeyStore", "1.0", "Android Keystore stand-in");
            put("KeyStore.AndroidKeyStore", Store.class.getName());
            put("KeyGenerator.AES", Generator.class.getName());
        }

        public static final class Generator extends KeyGeneratorSpi {
            private String alias;

            @Override
            protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
                alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            }

            @Override
            protected void engineInit(SecureRandom random) {
                throw new UnsupportedOperationException("a KeyGenParameterSpec names the key");
            }

            @Override
            protected void engineInit(int keySize, SecureRandom random) {
                throw new UnsupportedOperationException("a KeyGenParameterSpec names the key");
            }

            @Override
            protected SecretKey engineGenerateKey() {
                byte[] bytes = new byte[32];
                new SecureRandom().nextBytes(bytes);
                SecretKey key = new SecretKeySpec(bytes, "AES");
                KEYS.put(alias, key);
                return key;
            }
        }

        public static final class Store extends KeyStoreSpi {
            @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
            @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
            @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
            @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
            @Override public int engineSize() { return KEYS.size(); }
            @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
            @Override public void engineLoad(InputStream stream, char[] password) { }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
            @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
            @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
            @Override public Certificate engineGetCertificate(String alias) { return null; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public Date engineGetCreationDate(String alias) { return null; }
        }
    }

    /**
     * Runs stubs/api-server/server.py on the port of the app's base_url setting, over a copy of its
     * data folder that a test may change (data()).
     */
    public static class ApiServer extends ExternalResource {
        private Process process;
        private Path data;

        @Override
        protected void before() throws Throwable {
            // RxJava's threads outlive each test: start with new ones, free of the work that
            // earlier tests' screens left running.
            Schedulers.shutdown();
            Schedulers.start();
            Path source = new File("stubs/api-server").toPath();
            data = Files.createTempDirectory("api-data");
            Files.createDirectories(data.resolve("pdf"));
            Files.copy(source.resolve("data.json"), data.resolve("data.json"));
            try (Stream<Path> pdfs = Files.list(source.resolve("pdf"))) {
                for (Path pdf : (Iterable<Path>) pdfs::iterator) {
                    Files.copy(pdf, data.resolve("pdf").resolve(pdf.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            process = new ProcessBuilder("python3", source.resolve("server.py").toString(), "--port", "18080", "--data", data.toString())
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            long end = System.currentTimeMillis() + 10_000;
            while (true) {
                try (Socket ignored = new Socket("127.0.0.1", 18080)) {
                    return;
                } catch (IOException notYet) {
                    if (System.currentTimeMillis() > end) throw notYet;
                    Thread.sleep(50);
                }
            }
        }

        @Override
        protected void after() {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }

        public Path data() {
            return data;
        }
    }

    /**
     * Runs the main looper until the condition holds, while the app's io threads work.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    public static OMPApplication app() {
        return (OMPApplication) RuntimeEnvironment.getApplication();
    }

    /** The device has NFC, turned on, so screens don't send the user to the NFC settings. */
    public static void nfcOn() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app())).setEnabled(true);
    }

    /**
     * Waits for the app to show this toast.
     */
    public static void waitForToast(int message) {
        String text = app().getString(message);
        waitFor("the toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * FileProvider keeps its roots in a static cache for the process, while Robolectric gives each
     * test new folders: forget this test's roots after it, before the next test's provider starts.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Lays a list out on a phone-sized area, so that its rows exist to be tapped.
     */
    public static void layOut(View list) {
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
    }

    public static SharedPreferences prefs() {
        return app().getSharedPreferences("PREFERENCES", Context.MODE_PRIVATE);
    }

    /**
     * Logs in against the stand-in as LoginActivity does: the user row and the session preferences.
     * The tutorial counts as seen.
     */
    public static User logIn(String email, String password) throws IOException, GeneralSecurityException {
        String body = app().getApiInterface().authenticate(email, password).blockingFirst().body().string();
        User user = new User(new Gson().fromJson(body, JsonObject.class));
        db(db -> {
            db.userDao().insert(user);
            return null;
        });
        prefs().edit().putInt("logged_user", user.id).putString("logged_pwd", LoginActivity.encryptPassword(password)).putBoolean("first_time", false).commit();
        return user;
    }

    /**
     * Types the e-mail and the password into the login screen and taps LOG IN, as the user does.
     */
    public static void logInOnScreen(LoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.username_login_edittext)).setText(email);
        ((EditText) login.findViewById(R.id.password_login_edittext)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * Stores a certificate for the user, as a lookup does.
     */
    public static CertificateItem storeCertificate(int userId, String idCertificato, String type, String model, long ts) {
        CertificateItem item = new CertificateItem();
        item.setUser_id(userId);
        item.setId_certificato(idCertificato);
        item.setTipo_desc(type);
        item.setModello(model);
        item.setHash("h" + idCertificato);
        item.setUid_nfc("");
        item.setPath_pdf("cert_" + idCertificato + ".pdf");
        item.setTs(ts);
        db(db -> {
            db.sheetDao().insert(item);
            return null;
        });
        return db(db -> db.sheetDao().getSheetFromIdCert(userId, idCertificato));
    }

    /**
     * Opens the certificate and waits until its stored copy is shown: the label takes its nickname,
     * the viewer opens the PDF, and the wait dialog, shown again for the viewer, has closed.
     */
    public static DetailActivity openDetail(Intent intent, String nickname) {
        int opened = ShadowLog.getLogsForTag("PDFView").size();
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        TextView label = detail.findViewById(R.id.nickNameTv);
        Dialog wait = ShadowDialog.getLatestDialog();
        boolean[] viewerOpened = {false};
        waitFor("the viewer to report the pages", () -> {
            // The viewer's wait dialog was shown before it opened the PDF: after the looper ran
            // once more, it has closed only if the viewer reported.
            boolean shown = viewerOpened[0] && !wait.isShowing() && nickname.equals(label.getText().toString());
            viewerOpened[0] = ShadowLog.getLogsForTag("PDFView").size() > opened;
            return shown;
        });
        return detail;
    }

    /**
     * Runs a database call off the main thread, as the app does, and returns its result.
     */
    public static <T> T db(Function<OMPDatabase, T> call) {
        ExecutorService thread = Executors.newSingleThreadExecutor();
        try {
            return thread.submit(() -> call.apply(app().getDb())).get();
        } catch (InterruptedException | ExecutionException e) {
            throw new AssertionError(e);
        } finally {
            thread.shutdown();
        }
    }

    /**
     * Waits for the app to start the screen, passing over the other activities it started before
     * (permission requests among them), and returns the intent.
     */
    public static Intent started(Class<?> screen) {
        ShadowApplication shadow = shadowOf(app());
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            for (Intent next; (next = shadow.getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
