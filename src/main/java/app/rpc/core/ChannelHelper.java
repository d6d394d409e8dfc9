/*
 * Declares the abstract callbacks a channel helper must provide for name resolution, transports,
 * logging, calls and shutdown, alongside static utilities that work independently of those
 * callbacks. The utilities cover appending elements to text, trimming indentation and margins,
 * folding handler failures into one exception, building, intercepting and reusing continuations,
 * resolving view models, and checking whether a buffer looks like text. The only shared mutable
 * state they touch is the reuse slot and state fields of the handles passed in, which they change
 * through atomic field updaters.
 */
package app.rpc.core;

import android.content.ComponentCallbacks;

import buffers.DataBuffer;
import chars.CharChecks;
import collections.Joins;
import collections.Sizes;
import container.Registry;
import continuations.BaseContinuation;
import continuations.InterceptableContinuation;
import coroutines.EmptyExecutionContext;
import coroutines.ExecutionContext;
import coroutines.InterceptorElement;
import coroutines.SuspendContinuation;
import di.AppContainer;
import dispatched.DispatchedHandle;
import functions.BinaryFunction;
import functions.NullaryFunction;
import functions.UnaryFunction;
import internal.BalancerState;
import internal.ComponentScopes;
import internal.Transport;
import intrinsics.ContextStartedContinuation;
import intrinsics.StartedContinuation;
import jobs.ActiveState;
import jobs.CancellableContinuationHandle;
import jobs.CompletedState;
import jobs.Dispatcher;
import lambdas.Identity;
import lists.ListIndices;
import markers.StateSymbols;
import qualifiers.ScopeQualifier;
import reflect.ClassReference;
import startup.GlobalState;
import strings.Messages;
import symbols.StateSymbol;
import text.StringScan;

