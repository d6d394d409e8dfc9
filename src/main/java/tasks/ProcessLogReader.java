package tasks;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import vpn.PdnsdRunner;
import vpn.Tun2SocksRunner;

/**
 * Reads the output of a native helper the VPN runs, line by line into the log, while its owner is
 * running: kind 16 pdnsd (PdnsdRunner), kind 14 tun2socks (Tun2SocksRunner).
 */
public final class ProcessLogReader implements Runnable {
    public final Process process;
    public final int kind;
    public final Object owner;

    public ProcessLogReader(Process process, int kind, Object owner) {
        this.process = process;
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Takes the owner's tunProcess as it is at construction, so the process must already be
     * started when this reader is built.
     */
    public ProcessLogReader(int kind, Tun2SocksRunner owner) {
        this(owner.tunProcess, kind, owner);
    }

    private boolean running() {
        // Any kind other than 16 is treated as tun2socks. The owner must be of the class its kind
        // names, or the cast throws ClassCastException.
        return this.kind == 16 ? ((PdnsdRunner) this.owner).enabled : ((Tun2SocksRunner) this.owner).active;
    }

    @Override
    public void run() {
        String tag = this.kind == 16 ? "pdnsd" : "tun2socks";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.process.getInputStream()))) {
            String line;
            // running() is checked only between lines. readLine blocks, so a stop is noticed only
            // when the next line arrives or the stream ends.
            while (running() && (line = reader.readLine()) != null) {
                Log.d(tag, line);
            }
        } catch (IOException e) {
            Log.d(tag, String.valueOf(e.getMessage()));
        }
    }
}
