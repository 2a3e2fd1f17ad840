/*
 * Declares a current timeout, a retry count and a retry step that may throw VolleyError.
 */
package com.rendafen.telegraph;

import com.android.volley.VolleyError;

public interface RetryPolicy {
    int getCurrentTimeout();

    int getCurrentRetryCount();

    void retry(VolleyError volleyError) throws VolleyError;
}
