package testutil;

import com.brimevel.platform.ConsumeCodeInterface;
import com.brimevel.platform.GenericServerResponseInterface;
import com.brimevel.platform.SignUpOrConnectInterface;
import com.brimevel.platform.SubscriptionInterface;
import com.brimevel.platform.server.GenericServerRequestAsyncTaskInterface;

import org.json.JSONObject;

/**
 * A requester for every platform task: keeps the callback that was called and what it got.
 */
public class Recorder implements SignUpOrConnectInterface, ConsumeCodeInterface, SubscriptionInterface,
        GenericServerResponseInterface, GenericServerRequestAsyncTaskInterface {
    public String call;
    public JSONObject json;
    public Object value;

    private void got(String call, JSONObject json, Object value) {
        this.call = call;
        this.json = json;
        this.value = value;
    }

    public Recorder await() {
        ServerTest.await(() -> call != null);
        return this;
    }

    @Override public void onCreateAccountSuccess(int type, JSONObject result) { got("onCreateAccountSuccess", result, type); }
    @Override public void onLoginSuccess(JSONObject result) { got("onLoginSuccess", result, null); }
    @Override public void onConsumeCodeSuccess(JSONObject result) { got("onConsumeCodeSuccess", result, null); }
    @Override public void onSubscriptionAccepted(int type, JSONObject result) { got("onSubscriptionAccepted", result, type); }
    @Override public void onSuccess(JSONObject result) { got("onSuccess", result, null); }
    @Override public void onFailure(JSONObject result, int errorCode) { got("onFailure", result, errorCode); }
    @Override public void onAsyncTaskSuccess(String taskType, JSONObject result) { got("onAsyncTaskSuccess", result, taskType); }
    @Override public void onError(String error) { got("onError", null, error); }
    @Override public void onError(int errorCode) { got("onError", null, errorCode); }
}
