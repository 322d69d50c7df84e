// Stand-in for the game's net.minecraft.client.gui.ScreenManager (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.util.text.ITextComponent;

public class ScreenManager {
    private static final Map<ContainerType<?>, IScreenFactory<?, ?>> FACTORIES = new HashMap<>();

    public static <M extends Container, U extends Screen & IHasContainer<M>> void func_216911_a(ContainerType<? extends M> type, IScreenFactory<M, U> factory) {
        if (FACTORIES.put(type, factory) != null) throw new IllegalStateException("Screen factory already registered for " + type);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Container> Optional<IScreenFactory<T, ?>> getScreenFactory(ContainerType<T> type, Minecraft minecraft, int windowId, ITextComponent title) {
        return Optional.ofNullable((IScreenFactory<T, ?>) FACTORIES.get(type));
    }

    // U is bounded by Screen only: with "& IHasContainer<T>" here javac cannot type the mod's implicit-parameter lambdas.
    public interface IScreenFactory<T extends Container, U extends Screen> {
        /**
         * Only the constructing method is kept; the game's factory also has a default method that
         * builds the screen and opens it.
         */
        U create(T container, PlayerInventory playerInventory, ITextComponent title);
    }
}
