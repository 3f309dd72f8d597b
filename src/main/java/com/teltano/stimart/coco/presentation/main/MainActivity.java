/*
 * Main menu screen that shows one of two game lists: a cognitive list and a break-time list. The
 * break-time list exists in a normal mode and a forced mode, which is triggered by playing time
 * since the last break. changeMode is the central path: it reads the selected filters from the two
 * filter view models and resolves them to game identifiers. It then calls one of three ModeHandler
 * inner classes, which fill the adapter, rebind the two mode buttons and return icon and colour
 * data that handlerChange applies. Only after that does it store currentMode. callBreakTimeDialog
 * reads the playing duration through the extractor on resume and after profile changes, and forces
 * break mode once a configured delay is passed. The rest covers hiding break-time categories per
 * person, an age-gate dialog, the menu dialog and the navigation chain of every game.
 */
package com.teltano.stimart.coco.presentation.main;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.teltano.games.R;
import com.teltano.games.features.filters.presentation.FiltersFragment;
import com.teltano.games.features.filters.utils.Filter;
import com.teltano.games.features.filters.utils.FilterListProcessor;
import com.teltano.games.legacy.common.activities.MenuAppliActivity;
import com.teltano.games.legacy.common.activities.NumberOfPlayerActivity;
import com.teltano.games.legacy.common.activities.QuizzleOrPuzzleResourcesActivity;
import com.teltano.games.legacy.common.activities.SavedOrNewActivity;
import com.teltano.games.legacy.common.activities.SplashActivity;
import com.teltano.games.legacy.common.activities.TrophyActivity;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.games.ChooseColorFormModeActivity;
import com.teltano.games.legacy.games.ball.BallActivity;
import com.teltano.games.legacy.games.block_puzzle.activities.BlockPuzzleActivity;
import com.teltano.games.legacy.games.breaktime.activities.BreakTimeActivity;
import com.teltano.games.legacy.games.breaktime.models.BreakTimeManager;
import com.teltano.games.legacy.games.calculus.activities.ChooseModeActivity;
import com.teltano.games.legacy.games.calculus.activities.ChooseSubModeActivity;
import com.teltano.games.legacy.games.calculus.activities.ChoosingMultiplicationTables;
import com.teltano.games.legacy.games.cars.CarsActivity;
import com.teltano.games.legacy.games.cascade.activities.CascadeActivity;
import com.teltano.games.legacy.games.colorform.activities.ColorFormActivity;
import com.teltano.games.legacy.games.colormind.ColorMindActivity;
import com.teltano.games.legacy.games.cook.activities.ChooseRecipeActivity;
import com.teltano.games.legacy.games.cook.activities.CookActivity;
import com.teltano.games.legacy.games.cook.activities.RecipeOrIngredientModeActivity;
import com.teltano.games.legacy.games.crazychessboard.ChessboardActivity;
import com.teltano.games.legacy.games.furious.FuriousActivity;
import com.teltano.games.legacy.games.hangman.HangmanActivity;
import com.teltano.games.legacy.games.lostpoem.activities.ChoosePoemActivity;
import com.teltano.games.legacy.games.lostpoem.activities.PoemActivity;
import com.teltano.games.legacy.games.memory.MemoryActivity;
import com.teltano.games.legacy.games.music.activities.ChooseMusicGameActivity;
import com.teltano.games.legacy.games.music.activities.MusicActivity;
import com.teltano.games.legacy.games.noahs_ark.NoahsArkActivity;
import com.teltano.games.legacy.games.panurge.activities.ChoosePanurgeGameActivity;
import com.teltano.games.legacy.games.panurge.activities.PanurgeActivity;
import com.teltano.games.legacy.games.popballoon.PopBalloonActivity;
import com.teltano.games.legacy.games.proverb.activities.ProverbActivity;
import com.teltano.games.legacy.games.puzzleplus.ChooseImageActivity;
import com.teltano.games.legacy.games.puzzleplus.PuzzleActivity;
import com.teltano.games.legacy.games.quizzle.activities.QuizzleGameActivity;
import com.teltano.games.legacy.games.relibulle.RelibulleActivity;
import com.teltano.games.legacy.games.scrollandcatch.activities.ScrollAndCatchActivity;
import com.teltano.games.legacy.games.sequence.ChooseSequenceGameActivity;
import com.teltano.games.legacy.games.sequence.SequenceActivity;
import com.teltano.games.legacy.games.shapebox.activities.ShapeBoxActivity;
import com.teltano.games.legacy.games.simili.activities.SimiliGameActivity;
import com.teltano.games.legacy.games.slide_maze.SlideMazeActivity;
import com.teltano.games.legacy.games.snake.SnakeActivity;
import com.teltano.games.legacy.games.snowball_effect.activities.SnowballEffectActivity;
import com.teltano.games.legacy.games.sudoku.activities.ChooseSudokuGameActivity;
import com.teltano.games.legacy.games.sudoku.activities.SudokuActivity;
import com.teltano.games.legacy.games.syllabus.activities.ColumnSyllabusActivity;
import com.teltano.games.legacy.games.tangram.activities.ChooseTangramActivity;
import com.teltano.games.legacy.games.tangram.activities.TangramDragAndDropActivity;
import com.teltano.games.legacy.games.timeline.activities.SelectCategoryActivity;
import com.teltano.games.legacy.games.walker.activities.WalkerGameActivity;
import com.teltano.games.legacy.games.whackamole.WhackAMoleActivity;
import com.teltano.games.legacy.games.wordle.activities.ChooseWordleLineActivity;
import com.teltano.games.legacy.games.wordle.activities.ChooseWordleTimeActivity;
import com.teltano.games.legacy.games.wordle.activities.WordleLineModeActivity;
import com.teltano.games.legacy.games.wordsearch.activities.WordSearchActivity;
import com.teltano.games.presentation.onboarding.main.Onboarding;
import com.teltano.games.presentation.onboarding.models.OnboardingType;
import com.teltano.games.utils.SyncType;
import com.teltano.games.utils.SyncUtils;
import com.teltano.stimart.App;
import com.teltano.stimart.coco.features.filters.FiltersMovesViewModel;
import com.teltano.stimart.coco.features.filters.FiltersThinksViewModel;
import com.teltano.stimart.coco.features.filters.FiltersUtil;
import com.teltano.stimart.coco.legacy.games.animals.AnimalsCocoActivity;
import com.teltano.stimart.coco.legacy.games.calculus.CalculusCocoActivity;
import com.teltano.stimart.coco.legacy.games.intrus.IntrusCocoActivity;
import com.teltano.stimart.coco.legacy.models.BilingualManager;
import com.teltano.stimart.coco.legacy.models.GameHelper;
import com.teltano.stimart.coco.presentation.choice_lang.ChoiceLanguageActivity;
import com.teltano.stimart.coco.presentation.level_instruction.LevelWithInstructionsActivity;
import com.teltano.stimart.coco.utils.Mode;
import com.teltano.stimart.coco.utils.ModeHandler;
import com.teltano.stimart.coco.utils.change;
import com.teltano.stimart.common.activities.SettingsActivity;
import com.teltano.stimart.common.activities.SynchronizationLauncher;
import com.teltano.stimart.common.models.AppResourcesManager;
import com.teltano.stimart.common.models.Person;
import com.teltano.stimart.utils.MathRandom;
import com.teltano.stimart.utils.ProfileIcon;
import com.brimevel.account.Account;
import com.brimevel.platform.AppManager;
import com.brimevel.platform.server.Http;
import com.brimevel.tools.Tools;
import com.brimevel.tools.ui.ColorizableButton;
import com.brimevel.tools.ui.Colorize;
import com.brimevel.tools.ui.ImageTextButton;
import com.brimevel.utils.MediaPlayerManager;
import com.brimevel.utils.StimartTextView;
import com.brimevel.utils.TextToSpeechManager;

