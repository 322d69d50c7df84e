// Stand-in for the game's net.minecraftforge.fml.InterModComms (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.fml;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

/** Messages between mods, kept in send order until the receiver reads them. */
public class InterModComms {
    public static final class IMCMessage {
        private final String modId;
        private final String method;
        private final Supplier<?> thing;

        IMCMessage(String modId, String method, Supplier<?> thing) {
            this.modId = modId;
            this.method = method;
            this.thing = thing;
        }

        @SuppressWarnings("unchecked")
        public <T> Supplier<T> getMessageSupplier() {
            return (Supplier<T>) thing;
        }
    }

    private static final List<IMCMessage> MESSAGES = new CopyOnWriteArrayList<>();

    public static boolean sendTo(String modId, String method, Supplier<?> thing) {
        MESSAGES.add(new IMCMessage(modId, method, thing));
        // Always true here; Forge returns false without queueing when no mod with that id is
        // loaded.
        return true;
    }

    public static Stream<IMCMessage> getMessages(String modId, Predicate<String> methodMatcher) {
        List<IMCMessage> taken = new java.util.ArrayList<>();
        for (IMCMessage message : MESSAGES)
            if (message.modId.equals(modId) && methodMatcher.test(message.method) && MESSAGES.remove(message)) taken.add(message);
        return taken.stream();
    }
}
