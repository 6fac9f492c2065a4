// Stand-in for the Tencent QQ open SDK (not served by any registry): only the members the app calls.
// The app only names this type in IUiListener.onError; the stand-ins never report an error.
package com.tencent.tauth;

public class UiError {
}
