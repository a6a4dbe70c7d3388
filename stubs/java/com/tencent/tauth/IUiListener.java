// Stand-in for the QQ open SDK's listener type (com.tencent.tauth.IUiListener): a plain stand-in; the app
// passes null and calls none of its methods.
package com.tencent.tauth;

public interface IUiListener {
}
