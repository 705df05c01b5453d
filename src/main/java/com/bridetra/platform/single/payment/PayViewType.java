/*
 * Names the pay center's views; the main pay view is the only one.
 */
package com.bridetra.platform.single.payment;

public enum PayViewType {
    VT_PayMainBaseView
}
