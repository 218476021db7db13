/*
 * Keeps a set of observers and calls each one with the changed table names; adding the same
 * observer twice keeps one entry.
 */
package app.room;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The observers to be told when tables change.
 */
public class InvalidationRegistry {
    /**
     * Copy-on-write, so notifyObservers walks a snapshot, and an observer may add or remove
     * observers while it is being told.
     */
    private final Set<Observer> observers = new CopyOnWriteArraySet<>();

    public void addObserver(Observer observer) {
        observers.add(observer);
    }

    public void removeObserver(Observer observer) {
        observers.remove(observer);
    }

    public void notifyObservers(Set<String> tables) {
        for (Observer observer : observers) {
            observer.onInvalidated(tables);
        }
    }

    public abstract static class Observer {
        public abstract void onInvalidated(Set<String> tables);
    }
}
