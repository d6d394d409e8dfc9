/*
 * Collects unrelated static helpers behind an abstract base whose constructors ignore their
 * arguments and whose subclasses supply onStop, onReset and createCall. The helpers cover a
 * single-thread executor with a JVM shutdown hook, reflective lookup of the WebView provider
 * factory, an instant-app check cached in the static fields appContext and instantAppCache,
 * lenient %s formatting, fragment animation loading, tooltips, and a set of Parcel writers. Every
 * Parcel writer starts a field with an int holding the field id ORed with a size or marker in the
 * upper 16 bits. Variable-size fields go through beginHeader and then finishHeader, so their size
 * is patched in after the payload is written.
 */
package app.compat;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;

import androidx.fragment.app.z_2;

import app.common.ExecutorShutdownTask;
import app.firebase.FirebaseAppHolder;
import app.json.JsonElement;
import app.json.JsonNull;
import app.logging.AppLogger;
import app.messaging.KeyLock;
import app.messaging.TransportHolder;
import app.rpc.core.ChannelHelper;
import app.rpc.core.Intrinsics;

import app.threading2.NamedThreadFactory;

import app.webkit.WebViewLoader;
import app.widget.TooltipApi26;
import app.widget.TooltipHandler;

import com.google.firebase.messaging.FirebaseMessaging;
import com.portalnet.vpn.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class CompatUtils  {


  public CompatUtils() {}

  /**
   * Both constructors that take an argument discard it and build the same state as the no-argument
   * one.
   */
  public CompatUtils(int value) {}

  public CompatUtils(Object value) {}

  public static final AppLogger logger = new AppLogger();


  // Analytics user property names (reservedKeys) and their short forms (reservedKeyPrefixes)
  public static final String[] reservedKeyPrefixes =
          new String[] {"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_gbraid", "_sno", "_sid"};
  /**
   * Holds 16 names, the same count as reservedKeyPrefixes, so entries line up by index: for
   * example, index 1 "first_open_time" pairs with "_fot".
   */
  public static final String[] reservedKeys = new String[] {
          "firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id",
          "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement",
          "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "gbraid", "session_number", "session_id"};
  public static final KeyLock reservedKeyPrefixLock = new KeyLock(1);

  public void onStart() {
  }
  /**
   * Set together with instantAppCache by isInstantApp2; the cached value is reused only while the
   * same application context is passed in.
   */
  public static Context appContext;
  public static Boolean instantAppCache;

  public abstract void onStop();

  /**
   * Defaults to false unless a subclass overrides it.
   */
  public boolean isEnabled() {
    return false;
  }


  public abstract ChannelHelper createCall(Intrinsics methodId);

  public abstract void onReset();

  /**
   * Each call builds a new executor and registers one more shutdown hook for it, so callers should
   * create one per purpose and keep it.
   */
  public static ExecutorService createBackgroundExecutor(String name){
    ThreadFactory threadFactory =
            new NamedThreadFactory(name, new AtomicLong(1L));
    // The queue is unbounded, so rejection, which silently drops the task, happens only after the
    // executor has been shut down.
    ThreadPoolExecutor.DiscardPolicy rejectedExecutionHandler = new ThreadPoolExecutor.DiscardPolicy();
    // Core and maximum size of 1 run tasks one at a time in submission order; the unconfigurable
    // wrapper stops callers from casting back to ThreadPoolExecutor to change that.
    ExecutorService executor =
            Executors.unconfigurableExecutorService(
                    new ThreadPoolExecutor(
                            1,
                            1,
                            0L,
                            TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(),
                            threadFactory,
                            rejectedExecutionHandler));
    addDelayedShutdownHook(name, executor);
    return executor;
  }

  /** Registers a JVM shutdown hook that handles the given {@link ExecutorService}. */
  private static void addDelayedShutdownHook(
          final String name,
          final ExecutorService service ) {
    // The hook runs ExecutorShutdownTask on its own thread when the JVM exits, and the thread is
    // named after the executor.
    Runtime.getRuntime()
            .addShutdownHook(
                    new Thread(
                            new ExecutorShutdownTask(
                                    name,
                                    service,
                                    TimeUnit.SECONDS),
                            "Crashlytics Shutdown Hook for " + name));
  }
  /** Creates the WebView provider factory through reflection, using the WebView class loader. */
  public static InvocationHandler getWebViewProviderFactory()
          throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
          InvocationTargetException {
    // The class is loaded without running its static initializers (the false argument). On Android
    // P and later, WebViewLoader supplies the class loader; earlier releases use the one
    // getBootClassLoader finds.
    final Class<?> factoryClass = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                            ? WebViewLoader.getWebViewClassLoader()
                            : getBootClassLoader());
    // The receiver is null because the factory method is static. The result is cast to
    // InvocationHandler, so any other return type throws ClassCastException.
    return (InvocationHandler) factoryClass.getDeclaredMethod("createWebViewProviderFactory").invoke(null);
  }

  private static ClassLoader getBootClassLoader() {
    Method getFactory;
    try {
      // WebView.getFactory is not public, so it is opened with setAccessible, and the class loader
      // of the factory object it returns is used.
      getFactory = WebView.class.getDeclaredMethod("getFactory");
      getFactory.setAccessible(true);
      final Object factory = getFactory.invoke(null);
      return factory.getClass().getClassLoader();
    } catch (NoSuchMethodException e) {
      // Each reflective failure is rethrown unchecked, so on releases before P callers get a
      // RuntimeException instead of the checked exceptions getWebViewProviderFactory declares.
      throw new RuntimeException(e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e);
    } catch (IllegalAccessException e) {
      throw new RuntimeException(e);
    }
  }


  public static final FirebaseMessaging getFirebaseMessaging() {
    TransportHolder transport = FirebaseMessaging.k;
    FirebaseMessaging instance;
    synchronized (FirebaseMessaging.class) {
      // The instance comes from the app returned by FirebaseAppHolder and is fetched while holding
      // the FirebaseMessaging class lock.
      instance = FirebaseMessaging.getInstance(FirebaseAppHolder.getInstance());
    }
    Intrinsics.checkExpressionNotNull("getInstance()", instance);
    return instance;
  }

  /**
   * Returns null for a null element, for a JsonNull, or when getAsString throws; in that last case
   * it also prints the stack trace.
   */
  public static final String getStringOrNull(JsonElement $this$stringOrNull) {
    String decodeToString = null;
    try {
      if (!($this$stringOrNull instanceof JsonNull)) {
        if ($this$stringOrNull != null) {
          decodeToString = $this$stringOrNull.getAsString();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return decodeToString;
  }

  public static boolean isAtLeastOreo() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
  }

  /**
   * Synchronized because the cache lives in two static fields that must change together.
   */
  public static synchronized boolean isInstantApp2(Context context) {
    // The result is cached for the application context it was computed for.
    Context applicationContext = context.getApplicationContext();
    if (appContext != null && instantAppCache != null && appContext == applicationContext) {
      return instantAppCache;
    }

    // Cleared before recomputing, so if a call below throws, the old context's answer is not left
    // in place. On the next call the null value misses the cache.
    instantAppCache = null;
    if (isAtLeastOreo()) {
      // API 26 and later ask the PackageManager directly.
      instantAppCache = applicationContext.getPackageManager().isInstantApp();
    } else {
      try {
        // Older releases lack that API, so the answer is whether the instant apps runtime class
        // can be loaded from the context's class loader.
        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
        instantAppCache = Boolean.TRUE;
      } catch (ClassNotFoundException e) {
        instantAppCache = Boolean.FALSE;
      }
    }
    // Recorded only once the value is known, so a later call with the same application context
    // returns from the cache.
    appContext = applicationContext;
    return instantAppCache;
  }

  /*
   * Replaces each %s in the template with the next argument; arguments left over are appended
   * in square brackets. The arguments array is replaced by their string forms.
   */
  public static String lenientFormat(
          String template, Object... args) {
    // A null template becomes the text "null" instead of throwing.
    template = String.valueOf(template);
    for (int i = 0; i < args.length; i++) {
      args[i] = convertToString(args[i]);
    }
    int placeholderStart;
      // Sized for the template plus about 16 characters per argument; longer values just grow the
      // builder.
      StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
      int templateStart = 0;
      int i = 0;
      // Stops when either placeholders or arguments run out. For "x %s" with args 1, 2, 3 it
      // appends "x 1" and leaves i at 1. For "%s-%s" with one arg, the second %s is copied as
      // literal text, giving "1-%s".
      while (i < args.length && (placeholderStart = template.indexOf("%s", templateStart)) != -1) {
        builder.append(template, templateStart, placeholderStart);
        builder.append(args[i++]);
        templateStart = placeholderStart + 2;
      }
      builder.append(template, templateStart, template.length());

      // if we run out of placeholders, append the extra args in square braces
      if (i < args.length) {
        builder.append(" [");
        builder.append(args[i++]);

        while (i < args.length) {
          builder.append(", ");
          builder.append(args[i++]);
        }
        builder.append(']');
      }

      return builder.toString();
    }

  /** Converts the object into a {@link String}. */
  private static String convertToString(Object object) {
    if (object == null) {
      return "null";
    }
    try {
      return object.toString();
    } catch (Exception e) {
      // A throwing toString is replaced by the identity form, class name @ hex identity hash, and
      // the failure is logged at WARNING. The argument then reads as "<Class@hash threw
      // ExceptionClass>", so one bad argument does not abort the formatting.
      String objectToString = object.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(object));
      Logger.getLogger("com.google.common.base.Strings")
              .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
      return "<" + objectToString + " threw " + e.getClass().getName() + ">";
    }
  }
  public static androidx.fragment.app.z_2 onCreateFragmentAnimation(
          Context context,
          androidx.fragment.app.Fragment fragment,
          boolean isEnter,
          boolean isPop) {
    // When Z is null, both transit and nextAnim start at 0. Otherwise transit is Z.h, and nextAnim
    // comes from Z.f or Z.g when popping and from Z.d or Z.e otherwise, with entering taking the
    // first of each pair.
    int transit = fragment.Z == null ? 0 : fragment.Z.h;
    int nextAnim = fragment.Z == null ? 0 :
            isPop ? (isEnter ? fragment.Z.f :
                              fragment.Z.g) :
            (isEnter ? fragment.Z.d :
                              fragment.Z.e);

    // Clear the animations that are set on the fragment
    fragment.setAnimations(0, 0, 0, 0);
    // The tag is checked and then removed; this flag only decides whether it gets cleared.
    boolean isTransitionNeeded = fragment.V != null
            && fragment.V.getTag(R.id.visible_removing_fragment_view_tag) != null;
    // Remove the tag
    if (isTransitionNeeded) {
      fragment.V.setTag(R.id.visible_removing_fragment_view_tag, null);
    }

    // If the container has a layout transition, no animation is returned.
    boolean isAnimationNeeded = fragment.V != null && fragment.V.getLayoutTransition() != null;
    if (isAnimationNeeded) {
      return null;
    }
    // If the animation isn't set and there is a transit, set the animation based on the transit
    // and whether the fragment is entering
    if (nextAnim == 0 && transit != 0) {
      nextAnim = -1;
      // Example: nextAnim 0, transit 8194 and isEnter false select fragment_close_exit. Any
      // transit other than 4097, 8194 or 4099 leaves -1.
      switch (transit) {
        case 4097:
          nextAnim = isEnter ? R.animator.fragment_open_enter : R.animator.fragment_open_exit;
          break;
        case 8194:
          nextAnim = isEnter ? R.animator.fragment_close_enter : R.animator.fragment_close_exit;
          break;
        case 4099:
          nextAnim = isEnter ? R.animator.fragment_fade_enter : R.animator.fragment_fade_exit;
          break;
        default:
          nextAnim = -1;
          break;
      }
    }
    // The resource type name decides the order of attempts: an "anim" resource is tried first as a
    // view Animation, and any other type goes straight to the Animator inflater.
    if (nextAnim != 0) {
      boolean isNextAnimationResource = "anim".equals(context.getResources().getResourceTypeName(nextAnim));
      boolean isLoaded = false;
      if (isNextAnimationResource) {
        try {
          Animation animation = AnimationUtils.loadAnimation(context, nextAnim);
          if (animation != null) {
            return new z_2(animation);
          }
          // Reached only when loadAnimation returned null. Marking it loaded skips the Animator
          // attempt, so the method returns null.
          isLoaded = true;
        } catch (Resources.NotFoundException e) {
          // A missing resource is propagated instead of being retried as an Animator.
          throw e;
        } catch (RuntimeException e) {
          // Ignore, try to load it as an animator
        }
      }
      if (!isLoaded) {
        try {
          Animator animator = AnimatorInflater.loadAnimator(context, nextAnim);
          if (animator != null) {
            return new z_2(animator);
          }
        } catch (RuntimeException e) {
          // For an "anim" resource both loaders have now failed, so the Animator error is thrown.
          // Other resource types get one more try as an Animation.
          if (isNextAnimationResource) {
            // Rethrow for "anim" resources
            throw e;
          }
          Animation animation = AnimationUtils.loadAnimation(context,
                          nextAnim);
          if (animation != null) {
            return new z_2(animation);
          }
        }
      }
    }
    return null;
  }
  public static void setTooltipText(View view, CharSequence tooltipText) {
    // API 26 and later delegate to TooltipApi26; older releases manage TooltipHandler's static
    // pending and active handlers themselves.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      TooltipApi26.setTooltipText(view, tooltipText);
    } else {
      TooltipHandler pending = TooltipHandler.pendingHandler;
      // A pending handler anchored to this same view is dropped first, whether the text is being
      // set or removed.
      if (pending != null && pending.anchor == view) {
        TooltipHandler.setPendingHandler(null);
      }
      // Null or empty text removes the tooltip: an active handler on this view is hidden, and the
      // view's long-click and hover listeners are cleared and long-click is disabled.
      if (TextUtils.isEmpty(tooltipText)) {
        TooltipHandler active = TooltipHandler.activeHandler;
        if (active != null && active.anchor == view) {
          active.hide();
        }
        view.setOnLongClickListener(null);
        view.setLongClickable(false);
        view.setOnHoverListener(null);
      } else {
        // The new handler is not stored anywhere in this method.
        new TooltipHandler(view, tooltipText);
      }
    }
  }

  /**
   * Fixed-size field: the header int is the field id with size 4 in the upper 16 bits, so field 2
   * gives 0x00040002, followed by 1 or 0.
   */
  public static void writeBoolean(Parcel parcel, int parameterName, boolean parameterValue) {
    parcel.writeInt(parameterName | 4 << 16);
    parcel.writeInt(parameterValue ? 1 : 0);
  }

  public static void writeBundle(
          Parcel parcel,
          int parameterName,
          Bundle parameterValue) {
    // A null Bundle writes nothing at all, not even a header, so the field is simply absent; the
    // other nullable writers below behave the same way.
    if (parameterValue == null) {
      return;
    }
    int startPosition = beginHeader(parcel, parameterName);
    parcel.writeBundle(parameterValue);
    finishHeader(parcel, startPosition);
  }

  public static void writeBinder(
          Parcel parcel,
          int parameterName,
          IBinder parameterValue) {
    if (parameterValue == null) {
      return;
    }
    int startPosition = beginHeader(parcel, parameterName);
    parcel.writeStrongBinder(parameterValue);
    finishHeader(parcel, startPosition);
  }

  /**
   * Same layout as writeBoolean, with the raw int as the 4-byte payload.
   */
  public static void writeInt(Parcel parcel, int parameterName, int parameterValue) {
    parcel.writeInt(parameterName | 4 << 16);
    parcel.writeInt(parameterValue);
  }

  /**
   * Size 8 goes in the upper bits, so field 3 gives 0x00080003, followed by the 8-byte long.
   */
  public static void writeLong(Parcel parcel, int parameterName, long parameterValue) {
    parcel.writeInt(parameterName | 8 << 16);
    parcel.writeLong(parameterValue);
  }

  public static void writeParcelable(
          Parcel parcel,
          int parameterName,
          Parcelable parameterValue,
          int additionalFlags) {
    if (parameterValue == null) {
      return;
    }
    int startPosition = beginHeader(parcel, parameterName);
    // The Parcelable writes its own payload inside the header, with the caller's flags passed
    // through.
    parameterValue.writeToParcel(parcel, additionalFlags);
    finishHeader(parcel, startPosition);
  }

  public static void writeString(
          Parcel parcel,
          int parameterName,
          String parameterValue) {
    if (parameterValue == null) {
      return;
    }
    int startPosition = beginHeader(parcel, parameterName);
    parcel.writeString(parameterValue);
    finishHeader(parcel, startPosition);
  }

  public static void writeParcelableArray(
          Parcel parcel,
          int parameterName,
          Parcelable[] parameterValue,
          int additionalFlags) {
    if (parameterValue == null) {
      return;
    }
    int startPosition = beginHeader(parcel, parameterName);
    final int length = parameterValue.length;
    // Inside the header come the element count and then each element: a lone 0 int for null, or a
    // size-prefixed item from writeParcelableItem.
    parcel.writeInt(length);
    for (int i = 0; i < length; ++i) {
      Parcelable value = parameterValue[i];
      if (value == null) {
        parcel.writeInt(0);
      } else {
        writeParcelableItem(parcel, value, additionalFlags);
      }
    }
    finishHeader(parcel, startPosition);
  }

  public static void writeList(
          Parcel parcel,
          int parameterName,
          List parameterValue) {
    if (parameterValue == null) {
      return;
    }
    int startPosition = beginHeader(parcel, parameterName);
    final int length = parameterValue.size();
    parcel.writeInt(length);
    for (int i = 0; i < length; ++i) {
      // Every element must be a Parcelable or null, since any other type throws ClassCastException
      // here. Items are always written with flags 0, whatever the caller wants.
      Parcelable value = (Parcelable) parameterValue.get(i);
      if (value == null) {
        parcel.writeInt(0);
      } else {
        writeParcelableItem(parcel, value, 0);
      }
    }
    finishHeader(parcel, startPosition);
  }

  /**
   * Writes the marked id and a 0 size placeholder, and returns the position just after the
   * placeholder, which finishHeader needs.
   */
  public static int beginHeader(Parcel parcel, int parameterName) {
    parcel.writeInt(parameterName | 0xFFFF0000); // upper bits mark a header followed by a size
    parcel.writeInt(0);
    return parcel.dataPosition();
  }


  public static void finishHeader(Parcel parcel, int startPosition) {
    int currentPosition = parcel.dataPosition();
    // Relies on the placeholder being the int just before startPosition. Example: if beginHeader
    // returned 8 and the payload ended at 40, the size 32 is written at 4 and the position goes
    // back to 40 for the next field.
    parcel.setDataPosition(startPosition - 4);
    parcel.writeInt(currentPosition - startPosition); // total size
    parcel.setDataPosition(currentPosition);
  }

  public static <T extends Parcelable> void writeParcelableItem(
          Parcel parcel, T parcelable, int additionalFlags) {
    // Back-patches the size like finishHeader, but for one element: the 1 is a placeholder
    // overwritten with the byte count of writeToParcel's output. Example: starting at 100 with 24
    // payload bytes, 24 is written at 100 and the position ends at 128.
    int lengthPosition = parcel.dataPosition();
    parcel.writeInt(1);
    int startPosition = parcel.dataPosition();
    parcelable.writeToParcel(parcel, additionalFlags);
    int finalPosition = parcel.dataPosition();
    parcel.setDataPosition(lengthPosition);
    parcel.writeInt(finalPosition - startPosition); // total size
    parcel.setDataPosition(finalPosition);
  }
}
