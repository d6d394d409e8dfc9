package app.ui5;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.widget.TextView;

import androidx.activity.CastHelper;
import androidx.core.graphics.drawable.IconCompat;

import app.compat.NotificationChannels;
import app.compat.SystemServices;
import app.notification.NotificationBuilder;
import app.notification.PictureStyle;
import app.rpc.core.CacheHolder;
import app.rpc.core.Intrinsics;
import app.support.ImageFuture;
import app.text.TextMetricsParams;
import app.widget.ActionModeCallbackWrapper;
import app.widget.TextViewApi16;
import app.widget.TextViewApi17;
import app.widget.TextViewApi23;
import app.widget.TextViewApi24;
import app.widget.TextViewApi28;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.quatanix.presenter.MainActivity;
import com.portalnet.vpn.R;

import app.job.CallbackExecutors;

import java.util.Iterator;
import java.util.List;

/**
 * Static helpers that choose a platform API by SDK level and compute the same result by hand on
 * older releases.
 */
public abstract class CompatUtils {

    public static volatile CacheHolder sLoggerCache;
    public static volatile CacheHolder sDispatcherCache;

    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Compares byteCount bytes of a, starting at aOffset, with b, starting at bOffset. A count of
     * zero or less is equal without reading either array. Offsets out of range throw from the
     * array access.
     */
    public static final boolean regionEquals(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        Intrinsics.checkNotNullParameter("a", a);
        Intrinsics.checkNotNullParameter("b", b);
        if (byteCount <= 0) {
            return true;
        }
        int index = 0;
        while (true) {
            int next = index + 1;
            if (a[index + aOffset] != b[index + bOffset]) {
                return false;
            }
            if (next >= byteCount) {
                return true;
            }
            index = next;
        }
    }

