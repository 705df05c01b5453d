/*
 * Answers the SDK's setting questions from one shared instance; its only setting, whether pay
 * records are kept, is fixed to true.
 */
package com.bridetra.platform.single.manager;

public class SettingManager {

    private static SettingManager instance = null;

    public static SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    // nothing in this program turns pay records off
    public boolean isPayRecordEnabled() {
        return true;
    }
}
