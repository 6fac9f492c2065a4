/*
 * Stand-in server for the app's backend (test only): one handler per host name.
 */
package stubs.server;

import java.io.IOException;

/**
 * Answers every request that arrives for one host (or a group of hosts that
 * belong together, e.g. an API host and its upload hosts).
 */
public interface Host {

    void handle(Call call) throws IOException;
}
