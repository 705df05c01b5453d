/*
 * Reads the game's messages off Robolectric's log for the tag "Unity": last gives the newest or
 * null, and await polls it until one appears.
 */
package com.lanrodex.javaunity;

import static org.junit.Assert.fail;

import java.util.List;

import org.robolectric.shadows.ShadowLog;

// What the game's scripts received, read off the Unity stand-in's log.
class UnityMessages {

    static String last() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    // waits for a message from a background thread after ShadowLog.reset()
    static String await() throws InterruptedException {
        // Up to 100 tries 100 ms apart, about ten seconds; any message already in the log ends the
        // wait at once.
        for (int i = 0; i < 100 && last() == null; i++) {
            Thread.sleep(100);
        }
        if (last() == null) {
            fail("Unity received nothing");
        }
        return last();
    }
}
