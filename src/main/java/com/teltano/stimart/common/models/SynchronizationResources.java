package com.teltano.stimart.common.models;

import com.brimevel.platform.SynchroInterface;

/**
 * The synchronization of the app's resources (questions, cards, audios, media).
 */
public interface SynchronizationResources extends SynchroInterface {
}
