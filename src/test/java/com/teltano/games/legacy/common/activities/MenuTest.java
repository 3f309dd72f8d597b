/*
 * Drives the launcher's menu screen under Robolectric against the test server from ServerTest.
 * Profiles and play results are written to the database and preferences before start. Clicks are
 * made on views, and the main looper is then advanced two seconds so posted work and dialogs
 * settle. Assertions read the laid-out game titles, bold labels, the latest dialog or toast and
 * the next started activity. They cover universes, breaks after long play, edition mode, filters,
 * the menu dialog, profiles, visit accounts and offline launches.
 */
package com.teltano.games.legacy.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevel.utils.MediaPlayerManager;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.models.Result;
import com.teltano.games.legacy.games.breaktime.models.BreakTimeManager;
import com.teltano.games.presentation.onboarding.main.Onboarding;
import com.teltano.games.presentation.onboarding.models.OnboardingType;
import com.teltano.stimart.coco.R;
import com.teltano.stimart.coco.presentation.main.MainActivity;
import com.teltano.stimart.common.activities.SettingsActivity;
import com.teltano.stimart.common.models.Person;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import testutil.ServerTest;

/** The menu as the launcher starts it (MainActivity), driven by clicks. */
public class MenuTest extends ServerTest {

    private ActivityController<MainActivity> controller;
    private MainActivity menu;

