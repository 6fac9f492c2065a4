// Stand-in for the Tencent QQ open SDK (not served by any registry): only the members the app calls.
// The app only passes it from QQAuth.getQQToken() to new UserInfo(...); it holds nothing.
package com.tencent.connect.auth;

public class QQToken {
}
