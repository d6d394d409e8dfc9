package app.compat;

import android.content.Context;

import androidx.emoji2.text.p_2;

public final class EmojiCompatHolder {
  /**
   * Shared holder; its instance is created lazily on first use.
   */
  public static final EmojiCompatHolder instance = new EmojiCompatHolder();

  public p_2 compat = null;

  /**
   * The instance is created once under the holder's lock; later calls return it and ignore their
   * context.
   */
  public static p_2 obtainCompat(Context context) {
    synchronized (instance) {
      if (instance.compat == null) {
        // The application context is preferred, so the shared instance does not keep the caller's
        // context.
        Context appContext = context.getApplicationContext() != null ?
                context.getApplicationContext() : context;
        instance.compat = new p_2(appContext, 3);
      }
      return instance.compat;
    }
  }
}
