package app.job;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Outside Robolectric, so kotlinx's main dispatcher is its missing-dispatcher placeholder. */
public class MainDispatcherLoaderTest {

  @Test
  public void mainDelayWithoutAHandlerDispatcherStillInitialises() {
    // Set before MainDispatcherLoader is first touched, since mainDispatcher is a static field.
    // Cleared in finally so later tests in the same JVM run without it.
    System.setProperty("kotlinx.coroutines.main.delay", "true");
    try {
      assertNotNull(MainDispatcherLoader.mainDispatcher);
    } finally {
      System.clearProperty("kotlinx.coroutines.main.delay");
    }
  }
}
