/*
 * Looks up three instruction rows once on an activity, each a container holding a text and an
 * optional image. It then fills them from Instruction.getInstructions for a given game and level.
 * The views are found in the constructor, so the activity's layout must already contain those ids.
 * setInstructionsByGameAndLevel can then be called repeatedly: it shows one row per instruction
 * and hides the rest.
 */
package com.teltano.stimart.coco.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltano.games.R;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.models.Instruction;

public class InstructionsViewer {
    Activity activity;
    /**
     * This sets the row count, and all three view arrays are sized from it, matching the three id
     * arrays below.
     */
    int maxInstructions = 3;
    private TextView[] instructions;
    private ImageView[] instructionImages;
    private LinearLayout[] instructionLayouts;
    Instruction[] arrayInstructions;

    public InstructionsViewer(Activity activity) {
        this.activity = activity;

        instructions = new TextView[maxInstructions];
        instructionImages = new ImageView[maxInstructions];
        instructionLayouts = new LinearLayout[maxInstructions];

        int instructionIds[] = {
                R.id.instruction1,
                R.id.instruction2,
                R.id.instruction3};

        int instructionImagesIds[] = {
                R.id.instruction_image1,
                R.id.instruction_image2,
                R.id.instruction_image3};

        int instructionLayoutsIds[] = {
                R.id.instruction_layout1,
                R.id.instruction_layout2,
                R.id.instruction_layout3};

        for (int i = 0; i < maxInstructions; i++) {
            // Activity.findViewById returns null for an id missing from the current layout, so
            // these lookups only work after the content view is set.
            instructions[i] = activity.findViewById(instructionIds[i]);
            instructionImages[i] = activity.findViewById(instructionImagesIds[i]);
            instructionLayouts[i] = activity.findViewById(instructionLayoutsIds[i]);
        }
    }

    public void setInstructionsByGameAndLevel(Game game, int level) {
        arrayInstructions = Instruction.getInstructions(activity, game, level);

        // This handles 0 to 3 instructions. Zero hides every row, and more than three would run
        // past the view arrays.
        int sizeOfInstructions = arrayInstructions.length;

        // i is declared outside both loops so the second resumes where the first stopped. For
        // example, two instructions leave i at 2, so only the third row is hidden.
        int i = 0;

        // Fill the rows with the instruction texts and their optional icons.
        for (; i < sizeOfInstructions; i++) {
            instructionLayouts[i].setVisibility(View.VISIBLE);
            instructions[i].setText(arrayInstructions[i].text);
            // An image id of 0 means no icon. GONE then removes the image's space from the row.
            if ((arrayInstructions[i].image != 0)) {
                instructionImages[i].setImageResource(arrayInstructions[i].image);
                instructionImages[i].setVisibility(View.VISIBLE);
            } else {
                instructionImages[i].setVisibility(View.GONE);
            }
        }

        // Hide the remaining unused rows (up to three in total)
        for (; i < maxInstructions; i++) {
            instructionLayouts[i].setVisibility(View.GONE);
        }
    }
}
