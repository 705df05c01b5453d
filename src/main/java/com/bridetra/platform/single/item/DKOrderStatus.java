/*
 * Order status codes: 1 for success and 0 for failure.
 */
package com.bridetra.platform.single.item;

public class DKOrderStatus {
    public static final int DK_ORDER_STATUS_SUCCESS = 1;
    public static final int DK_ORDER_STATUS_FAIL = 0;
}
