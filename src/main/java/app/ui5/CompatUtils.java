/*
 * Static helpers for byte-range comparison and bounds checks, binary search over sorted prefixes,
 * array growth, paired key/value lookup, notification building and TextView typography. The
 * notification path registers its channel first, then fills a builder and, given an image URL,
 * waits for the picture. The text helpers use the platform call where API 28 offers one, and
 * otherwise rebuild the effect from the paint's font metrics and view settings.
 */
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
import android.text.InputType;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.View;
import android.widget.TextView;

import android.icu.text.DecimalFormatSymbols;

import androidx.core.app.NotificationCompat;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.quatanix.presenter.MainActivity;
import com.portalnet.vpn.R;

import java.util.Iterator;
import java.util.List;

public abstract class CompatUtils {



    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * Compares byteCount bytes of a from aOffset with b from bOffset. A count of zero or less
     * matches without reading either array. Offsets are not checked, so a range past either array
     * ends in ArrayIndexOutOfBoundsException.
     */
    public static final boolean regionEquals(int aOffset, int bOffset, int byteCount, byte[] a, byte[] b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        if (byteCount <= 0) {
            return true;
        }
        int index = 0;
        while (true) {
            // next is taken before the compare so the loop stops after exactly byteCount bytes;
            // for example, a count of 2 checks indexes 0 and 1.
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
     * Searches the first size elements of a sorted array. It returns the match index, or otherwise
     * the complement of the insertion point, which is negative. For example, 5 in {1,3,7} ends
     * with low 2 and returns -3, and ~(-3) gives back 2.
     */
    public static int binarySearchInt(int size, int value, int[] array) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift halves the sum correctly even if low + high overflows int.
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
     * Same search over a long array, but here the array comes first and size second.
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

    /**
     * The OR of offset and byteCount is negative if either is. Comparing size - offset with
     * byteCount avoids overflowing offset + byteCount. For example, size 10, offset 8 and
     * byteCount 3 throws, because only 2 bytes remain.
     */
    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /**
     * Creates the high-importance, vibrating channel that buildNotification posts on. Below API 26
     * channels do not exist, so nothing happens.
     */
    public static final void ensureNotificationChannel(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("QuataNix", context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableVibration(true);
            ((NotificationManager) context.getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Returns a builder and leaves posting to the caller. A null intent becomes an empty one, and
     * any intent is pointed at MainActivity in a new task as the tap action. With a non-empty
     * imageUrl, Glide's submit().get() waits for the download on the calling thread, and a failed
     * load surfaces as the thrown exception.
     */
    public static final NotificationCompat.Builder buildNotification(Context context, String title, String text, String imageUrl, Intent intent) throws Exception {
        Intrinsics.checkNotNullParameter(context, "context");
        ensureNotificationChannel(context);
        if (intent == null) {
            intent = new Intent();
        }
        intent.setComponent(new ComponentName(context, MainActivity.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Immutable from API 23 on. Older releases use FLAG_UPDATE_CURRENT, so request code 0
        // carries the latest extras.
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "QuataNix");
        builder.setContentText(text);
        builder.setContentTitle(title);
        builder.setContentIntent(activity);
        builder.setVibrate(new long[]{1000, 1000, 1000});
        // The priority only matters before channels.
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        // Must equal the id that ensureNotificationChannel creates.
        builder.setChannelId("QuataNix");
        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.ic_notification);
        if (imageUrl != null && imageUrl.length() > 0) {
            // Blocks until the bitmap is loaded
            Bitmap bitmap = Glide.with(context).asBitmap().load(imageUrl).submit().get();
            builder.setLargeIcon(bitmap);
            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
            pictureStyle.bigPicture(bitmap);
            // Clearing it hides the large icon while the big picture is expanded.
            pictureStyle.bigLargeIcon(null);
            builder.setStyle(pictureStyle);
        }
        return builder;
    }

    public static void throwIfNotEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {

            throw null;
        }
    }

    /**
     * Builds PrecomputedTextCompat parameters that mirror the view. From API 28 the view supplies
     * them directly. Otherwise the paint is copied, and break strategy, hyphenation and direction
     * are read from the view.
     */
    public static PrecomputedTextCompat.Params computeTextParams(TextView textView) {
        TextDirectionHeuristic heuristic;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.P) {
            return new PrecomputedTextCompat.Params(textView.getTextMetricsParams());
        }
        TextPaint textPaint = new TextPaint(textView.getPaint());
        int breakStrategy = 0;
        // Below API 23 these defaults stay in effect, so hyphenation is NONE and break strategy 0.
        // From API 23 both are overwritten from the view.
        int hyphenationFrequency = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Layout.HYPHENATION_FREQUENCY_NORMAL : Layout.HYPHENATION_FREQUENCY_NONE;
        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        if (sdkInt >= Build.VERSION_CODES.M) {
            breakStrategy = textView.getBreakStrategy();
            hyphenationFrequency = textView.getHyphenationFrequency();
        }
        // Password fields are forced to LTR.
        if (!(textView.getTransformationMethod() instanceof PasswordTransformationMethod)) {
            if (sdkInt >= Build.VERSION_CODES.P && (textView.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
                byte directionality = Character.getDirectionality(DecimalFormatSymbols.getInstance(textView.getTextLocale()).getDigitStrings()[0].codePointAt(0));
                textDirectionHeuristic = (directionality == 1 || directionality == 2) ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            } else {
                boolean isRtl = textView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                int textDirection = textView.getTextDirection();
                // Any other value follows the layout direction.
                if (textDirection != View.TEXT_DIRECTION_ANY_RTL) {
                    if (textDirection != View.TEXT_DIRECTION_LTR) {
                        if (textDirection != View.TEXT_DIRECTION_RTL) {
                            if (textDirection != View.TEXT_DIRECTION_LOCALE) {
                                if (textDirection != View.TEXT_DIRECTION_FIRST_STRONG_LTR) {
                                    if (textDirection != View.TEXT_DIRECTION_FIRST_STRONG_RTL) {
                                        // For example, TEXT_DIRECTION_INHERIT or FIRST_STRONG on
                                        // an RTL layout resolves to FIRSTSTRONG_RTL.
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
        return new PrecomputedTextCompat.Params.Builder(textPaint).setTextDirection(textDirectionHeuristic).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build();
    }

    /**
     * True only for content URIs whose authority is "media"; null gives false.
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Every method other than GET and HEAD may carry a body. The match is case-sensitive, so "get"
     * counts as allowing one.
     */
    public static final boolean permitsRequestBody(String method) {
        Intrinsics.checkNotNullParameter(method, "method");
        return !Intrinsics.areEqual(method, "GET") && !Intrinsics.areEqual(method, "HEAD");
    }

    /**
     * Below API 28, sets the top padding so the first baseline sits the requested distance from
     * the top. The top metric is negative, so padding is height plus top; height 40 with top -30
     * gives 10. A height no larger than the font's own extent leaves the padding unchanged.
     */
    public static void setFirstBaselineToTopHeight(TextView textView, int firstBaselineToTopHeight) {
        int fontMetricsTop;
        if (firstBaselineToTopHeight < 0) {
            throw new IllegalArgumentException();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        // With font padding included, the view reserves the larger top extent; without it, only
        // the ascent.
        if (textView.getIncludeFontPadding()) {
            fontMetricsTop = fontMetricsInt.top;
        } else {
            fontMetricsTop = fontMetricsInt.ascent;
        }
        if (firstBaselineToTopHeight > Math.abs(fontMetricsTop)) {
            textView.setPadding(textView.getPaddingLeft(), firstBaselineToTopHeight + fontMetricsTop, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    /**
     * Mirrors the top case at the bottom. Descent and bottom are positive, so padding is height
     * minus bottom; height 20 with descent 8 gives 12. There is no platform shortcut here on any
     * API level.
     */
    public static void setLastBaselineToBottomHeight(TextView textView, int lastBaselineToBottomHeight) {
        int fontMetricsBottom;
        if (lastBaselineToBottomHeight < 0) {
            throw new IllegalArgumentException();
        }
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        if (textView.getIncludeFontPadding()) {
            fontMetricsBottom = fontMetricsInt.bottom;
        } else {
            fontMetricsBottom = fontMetricsInt.descent;
        }
        if (lastBaselineToBottomHeight > Math.abs(fontMetricsBottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), lastBaselineToBottomHeight - fontMetricsBottom);
        }
    }

    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        return TextViewCompat.unwrapCustomSelectionActionModeCallback(callback);
    }

    /**
     * Takes the callback first and the view second, the reverse of the TextViewCompat call it
     * makes.
     */
    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
        return TextViewCompat.wrapCustomSelectionActionModeCallback(textView, callback);
    }

    /**
     * Grows by half plus one, so 10 becomes 16. If that is still short, it jumps to the smallest
     * power of two at least minCapacity, so a minimum of 100 gives 128. A negative minCapacity
     * means the requested size already overflowed.
     */
    public static int growArraySize(int oldCapacity, int minCapacity) {
        if (minCapacity < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        int newCapacity = (oldCapacity >> 1) + oldCapacity + 1;
        if (newCapacity < minCapacity) {
            newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
        }
        // A capacity past Integer.MAX_VALUE wraps negative and is clamped. For example, a
        // minCapacity above 2^30 doubles to 2^31, which wraps.
        return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
    }

    /**
     * Linear scan of parallel arrays, where the first equal key wins and a null key matches a null
     * entry. Entries beyond the shorter array are ignored, and no match returns null.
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
