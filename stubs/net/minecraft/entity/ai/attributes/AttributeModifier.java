// Stand-in for the game's net.minecraft.entity.ai.attributes.AttributeModifier (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.attributes;

import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;

public class AttributeModifier {
    private final double amount;
    private final Operation operation;
    private final String name;
    private final UUID id;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID func_111167_a() { return id; }
    public Operation func_220375_c() { return operation; }
    public double func_111164_d() { return amount; }

    public CompoundNBT func_233801_e_() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74778_a("Name", name);
        tag.func_74780_a("Amount", amount);
        tag.func_74768_a("Operation", operation.ordinal());
        tag.func_186854_a("UUID", id);
        return tag;
    }

    public static AttributeModifier func_233800_a_(CompoundNBT tag) {
        int op = tag.func_74762_e("Operation");
        // An out-of-range operation gives null as in the game, but the game also logs a warning
        // first, which this stub does not.
        if (op < 0 || op >= Operation.values().length) return null;
        return new AttributeModifier(tag.func_186857_a("UUID"), tag.func_74779_i("Name"), tag.func_74769_h("Amount"), Operation.values()[op]);
    }

    @Override public boolean equals(Object o) { return o instanceof AttributeModifier && id.equals(((AttributeModifier) o).id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}"; }

    public enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;
    }
}
