/*
 * Mutable holder for the parts of a method descriptor, set field by field and passed to f1_2 by
 * build(). Fields left unset pass as null, or false for sampled.
 */
package app.rpc.core;

import app.rpc.core.d1_2;
import app.rpc.core.f1_2;

public final class MethodDescriptorBuilder {
    public String fullMethodName;
    public boolean sampled;
    public d1_2 requestMarshaller;
    public d1_2 responseMarshaller;
    public MethodType type;

    public final f1_2 build() {
        // Constructor order is type, name, request marshaller, response marshaller, sampled;
        // swapping the two marshallers would compile but pair them wrongly.
        return new f1_2(this.type, this.fullMethodName, this.requestMarshaller, this.responseMarshaller, this.sampled);
    }
}
