package com.vivo.unionsdk.open;

/** Stand-in for the store SDK's order description, as MainActivity builds it from the trade server's answer. */
public class VivoPayInfo {
    private final String productName, productDesc, productPrice, vivoSignature, appId, transNo, uid;

    public VivoPayInfo(String productName, String productDesc, String productPrice, String vivoSignature,
                       String appId, String transNo, String uid) {
        this.productName = productName;
        this.productDesc = productDesc;
        this.productPrice = productPrice;
        this.vivoSignature = vivoSignature;
        this.appId = appId;
        this.transNo = transNo;
        this.uid = uid;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getTransNo() {
        return transNo;
    }
}
