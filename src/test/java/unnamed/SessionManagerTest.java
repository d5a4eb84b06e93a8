package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    @Test
    public void sessionRunsOutAfterIdleTimeoutAndEachRefreshExtendsIt() {
        SessionManager session = SessionManager.getInstance(null);
        AtomicInteger expired = new AtomicInteger();
        session.setOnExpired(expired::incrementAndGet);
        session.setTimeout(60000);
        session.stop();
        assertFalse(session.isActive());
        session.start();

        ShadowSystemClock.advanceBy(Duration.ofMillis(50000));
        session.refresh();
        ShadowSystemClock.advanceBy(Duration.ofMillis(50000));
        assertTrue(session.isActive());

        ShadowSystemClock.advanceBy(Duration.ofMillis(10000));
        assertFalse(session.isActive());
        session.refresh();
        assertFalse(session.isActive());
        assertEquals(1, expired.get());
    }
}
