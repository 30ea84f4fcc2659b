// Stands in for WeChat OpenSDK 6.8.34's BaseReq (the real SDK's bytecode fails verification under Robolectric).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
