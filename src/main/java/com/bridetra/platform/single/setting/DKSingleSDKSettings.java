/*
 * Holds process-wide values shared across the SDK, such as the SIM network code that
 * DKPlatform.init writes.
 */
package com.bridetra.platform.single.setting;

public class DKSingleSDKSettings {
    public static boolean MOBILE_MM_INIT_IS_OK = false;
    public static String PHONE_MNC = "";
}
