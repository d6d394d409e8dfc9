/*
 * Writes a pdnsd configuration into the app's files directory and launches the bundled pdnsd
 * binary with it. The config comes from a raw resource used as a format template, filled with one
 * server block per DNS host, the files directory path, and the local listen address and port. The
 * started process is stored in process and its merged output goes to a ProcessLogReader on a new
 * thread.
 */
package vpn;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.portalnet.vpn.R;

import tasks.ProcessLogReader;

import kotlin.io.CloseableKt;

import kotlin.io.TextStreamsKt;

import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class PdnsdRunner {
    public final String binaryName;
    public final Context context;
    public boolean enabled;
    /**
     * The running pdnsd, destroyed when the tunnel stops.
     */
    public Process process;
    public final String[] dnsHosts;
    /**
     * Port written into every upstream server block.
     */
    public final int dnsPort = 53;
    public final String localAddress = "172.16.0.1";
    public final int localPort = 5502;
    /**
     * Takes label, host and port in that order; for the second host h it gives label s2, ip=h,
     * port=53.
     */
    public final String serverTemplate = "\nserver {\n label=\"%1$s\";\n ip=%2$s;\n port=%3$d;\n uptest=none;\n}\n";

    public PdnsdRunner(Context context, String[] dnsHosts) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dnsHosts, "dnsHosts");
        this.context = context;
        this.dnsHosts = dnsHosts;
        this.binaryName = "libpdnsd.so";
        this.enabled = true;
    }

    public final void startPdnsd() throws IOException {
        Context context = this.context;
        File filesDir = context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(filesDir, "getFilesDir(...)");
        InputStream templateStream = context.getResources().openRawResource(R.raw.pdnsd_local);
        Intrinsics.checkNotNullExpressionValue(templateStream, "openRawResource(...)");
        Charset charset = Charsets.UTF_8;
        InputStreamReader inputStreamReader = new InputStreamReader(templateStream, charset);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        String template;
        try {
            // The reader is closed on both paths, and on failure the original error is rethrown.
            template = TextStreamsKt.readText(bufferedReader);
        } catch (Throwable th) {
            CloseableKt.closeFinally(bufferedReader, th);
            throw th;
        }
        CloseableKt.closeFinally(bufferedReader, null);
        StringBuilder serverBlocks = new StringBuilder();
        // Labels count from 1, so three hosts give s1, s2 and s3; an empty host array leaves the
        // server blocks empty.
        int serverNumber = 0;
        for (String dnsHost : this.dnsHosts) {
            serverNumber++;
            String serverBlock = String.format(Locale.ENGLISH, this.serverTemplate, Arrays.copyOf(new Object[]{Intrinsics.stringPlus("s", serverNumber), dnsHost, Integer.valueOf(this.dnsPort)}, 3));
            Intrinsics.checkNotNullExpressionValue(serverBlock, "format(locale, format, *args)");
            serverBlocks.append(serverBlock);
        }
        // Formatted with the default locale and four arguments in this order: server blocks, files
        // directory path, listen address, listen port. A template placeholder needing a fifth
        // argument or a different type throws here, before any file is touched.
        String config = String.format(template, Arrays.copyOf(new Object[]{serverBlocks, filesDir.getAbsolutePath(), this.localAddress, Integer.valueOf(this.localPort)}, 4));
        Intrinsics.checkNotNullExpressionValue(config, "format(format, *args)");
        File configFile = new File(filesDir, "pdnsd.conf");
        configFile.delete();
        byte[] bytes = config.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        FileOutputStream fileOutputStream = new FileOutputStream(configFile);
        try {
            fileOutputStream.write(bytes);
            // The config is fully written and closed before the process that reads it is started.
            CloseableKt.closeFinally(fileOutputStream, null);
            File cacheFile = new File(filesDir, "pdnsd.cache");
            // An existing cache file is kept as it is; only a missing one is created empty.
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            ArrayList command = new ArrayList();
            String binaryPath = new File(context.getApplicationInfo().nativeLibraryDir, this.binaryName).getAbsolutePath();
            Intrinsics.checkNotNullExpressionValue(binaryPath, "getAbsolutePath(...)");
            command.add(binaryPath);
            command.add("-v9");
            command.add("-c");
            String configPath = configFile.toString();
            Intrinsics.checkNotNullExpressionValue(configPath, "toString(...)");
            command.add(configPath);
            ProcessBuilder processBuilder = new ProcessBuilder(command);
            // Error output is merged into standard output so one reader sees everything the
            // process prints.
            processBuilder.redirectErrorStream(true);
            try {
                // If starting fails the error is only printed, process keeps its previous value
                // and the method returns normally.
                new Thread(new ProcessLogReader(this.process = processBuilder.start(), 16, this)).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            // Any failure after the stream opened closes it and is rethrown to the caller.
            try {
                throw th;
            } catch (Throwable rethrown) {
                CloseableKt.closeFinally(fileOutputStream, th);
                throw rethrown;
            }
        }
    }
}
