// Stand-in for com.facebook.login.DefaultAudience (facebook-common).
package com.facebook.login;

/**
 * Only FRIENDS; the SDK also has NONE, ONLY_ME and EVERYONE.
 */
public enum DefaultAudience { FRIENDS }
