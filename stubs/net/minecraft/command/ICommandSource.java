// Stand-in for the game's net.minecraft.command.ICommandSource (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.command;

import java.util.UUID;
import net.minecraft.util.text.ITextComponent;

public interface ICommandSource {
    void func_145747_a(ITextComponent message, UUID sender);
    boolean func_195039_a();
    boolean func_195040_b();
    boolean func_195041_r_();
}
