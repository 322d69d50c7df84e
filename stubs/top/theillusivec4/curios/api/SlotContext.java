// Stand-in for Curios' top.theillusivec4.curios.api.SlotContext (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package top.theillusivec4.curios.api;

import net.minecraft.entity.LivingEntity;

public final class SlotContext {
    private final String identifier;
    private final LivingEntity wearer;
    private final int index;

    public SlotContext(String identifier, LivingEntity wearer, int index) {
        this.identifier = identifier;
        this.wearer = wearer;
        this.index = index;
    }

    public String getIdentifier() {
        return identifier;
    }

    public LivingEntity getWearer() {
        return wearer;
    }

    public int getIndex() {
        return index;
    }
}
