/*
 * Base for the pay handlers, which receive their order data as untyped arguments.
 */
package com.bridetra.platform.single.mmpay;

public abstract class BasePayHandler {
    public abstract void handleOrderIntent(Object... args);
}
