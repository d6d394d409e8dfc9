/*
 * Exposes one protobuf message as an InputStream that serializes it only when first read. The
 * message is then either written straight into the caller's buffer or turned into a byte-array
 * stream that later reads drain. Either way the message reference is cleared, so message and
 * inputStream are never both set, and with neither set a read returns -1.
 */
package app.proto.stream;

import c9.i0;
import c9.w_2;

import com.google.protobuf.Parser;
import com.google.protobuf.b_2;
import com.google.protobuf.j0_2;
import com.google.protobuf.l1_2;
import com.google.protobuf.r_2;
import com.google.protobuf.u_2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.logging.Logger;

public final class ProtoInputStream extends InputStream implements w_2, i0 {
    public final Parser parser;
    public ByteArrayInputStream inputStream;
    public l1_2 message;

    public ProtoInputStream(l1_2 message, Parser parser) {
        this.message = message;
        this.parser = parser;
    }

    @Override
    public int read() {
        if (message != null) {
            // The first single-byte read serializes the whole message at once, and later calls
            // only drain the byte stream.
            inputStream = new ByteArrayInputStream(((b_2) message).toByteArray());
            message = null;
        }

        if (inputStream != null) {
            return inputStream.read();
        }
        return -1;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (message != null) {
            int size = ((j0_2) message).getSerializedSize();
            // A message whose serialized size is 0 ends the stream on the first bulk read.
            if (size == 0) {
                this.message = null;
                this.inputStream = null;
                return -1;
            } else if (len >= size) {
                Logger logger = u_2.b;
                r_2 cos = new r_2(b, off, size);
                ((j0_2) message).writeTo(cos);
                // A nonzero r0() after writeTo is taken to mean fewer than size bytes were
                // written.
                if (cos.r0() != 0) {
                    throw new IllegalStateException("Did not write as much data as expected.");
                }
                this.message = null;
                this.inputStream = null;
                return size;
            } else {
                // A smaller buffer falls back to a full copy, which later calls drain len bytes at
                // a time.
                this.inputStream = new ByteArrayInputStream(((b_2) message).toByteArray());
                this.message = null;
            }
        }

        if (inputStream != null) {
            return inputStream.read(b, off, len);
        }
        return -1;
    }

    @Override
    public int available() {
        if (message != null) {
            // Until the message is serialized, its whole size counts as available.
            return ((j0_2) message).getSerializedSize();
        }

        if (inputStream != null) {
            return inputStream.available();
        }
        return 0;
    }

}