import eightbitlab.com.blurview.BlurView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import org.json.JSONException;

/**
 * Registers itself as the synchronization requester passed to SyncUtils.synchro in onCreate, and
 * overrides several menu hooks of MenuAppliActivity so that profile changes and app launches also
 * refresh the mode and the break-time state.
 */
public class MainActivity extends MenuAppliActivity implements SynchronizationLauncher.SynchronizationRequester {
    private final static String TAG = "MainActivity";

    /**
     * True while the break-time list is in hiding mode; a quick click then toggles a category
     * instead of launching it.
     */
    protected boolean editionMode;
    /**
     * Mnemos of break-time categories hidden for the current person; reloaded from
     * BreakTimeManager in setBreakTimeRecyclerView and edited in place by clicks during edition
     * mode.
     */
    private final List<String> gamesToHide = new ArrayList<>();

    private RelativeLayout gamesContainer;
    /**
     * Layout params captured in onCreate so setGameMode can restore the container after
     * setEditionMode replaced them with MATCH_PARENT ones.
     */
    private ConstraintLayout.LayoutParams gamesContainerLayoutParams ;
    private ImageView universeModeIcon;
    private ConstraintLayout breakButton;
    private ConstraintLayout cognitiveButton;
    /**
     * Pixel size of the mode icon, measured in the post callback of onCreate because both are 0
     * before layout; the icon slide animations use them as distances.
     */
    private int universeWidth;
    private int universeHeight;
    private LinearLayout universeModeLayout;
    private EditText dateOfBirthEditText;
    private StimartTextView titleTextView;
    private TextView thinksTextView;
    private TextView movesTextView;
    private Context context;
    private Button validationButton;
    /**
     * Break delay in milliseconds, read from an integer resource; divided by 60000 wherever
     * minutes are shown, e.g. 2,700,000 ms gives a 45-step progress bar.
     */
    private int BREAK_TIME_DELAY;
    /**
     * Null until the first changeMode completes; several methods read null as "no mode yet", for
     * instance setUniverseIconResourceAnimated treats it as the first animation.
     */
    private Mode currentMode = null;
    private BreakTimeManager breakTimeManager;
    private StimartTextView breakTimeTextView;
    private ProgressBar breakTimeProgressBar;
    private String[] breakTimeCheeringArray;
    private View breakTimeBubbleLayout;
    private View breakTimeGames;
    private ImageView imageViewFilterButton;
    private FiltersFragment filtersFragmentThinks;
    private FiltersFragment filtersFragmentMoves;
    FiltersMovesViewModel filtersMovesViewModel;
    FiltersThinksViewModel filtersThinksViewModel;
    protected ProfileIcon profileIcon;
    /**
     * Kept in a field because the same lambda instance must be passed to removeObserver in
     * onDestroy.
     */
    private Consumer<Object> syncObserver;

    /**
     * Shared between the date picker, its listener and isAdult, so a picked date survives across
     * checkAge calls and the picker reopens on it.
     */
    private final Calendar dateOfBirth = Calendar.getInstance();
    /**
     * Month arrives zero-based from the picker, which matches Calendar.MONTH, so it is stored
     * unchanged before the label is refreshed.
     */
    DatePickerDialog.OnDateSetListener date = (view, year, month, day) -> {
        dateOfBirth.set(Calendar.YEAR, year);
        dateOfBirth.set(Calendar.MONTH, month);
        dateOfBirth.set(Calendar.DAY_OF_MONTH, day);
        updateDateLabel();
    };

    /**
     * One instance per mode is reused for every switch; changeMode and the filter observers both
     * call invoke on these fields.
     */
    private final ModeHandler cognitiveModeHandler = new CognitiveModeHandler();
    private final ModeHandler breakTimeModeHandler = new BreakTimeModeHandler();
    private final ModeHandler breakTimeForcedModeHandler = new BreakTimeForcedModeHandler();

    /**
     * Shows the cognitive list and marks the thinks label bold; the returned change carries the
     * coach icon and the two button colour names.
     */
    public class CognitiveModeHandler implements ModeHandler {
        @Override
        public change invoke(List<String> list) {
            // A null list leaves the adapter untouched, so only the buttons, labels and returned
            // colours change.
            if (list != null)
                setGamesRecyclerView(list);
            Log.e(TAG, "CognitiveModeHandler : " + list);
            // currentMode still holds the previous mode here, because changeMode assigns it after
            // invoke returns; leaving forced break mode restores the two listeners that
            // BreakTimeForcedModeHandler had replaced.
            if (currentMode == Mode.BREAK_TIME_FORCED) {
                cognitiveButton.setOnClickListener(v -> {
                    changeMode(Mode.COGNITIVE);
                    callBreakTimeDialog();
                });
                breakButton.setOnClickListener(v -> {
                    changeMode(Mode.BREAK_TIME);
                    updateBreakTimeTextViewRandomly();
                });
            }
            thinksTextView.setTypeface(null, Typeface.BOLD);
            movesTextView.setTypeface(null, Typeface.NORMAL);
            return new change(com.teltano.stimart.coco.R.drawable.coach, "menu_background_games", "white");
        }
    }

    /**
     * Shows the break-time list while the player must take a break: the cognitive button stops
     * switching modes and only shows a random encouragement toast.
     */
    public class BreakTimeForcedModeHandler implements ModeHandler {
        @Override
        public change invoke(List<String> list) {
            if (list != null)
                setBreakTimeRecyclerView(list);
            Log.e(TAG, "BreakTimeForcedModeHandler");
            cognitiveButton.setOnClickListener(v -> {
                List<String> possibleTexts = Arrays.asList(getResources().getStringArray(com.teltano.stimart.coco.R.array.break_time_continue_pause));
                // chooseRandom is given 0 and size minus 1, so with 3 texts the index is picked
                // from 0 to 2.
                int textIndex = MathRandom.chooseRandom(0, possibleTexts.size() - 1);
                Tools.showToastBackgroundWhite(getApplicationContext(), possibleTexts.get(textIndex));
            });
            // Once currentMode is BREAK_TIME_FORCED, changeMode with the same mode does nothing,
            // so a click here only refreshes the cheering text.
            breakButton.setOnClickListener(view -> {
                changeMode(Mode.BREAK_TIME_FORCED);
                updateBreakTimeTextViewRandomly();
            });
            return new change(com.teltano.stimart.coco.R.drawable.break_coach, "silver", "menu_background_games");
        }
    }

