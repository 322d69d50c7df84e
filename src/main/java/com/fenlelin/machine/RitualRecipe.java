/*
 * Defines the altar recipe: one to ten shapeless ingredients, an optional output stack, a duration
 * in seconds, starting and running power, three ring circle types and an effect. The
 * three-argument and four-argument constructors lead to the full one, which rejects invalid
 * combinations with JsonSyntaxException, so recipes from JSON and from packets pass the same
 * checks. The Serializer builds recipes from JSON with defaults for circles and effect, and writes
 * and reads them over the network in one fixed field order. Matching compares the altar's
 * non-empty slots with the ingredients in any order.
 */
package com.fenlelin.machine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.inventory.Inventory;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.item.crafting.IRecipeSerializer;
import net.minecraft.item.crafting.IRecipeType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.item.crafting.ShapedRecipe;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.JSONUtils;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.util.RecipeMatcher;
import net.minecraftforge.registries.ForgeRegistryEntry;

public final class RitualRecipe implements IRecipe<Inventory> {
    public static final IRecipeType<RitualRecipe> TYPE = IRecipeType.func_222147_a("fenlelin:ritual");

    private final ResourceLocation id;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack output;
    /**
     * -1 for continuous effects, 0 for drawing effects and 1 to 3600 for every other effect, as
     * the constructor enforces.
     */
    public final int seconds;
    public final int startingPower;
    public final int runningPower;
    /**
     * Small, medium and large ring in that order: 1 to 4 for a circle kind, -1 for no circle; the
     * small ring is never -1.
     */
    private final int[] circles;
    public final RitualEffect effect;

    public RitualRecipe(ResourceLocation id, NonNullList<Ingredient> ingredients, ItemStack output, int seconds, int start, int running) {
        // Defaults to a single normal small circle; the next constructor then sets the effect to
        // ITEM, which requires a non-empty output.
        this(id, ingredients, output, seconds, start, running, new int[] { 1, -1, -1 });
    }

    public RitualRecipe(ResourceLocation id, NonNullList<Ingredient> ingredients, ItemStack output, int seconds, int start, int running, int[] circles) {
        this(id, ingredients, output, seconds, start, running, circles, RitualEffect.ITEM);
    }

    public RitualRecipe(ResourceLocation id, NonNullList<Ingredient> ingredients, ItemStack output, int seconds, int start, int running, int[] circles, RitualEffect effect) {
        // Requires one to ten ingredients. ITEM needs an output, and an output's count may not
        // exceed its max stack size. Effects consumed on start, TELEPORT, NATURES_BLESSING,
        // CALL_OF_THE_WILD, SPIRITUAL_RIFT, WEDNESDAY, landscape, continuous and drawing effects
        // must have no output. TELEPORT takes exactly one ingredient, drawing effects need seconds
        // 0 and running power 0, and both powers must be non-negative. Example: DRAW_MEDIUM with
        // seconds 5 is rejected.
        if (effect == null || ingredients.isEmpty() || ingredients.size() > 10
                || output.func_190926_b() && effect == RitualEffect.ITEM
                || !output.func_190926_b() && output.func_190916_E() > output.func_77976_d()
                || effect.consumesOnStart() && !output.func_190926_b()
                || effect == RitualEffect.TELEPORT && (ingredients.size() != 1 || !output.func_190926_b())
                || effect == RitualEffect.NATURES_BLESSING && !output.func_190926_b()
                || (effect == RitualEffect.CALL_OF_THE_WILD || effect == RitualEffect.SPIRITUAL_RIFT
                        || effect == RitualEffect.WEDNESDAY) && !output.func_190926_b()
                || effect.landscape() && !output.func_190926_b()
                || (effect.continuous() ? seconds != -1 || !output.func_190926_b()
                : effect.instant()
                        ? seconds != 0 || !output.func_190926_b() || running != 0
                        : seconds < 1 || seconds > 3600)
                || start < 0 || running < 0) throw new JsonSyntaxException("Invalid ritual duration, output or power");
        this.effect = effect;
        this.id = id;
        // Copies the ingredient list so later changes to the caller's list cannot alter the
        // recipe.
        this.ingredients = NonNullList.func_191196_a();
        this.ingredients.addAll(ingredients);
        this.output = output.func_77946_l();
        this.seconds = seconds;
        startingPower = start;
        runningPower = running;
        // These checks run after the fields are set, but a throw still aborts construction, so no
        // half-built recipe is returned.
        if (circles.length != 3 || circles[0] < 1 || circles[0] > 4) throw new JsonSyntaxException("A non-focal small circle is required");
        for (int i = 1; i < 3; i++) if (circles[i] != -1 && (circles[i] < 1 || circles[i] > 4)) throw new JsonSyntaxException("Invalid outer circle type");
        // Example: {1, -1, 2} is rejected because the large ring needs a medium ring, while {1, 2,
        // -1} passes.
        if (circles[2] != -1 && circles[1] == -1) throw new JsonSyntaxException("Large circle requires medium circle");
        // Cloned so the caller cannot change circle types after they were validated.
        this.circles = circles.clone();
        // DRAW_LARGE needs all three rings; DRAW_SMALL needs only the small ring, which is always
        // present.
        if (effect.instant()) for (int ring = 0; ring <= effect.drawingRing(); ring++) if (circles[ring] == -1) throw new JsonSyntaxException("Drawing requires existing circles through the target ring");
    }

