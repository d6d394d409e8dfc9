/*
 * Gathers unrelated helpers behind one class. Static routines load a per-package flag override
 * file from app storage (loadHermeticOverrides finds the file and hands it to
 * parseHermeticOverrides), check that a byte range is well-formed UTF-8, compare strings that may
 * carry an outer parenthesis pair, name Room triggers and reuse a cached database wrapper.
 * Instance methods resolve host names, size card padding, read and write preference protos, parse
 * one- or two-digit status codes and gate log output. The only mutable static set here is
 * instance, created once by getInstance under the class lock; the static final instances are
 * interchangeable, since every constructor ignores its argument and the class has no instance
 * fields.
 */
package app.crashlytics.compat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import androidx.cardview.widget.CardView;
import androidx.datastore.preferences.protobuf.n_2;
import androidx.datastore.preferences.protobuf.y_2;

import c9.b1_2;
import c9.q1_2;
import c9.z0_2;

import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.gms.internal.measurement.d5_2;
import com.google.android.gms.internal.measurement.e5_2;
import com.google.android.gms.internal.measurement.f5_2;
import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.measurement.m8_2;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import i.a4_2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import o6.k1_2;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * Implements many interfaces at once; several methods below are fixed-result or no-op
 * implementations, and none of them depends on which instance is used.
 */
