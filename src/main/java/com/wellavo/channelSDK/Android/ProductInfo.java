/*
 * Product record built once from four strings: id, name, description and price. ConfirmBuyDialog
 * shows the last three and passes the whole record on to ChannelControl.InitiatePurchase.
 */
package com.wellavo.channelSDK.Android;

public class ProductInfo {
    private String mProductID;
    private String mProductName;
    private String mProductDes;
    private String mProductPrice;

    public ProductInfo(String productID, String productName, String productDes, String productPrice) {
        mProductID = productID;
        mProductName = productName;
        mProductDes = productDes;
        mProductPrice = productPrice;
    }

    public String getProductID() {
        return mProductID;
    }

    public String getProductName() {
        return mProductName;
    }

    public String getProductDes() {
        return mProductDes;
    }

    public String getProductPrice() {
        return mProductPrice;
    }
}
