/*
 * Runs the app's main menu. onCreate loads the account and the stored current person, then fills a
 * three-column games grid. Each onResume not flagged by skipOnResume re-checks the account: it
 * asks the server to activate a subscription when the app is blocked, or offers a data
 * synchronization when no resources are on disk. Tapping a game without a current person, or
 * tapping the profile icon, opens the profile dialog. Choosing or creating a profile makes it
 * current, stores its id in preferences and replays the tap that asked for it.
 * Person.currentPerson and Game.currentGame are static state shared with the rest of the app.
 */
package com.teltano.games.legacy.common.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevel.account.Account;
import com.brimevel.platform.AppManager;
import com.brimevel.platform.server.ActivateSubscriptionTask;
import com.brimevel.platform.server.ConnectionConstants;
import com.brimevel.platform.server.Http;
import com.brimevel.tools.Tools;
import com.teltano.games.R;
import com.teltano.games.features.filters.utils.Filter;
import com.teltano.games.legacy.common.dao.Extractor;
import com.teltano.games.legacy.common.dao.ExtractorGames;
import com.teltano.games.legacy.common.models.Game;
import com.teltano.games.legacy.common.utils.GamesAdapter;
import com.teltano.games.utils.SyncType;
import com.teltano.games.utils.SyncUtils;
import com.teltano.stimart.common.activities.SynchronizationLauncher;
import com.teltano.stimart.common.models.Person;
import com.teltano.stimart.utils.ProfileIcon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The menu: the games list, the profiles, the menu's dialogs and the account's checks. A visit
 * account that used its visits is blocked until its subscription is activated.
 */
public class MenuAppliActivity extends FragmentActivity implements SynchronizationLauncher.SynchronizationRequester {

    protected RecyclerView gamesRecyclerView;
    protected GamesAdapter gamesAdapter;
    /** Set before leaving for a screen whose return must not count as a new start. */
    protected boolean skipOnResume = false;
    /**
     * The view whose tap opened the profile dialog; goOnWithOriginView replays it once and clears
     * it, and it is null when the dialog came from the profile icon.
     */
    protected View originView;
    protected Extractor extractor;
    protected Dialog dialogMenu;
    protected Dialog dialogSyncUpdate;
    protected Dialog dialogAboutUs;
    protected Dialog dialogProfileConnection;
    protected AppManager appManager;
    protected Account account;
    /**
     * Non-null while the account is blocked; recomputed in onAppLaunched and after a successful
     * activation.
     */
    protected AppManager.BlockingOrigin blockingOrigin;
    private SharedPreferences prefs;
    /** The person current before the latest choice of a profile. */
    private Person previousPerson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appManager = AppManager.getAppManager(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        account = Account.loadAccount(prefs);
        if (account.isModeVisit()) {
            // In visit mode each creation of the menu adds one to the visit count in the
            // preferences, starting from the value loaded just above.
            prefs.edit().putInt("nbVisits", account.getNbVisits() + 1).apply();
        }
        // The database is opened only to look up the person whose id was saved; the default -1
        // matches no AUTOINCREMENT id, so with nothing saved the current person is null.
        ExtractorGames ex = new ExtractorGames(this);
        ex.open();
        Person.currentPerson = ex.getPerson(prefs.getInt("currentPersonId", -1));
        ex.close();
        ((ProfileIcon) findViewById(R.id.menu_profile_icon)).setPerson(Person.currentPerson);
        gamesRecyclerView = findViewById(R.id.games_recycler_view);
        gamesRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        gamesAdapter = new GamesAdapter(this);
        gamesRecyclerView.setAdapter(gamesAdapter);
        // Called last, once the grid and its adapter exist.
        initGameParamsForApp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is consumed here, so only the first resume after it was set skips the launch
        // checks; the next resume checks again.
        if (skipOnResume) {
            skipOnResume = false;
        } else {
            onAppLaunched();
        }
    }

    protected void onAppLaunched() {
        // Reloaded from preferences on each launch check, so account data written since onCreate
        // is picked up.
        account = Account.loadAccount(prefs);
        blockingOrigin = appManager.getBlockingOrigin(account);
        // A blocked account comes first: the resources check is not made until a later launch
        // check finds the account unblocked.
        if (blockingOrigin != null) {
            activateSubscription();
        } else if (!hasResources()) {
            initializeDialogSyncUpdate();
            dialogSyncUpdate.show();
        }
    }

    /** The app sets its games' sequences and managers. */
    public void initGameParamsForApp() {
    }

    /**
     * True as soon as the resources folder holds at least one file, whatever that file is.
     */
    public boolean hasResources() {
        return !com.teltano.stimart.utils.Tools.getFilesInFolder(
                com.teltano.stimart.common.models.AppResourcesManager.getAppResourcesManager().getPathResources()).isEmpty();
    }

