package server;

import app.log.ServerRegistry;

/** The owner of a MessageLogger of kind 1: something that holds a connection log. */
public class ServerHolder {
    /**
     * One registry per holder, created together with the holder.
     */
    public final ServerRegistry registry = new ServerRegistry();
}