    /**
     * ring must be 0, 1 or 2; any other index throws ArrayIndexOutOfBoundsException.
     */
    public int circleType(int ring) { return circles[ring]; }

    /** Effects consumed on start must match the consumed effect; all others require none. */
    public boolean acceptsRun(String consumedEffect) {
        // Drawing effects never accept a run. A continuous or HUNGRY_FLAMES recipe accepts only
        // its own id, such as sands_of_time, and every other recipe needs an empty string; a null
        // reaching isEmpty throws NullPointerException.
        return !effect.instant() && (effect.consumesOnStart() ? effect.id().equals(consumedEffect) : consumedEffect.isEmpty());
    }

    @Override
    public boolean func_77569_a(Inventory inventory, World world) {
        List<ItemStack> inputs = new ArrayList<>();
        // Collects only non-empty slots, so item positions do not matter.
        for (int i = 0; i < inventory.func_70302_i_(); i++) if (!inventory.func_70301_a(i).func_190926_b()) inputs.add(inventory.func_70301_a(i));
        // The exact count check rejects altars with extra items, and findMatches returns null when
        // no one-to-one pairing of items and ingredients exists.
        return inputs.size() == ingredients.size() && RecipeMatcher.findMatches(inputs, ingredients) != null;
    }

    @Override
    public ItemStack func_77572_b(Inventory inventory) { return output.func_77946_l(); }

    @Override
    public ItemStack func_77571_b() { return output.func_77946_l(); }

    @Override
    public NonNullList<Ingredient> func_192400_c() {
        // Returns a new list so callers cannot change the recipe's own ingredients.
        NonNullList<Ingredient> copy = NonNullList.func_191196_a();
        copy.addAll(ingredients);
        return copy;
    }

    @Override
    public boolean func_194133_a(int width, int height) { return width * height >= ingredients.size(); }

    @Override
    public ResourceLocation func_199560_c() { return id; }

    @Override
    public IRecipeSerializer<?> func_199559_b() { return ModMachines.RITUAL_RECIPE.get(); }

    @Override
    public IRecipeType<?> func_222127_g() { return TYPE; }

    @Override
    public boolean func_192399_d() { return true; }

