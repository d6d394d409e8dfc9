/*
 * Contract for writing one text to a stream as separate pieces.
 */
package split.stream;

import java.io.IOException;
import java.io.OutputStream;

public interface ChunkWriter {
    void write(OutputStream stream, String content) throws IOException, InterruptedException;
}
