package com.teltano.games.legacy.common.models;

import android.content.Context;

import com.brimevel.tools.Tools;

/**
 * A line of a game's instructions, with an optional icon (0 for none).
 */
public class Instruction {

    public final String text;
    public final int image;

    public Instruction(String text, int image) {
        this.text = text;
        this.image = image;
    }

    /**
     * The string array instructions_<game>_<level>, or instructions_<game> for every level; none
     * when the game has neither.
     */
    public static Instruction[] getInstructions(Context context, Game game, int level) {
        int id = Tools.getIdentifier(context, "array", "instructions_" + game.mnemonic, String.valueOf(level));
        if (id == 0) {
            id = Tools.getIdentifier(context, "array", "instructions", game.mnemonic);
        }
        String[] texts = id == 0 ? new String[0] : context.getResources().getStringArray(id);
        Instruction[] instructions = new Instruction[texts.length];
        for (int i = 0; i < texts.length; i++) {
            instructions[i] = new Instruction(texts[i], 0);
        }
        return instructions;
    }

    /** The name of the game's instruction audio, without its extension. */
    public static String getFileName(Game game) {
        return "instruction_" + game.mnemonic.toLowerCase();
    }
}
