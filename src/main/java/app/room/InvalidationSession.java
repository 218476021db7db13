package app.room;

/**
 * One client's link to the invalidation service: the service (null while unbound), the client
 * id it gave, the callback and database name registered, and the observer held in registry.
 */
public final class InvalidationSession {
    public InvalidationService service;
    public int clientId;
    public final Object callback;
    public final String name;
    public InvalidationRegistry.Observer observer;
    public final InvalidationRegistry registry;

    public InvalidationSession(Object callback, String name, InvalidationRegistry registry) {
        this.callback = callback;
        this.name = name;
        this.registry = registry;
    }
}
