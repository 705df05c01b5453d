/*
 * Wraps the order data for the pay center's Intent; it is Serializable so it can go in as an
 * extra, and the data it holds may be null.
 */
package com.bridetra.platform.single.ui.channel;

import com.bridetra.platform.single.item.DKCMMMData;

import java.io.Serializable;

public class DKChannelViewValue implements Serializable {
    private DKCMMMData mmData;

    public DKChannelViewValue(DKCMMMData mmData) {
        this.mmData = mmData;
    }

    public DKCMMMData getMmData() {
        return mmData;
    }
}
