/*
 * Call shapes a method can have, depending on whether each side sends one message or a stream,
 * plus UNKNOWN.
 */
package app.rpc.core;

public enum MethodType {
    UNARY,
    CLIENT_STREAMING,
    SERVER_STREAMING,
    BIDI_STREAMING,
    UNKNOWN;
}
