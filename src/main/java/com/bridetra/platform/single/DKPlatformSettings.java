/*
 * Holds the SDK mode that DKPlatform.init takes; SDK_PAY is its only value.
 */
package com.bridetra.platform.single;

public class DKPlatformSettings {

    public enum SdkMode {
        SDK_PAY
    }
}
