/*
 * Writes text as the pieces found between literal "[delay_split]" markers. Each piece is flushed
 * and then followed by a one-second pause, so the reader receives the pieces apart.
 */
package split.stream;

import kotlin.text.Regex;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class DelaySplitWriter implements ChunkWriter {
    @Override
    public final void write(OutputStream stream, String content) throws IOException, InterruptedException {
        // Pattern.quote makes the brackets literal instead of a character class.
        Iterable parts = new Regex(Pattern.quote("[delay_split]")).split(content, 0);
        for (String part : (List<String>) parts) {
            byte[] bytes = part.getBytes(StandardCharsets.UTF_8);
            stream.write(bytes);
            stream.flush();
            // The pause also follows the last piece, so "a[delay_split]b" takes about two seconds
            // and text without a marker still waits one.
            TimeUnit.MILLISECONDS.sleep(1000);
        }
    }
}
