/*
 * Lists three modes: one cognitive and two break-time variants, one forced.
 */
package com.teltano.stimart.coco.utils;

public enum Mode {
    COGNITIVE,
    BREAK_TIME,
    BREAK_TIME_FORCED
}
