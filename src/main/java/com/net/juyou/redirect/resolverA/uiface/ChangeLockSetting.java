/*
 * Callback the lock screens implement to receive a state code and message, with code 1 handled as
 * success.
 */
package com.net.juyou.redirect.resolverA.uiface;

public interface ChangeLockSetting {
    void onReturnResult(int stateCode, String str);
}