    /**
     * Shows the break-time list when the player opens it or when forced mode ends; it reads the
     * playing duration itself to decide which button listeners apply.
     */
    public class BreakTimeModeHandler implements ModeHandler {
        @Override
        public change invoke(List<String> list) {
            if (list != null)
                setBreakTimeRecyclerView(list);
            Log.e(TAG, "BreakTimeModeHandler");
            // getPlayingDurationAfterBreakTime opens the extractor, and the close on the next line
            // pairs with that open.
            long break_time_duration = getPlayingDurationAfterBreakTime();
            extractor.close();
            // Leaving forced mode with the duration back under the delay restores switchable
            // buttons; the cognitive button then refreshes the progress bar with the duration
            // captured here instead of running the break check.
            if (currentMode == Mode.BREAK_TIME_FORCED && break_time_duration < BREAK_TIME_DELAY) {
                cognitiveButton.setOnClickListener(v -> {
                    changeMode(Mode.COGNITIVE);
                    updateBreakTimeProgressBar(break_time_duration);
                });
                breakButton.setOnClickListener(v -> {
                    changeMode(Mode.BREAK_TIME);
                    updateBreakTimeTextViewRandomly();
                });
            } else {
                // Playing time still exceeds the break delay
                if (currentMode == Mode.BREAK_TIME_FORCED && break_time_duration > BREAK_TIME_DELAY) {
                    universeModeIcon.setImageResource(com.teltano.stimart.coco.R.drawable.break_coach);
                }
            }
            // Bold text marks the active tab: moves bold and thinks normal, the reverse of
            // CognitiveModeHandler.
            movesTextView.setTypeface(null, Typeface.BOLD);
            thinksTextView.setTypeface(null, Typeface.NORMAL);
            return new change(com.teltano.stimart.coco.R.drawable.break_coach, "white", "menu_background_games");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view models are obtained first because the two FiltersFragment instances and the
        // observers further down all use them.
        filtersThinksViewModel = new ViewModelProvider(this).get(FiltersThinksViewModel.class);
        filtersMovesViewModel = new ViewModelProvider(this).get(FiltersMovesViewModel.class);

        context = this;
        // R.integer.break_time_delay is the shared library resource, not the app-specific R used
        // for views.
        BREAK_TIME_DELAY = getResources().getInteger(R.integer.break_time_delay);

        initializeDialogMenu();
        this.universeModeIcon = findViewById(com.teltano.stimart.coco.R.id.universe_mode_icon);
        this.universeModeLayout = findViewById(com.teltano.stimart.coco.R.id.universe_mode_layout);
        this.cognitiveButton = findViewById(com.teltano.stimart.coco.R.id.thinks_button);
        this.breakButton = findViewById(com.teltano.stimart.coco.R.id.moves_button);

        gamesContainer = findViewById(com.teltano.stimart.coco.R.id.main_container);
        gamesContainerLayoutParams = (ConstraintLayout.LayoutParams) gamesContainer.getLayoutParams();
        breakTimeGames = findViewById(com.teltano.stimart.coco.R.id.include_games_layout);
        profileIcon = findViewById(com.teltano.stimart.coco.R.id.menu_profile_icon);
        validationButton = findViewById(com.teltano.stimart.coco.R.id.button_validate);
        movesTextView = findViewById(com.teltano.stimart.coco.R.id.moves_text);
        thinksTextView = findViewById(com.teltano.stimart.coco.R.id.thinks_text);

        imageViewFilterButton = findViewById(com.teltano.stimart.coco.R.id.filter_image_view_coco);

        validationButton.setOnClickListener(v -> setGameMode());

        titleTextView = findViewById(com.teltano.stimart.coco.R.id.menu_break_title);

        breakTimeCheeringArray = getResources().getStringArray(com.teltano.stimart.coco.R.array.break_time_cheering_array);

        this.breakTimeBubbleLayout = findViewById(com.teltano.stimart.coco.R.id.menu_appli_bubble_cl);
        // Without a selected person the bubble stays hidden; callBreakTimeDialog and
        // updateBreakTimeBubble apply the same rule later.
        this.breakTimeBubbleLayout.setVisibility(Person.currentPerson == null ? View.GONE : View.VISIBLE);
        ImageButton onBoardingBreakTimeButton = findViewById(com.teltano.stimart.coco.R.id.menu_appli_onboarding_break_time_image_button);
        this.breakTimeTextView = findViewById(com.teltano.stimart.coco.R.id.menu_appli_break_time_tv);

        this.breakTimeProgressBar = findViewById(com.teltano.stimart.coco.R.id.menu_appli_break_time_progress_bar);
        breakTimeProgressBar.setMax(BREAK_TIME_DELAY / 60000); // progress max => delay break in minutes
        breakTimeProgressBar.setProgress(0);

        filtersFragmentThinks = new FiltersFragment(this, filtersThinksViewModel);
        filtersFragmentMoves = new FiltersFragment(this, filtersMovesViewModel);
        // Sets the background color of the moves button programmatically
        Tools.setColorBackground(this, universeModeLayout.findViewById(com.teltano.stimart.coco.R.id.moves_button).getBackground(), "break_time_background");
        Tools.adjustFontScale(context, getResources().getConfiguration());
        // Constructed before any mode switch, because setBreakTimeRecyclerView reads the hidden
        // categories from it.
        this.breakTimeManager = new BreakTimeManager(this);

        // Initial break button listener; unlike the ones the handlers install later, it asks for a
        // profile when none is selected.
        breakButton.setOnClickListener(view -> {
            // Check if profile is selected
            if (Person.currentPerson != null) {
                changeMode(Mode.BREAK_TIME);
                updateBreakTimeTextViewRandomly();
            } else {
                showDialogProfileIdentification(view);
            }
        });

        onBoardingBreakTimeButton.setOnClickListener(v -> startOnBoardingBreakTime());

        // Switching to the cognitive list also reruns the break check, so it can immediately force
        // break mode again if the delay is already exceeded.
        cognitiveButton.setOnClickListener(view -> {
            changeMode(Mode.COGNITIVE);
            callBreakTimeDialog();
        });
        // Changes the universe mode icon only when all views are constructed
        universeModeIcon.post(() -> {
            universeWidth = universeModeIcon.getWidth();
            universeHeight = universeModeIcon.getHeight();
            // If onResume has already switched the mode, passing currentMode back makes changeMode
            // a no-op; otherwise the screen starts in cognitive mode.
            changeMode(currentMode == null ? Mode.COGNITIVE : currentMode);

        });
        // Starts a data synchronization for the stored account's user, with this activity passed
        // as requester.
        SyncUtils.synchro(Account.loadAccount(PreferenceManager.getDefaultSharedPreferences(context)).getUserId(), SyncType.DATA, context, this);
        App.getGlobalObserver().addObserver(syncObserver = input -> {
            Log.e(TAG, "Global observer : " + input);
            // Any global event whose text contains SYNC reloads both filter section lists, since
            // synchronized data can change which games exist.
            if (input.toString().contains("SYNC")) {
                filtersThinksViewModel.setSectionsItems(FiltersUtil.getInitialGamesThinks(context));
                filtersMovesViewModel.setSectionsItems(FiltersUtil.getInitialGamesMoves(context));
            }
        });
        // Sections are loaded after the observer is registered, so a later sync event replaces
        // this initial content.
        filtersMovesViewModel.setSectionsItems(FiltersUtil.getInitialGamesMoves(context));
        filtersThinksViewModel.setSectionsItems(FiltersUtil.getInitialGamesThinks(context));
        // The observers are tied to this activity's lifecycle; each one only acts in its own mode,
        // see refreshThinksRecyclerView and refreshMovesRecyclerView.
        filtersThinksViewModel.getSelectedFilters().observe(this, this::refreshThinksRecyclerView);
        filtersMovesViewModel.getSelectedFilters().observe(this, this::refreshMovesRecyclerView);
        // Opens the filter sheet of the active mode; isAdded prevents showing a fragment instance
        // that is already attached.
        imageViewFilterButton.setOnClickListener(v -> {
            if (currentMode.equals(Mode.COGNITIVE)) {
                if (!filtersFragmentThinks.isAdded()) {
                    filtersFragmentThinks.show(getSupportFragmentManager(), "FiltersFragmentThinks");
                }
            } else {
                if (!filtersFragmentMoves.isAdded()) {
                    filtersFragmentMoves.show(getSupportFragmentManager(), "FiltersFragmentMoves");
                }
            }
        });
        handleCocoMultiLanguage(AppManager.getAppManager().getMainLang());
    }

