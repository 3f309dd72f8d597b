package com.teltano.games.utils;

public enum SyncType {
    /** The resources, then the results and pictures not yet sent. */
    DATA
}
