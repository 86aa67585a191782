package ru.syvovio.client.tv;

import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import ru.syvovio.client.stub.SiteApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: each test class gets its own site API stand-in, and the app's site address
 * setting points at it before Robolectric creates the App.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteApiTest {

    protected static SiteApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, so test classes never share one.
        server = new SiteApiServer(0).start();
        // Set in class setup, so the App of every test in the class reads this server's address.
        System.setProperty("syvovio.site", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds: loaders and Glide work on background threads
     * and deliver on the main thread.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 20 s cap makes a condition that never holds fail instead of hanging.
        long deadline = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            // Gives background threads time to post their results before the looper runs again.
            Thread.sleep(20);
        }
    }
}
