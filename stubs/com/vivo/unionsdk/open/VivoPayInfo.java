// Stand-in for the vivo union SDK's order for a payment (the payment service is not rebuilt).
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    final String productName;
    final String transNo;

    public VivoPayInfo(String productName, String productDes, String productPrice, String accessKey,
                       String appId, String transNo, String uid) {
        this.productName = productName;
        this.transNo = transNo;
    }
}
