package com.bridetra.platform.single.item;

// China Mobile game base data of an order; this program passes none.
public class DKCMGBData {
}