    /**
     * Maps the main language code to a text-to-speech locale: fr gives French, us gives US
     * English, any other code uses the device default.
     */
    private void handleCocoMultiLanguage(String lang) {
        switch (lang) {
            case "fr":
                TextToSpeechManager.setup(this, Locale.FRENCH);
                break;
            case "us":
                TextToSpeechManager.setup(this, Locale.US);
                break;
            default:
                TextToSpeechManager.setup(this, Locale.getDefault());
        }
    }

    private void startOnBoardingBreakTime() {
        Intent intent = new Intent(this, Onboarding.class);
        // Both break-time modes share one onboarding type; only the cognitive mode uses the other.
        switch (currentMode) {
            case COGNITIVE:
                OnboardingType.BREAK_TIME_FROM_COGNITIVE_MODE.attachTo(intent);
                break;
            case BREAK_TIME:
            case BREAK_TIME_FORCED:
                OnboardingType.BREAK_TIME_FROM_BREAK_TIME_MODE.attachTo(intent);
                break;
        }
        startActivity(intent);
    }

    /**
     * Called by the thinks filter observer; does nothing outside cognitive mode, so filter changes
     * made while another list is shown stay stored and are applied by the next changeMode.
     */
    private void refreshThinksRecyclerView(List<Filter> selectedList) {

        if (currentMode == Mode.COGNITIVE) {
            // The selected filters become lists of game names per filter step, and
            // extractGamesByFilters turns those steps into the final game list.
            List<List<String>> filtersSteps = FilterListProcessor.getFilterGameList(selectedList);
            List<String> gamesList = FilterListProcessor.extractGamesByFilters(context, filtersSteps);
            Log.e(TAG, "REFRESH THINKS RECYCLERVIEW : " + selectedList.size() + " Games by filters : " + gamesList);
            updateFilterImageView(selectedList, imageViewFilterButton);
            // Unlike changeMode, this path does not call handlerChange, so only the list, the
            // button listeners and the label weights are refreshed.
            cognitiveModeHandler.invoke(getGamesForEmptyFilterThinks(selectedList, gamesList));
        }

    }

    /**
     * An empty filter selection means no filtering: the full cognitive game list is returned
     * instead of the possibly empty filter result.
     */
    private List<String> getGamesForEmptyFilterThinks(List<Filter> selectedFilters, List<String> listGames) {
        if (selectedFilters.isEmpty()) {
            return getCognitiveGames();
        } else {
            return listGames;
        }
    }

    private void refreshMovesRecyclerView(List<Filter> selectedList) {
        // Runs in every mode other than COGNITIVE, including a null mode before the first
        // changeMode.
        if (currentMode != Mode.COGNITIVE) {
            List<List<String>> filtersSteps = FilterListProcessor.getFilterGameList(selectedList);
            List<String> gamesList = FilterListProcessor.extractGamesByFilters(context, filtersSteps);
            updateFilterImageView(selectedList, imageViewFilterButton);
            breakTimeModeHandler.invoke(getGamesForEmptyFilterMoves(selectedList, gamesList));
        }
    }

    /**
     * An empty selection falls back to every break-time category from getBreakTimeGames.
     */
    private List<String> getGamesForEmptyFilterMoves(List<Filter> selectedFilters, List<String> listGames) {
        if (selectedFilters.isEmpty()) {
            return getBreakTimeGames();
        } else {
            return listGames;
        }
    }

    @Override
    public void updateFilterImageView(List<Filter> selectedFilters, ImageView imageView) {
        if (selectedFilters.isEmpty()) {
            imageView.setImageResource(com.teltano.stimart.coco.R.drawable.icon_filter_empty);
        } else {
            imageView.setImageResource(com.teltano.stimart.coco.R.drawable.icon_filter_full);
        }
    }


    @Override
    protected void onResume() {
        // Rechecks the break timer every time the screen comes back to the foreground, for
        // instance after a game ends.
        callBreakTimeDialog();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing the stored observer stops the global observer from holding this destroyed
        // activity.
        App.getGlobalObserver().removeObserver(syncObserver);
        super.onDestroy();
    }

    @Override
    protected void onAppLaunched() {
        // Refreshes display.
        if (this.currentMode == Mode.BREAK_TIME || this.currentMode == Mode.BREAK_TIME_FORCED) {
            gamesRecyclerView.setVisibility(View.VISIBLE);
            universeModeLayout.setVisibility(View.VISIBLE);
        } else {
            gamesRecyclerView.setVisibility(View.GONE);
            universeModeLayout.setVisibility(View.INVISIBLE);
            gamesRecyclerView.setVisibility(View.VISIBLE);
            universeModeLayout.setVisibility(View.VISIBLE);
        }
        super.onAppLaunched();
    }

    private void changeMode(Mode mode) {
        // Selecting the current mode again does nothing, so repeated clicks or checks do not
        // replay the icon animation.
        if (mode != currentMode) {
            // Both filter selections are read up front; each branch uses the one belonging to its
            // list.
            List<Filter> filtersThinks = filtersThinksViewModel.getSelectedFilters().getValue();
            List<Filter> filtersMoves = filtersMovesViewModel.getSelectedFilters().getValue();
            Log.e(TAG, "mode switch : " + filtersThinks);
            switch (mode) {
                case BREAK_TIME:
                    updateFilterImageView(filtersMoves, imageViewFilterButton);
                    // The handler fills the list and rebinds the buttons; its returned change then
                    // drives the icon animation and the button colours.
                    handlerChange(
                            breakTimeModeHandler.invoke(getGamesForEmptyFilterMoves(filtersMoves,
                                    FilterListProcessor.extractGamesByFilters(context,
                                            FilterListProcessor.getFilterGameList(filtersMoves)))
                            ));
                    updateBreakTimeBubble(true);
                    break;
                case COGNITIVE:
                    updateFilterImageView(filtersThinks, imageViewFilterButton);
                    handlerChange(
                            cognitiveModeHandler.invoke(getGamesForEmptyFilterThinks(filtersThinks,
                                    FilterListProcessor.extractGamesByFilters(context,
                                            FilterListProcessor.getFilterGameList(filtersThinks)))
                            ));
                    updateBreakTimeBubble(false);
                    break;
                // The only other enum value used here is BREAK_TIME_FORCED; it reuses the moves
                // filters and gets no bubble update, since initDialogBreakTime already runs
                // updateBreakTimeBubble(true).
                default:
                    updateFilterImageView(filtersMoves, imageViewFilterButton);
                    handlerChange(
                            breakTimeForcedModeHandler.invoke(getGamesForEmptyFilterMoves(filtersMoves,
                                    FilterListProcessor.extractGamesByFilters(context,
                                            FilterListProcessor.getFilterGameList(filtersMoves)))
                            ));
            }
            // Assigned last because the handlers and setUniverseIconResourceAnimated read
            // currentMode as the mode being left.
            currentMode = mode;
        }

    }

    /**
     * Animates the bubble between its two uses: with isBreakTimeMode true it shows a cheering text
     * and hides the progress bar, otherwise the progress bar is shown.
     */
    private void updateBreakTimeBubble(boolean isBreakTimeMode) {
        // Without a selected person the bubble stays as it is, since callBreakTimeDialog keeps it
        // hidden in that case.
        if (Person.currentPerson != null) {
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(500);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    breakTimeBubbleLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // Fades out over 500 ms, then fades in over 1000 ms; the fade-in makes the bubble
            // visible again when it starts.
            breakTimeBubbleLayout.startAnimation(fadeOut);

            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(1000);
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    breakTimeBubbleLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // INVISIBLE rather than GONE keeps the bubble's layout size unchanged between the two
            // modes.
            breakTimeProgressBar.setVisibility(isBreakTimeMode ? View.INVISIBLE : View.VISIBLE);
            if (isBreakTimeMode) {
                updateBreakTimeTextViewRandomly();
            }
            breakTimeBubbleLayout.startAnimation(fadeIn);
        }

    }

