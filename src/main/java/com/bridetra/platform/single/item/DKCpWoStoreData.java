package com.bridetra.platform.single.item;

// Unicom Wo store data of an order; this program passes none.
public class DKCpWoStoreData {
}