import java.io.EOFException;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ChannelHelper {
    public abstract String getAuthority();

    public abstract void refresh();

    public abstract void handleNameResolutionError(Status status);

    public abstract void handleResolvedAddresses(AddressResolution resolvedAddresses);

    public abstract void logMessage(LogLevel level, String message);

    public abstract void logFormat(LogLevel level, String format, Object... args);

    public abstract Transport createTransport(URI addressGroups,
            ResolverArgs authority);

    public abstract void resetBackoff();

    public static final AttributeKey HEALTH_CHECKING_CONFIG = new AttributeKey("health-checking-config");

    public static final AttributeKey REMOTE_ADDR = new AttributeKey("remote-addr");

    public static final AttributeKey LOCAL_ADDR = new AttributeKey("local-addr");

    public static final AttributeKey SSL_SESSION = new AttributeKey("ssl-session");

    public abstract void setPriority(int priority);

    public abstract void onTransportReady(BalancerState newBalancer);

    public abstract void handleMessage(Object message);

    public abstract void newCall(Channel channel, Metadata start);

    public abstract void close();

    public abstract void log(String message, Throwable throwable);

    /**
     * Converts element to text before appending: a non-null transform's result must be a
     * CharSequence, a Character is appended as one char, other non-CharSequence objects go through
     * String.valueOf, and a CharSequence or null is appended as is, with null appending "null".
     */
    public static final void appendElement(StringBuilder builder, Object element, UnaryFunction transform)
            throws IOException {
        CharSequence sequence;
        if (transform != null) {
            sequence = (CharSequence) transform.invoke(element);
        } else if (element != null && !(element instanceof CharSequence)) {
            if (element instanceof Character) {
                ((Appendable) builder).append(((Character) element).charValue());
                return;
            }
            sequence = String.valueOf(element);
        } else {
            sequence = (CharSequence) element;
        }
        ((Appendable) builder).append(sequence);
    }

    /**
     * Runs handler on element and folds any throwable into one accumulated exception. With no
     * earlier exception, or one whose cause is this same throwable, a new wrapping exception is
     * returned; otherwise the throwable is handed with the earlier one to a further call and the
     * earlier exception is returned. With no failure, previous comes back unchanged, possibly
     * null.
     */
    public static final androidx.fragment.app.q_2 callUndeliveredElementHandler(UnaryFunction handler,
            Object element, androidx.fragment.app.q_2 previous) {
        try {
            handler.invoke(element);
        } catch (Throwable e) {
            if (previous == null || previous.getCause() == e) {
                return new androidx.fragment.app.q_2("Exception in undelivered element handler for " + element, e);
            }
            com.bumptech.glide.f_2.k(previous, e);
        }
        return previous;
    }

    /**
     * Creates a continuation that is not yet intercepted, which runs block on receiver and reports
     * to completion. A block that is itself a continuation implementation creates it; otherwise
     * the wrapper depends on whether completion's context is the empty one, and only the non-empty
     * case carries the context along.
     */
    public static final SuspendContinuation createUnintercepted(Object receiver, SuspendContinuation completion,
            BinaryFunction block) {
        Channel.checkParameterNotNull("completion", completion);
        if (block instanceof BaseContinuation) {
            return ((BaseContinuation) block).create(receiver, completion);
        }
        ExecutionContext context = completion.context();
        return context == EmptyExecutionContext.INSTANCE
                ? new StartedContinuation(receiver, completion, block)
                : new ContextStartedContinuation(completion, context, block, receiver);
    }

    /**
     * Gives delegate a cancellable handle, reusing the one cached on a dispatched delegate when it
     * can be reset. Other delegates always get a fresh handle built with 1; a dispatched delegate
     * with nothing reusable gets one built with 2.
     */
    public static final CancellableContinuationHandle getOrCreateCancellable(SuspendContinuation delegate) {
        if (!(delegate instanceof DispatchedHandle)) {
            return new CancellableContinuationHandle(1, delegate);
        }
        DispatchedHandle dispatched = (DispatchedHandle) delegate;
        CancellableContinuationHandle reusable;
        // claim the continuation that is cached for reuse, if there is one
        while (true) {
            AtomicReferenceFieldUpdater updater = DispatchedHandle.REUSABLE_UPDATER;
            Object state = updater.get(dispatched);
            StateSymbol claimed = StateSymbols.CLAIMED;
            if (state == null) {
                updater.set(dispatched, claimed);
                reusable = null;
                break;
            }
            if (state instanceof CancellableContinuationHandle) {
                boolean swapped;
                // Retry while the slot still holds this handle; if another thread replaced it,
                // re-read the slot in the outer loop.
                while (true) {
                    if (updater.compareAndSet(dispatched, state, claimed)) {
                        swapped = true;
                        break;
                    }
                    if (updater.get(dispatched) != state) {
                        swapped = false;
                        break;
                    }
                }
                if (swapped) {
                    reusable = (CancellableContinuationHandle) state;
                    break;
                }
                continue;
            }
            if (state != claimed && !(state instanceof Throwable)) {
                throw new IllegalStateException("Inconsistent state " + state);
            }
        }
        if (reusable != null) {
            AtomicReferenceFieldUpdater stateUpdater = CancellableContinuationHandle.STATE_UPDATER;
            Object current = stateUpdater.get(reusable);
            boolean reset;
            // A completed state with a cancel token cannot be reused: the handle is detached and a
            // fresh one is created instead.
            if (current instanceof CompletedState && ((CompletedState) current).cancelToken != null) {
                reusable.detachChild();
                reset = false;
            } else {
                // Otherwise reset the decision and make the state active again so the same handle
                // can be resumed once more.
                CancellableContinuationHandle.DECISION_UPDATER.set(reusable, 536870911);
                stateUpdater.set(reusable, ActiveState.INSTANCE);
                reset = true;
            }
            if (reset) {
                return reusable;
            }
        }
        return new CancellableContinuationHandle(2, delegate);
    }

    /**
     * Looks up a view model for owner: an owner that implements component callbacks resolves from
     * its own component scope, and any other owner resolves from the root scope of the globally
     * started container, which must be set or an IllegalStateException is thrown.
     */
    public static final androidx.lifecycle.u0_2 getViewModel(androidx.lifecycle.y0_2 owner,
            ScopeQualifier qualifier, ClassReference type, NullaryFunction parameters) {
        Channel.checkParameterNotNull("<this>", owner);
        androidx.lifecycle.u0_2 viewModel;
        if (owner instanceof ComponentCallbacks) {
            viewModel = Channel.resolveViewModel(ComponentScopes.scopeOf((ComponentCallbacks) owner), qualifier,
                    new androidx.lifecycle.r0_2(owner, 1), type, parameters);
        } else {
            AppContainer application = GlobalState.application;
            if (application == null) {
                throw new IllegalStateException("KoinApplication has not been started");
            }
            androidx.lifecycle.r0_2 producer = new androidx.lifecycle.r0_2(owner, 2);
            viewModel = Channel.resolveViewModel(((Registry) application.instance).rootScope, qualifier, producer,
                    type, parameters);
        }
        return viewModel;
    }

    /**
     * Returns the index of the first character at or after startIndex that occurs in chars, or
     * text.length() when none does. Example: (0, "a:b/c", "/:") gives 1; (2, "a:b", ":") gives 3.
     */
    public static final int indexOfAnyChar(int startIndex, String text, String chars) {
        int length = text.length();
        for (int i = startIndex; i < length; i++) {
            if (StringScan.containsChar(chars, text.charAt(i))) {
                return i;
            }
        }
        return text.length();
    }

    /**
     * Returns the intercepted form of an InterceptableContinuation, computed once and cached on
     * it; other continuations come back unchanged. With an interceptor element in the context the
     * result is a dispatched handle around it, otherwise it is the continuation itself.
     */
    public static final SuspendContinuation intercepted(SuspendContinuation continuation) {
        Channel.checkParameterNotNull("<this>", continuation);
        InterceptableContinuation impl = continuation instanceof InterceptableContinuation
                ? (InterceptableContinuation) continuation
                : null;
        if (impl != null) {
            continuation = impl.interceptedCache;
            if (continuation == null) {
                InterceptorElement interceptor = (InterceptorElement) impl.context()
                        .getElement(com.google.android.gms.internal.measurement.o0_2.D);
                if (interceptor != null) {
                    continuation = new DispatchedHandle((Dispatcher) interceptor, impl);
                } else {
                    continuation = impl;
                }
                impl.interceptedCache = continuation;
            }
        }
        return continuation;
    }

    /**
     * Judges whether buffer looks like text by copying up to its first 64 bytes into a new buffer
     * and decoding at most 16 code points from that copy. A control character that is not
     * whitespace, or an EOFException, gives false; running out of data early gives true. Example:
     * "hello\n" is true because newline counts as whitespace, while a leading NUL byte gives
     * false.
     */
    public static final boolean isProbablyUtf8(DataBuffer buffer) {
        Channel.checkParameterNotNull("<this>", buffer);
        try {
            DataBuffer prefix = new DataBuffer();
            long size = buffer.size;
            buffer.copyTo(prefix, 0L, size > 64L ? 64L : size);
            // inspect at most the first 16 code points
            for (int i = 0; i < 16; i++) {
                if (prefix.isExhausted()) {
                    break;
                }
                int codePoint = prefix.readCodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Finds the smallest indent, counted in leading whitespace characters over non-blank lines
     * only, and cuts it from every kept line; it drops a blank first or last line and joins the
     * rest. Example: "\n    a\n      b\n" has indents 4 and 6, so 4 characters are cut and the
     * result is "a" then "  b".
     */
    public static final String trimIndent(String text) {
        Channel.checkParameterNotNull("<this>", text);
        List lines = StringScan.lines(text);
        ArrayList nonBlank = new ArrayList<>();
        for (Object line : lines) {
            if (!StringScan.isBlank((String) line)) {
                nonBlank.add(line);
            }
        }
        ArrayList indents = new ArrayList<>(Sizes.sizeOrDefault(nonBlank));
        for (Object item : nonBlank) {
            String line = (String) item;
            int length = line.length();
            int indent = -1;
            for (int i = 0; i < length; i++) {
                if (!CharChecks.isWhitespace(line.charAt(i))) {
                    indent = i;
                    break;
                }
            }
            if (indent == -1) {
                indent = line.length();
            }
            indents.add(Integer.valueOf(indent));
        }
        Comparable min = null;
        Iterator iterator = indents.iterator();
        if (iterator.hasNext()) {
            min = (Comparable) iterator.next();
            while (iterator.hasNext()) {
                Comparable next = (Comparable) iterator.next();
                if (min.compareTo(next) > 0) {
                    min = next;
                }
            }
        }
        // No non-blank lines means no minimum, so nothing is cut.
        int minIndent = min != null ? (Integer) min : 0;
        int capacity = text.length();
        UnaryFunction indentAdder = Identity.FUNCTION;
        int lastIndex = ListIndices.lastIndex(lines);
        ArrayList result = new ArrayList<>();
        int index = 0;
        for (Object item : lines) {
            int next = index + 1;
            if (index < 0) {
                ListIndices.throwIndexOverflow();
                throw null;
            }
            String line = (String) item;
            // blank first and last lines are dropped
            if (index != 0 && index != lastIndex || !StringScan.isBlank(line)) {
                Channel.checkParameterNotNull("<this>", line);
                if (minIndent < 0) {
                    String message = Messages.concat("Requested character count ", minIndent, " is less than zero.");
                    throw new IllegalArgumentException(message);
                }
                int length = line.length();
                // Clamping lets an interior blank line that is shorter than minIndent become empty
                // instead of throwing.
                String rest = line.substring(minIndent <= length ? minIndent : length);
                Channel.checkExpressionNotNull("this as java.lang.String).substring(startIndex)", rest);
                String mapped = (String) indentAdder.invoke(rest);
                if (mapped != null) {
                    line = mapped;
                }
            } else {
                line = null;
            }
            if (line != null) {
                result.add(line);
            }
            index = next;
        }
        StringBuilder builder = new StringBuilder(capacity);
        Joins.joinLines(result, builder);
        String joined = builder.toString();
        Channel.checkExpressionNotNull("mapIndexedNotNull { inde\u2026\"\\n\")\n        .toString()", joined);
        return joined;
    }

    /**
     * Strips a '|' margin: on each kept line whose first non-whitespace character is '|', that
     * character and everything before it are removed; other lines stay unchanged, and a blank
     * first or last line is dropped. Example: "\n  |a\n  | b\nc" gives "a", " b", "c".
     */
    public static String trimMargin(String text) {
        Channel.checkParameterNotNull("<this>", text);
        if (StringScan.isBlank("|")) {
            throw new IllegalArgumentException("marginPrefix must be non-blank string.");
        }
        List lines = StringScan.lines(text);
        int capacity = text.length();
        UnaryFunction indentAdder = Identity.FUNCTION;
        int lastIndex = ListIndices.lastIndex(lines);
        ArrayList result = new ArrayList<>();
        int index = 0;
        for (Object item : lines) {
            int next = index + 1;
            String trimmed = null;
            if (index < 0) {
                ListIndices.throwIndexOverflow();
                throw null;
            }
            String line = (String) item;
            // blank first and last lines are dropped
            if (index != 0 && index != lastIndex || !StringScan.isBlank(line)) {
                int length = line.length();
                int firstNonWhitespace = -1;
                for (int i = 0; i < length; i++) {
                    if (!CharChecks.isWhitespace(line.charAt(i))) {
                        firstNonWhitespace = i;
                        break;
                    }
                }
                if (firstNonWhitespace != -1 && StringScan.startsWithAt(firstNonWhitespace, line, "|", false)) {
                    trimmed = line.substring("|".length() + firstNonWhitespace);
                    Channel.checkExpressionNotNull("this as java.lang.String).substring(startIndex)", trimmed);
                }
                // Falls back to the untouched line when no margin was found or the mapper returns
                // null.
                if (trimmed == null || (trimmed = (String) indentAdder.invoke(trimmed)) == null) {
                    trimmed = line;
                }
            }
            // Only a dropped blank first or last line leaves this null.
            if (trimmed != null) {
                result.add(trimmed);
            }
            index = next;
        }
        StringBuilder builder = new StringBuilder(capacity);
        Joins.joinLines(result, builder);
        String joined = builder.toString();
        Channel.checkExpressionNotNull("mapIndexedNotNull { inde\u2026\"\\n\")\n        .toString()", joined);
        return joined;
    }

}
