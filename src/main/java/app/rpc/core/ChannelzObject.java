/*
 * Something that can report an InternalLogId, used as the identity for channelz bookkeeping.
 */
package app.rpc.core;

public interface ChannelzObject {
    io.grpc.InternalLogId getId();
}
