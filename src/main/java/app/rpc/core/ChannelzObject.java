package app.rpc.core;

/**
 * getId().c is the key under which ChannelzRegistry stores this object.
 */
public interface ChannelzObject {
    c9.f0_2 getId();
}
