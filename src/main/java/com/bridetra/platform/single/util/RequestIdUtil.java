/*
 * Makes a new random UUID string, 36 characters long, to use as a request id.
 */
package com.bridetra.platform.single.util;

import java.util.UUID;

public class RequestIdUtil {

    public static String newRequestId() {
        return UUID.randomUUID().toString();
    }
}
