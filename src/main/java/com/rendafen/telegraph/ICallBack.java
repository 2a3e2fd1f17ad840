/*
 * Declares one callback that hands a finished result over as a plain Object.
 */
package com.rendafen.telegraph;

public interface ICallBack {
    void onComplete(Object response);
}
