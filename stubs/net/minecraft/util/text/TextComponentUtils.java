// Stand-in for the game's net.minecraft.util.text.TextComponentUtils (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.util.text;

import com.mojang.brigadier.Message;

public class TextComponentUtils {
    public static ITextComponent func_202465_a(Message message) {
        return message instanceof ITextComponent ? (ITextComponent) message : new StringTextComponent(message.getString());
    }
}