    public static final class Serializer extends ForgeRegistryEntry<IRecipeSerializer<?>> implements IRecipeSerializer<RitualRecipe> {
        @Override
        public RitualRecipe func_199425_a_(ResourceLocation id, JsonObject json) {
            // Without circles or circle, the recipe uses one normal small circle. Example: circles
            // ["nether", "normal"] becomes {2, 1, -1}, and ["none"] parses but the constructor
            // rejects it because the small ring is required.
            int[] circles = { 1, -1, -1 };
            if (json.has("circles")) {
                if (json.has("circle")) throw new JsonSyntaxException("Use circle or circles, not both");
                JsonArray array = JSONUtils.func_151214_t(json, "circles");
                if (array.size() < 1 || array.size() > 3) throw new JsonSyntaxException("Expected one to three circle types");
                for (int i = 0; i < array.size(); i++) switch (array.get(i).getAsString()) {
                    case "normal" -> circles[i] = 1;
                    case "nether" -> circles[i] = 2;
                    case "ender" -> circles[i] = 3;
                    case "any" -> circles[i] = 4;
                    case "none" -> circles[i] = -1;
                    default -> throw new JsonSyntaxException("Unknown ritual circle type");
                }
            } else if (!JSONUtils.func_151219_a(json, "circle", "small_normal").equals("small_normal")) {
                // circle accepts only small_normal, which equals the default, so the shorthand
                // never changes the circles.
                throw new JsonSyntaxException("Unknown circle shorthand");
            }
            NonNullList<Ingredient> inputs = NonNullList.func_191196_a();
            for (JsonElement input : JSONUtils.func_151214_t(json, "ingredients")) inputs.add(Ingredient.func_199802_a(input));
            // A missing effect defaults to item, so the constructor then requires a result.
            RitualEffect effect = RitualEffect.parse(JSONUtils.func_151219_a(json, "effect", "item"));
            ItemStack output = json.has("result") ? ShapedRecipe.func_199798_a(JSONUtils.func_152754_s(json, "result")) : ItemStack.field_190927_a;
            return new RitualRecipe(id, inputs, output,
                    JSONUtils.func_151203_m(json, "seconds"),
                    JSONUtils.func_151203_m(json, "starting_power"),
                    JSONUtils.func_151203_m(json, "running_power"), circles, effect);
        }

        @Override
        public RitualRecipe func_199426_a_(ResourceLocation id, PacketBuffer buffer) {
            // The count is bounded before any ingredient is read, so a corrupt value cannot drive
            // a long read loop; the constructor then checks everything else again.
            int count = buffer.func_150792_a();
            if (count < 1 || count > 10) throw new IllegalArgumentException("Invalid ritual ingredient count");
            NonNullList<Ingredient> inputs = NonNullList.func_191196_a();
            for (int i = 0; i < count; i++) inputs.add(Ingredient.func_199566_b(buffer));
            ItemStack output = buffer.func_150791_c();
            int seconds = buffer.func_150792_a();
            int start = buffer.func_150792_a();
            int running = buffer.func_150792_a();
            // Read as fixed-width ints to match writeInt in the writer, including -1 for empty
            // rings.
            int[] circles = { buffer.readInt(), buffer.readInt(), buffer.readInt() };
            // Effect ids are read with a 32-character cap; the longest id,
            // greater_curse_cleansing, has 23.
            return new RitualRecipe(id, inputs, output, seconds, start, running, circles, RitualEffect.parse(buffer.func_150789_c(32)));
        }

        @Override
        public void func_199427_a_(PacketBuffer buffer, RitualRecipe recipe) {
            // The field order here must match the reader exactly: count, ingredients, output,
            // seconds, both powers, three circles, effect id.
            buffer.func_150787_b(recipe.ingredients.size());
            for (Ingredient ingredient : recipe.ingredients) ingredient.func_199564_a(buffer);
            buffer.func_150788_a(recipe.output);
            buffer.func_150787_b(recipe.seconds);
            buffer.func_150787_b(recipe.startingPower);
            buffer.func_150787_b(recipe.runningPower);
            for (int circle : recipe.circles) buffer.writeInt(circle);
            buffer.func_180714_a(recipe.effect.id());
        }
    }
}
