/*
 * Groups unrelated helpers around an integer kind. The static methods stop every session in the
 * shared vector p_2.H, turn config keys and values into text lines, and convert dotted IPv4 text
 * to a number. Instances take their kind from the constructor that built them, and intValueOf and
 * toString branch on that kind. e and f create and shut down a cached thread pool whatever the
 * kind.
 */
package split.stream;

import android.net.LocalSocket;

import c9.b1_2;
import c9.j1;
import c9.o0_2;
import c9.o1_2;
import c9.s0_2;

import d9.c5_2;
import d9.m1_2;

import ga.h_2;
import ga.m_2;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import o9.o_2;

import y8.p_2;

public final class e_2 implements o1_2, c5_2 {
    /**
     * Chooses the branch taken in intValueOf and toString. The field is public, so code outside
     * the constructors can also change it.
     */
    public int kind;

    public e_2() {
        this.kind = 16;
    }

    // Sends SIGINT to every active instance and closes its socket; returns the result of the last command.
    public static final boolean stopAllInstances() {
        Vector vector = p_2.H;
        // Walking a Vector's iterator needs the caller to hold its monitor, so the lock covers the
        // whole loop. An empty vector returns false.
        synchronized (vector) {
            boolean result = false;
            for (p_2 session : (Iterable<p_2>) vector) {
                result = session.a("signal SIGINT\n");
                // A failed close is only printed, and the loop goes on to the next session.
                try {
                    LocalSocket serverSock = session.y;
                    if (serverSock != null) {
                        serverSock.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    /**
     * If the m_2.A test fails, the text comes back unchanged. Otherwise everything up to the
     * position m_2.H gives, plus the marker's 10 characters, is cut away.
     */
    public static String stripInlinePrefix(String data) {
        if (!m_2.A(data, "[[INLINE]]")) {
            return data;
        }
        String substring = data.substring(m_2.H(data, "[[INLINE]]", 0, false, 6) + "[[INLINE]]".length());
        return substring;
    }

    // Inline or named values become a tag block, anything else a "key value" line.
    public static String formatConfigEntry(String key, String value) {
        // For a null value the line reads "key file missing in config profile". This branch uses
        // the default locale, while the other two force Locale.ENGLISH.
        String result;
        if (value == null) {
            Object[] args = new Object[]{key, "file missing in config profile"};
            result = String.format("%s %s\n", Arrays.copyOf(args, args.length));
        } else {
            boolean inline = m_2.Y(value, "[[INLINE]]", false) || 
                             m_2.Y(value, "[[NAME]]", false);
            if (inline) {
                // A value accepted only by the [[NAME]] test also passes through here, but only
                // the [[INLINE]] marker is removed. The output has the form "<key>\n" + content +
                // "\n</key>\n".
                String content = stripInlinePrefix(value);
                result = String.format(Locale.ENGLISH, "<%s>\n%s\n</%s>\n", 
                    new Object[]{key, content, key});
            } else {
                result = String.format(Locale.ENGLISH, "%s %s\n", 
                    new Object[]{key, escapeValue(value)});
            }
        }
        return result;
    }

    /**
     * A null value returns null.
     */
    public static String escapeValue(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first. If quotes were escaped first, the backslash added
        // before each quote would then be doubled again.
        String escaped = m_2.R(value, "\\", "\\\\", false);
        escaped = m_2.R(escaped, "\"", "\\\"", false);
        escaped = m_2.R(escaped, "\n", "\\n", false);
        
        // The original text is returned bare only when the b1_2.g check of escaped against value
        // passes and none of the space, '#', ';' or empty tests pass. In every other case the
        // escaped text is wrapped in double quotes.
        if (b1_2.g(escaped, value)) {
            boolean special = m_2.A(escaped, " ") || 
                             m_2.A(escaped, "#") || 
                             m_2.A(escaped, ";") || 
                             b1_2.g(escaped, "");
            if (!special) {
                return value;
            }
        }
        return '\"' + escaped + '\"';
    }

    /**
     * Kinds 17 and 29 (0x1D), which toString treats specially, can only be set through this
     * constructor.
     */
    public e_2(int kind) {
        this.kind = kind;
    }

    public e_2(int type, int id) {
        this.kind = type;
        // Kinds 0 to 15 are kept as given, and any other value, such as 16 or -1, is stored as 0.
        switch (this.kind) {
            case 0:
                this.kind = 0;
                break;
            case 1:
                this.kind = 1;
                break;
            case 2:
                this.kind = 2;
                break;
            case 3:
                this.kind = 3;
                break;
            case 4:
                this.kind = 4;
                break;
            case 5:
                this.kind = 5;
                break;
            case 6:
                this.kind = 6;
                break;
            case 7:
                this.kind = 7;
                break;
            case 8:
                this.kind = 8;
                break;
            case 9:
                this.kind = 9;
                break;
            case 10:
                this.kind = 10;
                break;
            case 11:
                this.kind = 11;
                break;
            case 12:
                this.kind = 12;
                break;
            case 13:
                this.kind = 13;
                break;
            case 14:
                this.kind = 14;
                break;
            case 15:
                this.kind = 15;
                break;
            default:
                this.kind = 0;
                break;
        }
    }

    public e_2(androidx.activity.e_2 source) {
        // 0x13 is 19, so intValueOf treats its argument as an s0_2.
        this(0x13);
    }

    public e_2(d_2 source) {
        // 0x15 is 21, which falls to intValueOf's default branch.
        this(0x15);
    }

    public e_2(Object obj) {
        // The kind becomes 16 through the no-argument constructor.
        this();
    }

    // Converts a dotted IPv4 address to its numeric value; trailing empty parts are dropped first.
    public final long ipToLong(String ip) {
        // Both branches compute the same result, so the kind has no effect here.
        long segment;
        switch (this.kind) {
            case 2: {
                List<String> octets = new h_2("\\.").c(0, ip);
                List<String> array = o_2.s;
                dropTrailingEmpty:
                if (!octets.isEmpty()) {
                    // Walks back from the end to the last non-empty part, and nextIndex() + 1
                    // gives the number of parts to keep. For ["10","0","0","1",""] it stops at "1"
                    // with nextIndex 3 and keeps 4. If every part is empty, the labelled break
                    // leaves the list as o_2.s.
                    ListIterator<String> iterator = octets.listIterator(octets.size());
                    do {
                        if (!iterator.hasPrevious()) {
                            break dropTrailingEmpty;
                        }
                    } while (iterator.previous().length() == 0);
                    array = o9.m_2.I(octets, iterator.nextIndex() + 1);
                }
                String[] octetsArray = array.toArray(new String[0]);
                segment = 0L;
                segment += Long.parseLong(octetsArray[0]) << 24;
                segment += Integer.parseInt(octetsArray[1]) << 16;
                segment += Integer.parseInt(octetsArray[2]) << 8;
                // Parts after the fourth are ignored. Fewer than four parts throws
                // ArrayIndexOutOfBoundsException, and a non-numeric part throws
                // NumberFormatException. The sum is a proper address only when every part is 0 to
                // 255.
                segment += Integer.parseInt(octetsArray[3]);
                break;
            }
            default: {
                List<String> octets = new h_2("\\.").c(0, ip);
                List<String> array = o_2.s;
                dropTrailingEmpty:
                if (!octets.isEmpty()) {
                    ListIterator<String> iterator = octets.listIterator(octets.size());
                    do {
                        if (!iterator.hasPrevious()) {
                            break dropTrailingEmpty;
                        }
                    } while (iterator.previous().length() == 0);
                    array = o9.m_2.I(octets, iterator.nextIndex() + 1);
                }
                String[] octetsArray = array.toArray(new String[0]);
                segment = 0L;
                segment += Long.parseLong(octetsArray[0]) << 24;
                segment += Integer.parseInt(octetsArray[1]) << 16;
                segment += Integer.parseInt(octetsArray[2]) << 8;
                segment += Integer.parseInt(octetsArray[3]);
                break;
            }
        }
        return segment;
    }

    /**
     * The argument must match the kind's expected type, or the cast throws ClassCastException.
     * Kind 18 expects o0_2, kind 19 expects s0_2, and any other kind expects j1.
     */
    public final int intValueOf(Object stream) {
        switch (this.kind) {
            case 18:
                return ((o0_2) stream).B();
            case 19:
                return ((s0_2) stream).c();
            default:
                return ((j1) stream).z();
        }
    }

    /**
     * Each call builds a new cached pool, which stays alive until it is passed to f.
     */
    @Override
    public final Object e() {
        return Executors.newCachedThreadPool(m1_2.d("grpc-default-executor-%d"));
    }

    /**
     * The argument must be an ExecutorService. shutdown refuses new tasks but lets queued and
     * running ones finish.
     */
    @Override
    public final void f(Object executor) {
        ((ExecutorService) ((Executor) executor)).shutdown();
    }

    /**
     * Kinds 17 and 29 get fixed labels, and every other kind uses Object's default text.
     */
    @Override
    public final String toString() {
        switch (this.kind) {
            case 17:
                return "service config is unused";
            case 0x1D:
                return "grpc-default-executor";
            default:
                return super.toString();
        }
    }

}
