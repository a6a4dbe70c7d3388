// Stand-in for the Weibo SDK's WebpageObject: a plain data object.
package com.sina.weibo.sdk.api;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public byte[] thumbData;
}
