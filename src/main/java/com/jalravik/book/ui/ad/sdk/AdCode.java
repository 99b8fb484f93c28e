/*
 * Two fixed int codes that callers match activity results against.
 */
package com.jalravik.book.ui.ad.sdk;

/**
 * Request codes of the ad screens (kept apart from the reader's own codes 1 and 2008).
 */
public class AdCode {
    public static final int OPENADSDK = 2001;
    public static final int OPENADGDTSDK = 2002;
}