    @Before
    public void playAudios() {
        // Every media file is reported as 1000 ms long with no preparation delay, so audios the
        // menu plays end within one two-second idle().
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void idle() {
        // Runs the main-thread tasks due within the next two seconds of the fake clock; most
        // helpers call it so a step's delayed effects become visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private MainActivity start() {
        // startMenu comes from ServerTest. The controller is kept so a test can pause and resume
        // the same screen.
        controller = startMenu();
        menu = controller.get();
        idle();
        return menu;
    }

    /** A profile chosen before, as the menu finds it at its start. */
    private Person profile(String firstName, long minutesPlayed) {
        // Stored before start(), so the menu finds this profile and its play time when it loads.
        ExtractorGames ex = new ExtractorGames(app);
        ex.open();
        Person person = new Person(0, firstName);
        ex.insertPerson(person, null);
        // Play time goes in as milliseconds: for example, 31 minutes are stored as 1860000, and
        // the menu reports them back as 31 minutes.
        ex.insertResult(new Result(0, person.getId(), "INTRUS", "", 1, 3, minutesPlayed * 60000, 1, "sent"));
        ex.close();
        // Marks the profile as current. commit writes synchronously, so the next start sees it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("currentPersonId", person.getId()).commit();
        return person;
    }

    private List<String> games() {
        idle();
        List<String> titles = new ArrayList<>();
        // Reads only the rows the RecyclerView has laid out, so a long list yields the visible
        // titles. Item counts use the adapter instead.
        for (int i = 0; i < menu.gamesRecyclerView.getChildCount(); i++) {
            titles.add(((TextView) menu.gamesRecyclerView.getChildAt(i).findViewById(R.id.game_title)).getText().toString());
        }
        return titles;
    }

    private View game(String title) {
        idle();
        // The title must be among the laid-out rows; otherwise indexOf gives -1 and no view is
        // found, which is why one test scrolls first.
        return menu.gamesRecyclerView.getChildAt(games().indexOf(title));
    }

    private void click(int id) {
        menu.findViewById(id).performClick();
        idle();
    }

    private boolean bold(int id) {
        Typeface typeface = ((TextView) menu.findViewById(id)).getTypeface();
        // The selected universe's label is bold; a null typeface counts as not bold.
        return typeface != null && typeface.getStyle() == Typeface.BOLD;
    }

    private Intent started() {
        // Pops the next started activity's intent, so each call consumes one; it gives null when
        // none was started.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void theMenuOpensOnTheThinkingGames() {
        start();
        // The thinking universe lists 38 games, and the first laid-out title is Animaux.
        assertEquals(38, menu.gamesAdapter.getItemCount());
        assertEquals("Animaux", games().get(0));
        assertTrue(bold(R.id.thinks_text));
    }

    @Test
    public void movesNeedAProfileThenSwitchTheUniverse() {
        start();
        // Without a profile, the moves button opens the profile dialog and the list stays on the
        // thinking games.
        click(R.id.moves_button);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.profiles));
        assertEquals(38, menu.gamesAdapter.getItemCount());
        profile("Ann", 0);
        // Restarted so a new menu loads the profile just stored.
        start();
        click(R.id.moves_button);
        assertEquals(List.of("Danse", "Suis la musique", "Coco a dit", "Temps calme", "Étirements"), games());
        assertTrue(bold(R.id.moves_text));
        assertFalse(bold(R.id.thinks_text));
        click(R.id.thinks_button);
        assertEquals(38, menu.gamesAdapter.getItemCount());
        assertTrue(bold(R.id.thinks_text));
    }

    @Test
    public void aLongPlayForcesABreakUntilOneIsRecorded() {
        Person ann = profile("Ann", 31);
        start();
        // 31 minutes of play open the break dialog and limit the list to the 5 break activities.
        // Asking for the thinking games then shows a toast and keeps those 5.
        assertEquals("Tu as joué 31 minutes, c'est l'heure de bouger !",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.instruction_sport)).getText().toString());
        assertEquals(5, menu.gamesAdapter.getItemCount());
        click(R.id.thinks_button);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Termine") || ShadowToast.getTextOfLatestToast().startsWith("Encore"));
        assertEquals(5, menu.gamesAdapter.getItemCount());
        ExtractorGames ex = new ExtractorGames(app);
        ex.open();
        // A recorded break result lifts the limit once the resumed menu checks again.
        ex.insertResult(new Result(0, ann.getId(), "BREAK_TIME", "STRETCHING", 0, 60000, 60000, 2, "sent"));
        ex.close();
        controller.pause().resume();
        idle();
        click(R.id.thinks_button);
        assertEquals(38, menu.gamesAdapter.getItemCount());
    }

    @Test
    public void breakCategoriesAreHiddenInEditionMode() {
        Person ann = profile("Ann", 0);
        start();
        click(R.id.moves_button);
        // A long press enters edition mode, where taps mark games to hide and validate saves them
        // for the profile.
        game("Danse").performLongClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.button_validate).getVisibility());
        game("Danse").performClick();
        game("Coco a dit").performClick();
        click(R.id.button_validate);
        assertEquals(List.of("BREAK_TIME_DANCING_MUSIC", "BREAK_TIME_COCO_SAID"), new BreakTimeManager(app).getGamesToHide(ann));
        assertEquals(List.of("Suis la musique", "Temps calme", "Étirements"), games());
        game("Temps calme").performLongClick();
        // Marking all three remaining activities is refused with a toast, and edition mode stays
        // open.
        for (String title : List.of("Suis la musique", "Temps calme", "Étirements")) game(title).performClick();
        click(R.id.button_validate);
        assertEquals("Garde au moins une activité.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.button_validate).getVisibility());
    }

    private void tickFilter(String filter) {
        // Clicks every checkbox whose text matches in the filter dialog and confirms. Calling it
        // again with the same filter unticks it.
        click(R.id.filter_image_view_coco);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> boxes = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(boxes, filter, View.FIND_VIEWS_WITH_TEXT);
        for (View box : boxes) if (box instanceof CheckBox) box.performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void filtersNarrowEachUniverse() {
        profile("Ann", 0);
        start();
        tickFilter("Mathématiques");
        // Only the 4 mathematics games remain; the second call restores all 38.
        assertEquals(List.of("Calcul", "Sudoku", "Séquence", "Tangram"), games());
        tickFilter("Mathématiques");
        assertEquals(38, menu.gamesAdapter.getItemCount());
        click(R.id.moves_button);
        tickFilter("Se calmer");
        assertEquals(List.of("Temps calme", "Étirements"), games());
    }

    @Test
    public void aTickedFilterStaysTickedAfterASynchronization() {
        profile("Ann", 0);
        start();
        tickFilter("Mathématiques");
        // The ticked filter must survive the synchronization: unticking it afterwards brings all
        // 38 games back, which shows it was still ticked.
        synchronizeFromTheMenu();
        idle();
        tickFilter("Mathématiques");
        assertEquals(38, menu.gamesAdapter.getItemCount());
    }

    private Dialog openMenu(int button) {
        // Opens the menu dialog, taps one of its buttons, and returns whichever dialog is latest
        // afterwards.
        click(R.id.dialogMenu);
        menu.dialogMenu.findViewById(button).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private void synchronizeFromTheMenu() {
        openMenu(R.id.menu_button_synchro);
        TextView state = menu.dialogSyncUpdate.findViewById(R.id.sync_text);
        // await polls until the synchronization dialog shows its end text.
        await(() -> state.getText().toString().equals("Synchronisation terminée."));
    }

    @Test
    public void theMenuDialogLeadsToSettingsTrophiesProfilesAndSynchronization() {
        start();
        openMenu(R.id.menu_button_settings);
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());
        openMenu(R.id.menu_button_trophies);
        assertEquals(TrophyActivity.class.getName(), started().getComponent().getClassName());
        assertNotNull(openMenu(R.id.menu_button_connexion).findViewById(R.id.profiles));
        synchronizeFromTheMenu();
        // The synchronization asked the test server for two resource downloads.
        assertEquals(2, server.resourceDownloads);
    }

    /** Opens the information behind the age check, born that many years ago. */
    private void information(int age) {
        Dialog check = openMenu(R.id.menu_button_info);
        check.findViewById(R.id.button_check).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Born on January 1st of the year age years back, so the computed age is exactly age on
        // any day of the year.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - age, 0, 1);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(((EditText) check.findViewById(R.id.dateOfBirth_input)).getText().toString().isEmpty());
        check.findViewById(R.id.button_check).performClick();
        idle();
    }

    @Test
    public void theInformationNeedsAnAdult() {
        start();
        information(10);
        // At age 10 the information dialog stays closed and a toast explains why. At 30 it opens,
        // and its cancel button closes it.
        assertFalse(menu.dialogAboutUs.isShowing());
        assertEquals("Il faut avoir 18 ans.", ShadowToast.getTextOfLatestToast());
        information(30);
        assertTrue(menu.dialogAboutUs.isShowing());
        openMenu(R.id.menu_button_info).findViewById(R.id.button_cancel).performClick();
        assertFalse(menu.dialogAboutUs.isShowing());
    }

    @Test
    public void aProfileIsCreatedOrChosenBackInTheThinkingUniverse() {
        profile("Bob", 0);
        start();
        click(R.id.moves_button);
        click(R.id.menu_profile_icon);
        menu.dialogProfileConnection.findViewById(R.id.button_create_profile).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        // Creating with an empty first name sets an error on the field instead of creating the
        // profile.
        create.findViewById(R.id.button_create).performClick();
        EditText firstName = create.findViewById(R.id.first_name);
        assertNotNull(firstName.getError());
        firstName.setText("Ann");
        create.findViewById(R.id.button_create).performClick();
        idle();
        assertEquals("Ann", Person.currentPerson.getFirstName());
        assertEquals("A", ((TextView) menu.findViewById(R.id.menu_profile_icon)).getText().toString());
        // Creating a profile brings the menu back to the thinking games and shows the new initial.
        assertEquals(38, menu.gamesAdapter.getItemCount());
        click(R.id.moves_button);
        click(R.id.menu_profile_icon);
        choose("Bob");
        assertEquals("Bob", Person.currentPerson.getFirstName());
        assertTrue(bold(R.id.thinks_text));
    }

    private void choose(String firstName) {
        ArrayList<View> buttons = new ArrayList<>();
        // Profile buttons are found by their text, and the first match is tapped.
        menu.dialogProfileConnection.getWindow().getDecorView().findViewsWithText(buttons, firstName, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        idle();
    }

    @Test
    public void theTapThatAskedForAProfileGoesOnAndTheChosenPersonsBreakIsChecked() {
        profile("Sam", 40);
        profile("Rémi", 0);
        // No profile is current, so tapping a game first asks for one; the game then starts for
        // the chosen profile.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove("currentPersonId").commit();
        start();
        game("L'intrus").performClick();
        choose("Rémi");
        assertEquals(SplashActivity.class.getName(), started().getComponent().getClassName());
        click(R.id.menu_profile_icon);
        // Switching to the profile with 40 minutes of play opens the break dialog at once and
        // limits the list to 5.
        choose("Sam");
        assertEquals("Tu as joué 40 minutes, c'est l'heure de bouger !",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.instruction_sport)).getText().toString());
        assertEquals(5, menu.gamesAdapter.getItemCount());
    }

    @Test
    public void aVisitAccountPastItsVisitsIsBlockedUntilSubscribed() throws Exception {
        createAccount("ann", "ann@x.fr");
        // Sets up a visit account with 10 visits used and a valid end date. Media last 60 s, so
        // the welcome audio is still playing when checked.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("modeVisit", true)
                .putLong("endDate", System.currentTimeMillis() + 86400000L).putInt("nbVisits", 10).commit();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        start();
        assertTrue(MediaPlayerManager.getInstance().isPlaying());
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = (AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the refusal closes the menu. After a subscription is added on the server, a
        // new start leaves visit mode and nothing blocks the menu.
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(menu.isFinishing());
        server.addSubscription(1, System.currentTimeMillis() + 86400000L);
        start();
        await(() -> !PreferenceManager.getDefaultSharedPreferences(app).getBoolean("modeVisit", true));
        assertEquals(null, menu.blockingOrigin);
    }

    @Test
    public void theBreakOnboardingFitsTheUniverse() {
        profile("Ann", 0);
        start();
        click(R.id.menu_appli_onboarding_break_time_image_button);
        Intent intent = started();
        // From the thinking universe the break onboarding gets the cognitive-mode type and its
        // matching text. From the moves universe it gets the break-time type.
        assertEquals(OnboardingType.BREAK_TIME_FROM_COGNITIVE_MODE, OnboardingType.from(intent));
        Activity onboarding = Robolectric.buildActivity(Onboarding.class, intent).setup().get();
        assertTrue(((TextView) onboarding.findViewById(R.id.onboarding_text)).getText().toString().startsWith("Après avoir"));
        click(R.id.moves_button);
        click(R.id.menu_appli_onboarding_break_time_image_button);
        assertEquals(OnboardingType.BREAK_TIME_FROM_BREAK_TIME_MODE, OnboardingType.from(started()));
    }

    @Test
    public void aTapLaunchesTheGameButNotAnOnlineOneOffline() {
        profile("Ann", 0);
        start();
        game("L'intrus").performClick();
        assertEquals(SplashActivity.class.getName(), started().getComponent().getClassName());
        assertEquals(Game.INTRUS, Game.currentGame);
        // Removing the active network makes the menu's connectivity check fail.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Scrolled so the Balade row is laid out and game() can find it.
        menu.gamesRecyclerView.scrollToPosition(18);
        game("Balade").performClick();
        assertEquals("Ce jeu a besoin d'une connexion à Internet.", ShadowToast.getTextOfLatestToast());
        // No activity starts for the online-only game, while a break activity still launches
        // offline.
        assertEquals(null, started());
        click(R.id.moves_button);
        game("Temps calme").performClick();
        assertEquals(SplashActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("QUIET_TIME", Game.currentGame.mode);
    }

    @Test
    public void speechFollowsTheMainLanguage() {
        start();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
        // Fires the speech engine's init callback by hand; with French available, the engine ends
        // up set to French.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.FRENCH, shadowOf(speech).getCurrentLanguage());
    }
}
