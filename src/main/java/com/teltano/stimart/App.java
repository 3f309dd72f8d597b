/*
 * The application class. At startup it sets up AppManager and AppResourcesManager, and it holds a
 * process-wide observer list through which messages such as the sync notices reach each registered
 * consumer.
 */
package com.teltano.stimart;

import android.app.Application;

import com.brimevel.platform.AppManager;
import com.teltano.stimart.common.models.AppResourcesManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class App extends Application {

    /** Hands the app's messages ("SYNC_DATA"...) to every observer. */
    public static class GlobalObserver {
        /**
         * A copy-on-write list lets an observer add or remove observers while notifyObservers is
         * iterating, without a ConcurrentModificationException; the loop walks the list as it was
         * when iteration began.
         */
        private final List<Consumer<Object>> observers = new CopyOnWriteArrayList<>();

        public void addObserver(Consumer<Object> observer) {
            observers.add(observer);
        }

        public void removeObserver(Consumer<Object> observer) {
            observers.remove(observer);
        }

        public void notifyObservers(Object message) {
            for (Consumer<Object> observer : observers) {
                observer.accept(message);
            }
        }
    }

    /**
     * The field initializer means getGlobalObserver never returns null, even before onCreate.
     */
    private static GlobalObserver globalObserver = new GlobalObserver();

    public static GlobalObserver getGlobalObserver() {
        return globalObserver;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate swaps in a fresh instance, so observers added to the earlier one no longer
        // receive messages.
        globalObserver = new GlobalObserver();
        // The app manager is first obtained with the application context, before code such as
        // MusicActivity calls getAppManager() without one.
        AppManager.getAppManager(this);
        AppResourcesManager.init(this);
    }
}
