/*
 * Holds the fixed catalogue of games as static constants, plus the mutable settings of the game
 * being played. Each constructor call derives the performance kind and connection need from bit
 * flags, looks up its string and colour resource ids by reflection on R, and appends itself to
 * GAMES, which getGameByMnemo searches. Play state is shared statically: currentGame, player
 * count, language, speed and the registered managers. Navigation follows each game's ordered
 * screen list. goToNextActivity asks currentGame for the screen after the caller, lets the
 * sequence manager substitute it, and starts it.
 */
package com.teltano.games.legacy.common.models;

import android.app.Activity;
import android.content.Intent;

import com.teltano.games.R;
import com.teltano.stimart.common.models.GameHelperInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance per game, with the parameters of the game being played. The colour and level
 * title ids are the resources named after the mnemonic: color intrus_background,
 * intrus_background_light, intrus_background_dark and string level_title_intrus for INTRUS.
 */
public class Game {

    /**
     * Read by goToNextActivity, so it must be set before that is called.
     */
    public static Game currentGame;
    /**
     * Static, so these apply to whichever game is current; resetParameters puts nbPlayer and
     * dualSpeed back to 1 and false.
     */
    public static int nbPlayer = 1;
    /** 0: the first language, 1: the second. */
    public static int language = 0;
    public static boolean dualSpeed = false;

    private static BilingualManagerInterface bilingualManager;
    private static GameHelperInterface sequenceManager;
    /**
     * Declared before the game constants because static initialisers run in text order and each
     * constructor adds to this list.
     */
    private static final List<Game> GAMES = new ArrayList<>();
    /**
     * Bits combined with |. POINTS is 0 and sets no bit, meaning neither time nor online. WALKER's
     * TIME | ONLINE is 3: time-based and needing a connection.
     */
    private static final int POINTS = 0, TIME = 1, ONLINE = 2;

    public static final Game COLORMIND = new Game("COLORMIND", 1, POINTS);
    public static final Game CASCADE = new Game("CASCADE", 2, POINTS);
    public static final Game PUZZLE = new Game("PUZZLE", 3, TIME);
    public static final Game INTRUS = new Game("INTRUS", 4, POINTS);
    public static final Game RELIBULLE = new Game("RELIBULLE", 5, POINTS);
    public static final Game BALL = new Game("BALL", 6, POINTS);
    public static final Game MUSIC = new Game("MUSIC", 7, POINTS);
    public static final Game SEQUENCE = new Game("SEQUENCE", 8, POINTS);
    public static final Game CALCULUS = new Game("CALCULUS", 9, POINTS);
    public static final Game FURIOUS = new Game("FURIOUS", 10, POINTS);
    public static final Game MEMORY = new Game("MEMORY", 11, TIME);
    public static final Game SIMILI = new Game("SIMILI", 12, POINTS);
    public static final Game COLORFORM = new Game("COLORFORM", 13, TIME);
    public static final Game SHAPEBOX = new Game("SHAPEBOX", 14, TIME);
    public static final Game HANGMAN = new Game("HANGMAN", 15, POINTS);
    public static final Game ANIMALS = new Game("ANIMALS", 16, POINTS);
    public static final Game SYLLABUS = new Game("SYLLABUS", 17, POINTS);
    public static final Game PANURGE = new Game("PANURGE", 18, POINTS);
    public static final Game SCROLLANDCATCH = new Game("SCROLLANDCATCH", 19, POINTS);
    public static final Game CHESSBOARD = new Game("CHESSBOARD", 20, POINTS);
    public static final Game LOST_POEM = new Game("LOST_POEM", 21, TIME);
    public static final Game COOK = new Game("COOK", 22, POINTS);
    public static final Game WALKER = new Game("WALKER", 23, TIME | ONLINE);
    public static final Game QUIZZLE = new Game("QUIZZLE", 24, POINTS);
    public static final Game PROVERB = new Game("PROVERB", 25, POINTS);
    public static final Game WORDSEARCH = new Game("WORDSEARCH", 26, TIME);
    public static final Game BLOCK_PUZZLE = new Game("BLOCK_PUZZLE", 27, POINTS);
    public static final Game WHACKAMOLE = new Game("WHACKAMOLE", 28, POINTS);
    public static final Game POPBALLOON = new Game("POPBALLOON", 29, POINTS);
    public static final Game SLIDE_MAZE = new Game("SLIDE_MAZE", 30, TIME);
    public static final Game TANGRAM = new Game("TANGRAM", 31, TIME);
    public static final Game NOAHS_ARK = new Game("NOAHS_ARK", 32, POINTS);
    public static final Game CARS = new Game("CARS", 33, POINTS);
    public static final Game SNAKE = new Game("SNAKE", 34, POINTS);
    public static final Game BREAK_TIME = new Game("BREAK_TIME", 35, TIME);
    public static final Game SNOWBALL_EFFECT = new Game("SNOWBALL_EFFECT", 36, POINTS);
    public static final Game SUDOKU = new Game("SUDOKU", 37, TIME);
    public static final Game TIMELINE = new Game("TIMELINE", 38, POINTS);
    public static final Game WORDLE = new Game("WORDLE", 39, TIME);

