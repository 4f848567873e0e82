/*
 * Tests that a browser sign-in with remember-me on leaves one refresh token in the keyring, and
 * that a later session restores the login from that token without a browser and saves a new token.
 * Setup starts Services with a temporary upload directory. It then replaces Gdx.app and Gdx.net
 * with dynamic proxies, so posted tasks run inline and openURI launches the stubs/bin/xdg-open
 * script. Both sessions in the test get stores backed by the one static map, keyed "service/user".
 * Sign-in progress arrives as messages in a thread-safe list, which waitFor polls.
 */
package gg.zalvonia.internal;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import gg.zalvonia.Services;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * "Remember this device": a browser sign-in saves the rotated refresh token through the keyring
 * store, and the next start restores the login without a browser. The OS keyring is replaced by a
 * map (the store's own factory hook); the account service is the loopback stand-in, the browser is
 * stubs/bin/xdg-open.
 */
class RememberedLoginTest {
    /**
     * Static so the token written by the first session's store is still there for the second
     * session's store.
     */
    static final Map<String, String> keyring = new HashMap<>();

    @BeforeAll
    static void start() throws Exception {
        Services.start(Files.createTempDirectory("mwmp-uploads"));
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (proxy, method, args) -> {
                    // postRunnable runs the task at once on the calling thread, so callbacks meant
                    // for the render thread run where they are posted.
                    if (method.getName().equals("postRunnable")) {
                        ((Runnable) args[0]).run();
                    }
                    // Every other Application method does nothing and returns null.
                    return null;
                });
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] {Net.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("openURI")) {
                        // The script is started and not waited for, so openURI returns true while
                        // the browser step runs in its own process.
                        new ProcessBuilder(Services.STUBS.resolve("bin/xdg-open").toString(), (String) args[0]).start();
                        return true;
                    }
                    return null;
                });
    }

    @AfterAll
    static void stop() {
        Services.stop();
    }

    /**
     * Builds a new store on the app root and the given locks directory, each time with a
     * SecretStore over the shared map; joining service and user with "/" keeps entries for
     * different services apart.
     */
    private static KeyringLoginStore store(Path locks) {
        return new KeyringLoginStore(AppContext.current().getRoot(), locks, () -> new KeyringLoginStore.SecretStore() {
            @Override
            public String getPassword(String service, String user) {
                return keyring.get(service + "/" + user);
            }

            @Override
            public void setPassword(String service, String user, String password) {
                keyring.put(service + "/" + user, password);
            }

            @Override
            public void deletePassword(String service, String user) {
                keyring.remove(service + "/" + user);
            }
        });
    }

    @Test
    void aRememberedLoginIsRestoredOnTheNextStart() throws Exception {
        // The same locks directory goes to both stores, so the restored session sees the lock
        // files the first one left.
        Path locks = Files.createTempDirectory("auth-locks");
        List<String> first = new CopyOnWriteArrayList<>();
        MwmpAuthSession session = new MwmpAuthSession(AppContext.current(), new BrowserSignIn(), store(locks));
        session.setRememberMe(true);
        session.signIn(first::add);
        waitFor(first, "Signed in as nerevar");
        // One entry means remember-me saved exactly one secret for the signed-in user.
        assertEquals(1, keyring.size());
        String saved = keyring.values().iterator().next();
        session.close();
        assertEquals(saved, keyring.values().iterator().next(), "closing keeps the remembered login");

        // A fresh message list, so the wait below cannot match the first session's message.
        List<String> second = new CopyOnWriteArrayList<>();
        MwmpAuthSession restored = new MwmpAuthSession(AppContext.current(), new BrowserSignIn(), store(locks));
        // No signIn call here: the login has to come from the saved keyring entry alone.
        restored.restoreSavedLogin(second::add);
        waitFor(second, "Signed in as nerevar");
        assertTrue(restored.isSignedIn());
        // A different stored value shows the restore refreshed the login and replaced the old
        // refresh token.
        assertNotEquals(saved, keyring.values().iterator().next(), "the rotated refresh token is saved");
        restored.clearSession();
        assertTrue(keyring.isEmpty(), "signing out forgets the device");
        restored.close();
    }

    /**
     * Polls every 100 ms for up to 30 s; on timeout the assertion fails and reports the messages
     * received so far.
     */
    private static void waitFor(List<String> messages, String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!messages.contains(expected)) {
            assertTrue(System.currentTimeMillis() < end, messages.toString());
            Thread.sleep(100);
        }
    }
}
