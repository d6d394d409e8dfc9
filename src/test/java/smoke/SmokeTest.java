package smoke;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test
  public void starts() {
    Context c = ApplicationProvider.getApplicationContext();
    assertEquals("VPN", c.getString(com.portalnet.vpn.R.string.app_name));
  }
}