    public final String mnemonic;
    public final int gameNumber;
    /** The performance is a time in ms, where lower is better; otherwise points, where higher is. */
    public final boolean timeBasedPerformance;
    /**
     * Always the opposite of timeBasedPerformance, so true exactly for point games.
     */
    public final boolean ascendantPerformance;
    public final boolean needsConnection;
    public final int levelTitleTextId;
    public final int colorGameBackgroundId;
    public final int colorGameBackgroundLightId;
    public final int colorGameBackgroundDarkId;
    public final int colorGameButtonNormalId;
    public final int colorGameButtonPressedId;

    public int level = 1;
    public String mode = "";
    public String subMode = "";
    public int onlineGameId = 0;
    public boolean isNewGame = true;
    public int allPurposeParameter = 0;
    public boolean authorizeTurnBasedDualMode = false;
    /** The screens from the splash to the game, each a Class. */
    private Object[] navigationClasses = new Object[0];

    private Game(String mnemonic, int gameNumber, int flags) {
        this.mnemonic = mnemonic;
        this.gameNumber = gameNumber;
        timeBasedPerformance = (flags & TIME) != 0;
        ascendantPerformance = !timeBasedPerformance;
        needsConnection = (flags & ONLINE) != 0;
        // Example: "SLIDE_MAZE" becomes "slide_maze", giving level_title_slide_maze and
        // slide_maze_background, _light and _dark.
        String name = mnemonic.toLowerCase();
        levelTitleTextId = resourceId(R.string.class, "level_title_" + name);
        colorGameBackgroundId = resourceId(R.color.class, name + "_background");
        colorGameBackgroundLightId = resourceId(R.color.class, name + "_background_light");
        colorGameBackgroundDarkId = resourceId(R.color.class, name + "_background_dark");
        // Buttons reuse the background ids, normal and dark, instead of looking up resources of
        // their own.
        colorGameButtonNormalId = colorGameBackgroundId;
        colorGameButtonPressedId = colorGameBackgroundDarkId;
        GAMES.add(this);
    }

    /**
     * Reads the static int field of that name from the given R class. A missing or inaccessible
     * field gives 0 rather than throwing, so a game without its resources still constructs.
     */
    private static int resourceId(Class<?> type, String name) {
        try {
            return type.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /**
     * The game of this mnemonic, or null. "BREAK_TIME_<category>" gives BREAK_TIME with that
     * category as its mode.
     */
    public static Game getGameByMnemo(String mnemo) {
        // Example: "BREAK_TIME_memory" starts with "BREAK_TIME_", and the substring from index 11
        // is "memory". The one shared BREAK_TIME object is changed, so its mode stays until the
        // next such lookup or resetParameters. Plain "BREAK_TIME" has no trailing underscore and
        // is found by the loop.
        if (mnemo.startsWith(BREAK_TIME.mnemonic + "_")) {
            BREAK_TIME.mode = mnemo.substring(BREAK_TIME.mnemonic.length() + 1);
            return BREAK_TIME;
        }
        // Exact, case-sensitive match in declaration order.
        for (Game game : GAMES) {
            if (game.mnemonic.equals(mnemo)) {
                return game;
            }
        }
        return null;
    }

    public void setNavigationClasses(Object[] navigationClasses) {
        this.navigationClasses = navigationClasses;
    }

    /**
     * The screen after that one in the game's sequence: the first for null, none after the last.
     * A screen the sequence manager put in place of one of the sequence stands at that step, so
     * it gives itself, for the manager to redirect.
     */
    public Class getNextActivity(Class activityClass) {
        if (activityClass == null) {
            return (Class) navigationClasses[0];
        }
        // indexOf compares with equals, which for Class objects is identity.
        int index = Arrays.asList(navigationClasses).indexOf(activityClass);
        if (index < 0) {
            return activityClass;
        }
        // Example: with screens [A, B, C], A gives B and C gives null.
        return index + 1 < navigationClasses.length ? (Class) navigationClasses[index + 1] : null;
    }

    public boolean hasActivity(Class activityClass) {
        return Arrays.asList(navigationClasses).contains(activityClass);
    }

    public static void setSequenceManager(GameHelperInterface manager) {
        sequenceManager = manager;
    }

    /** Starts the screen that follows this one in the current game's sequence. */
    public static void goToNextActivity(Activity activity) {
        // The caller's runtime class is its position in the sequence.
        Class next = currentGame.getNextActivity(activity.getClass());
        // null means the caller was the last screen, so nothing is started.
        if (next != null) {
            try {
                // setSequenceManager must have been called first. A ClassNotFoundException from
                // the manager is rethrown unchecked, so callers need no handler.
                next = sequenceManager.changeStandardActivitySequence(next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            activity.startActivity(new Intent(activity, next));
        }
    }

    /** Back to the parameters of a new game. */
    public void resetParameters() {
        level = 1;
        mode = "";
        subMode = "";
        isNewGame = true;
        allPurposeParameter = 0;
        authorizeTurnBasedDualMode = false;
        // These are static, so the reset reaches every game, not just this one.
        nbPlayer = 1;
        dualSpeed = false;
    }

    public static void setBilingualManager(BilingualManagerInterface manager) {
        bilingualManager = manager;
    }

    public static BilingualManagerInterface getBilingualManager() {
        return bilingualManager;
    }

    @Override
    public String toString() {
        // getGameByMnemo(game.toString()) returns the same game, BREAK_TIME included, since
        // "BREAK_TIME" alone is matched by the loop.
        return mnemonic;
    }
}