public class CompatDelegate implements a2.u_2, q0.b_2, a7.a_2, z0_2, f5_2, g6.f_2, eb.a_2, g2.a_2, h0.b_2, r9.g_2,
        h0.k_2, n1.u_2, p5.h_2, ra.b_2, ra.j_2, n2.a_2, x1.e_2 {
    public static i7.v_2 delegate;
    /**
     * Set by the first getInstance call and returned by every later one.
     */
    public static CompatDelegate instance;
    public static final CompatDelegate INSTANCE_T = new CompatDelegate();
    public static final CompatDelegate INSTANCE_U = new CompatDelegate();
    public static final CompatDelegate INSTANCE_V = new CompatDelegate();
    public static final CompatDelegate INSTANCE_W = new CompatDelegate();
    public static final CompatDelegate INSTANCE_X = new CompatDelegate();
    public static final CompatDelegate INSTANCE_Y = new CompatDelegate();
    public static final CompatDelegate INSTANCE_Z = new CompatDelegate();
    public static final CompatDelegate INSTANCE_A = new CompatDelegate();
    public static final CompatDelegate INSTANCE_B = new CompatDelegate();
    /**
     * Shared zero-length array returned by o(), so callers get the same instance each time.
     */
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final CompatDelegate INSTANCE_D = new CompatDelegate();
    public static final CompatDelegate INSTANCE_F = new CompatDelegate();

    public CompatDelegate() {
    }

    /**
     * Reads the file line by line into a map from package name to a map of flag name to value,
     * wrapped in k4_2. Each line needs three space-separated parts: package, URL-encoded flag name
     * and URL-encoded value, so pkg a%20b on gives package pkg, flag a b, value on. A later line
     * with the same package and flag replaces the earlier value.
     */
    public static k4_2 parseHermeticOverrides(Context context, File file) {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            k4_2 overrides;
            try {
                n.j_2 packageOverrides = new n.j_2();
                HashMap decodedValues = new HashMap();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    } else {
                        // The limit of 3 keeps further spaces inside the value, so pkg f a b c
                        // yields value a b c; a line with fewer than three parts is logged and
                        // skipped.
                        String[] split = readLine.split(" ", 3);
                        if (split.length != 3) {
                            Log.e("HermeticFileOverrides", "Invalid: " + readLine);
                        } else {
                            String packageName = new String(split[0]);
                            String decode = Uri.decode(new String(split[1]));
                            // Decoded values are cached by their raw text, so a value repeated
                            // across lines is decoded once and shared.
                            String flagValue = (String) decodedValues.get(split[2]);
                            if (flagValue == null) {
                                String rawValue = new String(split[2]);
                                flagValue = Uri.decode(rawValue);
                                // Caches only results under 1024 characters or those Uri.decode
                                // returned as the very same instance, keeping large distinct
                                // strings out of the cache.
                                if (flagValue.length() < 1024 || flagValue == rawValue) {
                                    decodedValues.put(rawValue, flagValue);
                                }
                            }
                            // The inner map is created on the first line seen for a package.
                            if (!packageOverrides.containsKey(packageName)) {
                                packageOverrides.put(packageName, new n.j_2());
                            }
                            ((n.j_2) packageOverrides.getOrDefault(packageName, null)).put(decode, flagValue);
                        }
                    }
                }
                Log.w("HermeticFileOverrides", "Parsed " + file + " for Android package " + context.getPackageName());
                overrides = new k4_2(packageOverrides);
            } catch (Throwable th) {
                try {
                    bufferedReader.close();
                } catch (Throwable closeError) {
                    try {
                        Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(th, closeError);
                    } catch (Exception unused) {
                    }
                }
                throw th;
            }
            bufferedReader.close();
            return overrides;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Looks for overrides.txt in the app directory phenotype_hermetic and returns the parsed
     * overrides, or b5_2.s when the file is absent. Disk reads and writes are permitted on this
     * thread only while the method runs.
     */
    public static d5_2 loadHermeticOverrides(Context context) {
        // The saved policy predates both relaxations, so restoring it in finally undoes the read
        // and write permissions together.
        StrictMode.ThreadPolicy allowThreadDiskReads = StrictMode.allowThreadDiskReads();
        try {
            StrictMode.allowThreadDiskWrites();
            d5_2 overrides = b5_2.s;
            File file = null;
            try {
                // A RuntimeException while locating the directory is logged and handled like a
                // missing file.
                file = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
            } catch (RuntimeException e) {
                Log.e("HermeticFileOverrides", "no data dir", e);
            }
            d5_2 overridesFile = b5_2.s;
            if (file != null && file.exists()) {
                overridesFile = new e5_2(file);
            }
            // Parsing happens only when the e5_2 wrapper's b() holds; the file passed on comes
            // from its a().
            if (overridesFile.b()) {
                overrides = new e5_2(parseHermeticOverrides(context, (File) overridesFile.a()));
            }
            return overrides;
        } finally {
            StrictMode.setThreadPolicy(allowThreadDiskReads);
        }
    }

    /**
     * Returns true when the bytes from index up to limit form well-formed UTF-8, working on Java's
     * signed bytes, where continuation bytes 0x80 to 0xBF are -128 to -65. An empty range returns
     * true; a sequence cut off by limit returns false.
     */
    public static boolean isValidUtf8Range(byte[] bytes, int index, int limit) {
        // Skip the leading ASCII bytes.
        for (; index < limit && bytes[index] >= 0; index++) {
        }
        // Zero means valid; any nonzero value, including the packed partial-sequence codes below,
        // makes the method return false.
        int state;
        scan:
        {
            while (index < limit) {
                int next = index + 1;
                int first = bytes[index];
                if (first >= 0) {
                    index = next;
                    continue;
                }
                // Leads below 0xE0 (-32) start two-byte sequences; leads under 0xC2 (-62), which
                // covers stray continuation bytes and the overlong 0xC0 and 0xC1, are rejected.
                if (first < -32) {
                    // Two-byte sequence.
                    if (next >= limit) {
                        state = first;
                        break scan;
                    }
                    if (first >= -62) {
                        index = next + 1;
                        if (bytes[next] <= -65) {
                            continue;
                        }
                    }
                    state = -1;
                    break scan;
                }
                // Three-byte leads run from 0xE0 to 0xEF. After 0xE0 the second byte must be at
                // least 0xA0 to exclude overlong forms, and after 0xED it must be below 0xA0 to
                // exclude surrogates.
                if (first < -16) {
                    // Three-byte sequence.
                    if (next < limit - 1) {
                        int third = next + 1;
                        byte second = bytes[next];
                        if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)) {
                            index = third + 1;
                            if (bytes[third] <= -65) {
                                continue;
                            }
                        }
                        state = -1;
                        break scan;
                    }
                } else if (next < limit - 2) {
                    // Four-byte sequence.
                    int third = next + 1;
                    int second = bytes[next];
                    if (second <= -65) {
                        // Adding 112 maps second byte 0x90 to zero, and with the lead's low nibble
                        // shifted to the top, bits 30 and 31 stay clear only for valid pairs. For
                        // lead 0xF0, second 0x90 gives 0 and passes while 0x8F gives -1 and fails;
                        // for 0xF4, 0x8F gives 0x3FFFFFFF and passes while 0x90 gives 0x40000000
                        // and fails; leads above 0xF4 always fail.
                        second += 112;
                        if (second + (first << 28) >> 30 == 0) {
                            int fourth = third + 1;
                            if (bytes[third] <= -65) {
                                index = fourth + 1;
                                if (bytes[fourth] <= -65) {
                                    continue;
                                }
                            }
                        }
                    }
                    state = -1;
                    break scan;
                }
                // The input ends inside a multi-byte sequence.
                CompatDelegate processor = m8_2.a;
                // Reached only when a multi-byte sequence runs past limit; remaining counts the
                // bytes after the lead, 0 to 2. Leads up to 0xF4 (-12) with valid continuations
                // are packed by XOR, but the low byte keeps the nonzero lead, so state stays
                // nonzero and the result is false either way.
                state = bytes[next - 1];
                int remaining = limit - next;
                if (remaining != 0) {
                    if (remaining != 1) {
                        if (remaining != 2) {
                            // Unreachable under the checks above: a three-byte lead reaches here
                            // with at most one byte left and a four-byte lead with at most two.
                            throw new AssertionError();
                        }
                        byte second = bytes[next];
                        byte third = bytes[next + 1];
                        if (state <= -12 && second <= -65 && third <= -65) {
                            state ^= second << 8;
                            state = (third << 16) ^ state;
                            break scan;
                        }
                    } else {
                        byte second = bytes[next];
                        if (state <= -12 && second <= -65) {
                            state = (second << 8) ^ state;
                            break scan;
                        }
                    }
                } else if (state <= -12) {
                    break scan;
                }
                state = -1;
                break scan;
            }
            // Only reached when the loop consumed the whole range without a break.
            state = 0;
        }
        return state == 0;
    }

    /**
     * Returns true when b1_2.g accepts current and other as they stand, or else when current is
     * wholly enclosed in one outer pair of parentheses and b1_2.g accepts the inner text after
     * ga.m_2.b0. Only one layer of parentheses is removed.
     */
    public static boolean matchesSelector(String current, String other) {
        b1_2.m("current", current);
        if (b1_2.g(current, other)) {
            return true;
        }
        // True when the whole value is wrapped in one pair of parentheses.
        boolean hasSurroundingParentheses = false;
        // An empty current skips the scan and, unless the first check matched, returns false.
        boolean isEmpty = (current.length() == 0);
        if (!isEmpty) {
            int depth = 0;
            int index = 0;
            int position = 0;
            while (true) {
                if (index >= current.length()) {
                    // An unbalanced value such as (a ends with depth 1 and is not treated as
                    // wrapped.
                    if (depth == 0) {
                        hasSurroundingParentheses = true;
                    }
                    break;
                }
                char charAt = current.charAt(index);
                int nextPosition = position + 1;
                // The first character must be '(' or the scan stops with no match; after that,
                // depth tracks nesting.
                if (position != 0 || charAt == '(') {
                    if (charAt == '(') {
                        depth++;
                    } else if (charAt == ')') {
                        depth--;
                        // Depth returning to zero before the last character means the opening
                        // parenthesis closes early, as in (a)(b), so the value is not wholly
                        // wrapped; ((a)) passes and yields inner (a).
                        if (depth == 0 && position != current.length() - 1) {
                            break;
                        }
                    }
                    index++;
                    position = nextPosition;
                } else {
                    break;
                }
            }
        }
        if (hasSurroundingParentheses) {
            String inner = current.substring(1, current.length() - 1);
            b1_2.l("this as java.lang.String\u2026ing(startIndex, endIndex)", inner);
            return b1_2.g(ga.m_2.b0(inner).toString(), other);
        }
        return false;
    }

    /**
     * The static synchronized modifier and the inner block lock the same class monitor, so
     * creation happens at most once across threads.
     */
    public static synchronized CompatDelegate getInstance() {
        CompatDelegate compatDelegate;
        synchronized (CompatDelegate.class) {
            if (instance == null) {
                instance = new CompatDelegate();
            }
            compatDelegate = instance;
        }
        return compatDelegate;
    }

    /**
     * Builds a backtick-quoted identifier: tableName user and triggerType INSERT give
     * `room_table_modification_trigger_user_INSERT`.
     */
    public static String getTriggerName$room_runtime_release(String tableName, String triggerType) {
        b1_2.m("tableName", tableName);
        b1_2.m("triggerType", triggerType);
        return "`" + ("room_table_modification_trigger_" + tableName + '_' + triggerType) + "`";
    }

    /**
     * Returns the f1.c_2 held in refHolder.t_3 when b1_2.g matches its s field to the given
     * database; otherwise creates one for this database, stores it in place of the old one and
     * returns it.
     */
    public static f1.c_2 getCachedHelper(k7.c_2 refHolder, SQLiteDatabase sqLiteDatabase) {
        b1_2.m("refHolder", refHolder);
        b1_2.m("sqLiteDatabase", sqLiteDatabase);
        f1.c_2 cached = (f1.c_2) refHolder.t_3;
        if (cached != null && b1_2.g(cached.s, sqLiteDatabase)) {
            return cached;
        }
        f1.c_2 created = new f1.c_2(sqLiteDatabase);
        refHolder.t_3 = created;
        return created;
    }

    /**
     * Zero results give o9.o_2.s, one gives k1_2.n of that address, and more are copied into a new
     * ArrayList through o9.g_2.
     */
    public List resolveAllAddresses(String hostname) {
        try {
            b1_2.m("hostname", hostname);
            try {
                InetAddress[] allByName = InetAddress.getAllByName(hostname);
                b1_2.l("getAllByName(hostname)", allByName);
                int length = allByName.length;
                return length != 0 ? length != 1 ? new ArrayList(new o9.g_2(allByName, false)) : k1_2.n(allByName[0]) : o9.o_2.s;
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException(b1_2.O("Broken system behaviour for dns lookup of ", hostname));
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as UnknownHostException unchanged even though the
            // method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Pushes elevation and the card's two padding flags into the background drawable, then sets
     * the delegate's padding through G.
     */
    public void updateCardPadding(m4_2 cardViewDelegate, float elevation) {
        m.a_2 background = (m.a_2) ((Drawable) cardViewDelegate.t);
        boolean useCompatPadding = ((CardView) cardViewDelegate.u).getUseCompatPadding();
        boolean preventCornerOverlap = ((CardView) cardViewDelegate.u).getPreventCornerOverlap();
        // Background fields are written, c(null) called and a redraw requested only when at least
        // one of the three values changed.
        if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = elevation;
            background.f = useCompatPadding;
            background.g = preventCornerOverlap;
            background.c(null);
            background.invalidateSelf();
        }
        // Without compat padding all four sides are zero.
        if (!((CardView) cardViewDelegate.u).getUseCompatPadding()) {
            cardViewDelegate.G(0, 0, 0, 0);
            return;
        }
        m.a_2 paddingBackground = (m.a_2) ((Drawable) cardViewDelegate.t);
        float padding = paddingBackground.e;
        float radius = paddingBackground.a;
        float horizontalPadding;
        if (((CardView) cardViewDelegate.u).getPreventCornerOverlap()) {
            // With corner-overlap prevention, horizontal padding adds the corner radius scaled by
            // 1 - m.b_2.a to the elevation; otherwise it is the elevation alone.
            horizontalPadding = (float) ((1.0 - m.b_2.a) * radius + padding);
        } else {
            int unused = m.b_2.b;
            horizontalPadding = padding;
        }
        // Rounded up to whole units, so 4.2 becomes 5; left and right take the horizontal value,
        // top and bottom the vertical one.
        int horizontal = (int) Math.ceil(horizontalPadding);
        int vertical = (int) Math.ceil(m.b_2.a(padding, radius, ((CardView) cardViewDelegate.u).getPreventCornerOverlap()));
        cardViewDelegate.G(horizontal, vertical, horizontal, vertical);
    }

    /**
     * Parses a preferences proto from the stream, turns each entry into a k0.e_2 key and a typed
     * value, and returns a new k0.a_2 over a LinkedHashMap copy with true as its flag.
     */
    public k0.a_2 readPreferences(FileInputStream fileInputStream) {
        try {
            j0.f_2 preferencesProto;
            try {
                preferencesProto = j0.f_2.m(fileInputStream);
            } catch (androidx.datastore.preferences.protobuf.g0_2 e) {
                // Malformed input is reported as h0.a_2 with the parse error as cause.
                throw new h0.a_2("Unable to parse preferences proto.", e);
            }
            k0.f_2[] pairs = new k0.f_2[0];
            k0.a_2 preferences = new k0.a_2(false);
            k0.f_2[] pairsCopy = Arrays.copyOf(pairs, 0);
            b1_2.m("pairs", pairsCopy);
            preferences.b();
            // pairsCopy is a zero-length copy, so this branch never runs.
            if (pairsCopy.length > 0) {
                k0.f_2 pair = pairsCopy[0];
                throw null;
            }
            Map preferencesMap = preferencesProto.k();
            b1_2.l("preferencesProto.preferencesMap", preferencesMap);
            for (Map.Entry entry : (Set<Map.Entry>) preferencesMap.entrySet()) {
                String name = (String) entry.getKey();
                j0.k_2 value = (j0.k_2) entry.getValue();
                b1_2.l("name", name);
                b1_2.l("value", value);
                int valueCase = value.y();
                k0.e_2 key;
                Object converted;
                // Value case 0 maps to -1 and fails; other cases go through k0.i_2.a, where 1 to 7
                // each read one typed field, 8 means no value was set, and anything else throws
                // q_2.
                switch (valueCase == 0 ? -1 : k0.i_2.a[j0.j_2.c(valueCase)]) {
                    case -1:
                        throw new h0.a_2("Value case is null.");
                    case 1:
                        key = new k0.e_2(name);
                        converted = value.q();
                        break;
                    case 2:
                        key = new k0.e_2(name);
                        converted = value.t();
                        break;
                    case 3:
                        key = new k0.e_2(name);
                        converted = value.s();
                        break;
                    case 4:
                        key = new k0.e_2(name);
                        converted = value.u();
                        break;
                    case 5:
                        key = new k0.e_2(name);
                        converted = value.v();
                        break;
                    case 6:
                        key = new k0.e_2(name);
                        converted = value.w();
                        b1_2.l("value.string", converted);
                        break;
                    // The list of strings is converted by o9.m_2.M before it is stored.
                    case 7: {
                        key = new k0.e_2(name);
                        androidx.datastore.preferences.protobuf.d0_2 strings = value.x().l();
                        b1_2.l("value.stringSet.stringsList", strings);
                        converted = o9.m_2.M(strings);
                        break;
                    }
                    case 8:
                        throw new h0.a_2("Value not set.");
                    default:
                        throw new androidx.fragment.app.q_2(0);
                }
                // Entries are added in the order the proto map iterates them.
                preferences.c(key, converted);
            }
            // The entries are copied into a fresh LinkedHashMap, which keeps the iteration order
            // of preferences.a.
            Map unmodifiableMap = Collections.unmodifiableMap(preferences.a);
            b1_2.l("unmodifiableMap(preferencesMap)", unmodifiableMap);
            return new k0.a_2(new LinkedHashMap(unmodifiableMap), true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Levels 4 (Log.INFO) and above always pass; lower ones pass only when the FirebaseCrashlytics
     * tag is enabled, so verbose (2) and debug (3) output is off unless turned on.
     */
    public boolean isLoggable(int level) {
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level);
    }

    public void logVerbose(String message) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
    }

    /**
     * Warnings use level 5, which isLoggable always accepts.
     */
    public void logWarning(String message, Exception exc) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, exc);
        }
    }

    /**
     * Converts each preference into a typed proto value keyed by its name and writes the result to
     * stream. Supported value types are Boolean, Float, Double, Integer, Long, String and Set; any
     * other type throws IllegalStateException naming the class.
     */
    public void writePreferences(Object preferences, h0.q_2 stream) throws IOException {
        k0.a_2 mutablePreferences = (k0.a_2) ((k0.g_2) preferences);
        Map unmodifiableMap = Collections.unmodifiableMap(mutablePreferences.a);
        b1_2.l("unmodifiableMap(preferencesMap)", unmodifiableMap);
        y_2 protoBuilder = j0.f_2.l();
        for (Map.Entry entry : (Set<Map.Entry>) unmodifiableMap.entrySet()) {
            k0.e_2 key = (k0.e_2) entry.getKey();
            Object value = entry.getValue();
            String name = key.a;
            if (value instanceof Boolean) {
                y_2 valueBuilder = j0.k_2.z();
                boolean booleanValue = ((Boolean) value).booleanValue();
                valueBuilder.c();
                j0.k_2.n((j0.k_2) valueBuilder.t, booleanValue);
                j0.k_2 protoValue = (j0.k_2) valueBuilder.a();
                // Throws NullPointerException for a null name before the entry is added.
                name.getClass();
                protoBuilder.c();
                Map entries = j0.f_2.j((j0.f_2) protoBuilder.t);
                entries.put(name, protoValue);
            } else if (value instanceof Float) {
                y_2 valueBuilder = j0.k_2.z();
                float floatValue = ((Number) value).floatValue();
                valueBuilder.c();
                j0.k_2.o((j0.k_2) valueBuilder.t, floatValue);
                j0.k_2 protoValue = (j0.k_2) valueBuilder.a();
                name.getClass();
                protoBuilder.c();
                Map entries = j0.f_2.j((j0.f_2) protoBuilder.t);
                entries.put(name, protoValue);
            } else if (value instanceof Double) {
                y_2 valueBuilder = j0.k_2.z();
                double doubleValue = ((Number) value).doubleValue();
                valueBuilder.c();
                j0.k_2.l((j0.k_2) valueBuilder.t, doubleValue);
                j0.k_2 protoValue = (j0.k_2) valueBuilder.a();
                name.getClass();
                protoBuilder.c();
                Map entries = j0.f_2.j((j0.f_2) protoBuilder.t);
                entries.put(name, protoValue);
            } else if (value instanceof Integer) {
                y_2 valueBuilder = j0.k_2.z();
                int intValue = ((Number) value).intValue();
                valueBuilder.c();
                j0.k_2.p((j0.k_2) valueBuilder.t, intValue);
                j0.k_2 protoValue = (j0.k_2) valueBuilder.a();
                name.getClass();
                protoBuilder.c();
                Map entries = j0.f_2.j((j0.f_2) protoBuilder.t);
                entries.put(name, protoValue);
            } else if (value instanceof Long) {
                y_2 valueBuilder = j0.k_2.z();
                long longValue = ((Number) value).longValue();
                valueBuilder.c();
                j0.k_2.i((j0.k_2) valueBuilder.t, longValue);
                j0.k_2 protoValue = (j0.k_2) valueBuilder.a();
                name.getClass();
                protoBuilder.c();
                Map entries = j0.f_2.j((j0.f_2) protoBuilder.t);
                entries.put(name, protoValue);
            } else if (value instanceof String) {
                y_2 valueBuilder = j0.k_2.z();
                valueBuilder.c();
                j0.k_2.j((j0.k_2) valueBuilder.t, (String) value);
                j0.k_2 protoValue = (j0.k_2) valueBuilder.a();
                name.getClass();
                protoBuilder.c();
                Map entries = j0.f_2.j((j0.f_2) protoBuilder.t);
                entries.put(name, protoValue);
            } else if (value instanceof Set) {
                y_2 valueBuilder = j0.k_2.z();
                j0.g_2 stringSetBuilder = j0.h_2.m();
                // The set's elements are used as strings without a check.
                Set<String> set = (Set) value;
                stringSetBuilder.c();
                j0.h_2.j((j0.h_2) stringSetBuilder.t, set);
                valueBuilder.c();
                j0.k_2.k((j0.k_2) valueBuilder.t, stringSetBuilder);
                j0.k_2 protoValue = (j0.k_2) valueBuilder.a();
                name.getClass();
                protoBuilder.c();
                Map entries = j0.f_2.j((j0.f_2) protoBuilder.t);
                entries.put(name, protoValue);
            } else {
                // A null value also lands here and fails with NullPointerException from getClass
                // instead.
                throw new IllegalStateException(b1_2.O("PreferencesSerializer does not support type: ", value.getClass().getName()));
            }
        }
        j0.f_2 proto = (j0.f_2) protoBuilder.a();
        int size = proto.a();
        Logger logger = androidx.datastore.preferences.protobuf.o_2.d;
        // The buffer is the serialized size capped at 4096: 100 bytes gives a 100-byte buffer,
        // 10000 gives 4096.
        if (size > 4096) {
            size = 4096;
        }
        n_2 output = new n_2(size, stream);
        proto.c(output);
        if (output.h > 0) {
            output.e0();
        }
    }

    /**
     * Always throws; reading g5_2.u has no effect on the outcome.
     */
    @Override
    public Object a() {
        int unused = g5_2.u;
        throw new IllegalStateException();
    }

    @Override
    public Bitmap b(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public w1.f0_2 c(w1.f0_2 resource, u1.m_2 options) {
        // Returns the resource unchanged and ignores options.
        return resource;
    }

    @Override
    public void d(Bitmap bitmap) {
        // Recycles the bitmap at once instead of keeping it for reuse.
        bitmap.recycle();
    }

    @Override
    public Object e() {
        // Returns a new w1.e0_2 on each call.
        return new w1.e0_2();
    }

    /**
     * f ignores its level and does nothing.
     */
    @Override
    public void f(int level) {
    }

    @Override
    public Object g(a4_2 container) {
        // Delegates to the registrar's component lambda with the given container.
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        // Both WebView boundary getters always throw, whatever the caller.
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public String h(String first, String second) {
        // Returns null for any pair of inputs.
        return null;
    }

    @Override
    public Bitmap i(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /**
     * j does nothing.
     */
    @Override
    public void j() {
    }

    /**
     * Registers six encoders for twelve k4 classes, each encoder shared by a pair of classes;
     * config must be a y6.d_2 or the cast throws ClassCastException.
     */
    public void configure(x6.a_2 config) {
        y6.d_2 encoderConfig = (y6.d_2) config;
        encoderConfig.a(k4.p_2.class, k4.c_2.a);
        encoderConfig.a(k4.j_2.class, k4.c_2.a);
        encoderConfig.a(k4.t_2.class, k4.f_2.a);
        encoderConfig.a(k4.m_2.class, k4.f_2.a);
        encoderConfig.a(k4.r_2.class, k4.d_2.a);
        encoderConfig.a(k4.k_2.class, k4.d_2.a);
        encoderConfig.a(k4.a_2.class, k4.b_2.a);
        encoderConfig.a(k4.i_2.class, k4.b_2.a);
        encoderConfig.a(k4.s_2.class, k4.e_2.a);
        encoderConfig.a(k4.l_2.class, k4.e_2.a);
        encoderConfig.a(k4.w_2.class, k4.g_2.a);
        encoderConfig.a(k4.o_2.class, k4.g_2.a);
    }

    public void logDebug(String message) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", message, null);
        }
    }

    /**
     * Routes to logAtLevel at DEBUG, which writes nothing to a log itself.
     */
    public void logDebugMessage(String message) {
        b1_2.m("msg", message);
        logAtLevel(rb.a_2.DEBUG, message);
    }

    @Override
    public String[] o() {
        return EMPTY_STRINGS;
    }

    @Override
    public byte[] q(Serializable serializable) {
        // The argument must be a q1_2 or the cast throws; returns the t field of its a.
        return ((q1_2) (Object) serializable).a.t;
    }

    public void logAtLevel(rb.a_2 level, String message) {
        // For levels not ordered before NONE, the only action is b1_2.m on the message; nothing is
        // written to a log here.
        if (rb.a_2.NONE.compareTo(level) <= 0) {
            b1_2.m("msg", message);
        }
    }

    /**
     * Maps ASCII digit bytes to a q1_2 status: the single byte '0' gives q1_2.e, other one- or
     * two-digit codes index q1_2.d, and anything else builds a status through q1_2.g.h from
     * Unknown code plus the bytes decoded with u5.d_2.a.
     */
    @Override
    public Object s(byte[] bytes) {
        q1_2 status;
        if (bytes.length == 1 && bytes[0] == 48) {
            status = q1_2.e;
        } else {
            // Accepts one or two ASCII digits.
            int digitIndex = 1;
            int tens = 0;
            parse:
            {
                if (bytes.length != 1) {
                    if (bytes.length != 2) {
                        break parse;
                    }
                    byte first = bytes[0];
                    if (first < 48 || first > 57) {
                        break parse;
                    }
                    tens = (first - 48) * 10;
                } else {
                    digitIndex = 0;
                }
                byte digit = bytes[digitIndex];
                if (digit >= 48 && digit <= 57) {
                    int code = digit - 48 + tens;
                    List codes = q1_2.d;
                    // A code beyond the list size, an empty array, three or more bytes or any
                    // non-digit falls through to the unknown-code status.
                    if (code < codes.size()) {
                        return (q1_2) codes.get(code);
                    }
                }
            }
            status = q1_2.g.h("Unknown code ".concat(new String(bytes, u5.d_2.a)));
        }
        return status;
    }

    public boolean isLevelEnabled(rb.a_2 level) {
        // Same ordering test as logAtLevel.
        return rb.a_2.NONE.compareTo(level) <= 0;
    }

    @Override
    public a2.t_2 x(a2.z_2 factory) {
        // Returns a2.d0_2.a whatever factory is passed.
        return a2.d0_2.a;
    }

    public void logMessage(String message) {
        b1_2.m("message", message);
        za.m_2 platform = za.m_2.a;
        za.m_2.a.getClass();
        // Hands the message to za.m_2.i with 4 and a null third argument.
        za.m_2.i(4, message, null);
    }

    public void logLazyMessage(wb.a_2 message) {
        rb.a_2 level = rb.a_2.DEBUG;
        // message.e() is evaluated only when DEBUG passes the level check, so building the text is
        // skipped otherwise; its result must be a String.
        if (isLevelEnabled(level)) {
            logAtLevel(level, (String) message.e());
        }
    }

    /**
     * Both extra constructors ignore their argument, as there is no instance state to set.
     */
    public CompatDelegate(int i) {
    }

    public CompatDelegate(Object unused) {
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged; the
        // RuntimeException return type is never produced and only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
