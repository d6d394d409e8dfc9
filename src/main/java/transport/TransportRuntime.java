/*
 * Holds the two clocks, event store and work scheduler, and exposes a process-wide holder created
 * lazily. initialize(Context) must run before getInstance(), which otherwise throws; getInstance
 * returns what the holder's x provider yields. createTransport turns an encoding's two strings
 * into a "cct" destination context and wraps it with the supported encodings and this runtime.
 */
package transport;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

public final class TransportRuntime implements l4.r_2 {
  /**
   * Volatile so a holder published inside the lock is seen fully built by threads reading it
   * without the lock.
   */
  public static volatile l4.j_2 instance;

  public final t4.a_2 wallClock;
  public final t4.a_2 uptimeClock;
  public final p4.d_2 eventStore;
  public final q4.j_2 workScheduler;

  public TransportRuntime(
      t4.a_2 wallClock,
      t4.a_2 uptimeClock,
      p4.d_2 eventStore,
      q4.j_2 workScheduler,
      q4.l_2 workInitializer) {
    this.wallClock = wallClock;
    this.uptimeClock = uptimeClock;
    this.eventStore = eventStore;
    this.workScheduler = workScheduler;
    // Construction submits a task to the initializer's executor, so that work starts as soon as a
    // runtime exists.
    workInitializer.a.execute(new androidx.activity.b_2(10, workInitializer));
  }

  /**
   * Get the singleton TransportRuntime instance
   *
   * @return The singleton instance of TransportRuntime.
   * @throws IllegalStateException If called before {@link #initialize(Context)}.
   */
  public static TransportRuntime getInstance() {
    final l4.j_2 current = instance;
    if (current == null) {
      throw new IllegalStateException("Not initialized!");
    }
    return (TransportRuntime) current.x.get();
  }

  public static void initialize(Context context) {
    // Checked once without the lock and again inside it, so concurrent first calls create only one
    // holder.
    if (instance == null) {
      synchronized (TransportRuntime.class) {
        if (instance == null) {
          // Throws NullPointerException on a null context before any holder is stored.
          context.getClass();
          instance = new l4.j_2(context);
        }
      }
    }
  }

  public final l4.p_2 createTransport(j4.a_2 encoding) {
    Set supportedEncodings;
    if (encoding instanceof l4.k_2) {
      supportedEncodings = Collections.unmodifiableSet(j4.a_2.d);
    } else {
      supportedEncodings = Collections.singleton(new i4.c_2("proto"));
    }
    x2.g_2 builder = l4.i_2.a();
    encoding.getClass();
    builder.h("cct");
    final String backend = encoding.a;
    final String extras = encoding.b;
    // With backend "a" and extras "b" the bytes are UTF-8 of 1$a\b; null extras become empty,
    // giving 1$a\; a null backend alone prints as "null"; both null leave the bytes null.
    builder.t =
        (extras == null && backend == null)
            ? null
            : String.format("%s%s%s%s", "1$", backend, "\\", extras == null ? "" : extras).getBytes(Charset.forName("UTF-8"));
      final l4.i_2 context = builder.d();
    return new l4.p_2(
        supportedEncodings,
        context,
      this);
  }
}
