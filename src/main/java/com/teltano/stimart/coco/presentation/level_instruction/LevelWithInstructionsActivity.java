/*
 * Builds the screen shown before a level starts. It resets the shared current game's level to 1
 * and fills the written instruction rows through InstructionsViewer. It then themes the icon, both
 * panels and the Pen from a mode string, and wires an audio button to the level's instructions.
 * The mode is the game's mnemonic, replaced by MUSIC for four music mnemonics, or by the game's
 * own mode for BREAK_TIME. Clicks delivered to onClick either leave for the next activity or set
 * the level from 1 to 3 and reload the instructions.
 */
package com.teltano.stimart.coco.presentation.level_instruction;

import static com.teltano.games.legacy.common.models.Game.*;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.teltano.games.legacy.common.activities.LevelActivity;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.models.Instruction;
import com.teltano.games.legacy.common.utils.AudioButton;
import com.teltano.stimart.coco.R;
import com.teltano.stimart.coco.utils.InstructionsViewer;
import com.teltano.stimart.coco.utils.Pen;
import com.brimevel.tools.Tools;
import com.brimevel.tools.ui.ImageTextButton;
import com.brimevel.utils.MediaPlayerManager;
import com.brimevel.utils.TextToSpeechManager;

public class LevelWithInstructionsActivity extends LevelActivity {
    InstructionsViewer instructionsViewer;
    AudioButton instructionAudioButton;
    private ImageTextButton startButton;
    private Instruction[] arrayInstructions;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The level is reset on each creation, so the rows and audio below load level 1 until a
        // difficulty button changes it.
        Game.currentGame.level = 1;

        instructionsViewer = new InstructionsViewer(this);
        instructionsViewer.setInstructionsByGameAndLevel(currentGame, currentGame.level);

        startButton = findViewById(R.id.start);
        int pressedColor = getResources().getColor(currentGame.colorGameButtonPressedId);
        int normalColor = getResources().getColor(currentGame.colorGameButtonNormalId);
        startButton.colorize(pressedColor,normalColor);

        ImageView imageView = findViewById(R.id.imageIcon);
        RelativeLayout instructions = findViewById(R.id.instructions);
        LinearLayout level = findViewById(R.id.level);

        Pen pen = findViewById(R.id.pen);

        // mode is the key passed to Tools.getIdentifier for the colors and icon, and to
        // Pen.configure, so it must name existing resources.
        String mode = currentGame.mnemonic;

        // Case of music games
        if (currentGame.mnemonic.equals("SON") ||
                currentGame.mnemonic.equals("INSTRUMENT") ||
                currentGame.mnemonic.equals("QUIZZ_MUSICAL") ||
                currentGame.mnemonic.equals("ANIMAL")) {
            mode = "MUSIC";
        }

        // Case of breaktime games
        if(currentGame == BREAK_TIME || currentGame == TIMELINE) {
            if(currentGame == BREAK_TIME) mode = currentGame.mode;

            RelativeLayout relativeLayout2 = level.findViewById(R.id.relativeLayout2);
            ImageTextButton easy = relativeLayout2.findViewById(R.id.easy);
            ImageTextButton medium = relativeLayout2.findViewById(R.id.medium);
            ImageTextButton hard = relativeLayout2.findViewById(R.id.hard);

            // INVISIBLE, unlike GONE, keeps the space of the hidden buttons, so medium stays in
            // its laid-out position.
            easy.setVisibility(View.INVISIBLE);
            medium.setVisibility(View.VISIBLE);
            hard.setVisibility(View.INVISIBLE);
            medium.setText(getResources().getString(R.string.continuer));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.width = getResources().getDimensionPixelSize(R.dimen.dp280);
            params.height = getResources().getDimensionPixelSize(R.dimen.dp280);
            imageView.setLayoutParams(params);

            // setOnClickListener replaces any earlier listener on medium. For these two games,
            // medium releases the media player and moves on instead of selecting level 2.
            medium.setOnClickListener(v -> {
                MediaPlayerManager.getInstance().releaseMediaPlayer();
                Game.goToNextActivity(this);
            });
        }

