/*
 * A callback that turns a list of mode arguments into a change.
 */
package com.teltano.stimart.coco.utils;

import java.util.List;

public interface ModeHandler {
    change invoke(List<String> modeArgs);
}
