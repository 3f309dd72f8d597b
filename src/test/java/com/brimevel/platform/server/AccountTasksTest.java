/*
 * Tests the account server tasks against the test server inherited from ServerTest. Each task is
 * started with a Recorder as its listener, and the test blocks until the Recorder holds the
 * callback's name, its value and its JSON. Success tests check what the server sent back or
 * stored. One test walks each task's refusal codes, and the last stops the server to check that
 * each task reports 18.
 */
package com.brimevel.platform.server;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brimevel.account.Account;

import org.junit.Test;

import testutil.Recorder;
import testutil.ServerTest;

public class AccountTasksTest extends ServerTest {

    /**
     * A code end date one year ahead, fixed once when the class loads. Codes added with it stay
     * valid during the run, and their endDate can be compared exactly.
     */
    private static final long NEXT_YEAR = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Starts the task through the lambda with a fresh Recorder, then waits for its callback and
     * returns what await gives.
     */
    private static Recorder run(TaskExecutorCall call) {
        Recorder r = new Recorder();
        call.start(r);
        return r.await();
    }

    /**
     * Lets each test pass the task creation as a lambda that takes the Recorder.
     */
    private interface TaskExecutorCall {
        void start(Recorder r);
    }

    @Test
    public void createAccountGivesTheNewUser() throws Exception {
        Recorder r = createAccount("ann", "ann@x.fr");
        assertEquals("onCreateAccountSuccess", r.call);
        assertEquals("ann", r.json.getString("pseudo"));
        // The new account is also saved in the default preferences; as the first user it gets id
        // 1.
        assertEquals(1, Account.loadAccount(prefs()).getUserId());
    }

    @Test
    public void logInPlainAndWithTokens() throws Exception {
        createAccount("ann", "ann@x.fr");
        // The login accepts a pseudo here and, in the second call, an email with the two token
        // arguments.
        Recorder r = run(rec -> new LogInTask(rec, "ann", "pw").executeTask());
        assertEquals("onLoginSuccess", r.call);
        assertEquals(1, r.json.getInt("userId"));
        r = run(rec -> new LogInTask(rec, "ann@x.fr", "pw", "appToken", "notifToken").executeTask());
        assertEquals("onLoginSuccess", r.call);
        assertEquals("ann", r.json.getString("pseudo"));
    }

    @Test
    public void consumeCodeWithAndWithoutPassword() throws Exception {
        createAccount("ann", "ann@x.fr");
        server.addCode("C1", NEXT_YEAR);
        server.addCode("C2", NEXT_YEAR);
        Recorder r = run(rec -> new ConsumeCodeTask(rec, "C1", 1).executeTask());
        assertEquals("onConsumeCodeSuccess", r.call);
        // The reply carries the end date given to addCode, to the millisecond.
        assertEquals(NEXT_YEAR, r.json.getLong("endDate"));
        r = run(rec -> new ConsumeCodeTask(rec, "C2", "pw", 1).executeTask());
        assertEquals("onConsumeCodeSuccess", r.call);
        assertEquals("C2", r.json.getString("code"));
    }

    @Test
    public void renewCodeOfTheUser() throws Exception {
        createAccount("ann", "ann@x.fr");
        server.addCode("C1", NEXT_YEAR);
        // The code must be consumed by the user before it can be renewed. A renewal answers
        // through onSubscriptionAccepted with value 3, while an email subscription gives 1.
        run(rec -> new ConsumeCodeTask(rec, "C1", 1).executeTask());
        Recorder r = run(rec -> new RenewCodeTask(rec, "C1").executeTask());
        assertEquals("onSubscriptionAccepted", r.call);
        assertEquals(3, r.value);
    }

    @Test
    public void subscribeAnEmail() {
        Recorder r = run(rec -> new SubscriptionTask(rec, "news@x.fr").executeTask());
        assertEquals("onSubscriptionAccepted", r.call);
        assertEquals(1, r.value);
    }

    @Test
    public void attachToInstitutionKeepsTheReply() {
        // This task is not run through run(): it keeps its reply, so the test polls getJsonResult
        // and then checks that the server received the institution's name.
        AttachToInstitutionTask task = new AttachToInstitutionTask(new Recorder(), "a@x.fr", "School", "Lyon", "hello");
        task.executeTask();
        await(() -> task.getJsonResult() != null);
        assertEquals(0, task.getReturnCode());
        assertEquals("School", server.institutionRequests.get(0).get("name"));
    }

    @Test
    public void sendRegistrationToken() throws Exception {
        createAccount("ann", "ann@x.fr");
        Recorder r = run(rec -> new SendRegistrationTokenTask(rec, "tok", false).executeTask());
        assertEquals("onSuccess", r.call);
        assertEquals("tok", r.json.getString("token"));
    }