        // The background color fills the instructions panel and the light variant fills the level
        // panel. The icon drawable is also found by name from mode.
        int color_background_id = Tools.getIdentifier(this, "color", mode,"background");
        int color_background_light_id = Tools.getIdentifier(this, "color", mode,"background_light");
        int drawable_icon_id = Tools.getIdentifier(this, "drawable", "icon", mode);

        instructions.setBackgroundColor(Tools.getColor(this, color_background_id));
        level.setBackgroundColor(Tools.getColor(this, color_background_light_id));

        imageView.setImageResource(drawable_icon_id);
        imageView.setBackgroundResource(R.drawable.background_oval_white);

        // The Pen takes the same mode's colors and is raised above its siblings so it draws on
        // top.
        pen.configure(mode);
        pen.bringToFront();

        instructionAudioButton = findViewById(com.teltano.games.R.id.instruction_audio);
        instructionAudioButton.setVisibility(View.VISIBLE);
        instructionAudioButton.setNormalColor(getResources().getColor(currentGame.colorGameBackgroundDarkId));
        instructionAudioButton.configure(com.teltano.stimart.R.drawable.button_play,com.teltano.stimart.R.drawable.button_pause,true);

        // The audio button gets the level-1 instructions and a file name built from the game plus
        // .mp3.
        arrayInstructions = Instruction.getInstructions(this, currentGame, currentGame.level);

        String fileName = Instruction.getFileName(currentGame) + ".mp3";
        instructionAudioButton.setSoundInstruction(fileName,arrayInstructions);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Text-to-speech is stopped when the screen is destroyed, so speech started here does not
        // carry on afterwards.
        TextToSpeechManager.stop();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The media player is released before leaving so the instruction audio does not keep
        // playing on the next screen.
        if (viewId == R.id.start) {
            MediaPlayerManager.getInstance().releaseMediaPlayer();
            Game.goToNextActivity(this);

        } else {

            // easy, medium and hard set levels 1, 2 and 3. Any other id keeps the current level
            // but still reloads the instructions below.
            if (viewId == R.id.easy) {
                currentGame.level = 1;
            } else if (viewId == R.id.medium) {
                currentGame.level = 2;
            } else if (viewId == R.id.hard) {
                currentGame.level = 3;
            }

            // The audio instructions are rebuilt for the new level, so the play button reads out
            // the chosen difficulty's text.
            String fileName = Instruction.getFileName(currentGame) + ".mp3";
            arrayInstructions = Instruction.getInstructions(this, currentGame, currentGame.level);
            instructionAudioButton.setSoundInstruction(fileName,arrayInstructions);

            // For these games, and for COOK only in recipe mode, the player stays on this screen.
            // The start button appears, the written rows refresh for the new level, and the button
            // shakes and pulses. Every other game releases audio and leaves at once.
            if (currentGame == SNAKE ||
                    currentGame == COLORFORM ||
                    currentGame == SIMILI ||
                    currentGame == SLIDE_MAZE ||
                    currentGame == RELIBULLE ||
                    currentGame == WHACKAMOLE ||
                    currentGame == TANGRAM ||
                    (currentGame == COOK && COOK.mode.equals("recipe"))) {
                startButton.setVisibility(View.VISIBLE);
                instructionsViewer.setInstructionsByGameAndLevel(currentGame, currentGame.level);
                Animation animationShake = AnimationUtils.loadAnimation(this, R.anim.shake);
                startButton.startAnimation(animationShake);
                com.teltano.stimart.utils.Tools.startPulseAnimation(startButton,1);
            } else {
                MediaPlayerManager.getInstance().releaseMediaPlayer();
                Game.goToNextActivity(this);
            }
        }
    }
}