    private void updateBreakTimeTextViewRandomly() {
        Random random = new Random();
        // nextInt returns 0 to length minus 1, e.g. 0 to 4 for five messages; an empty array would
        // make nextInt throw IllegalArgumentException.
        int randomIndex = random.nextInt(breakTimeCheeringArray.length);
        String cheeringMessage = breakTimeCheeringArray[randomIndex];
        breakTimeTextView.setText(cheeringMessage);
    }


    /**
     * Applies the universe icon and the button colors of the given mode change.
     *
     * @param mode
     */
    private void handlerChange(change mode) {
        // The change object carries the icon drawable and two colour resource names, e.g. the
        // cognitive handler supplies menu_background_games and white.
        setUniverseIconResourceAnimated(mode.getUniverseIconId());
        Tools.setColorBackground(this, cognitiveButton.getBackground(), mode.getThinksButtonColor());
        Tools.setColorBackground(this, breakButton.getBackground(), mode.getMovesButtonColor());
    }

    /**
     * Runs before changeMode stores the new mode, so a null currentMode here means this is the
     * first switch.
     */
    private void setUniverseIconResourceAnimated(final int drawableId) {
        // Translation animation of the universe icon (vertical on the first one, horizontal otherwise)
        final boolean isFirstAnimation = currentMode == null;
        // First switch: the icon slides up from one icon height below to its place. Later
        // switches: it slides left by its full width.
        TranslateAnimation translate = new TranslateAnimation(0, isFirstAnimation ? 0 : -universeWidth, isFirstAnimation ? universeHeight : 0, 0);
        // The first animation lasts as many milliseconds as the icon is tall in pixels, e.g. 300
        // px gives 300 ms; later ones take 400 ms.
        translate.setDuration(isFirstAnimation ? universeHeight : 400);
        // Fill-after keeps the icon off screen at the end of the slide-out, so it does not jump
        // back before the pan-in starts.
        translate.setFillAfter(true);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) { // New image coming from left to right
                // The drawable is swapped here only on later runs, while the new image pans in from
                // the left over 800 ms. The first run sets it before the icon slides up.
                if (!isFirstAnimation) {
                    Animation panImage = new TranslateAnimation(-universeWidth, 0, 0, 0);
                    panImage.setDuration(800);
                    panImage.setFillAfter(true);
                    universeModeIcon.startAnimation(panImage);
                    universeModeIcon.setImageResource(drawableId);
                }
            }
        });
        if (isFirstAnimation)
            universeModeIcon.setImageResource(drawableId);
        universeModeIcon.startAnimation(translate);
    }

    /**
     * Sets the games that will appear in the break time mode
     * with a set of filters
     *
     * @param filteredGamesList A list of mnemo games
     */
    private void setBreakTimeRecyclerView(List<String> filteredGamesList) {
        // Each rebuild leaves edition mode and reloads the hidden list for the current person,
        // dropping unsaved toggles.
        editionMode = false;
        gamesToHide.clear();
        gamesToHide.addAll(breakTimeManager.getGamesToHide(Person.currentPerson));
        /* Setup games adapter */
        gamesAdapter.setGamesWithFilter(filteredGamesList, gamesToHide, (touchType, o, v) -> {
            Log.i(TAG, "touchType = " + touchType);
            Log.i(TAG, "editionMode = " + editionMode);

            switch (touchType) {
                // A long click only enters edition mode; repeating it while already editing
                // changes nothing.
                case LONG: // Long click
                    if (!editionMode) {
                        setEditionMode();
                    }
                    break;
                case SOFT: // Quick click
                    // In edition mode a quick click toggles hiding: alpha 127 (about half) marks a
                    // hidden category and 255 restores full opacity.
                    if (editionMode) {
                        String gameMnemo = (String) o;
                        Log.i(TAG, "gameMnemo = " + gameMnemo);
                        if (gamesToHide.contains(gameMnemo)) {
                            v.getBackground().setAlpha(255);
                            gamesToHide.remove(gameMnemo);
                        } else {
                            v.getBackground().setAlpha(127);
                            gamesToHide.add(gameMnemo);
                        }
                    } else {
                        Log.d(TAG, "onClick: GAME " + o);
                        // Items equal to skip never launch anything.
                        if (!o.equals("skip")) {
                            Log.d(TAG, "onClick: AUTHORIZED" );
                            skipOnResume = true;
                            if (Person.currentPerson == null) {
                                showDialogProfileIdentification(v);
                            } else {
                                String gameMnemo = (String) o;
                                // Game.getGameByMnemo may return null; then the click has no
                                // further effect.
                                Game.currentGame = Game.getGameByMnemo(gameMnemo);
                                Log.d(TAG, "Game.currentGame : " + Game.currentGame);
                                if (Game.currentGame != null) {
                                    // Games flagged as needing a connection are refused with a
                                    // toast while offline, before parameters are reset.
                                    if (Game.currentGame.needsConnection && !Http.isOnline(getApplicationContext())) {
                                        Tools.showToastBackgroundWhite(getApplicationContext(), getString(R.string.network_error));
                                    } else {
                                        // Parameters are reset before launching, so each start
                                        // begins from the game's defaults.
                                        Game.currentGame.resetParameters();
                                        com.teltano.games.legacy.common.utils.Tools.launchGame(this, gameMnemo);
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Adds every game_mnemo that represents a category of break time
     *
     * @return List of game_mnemo
     */
    private List<String> getBreakTimeGames() {
        // Builds a new list on each call; getVisibleGames relies on that because it removes items
        // from the result.
        List<String> breakTimeGames = new ArrayList<>();
        String[] defaultCategories = getResources().getStringArray(com.teltano.stimart.coco.R.array.break_time_categories);

        for (String category : defaultCategories) {
            // Each category name gets the BREAK_TIME_ prefix, e.g. a category X becomes
            // BREAK_TIME_X.
            breakTimeGames.add("BREAK_TIME_" + category);
        }

        return breakTimeGames;
    }

    /**
     * Starts edition mode
     */
    private void setEditionMode() {
        editionMode = true;
        titleTextView.setVisibility(View.VISIBLE);
        validationButton.setVisibility(View.VISIBLE);
        validationButton.setText(getText(com.teltano.stimart.coco.R.string.exitHideMode));
        // MATCH_PARENT params let the list fill the screen while editing; setGameMode restores the
        // params saved in onCreate.
        gamesContainer.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        Tools.showToastBackgroundWhite(this, getText(com.teltano.stimart.coco.R.string.hideModeOn));

        // Blurs the background
        ArrayList<View> ignoreList = new ArrayList<>(); // Views that will not appear blurred
        ignoreList.add(breakTimeGames);
        // The break-time games view is passed in the ignore list, so it stays sharp while
        // everything around it is blurred.
        Tools.blurOld(getApplicationContext(), gamesContainer, (View) gamesContainer.getParent(), ignoreList);
        // Change the games content with animation
        gamesAdapter.changeGamesWithAnimation(getBreakTimeGames());
    }

    /**
     * Ends edition mode
     */
    private void setGameMode() {
        // Only the count is compared: when as many categories are hidden as exist, e.g. 6 of 6,
        // leaving edition mode is refused with a warning so at least one stays visible.
        if (gamesToHide.size() != getBreakTimeGames().size()) {
            editionMode = false;
            titleTextView.setVisibility(View.GONE);
            validationButton.setVisibility(View.GONE);
            gamesContainer.setLayoutParams(gamesContainerLayoutParams);
            gamesContainer.setBackgroundResource(com.teltano.stimart.coco.R.drawable.background_round_recycler_view);
            Tools.showToastBackgroundWhite(this, getText(com.teltano.stimart.coco.R.string.hideModeOff));
            StringBuilder gamesToHideString = new StringBuilder();
            // Joins the mnemos with commas, e.g. A and B become A,B; an empty list gives an empty
            // string.
            for (int i = 0; i < gamesToHide.size(); i++) {
                gamesToHideString.append(gamesToHide.get(i));
                // If it's not the last element put a comma
                if (i != gamesToHide.size() - 1) {
                    gamesToHideString.append(",");
                }
            }

            // Saves preference that is representing the games
            breakTimeManager.saveGamesToHide(Person.currentPerson, gamesToHideString.toString());
            // Change the games content with animation
            gamesAdapter.setGamesToHide(Arrays.asList(gamesToHideString.toString().split(",")));
            gamesAdapter.changeGamesWithAnimation(getVisibleGames());
        } else {
            Tools.showToastBackgroundWhite(getApplicationContext(), getApplicationContext().getResources().getString(com.teltano.stimart.coco.R.string.break_time_warning_edition_mode));
        }
    }

    /**
     * Returns the games that are not included in the gamesToHide list
     *
     * @return List of games that will be shown
     */
    private List<String> getVisibleGames() {
        List<String> initialGames = getBreakTimeGames();
        // removeAll drops every listed mnemo, and mnemos that are not categories are ignored.
        initialGames.removeAll(gamesToHide);
        return initialGames;
    }

    @Override
    public void onClick(View view) throws JSONException, ClassNotFoundException {
        // The menu dialog is reinitialized before each show, which reruns the trophies setup at
        // the end of initializeDialogMenu.
        if (view.getId() == R.id.dialogMenu) {
            initializeDialogMenu();
            dialogMenu.show();
        } else {
            super.onClick(view);
        }
    }

    /**
     * Break check: compares the playing time since the last break with BREAK_TIME_DELAY, forces
     * the break mode when it is exceeded and leaves forced mode when it no longer is.
     */
    protected void callBreakTimeDialog() {
        // If no user is logged, no need to fetch break time data
        if (Person.currentPerson == null) {
            breakTimeBubbleLayout.setVisibility(View.GONE);
            return;
        }
        breakTimeBubbleLayout.setVisibility(View.VISIBLE);
        long break_time_duration = getPlayingDurationAfterBreakTime();
        // The progress bar is only updated on the cognitive side (or before any mode), since
        // updateBreakTimeBubble hides it in break mode.
        if (currentMode == Mode.COGNITIVE || currentMode == null) {
            updateBreakTimeProgressBar(break_time_duration);
        }
        // Check if the playing time exceeds the break delay
        if (break_time_duration > BREAK_TIME_DELAY) {
            // Change mode if forced mode is not already set
            if (!(currentMode == Mode.BREAK_TIME || currentMode == Mode.BREAK_TIME_FORCED)) {
                originView = null;
                Dialog dialog = initDialogBreakTime(break_time_duration);
                if (!dialog.isShowing()) {
                    dialog.show();
                }
                // The dialog is shown first and then the mode is forced, so the list behind it
                // already holds the break-time games.
                changeMode(Mode.BREAK_TIME_FORCED);
            }
        } else {
            // Return to normal mode on play time
            if (currentMode == Mode.BREAK_TIME_FORCED) {
                changeMode(Mode.BREAK_TIME);
            }
        }
        // Closes the extractor opened by getPlayingDurationAfterBreakTime above.
        extractor.close();
    }

    /**
     * Creates the extractor on first use, opens it and leaves it open; callBreakTimeDialog and
     * BreakTimeModeHandler close it after reading. Without a current person the duration is 0.
     */
    private long getPlayingDurationAfterBreakTime() {
        if (extractor == null) {
            extractor = new ExtractorGames(this);
        }
        extractor.open();
        if (Person.currentPerson != null)
            return ((ExtractorGames) extractor).getPlayingDurationAfterBreakTime(Person.currentPerson.getId());
        else return 0;
    }

    private void updateBreakTimeProgressBar(long playingDurationAfterBreakTime) {
        // Elapsed whole minutes, rounded down by integer division, e.g. 1,000,000 ms gives 16.
        int elapsedMinutes = (int) playingDurationAfterBreakTime / 60000;
        // Remaining minutes round up and never go below 0, e.g. 2,700,000 minus 1,000,000 is
        // 1,700,000 ms, which is 28.3 minutes and shows as 29.
        int remainingMinutesBreak = (int) Math.max(Math.ceil((double) (BREAK_TIME_DELAY - playingDurationAfterBreakTime) / 60000), 0);
        breakTimeProgressBar.setProgress(elapsedMinutes);
        // The plural form is chosen by the remaining minutes, and the same number is formatted
        // into the text.
        String startTimeText = context.getResources().getQuantityString(com.teltano.stimart.coco.R.plurals.break_start_time_left, remainingMinutesBreak);
        breakTimeTextView.setText(String.format(startTimeText, remainingMinutesBreak));

    }

    /**
     * Builds the full-screen forced-break dialog without showing it; the caller shows it. Building
     * also plays the whistle sound and switches the bubble to its break look.
     */
    protected Dialog initDialogBreakTime(long break_time_duration) {
        //Initialize background
        int mValueColor = 0;
        if (Tools.isResourceTrue(getApplicationContext(), R.string.colorize_game_dialogs_backgrounds)) {
            mValueColor = R.color.an_background_normal;
        }


        updateBreakTimeBubble(true);
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_break_activity);
        ImageView coachImageView = dialog.findViewById(R.id.coach_icon);

        // Glide loads the animated coach image into the dialog's coach view.
        Glide.with(this).load(com.teltano.stimart.coco.R.drawable.break_coach_gif).into(coachImageView);

        if (dialog.getWindow() != null) {
            int backColor = getResources().getColor(com.teltano.stimart.R.color.dialog_background_transparent);
            // The colour int is turned into hex text and parsed back, e.g. 0x80000000 becomes
            // #80000000, an ARGB value with half alpha.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + Integer.toHexString(backColor))));
        }
        // set the background color
        if (mValueColor > 0) {
            com.teltano.games.legacy.common.utils.Tools.setLayoutBackgroundColor(this, dialog.findViewById(com.teltano.stimart.R.id.dialogprincipal), mValueColor);
        }
        StimartTextView texteSport = dialog.findViewById(com.teltano.stimart.coco.R.id.instruction_sport);
        ImageTextButton buttonOK = dialog.findViewById(R.id.button_continue);

        int sportRed1 = getResources().getColor(R.color.an_background_normal);
        int sportRed2 = getResources().getColor(R.color.an_background_normal);
        String breakTimeTextPart1 = getResources().getString(com.teltano.stimart.coco.R.string.dialog_break_text_first_part);

        // Whole minutes by integer division, e.g. 2,820,000 ms gives 47; the same value selects
        // the plural form of the text.
        final long duration_min = break_time_duration / 60000;
        String minutesTxt = breakTimeTextPart1 + " " + duration_min + " " + getResources().getQuantityString(com.teltano.stimart.coco.R.plurals.dialog_break_text_second_part, (int) duration_min);
        texteSport.setText(minutesTxt);

        // Both colour arguments come from the same resource, so the button looks the same pressed
        // and unpressed.
        buttonOK.colorize(sportRed2, sportRed1);
        MediaPlayerManager.getInstance().initializeMediaPlayer(this, com.teltano.stimart.coco.R.raw.whistle_coco_sports);
        MediaPlayerManager.getInstance().playCurrentAudio();

        buttonOK.setOnClickListener(v -> dialog.dismiss());

        buttonOK.invalidate();

        return dialog;

    }

    @Override
    public boolean hasResources() {
        // Always reports true; the call is only logged.
        Log.d(TAG, "hasResources()");
        return true;
    }

    public void initializeDialogMenu() {

        // The dialog and its fixed listeners are built once; the trophies section below runs on
        // every call.
        if (dialogMenu == null) {
            dialogMenu = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            dialogMenu.setContentView(com.teltano.stimart.coco.R.layout.dialog_menu); // not the app layout but specific for coco
            dialogMenu.setCanceledOnTouchOutside(false);
            BlurView blurView = dialogMenu.findViewById(com.teltano.stimart.coco.R.id.blurView);
            if (blurView != null)
                Tools.blur(this, blurView);
            dialogMenu.findViewById(com.teltano.stimart.R.id.button_confirm).setOnClickListener(v -> dialogMenu.dismiss());
            View menuButtonSettings = dialogMenu.findViewById(R.id.menu_button_settings);
            // For a particular freemium name the settings button is hidden; for every other app
            // manager it opens the settings screen.
            if (appManager.getFreemiumName() != null && appManager.getFreemiumName().equals("freemium_tooty")) {
                if (menuButtonSettings != null)
                    menuButtonSettings.setVisibility(View.GONE);
            } else {
                menuButtonSettings.setOnClickListener(v -> {
                    skipOnResume = true;
                    Log.e(TAG, "Settings");
                    nextActivity(SettingsActivity.class, false);
                    dialogMenu.dismiss();
                });
            }
            dialogMenu.findViewById(R.id.menu_button_info).setOnClickListener(v -> {
                skipOnResume = true;
                initializeDialogInformation();
                dialogMenu.dismiss();
            });
            dialogMenu.findViewById(R.id.menu_button_synchro).setOnClickListener(v -> {
                // The synchronization dialog is created lazily on first use and reused afterwards.
                if (dialogSyncUpdate == null) {
                    initializeDialogSyncUpdate();
                }
                dialogSyncUpdate.show();
                dialogMenu.dismiss();
            });
            dialogMenu.findViewById(R.id.menu_button_connexion).setOnClickListener(v -> {
                showDialogProfileIdentification(null);
                dialogMenu.dismiss();
            });
        }

        // Rebound and re-evaluated on every call, so a changed app_has_trophies resource takes
        // effect on the next menu open.
        View mButtonTrophies = dialogMenu.findViewById(R.id.menu_button_trophies);
        mButtonTrophies.setOnClickListener(v -> {
            nextActivity(TrophyActivity.class, false);
            dialogMenu.dismiss();
        });
        // See if the application handles trophies
        if (!Tools.isResourceTrue(this, com.teltano.stimart.coco.R.string.app_has_trophies))
            mButtonTrophies.setVisibility(View.INVISIBLE);

    }

    @Override
    public boolean connectToProfile() {
        // Only a change of person resets the screen to the cognitive list and reruns the break
        // check, before the superclass completes the connection.
        if (!isSamePerson()) {
            changeMode(Mode.COGNITIVE);
            callBreakTimeDialog();
        }
        return super.connectToProfile();
    }

    @Override
    protected void insertPersonLocally(Person p, boolean isNew, boolean checkIfPersonExists) {
        super.insertPersonLocally(p, isNew, checkIfPersonExists);
        // A newly inserted person always restarts in cognitive mode with a fresh break check.
        changeMode(Mode.COGNITIVE);
        callBreakTimeDialog();
    }

    @Override
    public void initializeDialogInformation() {
        super.initializeDialogInformation();
        // After the information dialog is built, the age gate runs: a valid age keeps it, an
        // invalid or cancelled check dismisses it.
        checkAge(() -> null,
                () -> {
                    dialogAboutUs.dismiss();
                    return null;
                });

    }

    @Override
    public void activateSubscription() {
        // The visit-limit audio plays only when the freemium is not restricted, the account is in
        // visit mode with a valid date, and the block came from the visit limit; the superclass
        // runs in every case.
        if (!appManager.isRestrictedFreemium() &&
                account.isModeVisit() &&
                account.isDateValid() &&
                blockingOrigin != null &&
                blockingOrigin.equals(AppManager.BlockingOrigin.VISIT_LIMIT_EXCEEDED)) {

            MediaPlayerManager.getInstance()
                    .initializeMediaPlayer(AppResourcesManager.getAppResourcesManager().getPathAudiosInstructions() +
                            "instruction_dialog_your_visit.mp3");
            MediaPlayerManager.getInstance().playCurrentAudio();

        }
        super.activateSubscription();
    }

    /**
     * Shows a blocking dialog asking for a birth date and calls exactly one of the two callbacks
     * per validation or cancel; exceptions from the callbacks are printed, not rethrown.
     */
    public void checkAge(Callable<Void> returnIfValid, Callable<Void> returnIfInvalid) {

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.teltano.stimart.coco.R.layout.dialog_check_age);
        // Not cancelable, so back presses cannot close it; only the validate or cancel button ends
        // it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        BlurView blurView = dialog.findViewById(com.teltano.stimart.coco.R.id.blurView);
        if (blurView != null)
            Tools.blur(this, blurView);

        // Stored in a field because the date listener writes the formatted date into this view
        // through updateDateLabel.
        dateOfBirthEditText = dialog.findViewById(com.teltano.stimart.coco.R.id.dateOfBirth_input);
        Button validateButton = dialog.findViewById(com.teltano.stimart.coco.R.id.button_check);
        Button cancelButton = dialog.findViewById(com.teltano.stimart.coco.R.id.button_cancel);
        dialog.show();
        dateOfBirthEditText.setOnClickListener(view -> showDatePickerDialog());

        validateButton.setOnClickListener(view -> {
            // An empty date field reopens the picker instead of validating, and the dialog stays
            // open.
            if (TextUtils.isEmpty(dateOfBirthEditText.getText())) {
                showDatePickerDialog();
            } else {
                try {
                    if (isAdult(dateOfBirth)) {
                        returnIfValid.call();
                    } else {
                        returnIfInvalid.call();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Dismissal waits 300 ms, on the handler of the current thread, after the chosen
                // callback has run.
                new Handler().postDelayed(dialog::dismiss, 300);
            }
        });


        // Cancelling dismisses at once and counts as an invalid age.
        cancelButton.setOnClickListener(view -> {
            dialog.dismiss();
            try {
                returnIfInvalid.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    private void showDatePickerDialog() {
        DatePickerDialog dialog = new DatePickerDialog(context, com.teltano.stimart.coco.R.style.DatePickerDialogTheme, date,
                dateOfBirth.get(Calendar.YEAR), dateOfBirth.get(Calendar.MONTH), dateOfBirth.get(Calendar.DAY_OF_MONTH));
        // Hiding the calendar view leaves only the spinner controls.
        dialog.getDatePicker().setCalendarViewShown(false);
        // The maximum date is now, so a future birth date cannot be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        dialog.show();
    }


    private void updateDateLabel() {
        // Long date style in the device locale, so month names follow the user's language.
        DateFormat sdf = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
        dateOfBirthEditText.setText(sdf.format(dateOfBirth.getTime()));
    }

    private boolean isAdult(Calendar dateOfBirth) {
        Calendar now = Calendar.getInstance();
        // Age is the difference of calendar years only; the month and day of the birth date do not
        // change the result.
        int age = now.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

        // Under 18 shows an invalid-age toast and returns false, so callers do not show their own
        // message.
        if (age < 18) {
            Tools.showToastBackgroundWhite(this, getResources().getString(com.teltano.stimart.coco.R.string.subscription_age_invalid));
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void configureDialogCreateProfileButton() {
        ColorizableButton dialogCreateProfileButton = dialogProfileConnection.findViewById(com.teltano.stimart.R.id.button_create_profile);
        dialogCreateProfileButton.configureQuitButton();
        int backColor = getResources().getColor(com.teltano.stimart.coco.R.color.menu_background_light);
        dialogCreateProfileButton.setNormalColor(backColor);
        // The pressed colour is the same colour with its luminosity scaled by 0.7.
        dialogCreateProfileButton.setPressedColor(Colorize.alterColorLuminosity(backColor, 0.7f));
        dialogCreateProfileButton.setVisibility(View.VISIBLE);
        dialogCreateProfileButton.setRotation(45);
        dialogCreateProfileButton.setOnClickListener(v -> {
            try {
                // showDialogCreatePerson can throw JSONException; it is printed and the click has
                // no further effect.
                showDialogCreatePerson();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void initGameParamsForApp() {

        // Installs this app's sequence and bilingual helpers into Game before the per-game
        // navigation chains are set.
        Game.setSequenceManager(new GameHelper(this));
        Game.setBilingualManager(new BilingualManager());

        // Each array lists the screens for one game, starting with SplashActivity and ending with
        // the screen that runs the game.
        Game.COLORMIND.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, ColorMindActivity.class});
        Game.CASCADE.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, CascadeActivity.class});
        Game.PUZZLE.setNavigationClasses(new Object[]{SplashActivity.class, SavedOrNewActivity.class, QuizzleOrPuzzleResourcesActivity.class, LevelWithInstructionsActivity.class, ChooseImageActivity.class, PuzzleActivity.class});
        Game.INTRUS.setNavigationClasses(new Object[]{SplashActivity.class, NumberOfPlayerActivity.class, ChoiceLanguageActivity.class, LevelWithInstructionsActivity.class, IntrusCocoActivity.class});
        Game.RELIBULLE.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, RelibulleActivity.class});
        Game.BALL.setNavigationClasses(new Object[]{SplashActivity.class, NumberOfPlayerActivity.class, LevelWithInstructionsActivity.class, BallActivity.class});
        Game.MUSIC.setNavigationClasses(new Object[]{SplashActivity.class, ChoiceLanguageActivity.class, ChooseMusicGameActivity.class, LevelWithInstructionsActivity.class, MusicActivity.class});
        Game.SEQUENCE.setNavigationClasses(new Object[]{SplashActivity.class, ChooseSequenceGameActivity.class, LevelWithInstructionsActivity.class, SequenceActivity.class});
        // The longest chain here: seven screens covering player count, mode, sub-mode and
        // multiplication tables before the level screen.
        Game.CALCULUS.setNavigationClasses(new Object[]{SplashActivity.class, NumberOfPlayerActivity.class, ChooseModeActivity.class, ChooseSubModeActivity.class, ChoosingMultiplicationTables.class, LevelWithInstructionsActivity.class, CalculusCocoActivity.class});
        Game.FURIOUS.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, FuriousActivity.class});
        Game.MEMORY.setNavigationClasses(new Object[]{SplashActivity.class, NumberOfPlayerActivity.class, LevelWithInstructionsActivity.class, MemoryActivity.class});
        Game.SIMILI.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, SimiliGameActivity.class});
        Game.COLORFORM.setNavigationClasses(new Object[]{SplashActivity.class, NumberOfPlayerActivity.class, LevelWithInstructionsActivity.class, ChooseColorFormModeActivity.class, ColorFormActivity.class});
        Game.SHAPEBOX.setNavigationClasses(new Object[]{SplashActivity.class, NumberOfPlayerActivity.class, LevelWithInstructionsActivity.class, ChooseColorFormModeActivity.class, ShapeBoxActivity.class});
        Game.HANGMAN.setNavigationClasses(new Object[]{SplashActivity.class, ChoiceLanguageActivity.class, LevelWithInstructionsActivity.class, HangmanActivity.class});
        Game.ANIMALS.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, AnimalsCocoActivity.class});
        Game.SYLLABUS.setNavigationClasses(new Object[]{SplashActivity.class, ChoiceLanguageActivity.class, LevelWithInstructionsActivity.class, ColumnSyllabusActivity.class});
        Game.PANURGE.setNavigationClasses(new Object[]{SplashActivity.class, ChoosePanurgeGameActivity.class, LevelWithInstructionsActivity.class, PanurgeActivity.class});
        Game.SCROLLANDCATCH.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, ScrollAndCatchActivity.class});
        Game.CHESSBOARD.setNavigationClasses(new Object[]{SplashActivity.class, NumberOfPlayerActivity.class, LevelWithInstructionsActivity.class, ChessboardActivity.class});
        Game.LOST_POEM.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, ChoosePoemActivity.class, PoemActivity.class});
        Game.COOK.setNavigationClasses(new Object[]{SplashActivity.class, ChoiceLanguageActivity.class, RecipeOrIngredientModeActivity.class, LevelWithInstructionsActivity.class, ChooseRecipeActivity.class, CookActivity.class});
        Game.WALKER.setNavigationClasses(new Object[]{SplashActivity.class, SavedOrNewActivity.class, LevelWithInstructionsActivity.class, WalkerGameActivity.class});
        Game.QUIZZLE.setNavigationClasses(new Object[]{SplashActivity.class, ChoiceLanguageActivity.class, QuizzleOrPuzzleResourcesActivity.class, LevelWithInstructionsActivity.class, QuizzleGameActivity.class});
        Game.PROVERB.setNavigationClasses(new Object[]{SplashActivity.class, ChoiceLanguageActivity.class, LevelWithInstructionsActivity.class, ProverbActivity.class});
        Game.WORDSEARCH.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, WordSearchActivity.class});
        Game.BLOCK_PUZZLE.setNavigationClasses(new Object[]{SplashActivity.class, NumberOfPlayerActivity.class, LevelWithInstructionsActivity.class, BlockPuzzleActivity.class});
        Game.WHACKAMOLE.setNavigationClasses(new Object[]{SplashActivity.class, NumberOfPlayerActivity.class, LevelWithInstructionsActivity.class, WhackAMoleActivity.class});
        Game.POPBALLOON.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, PopBalloonActivity.class});
        Game.SLIDE_MAZE.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, SlideMazeActivity.class});
        Game.TANGRAM.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, ChooseTangramActivity.class, TangramDragAndDropActivity.class});
        Game.NOAHS_ARK.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, NoahsArkActivity.class});
        Game.CARS.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, CarsActivity.class});
        Game.SNAKE.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, SnakeActivity.class});
        // The break-time entries in the list are launched through this chain, whose last screen is
        // BreakTimeActivity.
        Game.BREAK_TIME.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, BreakTimeActivity.class});
        Game.SNOWBALL_EFFECT.setNavigationClasses(new Object[]{SplashActivity.class, LevelWithInstructionsActivity.class, SnowballEffectActivity.class});
        Game.SUDOKU.setNavigationClasses(new Object[]{SplashActivity.class, SavedOrNewActivity.class, ChooseSudokuGameActivity.class, LevelWithInstructionsActivity.class, SudokuActivity.class});
        // Timeline's mode screen is written with its full package name because the imported
        // ChooseModeActivity belongs to the calculus game.
        Game.TIMELINE.setNavigationClasses(new Object[]{SplashActivity.class, com.teltano.games.legacy.games.timeline.activities.ChooseModeActivity.class, LevelWithInstructionsActivity.class, SelectCategoryActivity.class});
        // Wordle asks for line count and time before the level screen, and then runs the line-mode
        // screen.
        Game.WORDLE.setNavigationClasses(new Object[]{SplashActivity.class, ChooseWordleLineActivity.class, ChooseWordleTimeActivity.class, LevelWithInstructionsActivity.class, WordleLineModeActivity.class});
    }
}
