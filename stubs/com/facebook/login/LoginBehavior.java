// Stand-in for com.facebook.login.LoginBehavior (facebook-common).
package com.facebook.login;

/**
 * Only NATIVE_WITH_FALLBACK; the SDK has more behaviors, such as WEB_ONLY.
 */
public enum LoginBehavior { NATIVE_WITH_FALLBACK }
