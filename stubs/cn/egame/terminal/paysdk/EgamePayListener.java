package cn.egame.terminal.paysdk;

import java.util.Map;

// Stand-in for Telecom's Egame pay listener.
public interface EgamePayListener {
    void payFailed(Map<String, String> params, int errorCode);

    void paySuccess(Map<String, String> params);
}
