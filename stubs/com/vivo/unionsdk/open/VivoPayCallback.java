// Stand-in for the vivo union SDK's payment callback (the payment service is not rebuilt).
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(String transNo, boolean success, String msg);
}