    /**
     * Only the profile icon is handled here; passing null means no tap is replayed after a profile
     * is chosen.
     */
    public void onClick(View view) throws JSONException, ClassNotFoundException {
        if (view.getId() == R.id.menu_profile_icon) {
            showDialogProfileIdentification(null);
        }
    }

    public void updateFilterImageView(List<Filter> selectedFilters, android.widget.ImageView imageView) {
    }

    /**
     * Returns a fresh mutable list on each call, so callers can add or remove games without
     * touching the string array.
     */
    public List<String> getCognitiveGames() {
        return new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.cognitive_games)));
    }

    /** Lists the cognitive games; a tap launches one, for the current person. */
    protected void setGamesRecyclerView(List<String> games) {
        // The games are given with an empty second list; the callback receives the touch type, the
        // tapped item and its view.
        gamesAdapter.setGamesWithFilter(games, Collections.emptyList(), (touchType, game, view) -> {
            // Only SOFT touches act; every other touch type is ignored.
            if (touchType != GamesAdapter.TouchType.SOFT) {
                return;
            }
            // Set on every SOFT tap, also when the tap ends in the profile dialog or the network
            // toast, so the next resume after any such tap skips the launch checks.
            skipOnResume = true;
            Game.currentGame = Game.getGameByMnemo((String) game);
            // Without a current person the tapped view becomes the origin, so it can be clicked
            // again once a profile is chosen or created.
            if (Person.currentPerson == null) {
                showDialogProfileIdentification(view);
            } else if (Game.currentGame.needsConnection && !Http.isOnline(this)) {
                Tools.showToastBackgroundWhite(this, getString(R.string.network_error));
            } else {
                // resetParameters runs before each launch, so values from an earlier play do not
                // carry over.
                Game.currentGame.resetParameters();
                com.teltano.games.legacy.common.utils.Tools.launchGame(this, (String) game);
            }
        });
    }

    /**
     * When finishThis is true, the menu is finished right after starting the next screen, so going
     * back does not return to it.
     */
    public void nextActivity(Class<?> activity, boolean finishThis) {
        startActivity(new Intent(this, activity));
        if (finishThis) {
            finish();
        }
    }

    /**
     * Asks the server to activate the account's subscription; refused, the app closes.
     */
    public void activateSubscription() {
        new ActivateSubscriptionTask() {
            @Override
            protected void onPostExecute(String result) {
                // A null result, unreadable JSON or a non-empty error field all fall through to
                // the refusal dialog. For example {"error":"x"} is refused, while {} is accepted
                // because optString gives an empty string for a missing key.
                JSONObject reply = null;
                try {
                    reply = result == null ? null : new JSONObject(result);
                } catch (JSONException e) {
                    // an unreadable reply refuses as well
                }
                if (reply != null && reply.optString("error").isEmpty()) {
                    try {
                        // The reply's account data is written to preferences; a JSONException at
                        // this point becomes an unchecked exception.
                        ConnectionConstants.setAccountData(reply, prefs);
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    // Reloaded so the account and blockingOrigin reflect the activation; the
                    // resources check waits for the next onAppLaunched.
                    account = Account.loadAccount(prefs);
                    blockingOrigin = appManager.getBlockingOrigin(account);
                    return;
                }
                // The dialog cannot be cancelled, so OK, which finishes the menu, is the only way
                // out.
                new AlertDialog.Builder(MenuAppliActivity.this).setMessage(R.string.visit_limit_exceeded).setCancelable(false)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> finish()).show();
            }
        }.executeTask();
    }

    /**
     * Builds a new dialog on every call and shows it at once, with the app's version name put into
     * the about text.
     */
    public void initializeDialogInformation() {
        dialogAboutUs = new Dialog(this);
        dialogAboutUs.setContentView(R.layout.dialog_about_us);
        ((TextView) dialogAboutUs.findViewById(R.id.about_text)).setText(getString(R.string.about_text, appManager.getVersionName()));
        dialogAboutUs.show();
    }

    /** The synchronization dialog: showing it runs a synchronization. */
    public void initializeDialogSyncUpdate() {
        // A new dialog on each call. The listener reads the account field when the dialog is
        // shown, so it syncs the account current at that moment.
        dialogSyncUpdate = new Dialog(this);
        dialogSyncUpdate.setContentView(R.layout.dialog_sync);
        dialogSyncUpdate.setOnShowListener(dialog -> {
            ((TextView) dialogSyncUpdate.findViewById(R.id.sync_text)).setText(R.string.sync_running);
            // This activity is both the context and the requester, so it receives the progress,
            // finish and error callbacks below.
            SyncUtils.synchro(account.getUserId(), SyncType.DATA, this, this);
        });
    }

    /**
     * The return code is not looked at; any finish shows the done text.
     */
    @Override
    public void onSynchroFinish(int returnCode) {
        // Texts change only while the dialog is showing, whereas the progress below is set even
        // when it is hidden.
        if (dialogSyncUpdate != null && dialogSyncUpdate.isShowing()) {
            ((TextView) dialogSyncUpdate.findViewById(R.id.sync_text)).setText(R.string.sync_done);
        }
    }

    @Override
    public void onStepFinish(int step) {
    }

    @Override
    public void setSynchroProgress(int percentage) {
        if (dialogSyncUpdate != null) {
            ((ProgressBar) dialogSyncUpdate.findViewById(R.id.sync_progress)).setProgress(percentage);
        }
    }

    @Override
    public void onError() {
        if (dialogSyncUpdate != null && dialogSyncUpdate.isShowing()) {
            ((TextView) dialogSyncUpdate.findViewById(R.id.sync_text)).setText(R.string.sync_error);
        }
    }

    /** The profiles to choose from, and the button to create one. */
    public void showDialogProfileIdentification(View origin) {
        // Each call builds a new dialog and overwrites originView, so only the latest tap that
        // asked for a profile is replayed.
        originView = origin;
        dialogProfileConnection = new Dialog(this);
        dialogProfileConnection.setContentView(R.layout.dialog_profile_connection);
        LinearLayout profiles = dialogProfileConnection.findViewById(R.id.profiles);
        // The database stays open only while the buttons are built; each button's listener
        // captures its own person.
        ExtractorGames ex = new ExtractorGames(this);
        ex.open();
        for (Person person : ex.getPersons()) {
            Button button = new Button(this);
            button.setText(person.getFirstName());
            // Choosing makes the person current and connects, which dismisses this dialog, then
            // replays the tap that asked for a profile.
            button.setOnClickListener(v -> {
                choosePerson(person);
                goOnWithOriginView();
            });
            profiles.addView(button);
        }
        ex.close();
        // Runs after the person buttons are added and before the dialog is shown, so a subclass
        // can add or style its button in the finished layout.
        configureDialogCreateProfileButton();
        dialogProfileConnection.show();
    }

    /** The app shows and styles the create-profile button. */
    protected void configureDialogCreateProfileButton() {
    }

    /** The chosen person becomes current, then the profile is connected. */
    private void choosePerson(Person person) {
        // The previous person is kept for isSamePerson.
        previousPerson = Person.currentPerson;
        Person.currentPerson = person;
        connectToProfile();
    }

    /** The tap that asked for a profile goes on, unless a forced break dropped it. */
    private void goOnWithOriginView() {
        // Cleared before the click, so a replay that opens the profile dialog again starts with no
        // pending origin, and no tap is replayed twice.
        View origin = originView;
        originView = null;
        if (origin != null) {
            origin.performClick();
        }
    }

    /**
     * Compares ids, so two Person objects loaded separately for the same row count as the same;
     * false when either side is null, as before any choice.
     */
    public boolean isSamePerson() {
        return Person.currentPerson != null && previousPerson != null && Person.currentPerson.getId() == previousPerson.getId();
    }

    /** Stores and shows the current person, who was chosen just before. */
    public boolean connectToProfile() {
        // Person.currentPerson is read without a null check, so a person must be current before
        // this call; the stored id is what onCreate loads next time.
        prefs.edit().putInt("currentPersonId", Person.currentPerson.getId()).apply();
        ((ProfileIcon) findViewById(R.id.menu_profile_icon)).setPerson(Person.currentPerson);
        // The null check covers a connection made before any profile dialog was built.
        if (dialogProfileConnection != null) {
            dialogProfileConnection.dismiss();
        }
        // Always true as written here.
        return true;
    }

    /** Asks the first name of a new profile; an empty one is refused. */
    public void showDialogCreatePerson() throws JSONException {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_create_person);
        EditText firstName = dialog.findViewById(R.id.first_name);
        dialog.findViewById(R.id.button_create).setOnClickListener(v -> {
            // The text is trimmed, so a name made only of spaces counts as empty.
            String name = firstName.getText().toString().trim();
            if (name.isEmpty()) {
                firstName.setError(getString(R.string.first_name_empty));
            } else {
                // The 0 id is overwritten by insertPerson. With the existence check on, a profile
                // of the same first name is reused instead of adding a second row.
                insertPersonLocally(new Person(0, name), true, true);
                dialog.dismiss();
                // After the dialog closes, the tap that led to creating the profile, if there was
                // one, is replayed.
                goOnWithOriginView();
            }
        });
        dialog.show();
    }

    /**
     * Stores a new profile (isNew; an existing one of the same name is taken instead when asked),
     * then connects to it.
     */
    protected void insertPersonLocally(Person person, boolean isNew, boolean checkIfPersonExists) {
        ExtractorGames ex = new ExtractorGames(this);
        ex.open();
        // The name match is exact, and the lowest id wins when several rows share the name.
        Person existing = checkIfPersonExists ? ex.getPersonByName(person.getFirstName()) : null;
        if (existing != null) {
            person = existing;
        } else if (isNew) {
            ex.insertPerson(person, null);
        }
        // Closed before choosing, since choosePerson only touches preferences and views.
        ex.close();
        choosePerson(person);
    }
}
