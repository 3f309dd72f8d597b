package testutil;

import com.teltano.stimart.common.activities.SynchronizationLauncher;

import java.util.ArrayList;
import java.util.List;

/** The screen side of a synchronization: keeps what it was told. */
public class SyncRecorder implements SynchronizationLauncher.SynchronizationRequester {
    public final List<Integer> steps = new ArrayList<>();
    public final List<Integer> progress = new ArrayList<>();
    public Integer finishCode;
    public int errors;

    @Override public void onSynchroFinish(int returnCode) { finishCode = returnCode; }
    @Override public void onStepFinish(int step) { steps.add(step); }
    @Override public void setSynchroProgress(int percentage) { progress.add(percentage); }
    @Override public void onError() { errors++; }
}
