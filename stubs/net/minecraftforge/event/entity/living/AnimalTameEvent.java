// Stand-in for the game's net.minecraftforge.event.entity.living.AnimalTameEvent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class AnimalTameEvent extends LivingEvent {
    /**
     * Forge's getAnimal() returns this; the stub lacks that getter.
     */
    private final AnimalEntity animal;
    private final PlayerEntity tamer;

    public AnimalTameEvent(AnimalEntity animal, PlayerEntity tamer) {
        super(animal);
        this.animal = animal;
        this.tamer = tamer;
    }

    public PlayerEntity getTamer() {
        return tamer;
    }
}
