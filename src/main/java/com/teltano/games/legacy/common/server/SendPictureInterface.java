/*
 * Callback pair for a picture upload's outcome, each receiving a result text.
 */
package com.teltano.games.legacy.common.server;

public interface SendPictureInterface {
    void onSuccess(String result);

    void onError(String result);
}
