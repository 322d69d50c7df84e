// Stand-in for the game's net.minecraftforge.eventbus.EventBus (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Dispatches by event type (supertypes included), then priority, then registration order. */
public class EventBus implements IEventBus {
    private static final AtomicLong ORDER = new AtomicLong();

    private static final class Listener {
        final Class<?> type;
        final Type generic;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> action;
        final long order = ORDER.incrementAndGet();

        Listener(Class<?> type, Type generic, EventPriority priority, boolean receiveCanceled, Consumer<Event> action) {
            this.type = type;
            this.generic = generic;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.action = action;
        }
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<Listener>> cache = new ConcurrentHashMap<>();

    private void add(Listener listener) {
        listeners.add(listener);
        cache.clear();
    }

    @Override
    public void register(Object target) {
        // Registering the same object or class twice adds its handlers twice, so each runs twice
        // per post; Forge returns early when the target is already registered.
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method m : type.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take a single Event parameter");
            m.setAccessible(true);
            Type param = m.getGenericParameterTypes()[0];
            Type generic = null;
            if (param instanceof ParameterizedType && GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0])) {
                Type arg = ((ParameterizedType) param).getActualTypeArguments()[0];
                generic = arg instanceof ParameterizedType ? ((ParameterizedType) arg).getRawType() : arg instanceof Class ? arg : null;
            }
            SubscribeEvent info = m.getAnnotation(SubscribeEvent.class);
            Object receiver = statics ? null : target;
            add(new Listener(m.getParameterTypes()[0], generic, info.priority(), info.receiveCanceled(), event -> invoke(m, receiver, event)));
        }
    }

    private static void invoke(Method method, Object receiver, Event event) {
        try {
            method.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Class<?> typeOf(Consumer<?> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        // A lambda whose event type cannot be resolved falls back to Event.class here and so hears
        // every posted event; Forge's EventBus throws IllegalStateException instead.
        return type == TypeResolver.Unknown.class ? Event.class : type;
    }

    @SuppressWarnings("unchecked")
    private <T extends Event> void addConsumer(Class<?> type, EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        add(new Listener(type, null, priority, receiveCancelled, event -> consumer.accept((T) event)));
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addConsumer(typeOf(consumer), EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addConsumer(typeOf(consumer), priority, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        addConsumer(eventType, priority, receiveCancelled, consumer);
    }

    private List<Listener> listenersFor(Class<?> eventType) {
        return cache.computeIfAbsent(eventType, c -> {
            List<Listener> found = new ArrayList<>();
            for (Listener l : listeners) if (l.type.isAssignableFrom(c)) found.add(l);
            // Within one priority this sorts by registration alone; Forge runs a supertype's
            // listeners before those of the subclass at the same priority.
            found.sort(Comparator.comparing((Listener l) -> l.priority).thenComparingLong(l -> l.order));
            return found;
        });
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listenersFor(event.getClass())) {
            if (l.generic != null && !(event instanceof GenericEvent && ((GenericEvent<?>) event).getGenericType() == l.generic)) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            event.setPhase(l.priority);
            l.action.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }
}
