// Stand-in for the game's net.minecraft.util.text.ITextComponent (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.text;

import com.mojang.brigadier.Message;
import java.util.List;

public interface ITextComponent extends Message, ITextProperties {
    Style func_150256_b();
    String func_150261_e();
    List<ITextComponent> func_150253_a();

    @Override default String getString() {
        StringBuilder sb = new StringBuilder(func_150261_e());
        for (ITextComponent sibling : func_150253_a()) sb.append(sibling.getString());
        return sb.toString();
    }
}
