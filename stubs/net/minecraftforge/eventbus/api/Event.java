// Stand-in for the game's net.minecraftforge.eventbus.api.Event (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Event {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface HasResult {
    }

    public enum Result {
        DENY, DEFAULT, ALLOW
    }

    private boolean canceled;
    /**
     * There is no setter, so this is always DEFAULT; Forge's Event has setResult.
     */
    private Result result = Result.DEFAULT;
    private EventPriority phase;

    public Event() {
    }

    private boolean marked(Class<? extends Annotation> annotation) {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass())
            if (c.isAnnotationPresent(annotation)) return true;
        return false;
    }

    public boolean isCancelable() {
        return marked(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable())
            throw new UnsupportedOperationException("Event cannot be cancelled: " + getClass().getName());
        canceled = cancel;
    }

    public Result getResult() {
        return result;
    }

    public void setPhase(EventPriority value) {
        // Unchecked here; Forge throws unless the phase moves to a later priority.
        phase = value;
    }
}
