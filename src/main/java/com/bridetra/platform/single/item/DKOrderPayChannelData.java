/*
 * Names the pay channel strings that are written into an order's info.
 */
package com.bridetra.platform.single.item;

public class DKOrderPayChannelData {
    public static final String DK_ORDER_CHANNEL_CMMM_CP = "CMMM_CP";
}
