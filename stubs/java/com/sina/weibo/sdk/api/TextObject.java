// Stand-in for the Weibo SDK's TextObject: a plain data object.
package com.sina.weibo.sdk.api;

public class TextObject {

    public String text;
}
