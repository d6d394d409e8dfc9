/*
 * Wraps a value so it is delivered once: the first getContentIfNotHandled returns it and marks it
 * handled, and later calls return null. A null content cannot be told apart from an already
 * handled event.
 */
package app.ui3;

public final class Event<T> {
    public boolean hasBeenHandled;
    public final T content;

    public Event(T content) {
        this.content = content;
    }

    public final T getContentIfNotHandled() {
        if (this.hasBeenHandled) {
            return null;
        }
        this.hasBeenHandled = true;
        return this.content;
    }

    @Override
    public final String toString() {
        return "Event{content=" + this.content + ", hasBeenHandled=" + this.hasBeenHandled + "}";
    }
}
