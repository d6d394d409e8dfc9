/*
 * Does the same work as the delay writer, but splits on literal "[split]" markers and pauses 500
 * ms after each flushed piece.
 */
package split.stream;

import kotlin.text.Regex;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class SplitWriter implements ChunkWriter {
    @Override
    public final void write(OutputStream stream, String text) throws IOException, InterruptedException {
        Iterable list = new Regex(Pattern.quote("[split]")).split(text, 0);
        for (String part : (List<String>)list) {
            stream.write(part.getBytes(StandardCharsets.UTF_8));
            stream.flush();
            // The pause also follows the final piece, so two pieces cost about one second in
            // total.
            TimeUnit.MILLISECONDS.sleep(500);
        }
    }
}
