// Stand-in for the QQ SDK's UiError: the stand-ins never fail, so it carries nothing.
package com.tencent.tauth;

public class UiError {
}
