// Stand-in for the QQ open SDK's share listener type, under the scrambled name the app calls
// (com.tencent.tauth.b_2): a plain stand-in; the app passes null and calls none of its methods.
package com.tencent.tauth;

public interface b_2 {
}
