package mm.purchasesdk;

import java.util.HashMap;

// Stand-in for MM's purchase listener: the two calls that the stand-in Purchase makes.
public interface OnPurchaseListener {
    void onInitFinish(String code);

    void onBillingFinish(String code, HashMap result);
}