    /**
     * Searches the first size entries, which must be sorted ascending. Returns the match index, or
     * ~insertionPoint when absent. For example, 5 in {1,3,7} ends with low 2 and returns -3.
     */
    public static int binarySearchInt(int size, int value, int[] array) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift keeps the midpoint non-negative even if low + high overflows int.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue >= value) {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        return ~low;
    }

    /**
     * Same contract as binarySearchInt, for longs. Note the array comes first here.
     */
    public static int binarySearchLong(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue >= value) {
                if (midValue <= value) {
                    return mid;
                }
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        return ~low;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // The OR is negative if either value is negative. Using size - offset instead of offset +
        // byteCount keeps the sum from overflowing.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Channels exist only from API 26, so older releases skip this. The platform accepts repeated
     * creation of the same channel, so it may run before every notification.
     */
    public static final void ensureNotificationChannel(Context context) {
        Intrinsics.checkNotNullParameter("context", context);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannels.prepare();
            NotificationChannel notificationChannel = NotificationChannels.create();
            NotificationChannels.configure(notificationChannel);
            ((NotificationManager) SystemServices.getNotificationManager(context)).createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Builds the notification but does not post it. Tapping it opens MainActivity. With an image
     * URL it blocks the calling thread until the download finishes, so keep callers off the main
     * thread.
     */
    public static final NotificationBuilder buildNotification(Context context, String title, String text, String imageUrl, Intent intent) {
        Intrinsics.checkNotNullParameter("context", context);
        ensureNotificationChannel(context);
        // A caller's intent is changed in place: its component and flags are overwritten.
        if (intent == null) {
            intent = new Intent();
        }
        intent.setComponent(new ComponentName(context, MainActivity.class));
        // FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(268435456);
        // FLAG_IMMUTABLE on API 23+, otherwise FLAG_UPDATE_CURRENT
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= 23 ? 67108864 : 134217728);
        NotificationBuilder builder = new NotificationBuilder(context, "QuataNix");
        builder.contentText = NotificationBuilder.limitLength(text);
        builder.setContentTitle(title);
        builder.contentIntent = activity;
        Notification notification = builder.notification;
        // Pattern values are milliseconds, alternating wait and vibrate: wait 1 s, vibrate 1 s,
        // wait 1 s.
        notification.vibrate = new long[]{1000, 1000, 1000};
        // 2 is Notification.PRIORITY_MAX, which only matters before channels.
        builder.priority = 2;
        builder.channelId = "QuataNix";
        // Notification.FLAG_AUTO_CANCEL
        builder.setFlag(16, true);
        notification.icon = R.drawable.ic_notification;
        if (imageUrl != null && imageUrl.length() > 0) {
            RequestManager requestManager = Glide.with(context);
            RequestBuilder requestBuilder = new RequestBuilder(requestManager.glide, requestManager, Bitmap.class, requestManager.context)
                    .apply(RequestManager.DECODE_TYPE_BITMAP)
                    .load(imageUrl);
            // Blocks until the bitmap is loaded
            ImageFuture future = new ImageFuture();
            requestBuilder.into(future, future, requestBuilder, CallbackExecutors.DIRECT);
            Bitmap bitmap = (Bitmap) future.get();
            builder.setLargeIcon(bitmap);
            PictureStyle pictureStyle = new PictureStyle();
            IconCompat icon;
            // A null bitmap leaves the big picture empty rather than failing.
            if (bitmap == null) {
                icon = null;
            } else {
                // IconCompat type 1 is a bitmap icon
                icon = new IconCompat(1);
                icon.mObj1 = bitmap;
            }
            pictureStyle.picture = icon;
            pictureStyle.bigLargeIcon = null;
            pictureStyle.bigLargeIconSet = true;
            builder.setStyle(pictureStyle);
        }
        return builder;
    }

    public static void throwIfNotEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            CastHelper.checkCast(iterator.next());
            throw null;
        }
    }

    /**
     * From API 28 the platform supplies these params. Earlier releases rebuild them from the
     * view's paint, break strategy, hyphenation and text direction.
     */
    public static TextMetricsParams computeTextParams(TextView textView) {
        TextDirectionHeuristic heuristic;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 28) {
            return new TextMetricsParams(TextViewApi28.getTextMetricsParams(textView));
        }
        // Copying the paint keeps later changes to the view's paint out of these params.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        int breakStrategy = 0;
        int hyphenationFrequency = Build.VERSION.SDK_INT >= 23 ? 1 : 0;
        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        if (sdkInt >= 23) {
            breakStrategy = TextViewApi23.getBreakStrategy(textView);
            hyphenationFrequency = TextViewApi23.getHyphenationFrequency(textView);
        }
        // Password fields always lay out left to right, whatever the view's settings.
        if (!(textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
            // Input class 3 is TYPE_CLASS_PHONE
            if (sdkInt >= 28 && (textView.getInputType() & 15) == 3) {
                byte directionality = Character.getDirectionality(TextViewApi28.getDigitStrings(TextViewApi24.getDecimalFormatSymbols(TextViewApi17.getTextLocale(textView)))[0].codePointAt(0));
                textDirectionHeuristic = (directionality == 1 || directionality == 2) ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            } else {
                // 1 is View.LAYOUT_DIRECTION_RTL.
                boolean isRtl = TextViewApi17.getLayoutDirection(textView) == 1;
                int textDirection = TextViewApi17.getTextDirection(textView);
                // Values are View.TEXT_DIRECTION_* constants: 2 ANY_RTL, 3 LTR, 4 RTL, 5 LOCALE, 6
                // FIRST_STRONG_LTR, 7 FIRST_STRONG_RTL. Any other value follows the layout
                // direction.
                if (textDirection != 2) {
                    if (textDirection != 3) {
                        if (textDirection != 4) {
                            if (textDirection != 5) {
                                if (textDirection != 6) {
                                    if (textDirection != 7) {
                                        textDirectionHeuristic = isRtl ? TextDirectionHeuristics.FIRSTSTRONG_RTL : TextDirectionHeuristics.FIRSTSTRONG_LTR;
                                    } else {
                                        heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                                        textDirectionHeuristic = heuristic;
                                    }
                                } else {
                                    heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
                                    textDirectionHeuristic = heuristic;
                                }
                            } else {
                                heuristic = TextDirectionHeuristics.LOCALE;
                                textDirectionHeuristic = heuristic;
                            }
                        } else {
                            heuristic = TextDirectionHeuristics.RTL;
                            textDirectionHeuristic = heuristic;
                        }
                    } else {
                        heuristic = TextDirectionHeuristics.LTR;
                        textDirectionHeuristic = heuristic;
                    }
                } else {
                    heuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    textDirectionHeuristic = heuristic;
                }
            }
        } else {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        }
        return new TextMetricsParams(textPaint, textDirectionHeuristic, breakStrategy, hyphenationFrequency);
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Every method except GET and HEAD counts as carrying a body, including DELETE and OPTIONS.
     * The comparison is case-sensitive.
     */
    public static final boolean requiresRequestBody(String method) {
        Intrinsics.checkNotNullParameter("method", method);
        return !Intrinsics.areEqual(method, "GET") && !Intrinsics.areEqual(method, "HEAD");
    }

    /**
     * Sets the distance from the view's top to the first baseline by changing the top padding.
     * Below API 28 the font's top (with font padding) or ascent is used; both are negative. For
     * example, 40 with ascent -30 gives top padding 10.
     */
    public static void setFirstBaselineToTopHeight(TextView textView, int firstBaselineToTopHeight) {
        int fontMetricsTop;
        if (firstBaselineToTopHeight < 0) {
            throw new IllegalArgumentException();
        }
        if (Build.VERSION.SDK_INT >= 28) {
            TextViewApi28.setFirstBaselineToTopHeight(textView, firstBaselineToTopHeight);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        if (TextViewApi16.getIncludeFontPadding(textView)) {
            fontMetricsTop = fontMetricsInt.top;
        } else {
            fontMetricsTop = fontMetricsInt.ascent;
        }
        // If the requested height does not exceed the font's own, the padding is left as it is.
        if (firstBaselineToTopHeight > Math.abs(fontMetricsTop)) {
            textView.setPadding(textView.getPaddingLeft(), firstBaselineToTopHeight + fontMetricsTop, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    /**
     * Mirrors setFirstBaselineToTopHeight at the bottom, but is always computed by hand. Bottom
     * and descent are positive, so 40 with descent 8 gives bottom padding 32.
     */
    public static void setLastBaselineToBottomHeight(TextView textView, int lastBaselineToBottomHeight) {
        int fontMetricsBottom;
        if (lastBaselineToBottomHeight < 0) {
            throw new IllegalArgumentException();
        }
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        if (TextViewApi16.getIncludeFontPadding(textView)) {
            fontMetricsBottom = fontMetricsInt.bottom;
        } else {
            fontMetricsBottom = fontMetricsInt.descent;
        }
        if (lastBaselineToBottomHeight > Math.abs(fontMetricsBottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), lastBaselineToBottomHeight - fontMetricsBottom);
        }
    }

    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        // Null passes through unchanged.
        return (Build.VERSION.SDK_INT < 26 || !(callback instanceof ActionModeCallbackWrapper)) ? callback : ((ActionModeCallbackWrapper) callback).wrapped;
    }

    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Wraps only on API 26 and 27. An already wrapped callback is returned as is, so wrapping
        // never nests.
        if (sdkInt < 26 || sdkInt > 27 || (callback instanceof ActionModeCallbackWrapper) || callback == null) {
            return callback;
        }
        return new ActionModeCallbackWrapper(callback, textView);
    }

    /**
     * Grows by about half plus one. If that is still short, it jumps to the next power of two at
     * or above minCapacity. An overflowed result is clamped to MAX_VALUE.
     */
    public static int growArraySize(int oldCapacity, int minCapacity) {
        // A negative minimum means the caller's size arithmetic overflowed.
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        // For example, 10 gives 5 + 10 + 1 = 16. With minCapacity 40 the next step gives 64.
        int newCapacity = (oldCapacity >> 1) + oldCapacity + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }

    /**
     * Scans the parallel arrays up to the shorter length; extra entries are ignored. A null key
     * matches a null entry. The first match wins. Null means no match or a null value.
     */
    public static String findMatchingValue(String key, String[] keys, String[] values) {
        int min = Math.min(keys.length, values.length);
        for (int index = 0; index < min; index++) {
            if (key == null ? keys[index] == null : key.equals(keys[index])) {
                return values[index];
            }
        }
        return null;
    }
}
