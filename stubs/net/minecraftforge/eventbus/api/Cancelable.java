// Stand-in for the game's net.minecraftforge.eventbus.api.Cancelable (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Cancelable {
}