    @Test
    public void genericRequestGivesItsTaskTypeOrTheErrorName() throws Exception {
        createAccount("ann", "ann@x.fr");
        String base = ConnectionConstants.getBaseUrl();
        Recorder r = run(rec -> new GenericServerRequestAsyncTask(rec, GenericServerRequestAsyncTask.TASK_GET_INAPP_PROMO,
                base + "getInAppPromo?userId=1").executeTask());
        assertEquals("onAsyncTaskSuccess", r.call);
        // On success the value is the task type string; on a refusal it is the server's error
        // name, as with the unpaid purchase token below.
        assertEquals("getInAppPromo", r.value);
        assertEquals(0, r.json.getJSONArray("promos").length());
        r = run(rec -> new GenericServerRequestAsyncTask(rec, GenericServerRequestAsyncTask.TASK_INAPP_PAYMENT_CONFIRMATION,
                base + "inAppPaymentConfirmation?purchaseToken=unpaid").executeTask());
        assertEquals("paymentNotFound", r.value);
    }

    @Test
    public void refusedRequestsGiveEachTasksCode() throws Exception {
        createAccount("ann", "ann@x.fr");
        // The codes follow each setup: 11 for an email already used, 12 for a pseudo already used,
        // 21 for an unknown login, and 22 for a wrong password. For codes: 13 for one never added,
        // 15 for one this user already consumed, 14 for one consumed by another user, and 16 when
        // renewing a code added already expired. The remaining refusals here give 99.
        assertEquals(11, createAccount("bob", "ann@x.fr").value);
        assertEquals(12, createAccount("ann", "bob@x.fr").value);
        assertEquals(21, run(rec -> new LogInTask(rec, "nobody", "pw").executeTask()).value);
        assertEquals(22, run(rec -> new LogInTask(rec, "ann", "bad").executeTask()).value);
        server.addCode("OLD", System.currentTimeMillis() - 1000);
        server.addCode("C1", NEXT_YEAR);
        assertEquals(13, run(rec -> new ConsumeCodeTask(rec, "NONE", 1).executeTask()).value);
        run(rec -> new ConsumeCodeTask(rec, "C1", 1).executeTask());
        assertEquals(15, run(rec -> new ConsumeCodeTask(rec, "C1", 1).executeTask()).value);
        createAccount("bob", "bob@x.fr");
        assertEquals(14, run(rec -> new ConsumeCodeTask(rec, "C1", 2).executeTask()).value);
        run(rec -> new ConsumeCodeTask(rec, "OLD", 2).executeTask());
        assertEquals(16, run(rec -> new RenewCodeTask(rec, "OLD").executeTask()).value);
        assertEquals(99, run(rec -> new RenewCodeTask(rec, "C1").executeTask()).value);
        assertEquals(99, run(rec -> new SubscriptionTask(rec, "not-an-email").executeTask()).value);
        assertEquals(99, run(rec -> new AttachToInstitutionTask(rec, "a@x.fr", "", "Lyon", "m").executeTask()).value);
        // A user id the server does not know; the token task reports it through onFailure with 99
        // and the server's error name.
        prefs().edit().putInt("userId", 42).commit();
        Recorder r = run(rec -> new SendRegistrationTokenTask(rec, "tok", false).executeTask());
        assertEquals("onFailure", r.call);
        assertEquals(99, r.value);
        assertEquals("userNotFound", r.json.getString("error"));
    }

    @Test
    public void noReplyGives18() {
        // With the server stopped, each task tried here gives 18, including CreateAccountTask
        // built from whatever account the preferences hold.
        server.stop();
        assertEquals(18, run(rec -> new LogInTask(rec, "ann", "pw").executeTask()).value);
        assertEquals(18, run(rec -> new CreateAccountTask(rec, Account.loadAccount(prefs()), prefs()).executeTask()).value);
        assertEquals(18, run(rec -> new ConsumeCodeTask(rec, "C1", 1).executeTask()).value);
        assertEquals(18, run(rec -> new RenewCodeTask(rec, "C1").executeTask()).value);
        assertEquals(18, run(rec -> new SubscriptionTask(rec, "a@x.fr").executeTask()).value);
        assertEquals(18, run(rec -> new AttachToInstitutionTask(rec, "a@x.fr", "S", "L", "m").executeTask()).value);
        assertEquals(18, run(rec -> new SendRegistrationTokenTask(rec, "t", false).executeTask()).value);
        assertEquals(18, run(rec -> new GenericServerRequestAsyncTask(rec, "getInAppPromo",
                ConnectionConstants.getBaseUrl() + "getInAppPromo").executeTask()).value);
    }
}
