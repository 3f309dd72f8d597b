/*
 * Public fields with the same names as the keys GameBehavior reads from coach-interaction JSON
 * entries; its flags are strings.
 */
package com.teltano.stimart.coco.legacy.games;

import java.util.Map;

public class CoachIntractions {
    public String game;
    public Map<String, String> title;
    public String interactionType;
    public String subMode;
    public String isForCOCO;
    public String scoreMnemonic;

    public String isForEHPAD;
    public String isForPAPY;
}
