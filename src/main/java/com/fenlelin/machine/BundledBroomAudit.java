/*
 * Checks at startup that the broom registrations, the magic protection enchantment and 11 bundled
 * structure templates are consistent with the live registries, throwing IllegalStateException on
 * the first problem. verify() first checks each BroomRules.Kind and the enchantment's func_77325_b
 * value. It then reads each template from the classpath and checks its data version, its palette
 * blocks and properties, the palette index and position of each block, any tile entities, and its
 * entities. Each template is also parsed with the vanilla Template reader. Block and entity totals
 * are summed across the templates and logged at the end.
 */
package com.fenlelin.machine;

import com.fenlelin.entity.BroomRules;
import com.fenlelin.item.BroomItem;
import com.fenlelin.registry.ModBrooms;
import com.fenlelin.registry.ModEnchantments;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.block.Block;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.ListNBT;
import net.minecraft.state.Property;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraftforge.common.util.Constants;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;

/**
 * Audit for the broom registrations and the bundled structure templates.
 */
public final class BundledBroomAudit {
    /**
     * There are 11 entries here, matching the "11" in the closing log message. Each name resolves
     * to data/fenlelin/structures/<name>.nbt on the classpath.
     */
    public static final String[] STRUCTURES = {
            "burnedwickerman", "cambion1", "cambionmedium1", "menhir1", "menhir2", "menhir3",
            "menhir4", "menhir5", "stonecircle1", "stonecircle2", "wickerman"};

    /**
     * Private constructor, since the class only holds static checks.
     */
    private BundledBroomAudit() {
    }

    public static void verify() {
        for (BroomRules.Kind kind : BroomRules.Kind.values()) {
            // Each kind must have an item that is a BroomItem and a non-null entity type, looked
            // up in the two ModBrooms maps by the same kind.
            if (!(ModBrooms.ITEMS.get(kind).get() instanceof BroomItem) || ModBrooms.ENTITIES.get(kind).get() == null) {
                throw new IllegalStateException("Missing broom: " + kind);
            }
        }
        // The enchantment's func_77325_b must be exactly 4.
        if (ModEnchantments.MAGIC_PROTECTION.get().func_77325_b() != 4) {
            throw new IllegalStateException("Missing magic protection");
        }
        // Running totals over all templates, used only in the final log line.
        int blocks = 0;
        int entities = 0;
        for (String structure : STRUCTURES) {
            String path = "data/fenlelin/structures/" + structure + ".nbt";
            try (InputStream input = BundledBroomAudit.class.getClassLoader().getResourceAsStream(path)) {
                // A missing resource becomes a FileNotFoundException, which the catch below wraps
                // with the path.
                if (input == null) throw new FileNotFoundException(path);
                CompoundNBT root = CompressedStreamTools.func_74796_a(input);
                // The version must be exactly 2586, so a template saved with any other data
                // version is rejected.
                if (root.func_74762_e("DataVersion") != 2586) throw new IllegalStateException("Wrong structure version: " + structure);
                ListNBT palette = root.func_150295_c("palette", Constants.NBT.TAG_COMPOUND);
                ListNBT entries = root.func_150295_c("blocks", Constants.NBT.TAG_COMPOUND);
                ListNBT size = root.func_150295_c("size", Constants.NBT.TAG_INT);
                // size must hold exactly three ints, and the blocks and palette lists must be
                // non-empty.
                if (size.size() != 3 || entries.isEmpty() || palette.isEmpty()) throw new IllegalStateException("Empty structure: " + structure);
                for (int i = 0; i < palette.size(); i++) {
                    CompoundNBT state = palette.func_150305_b(i);
                    ResourceLocation name = new ResourceLocation(state.func_74779_i("Name"));
                    // containsKey is checked first, so the getValue call below only runs for a
                    // registered name.
                    if (!ForgeRegistries.BLOCKS.containsKey(name)) throw new IllegalStateException("Missing structure block: " + name);
                    Block created = ForgeRegistries.BLOCKS.getValue(name);
                    CompoundNBT properties = state.func_74775_l("Properties");
                    for (String property : properties.func_150296_c()) {
                        Property<?> stateProperty = created.func_176194_O().func_185920_a(property);
                        // Each stored property must exist on the block's state container and its
                        // string value must parse there. For example, a value the block's property
                        // does not allow makes the Optional empty and fails the check.
                        if (stateProperty == null || !stateProperty.func_185929_b(properties.func_74779_i(property)).isPresent()) {
                            throw new IllegalStateException("Invalid structure state: " + state);
                        }
                    }
                }
                // Positions are stored as the ListNBT's string form, so two entries at the same x,
                // y, z coordinates are caught as duplicates.
                Set<String> occupied = new HashSet<>();
                for (int i = 0; i < entries.size(); i++) {
                    CompoundNBT block = entries.func_150305_b(i);
                    ListNBT pos = block.func_150295_c("pos", Constants.NBT.TAG_INT);
                    // The state index must lie in [0, palette.size()), and pos must hold three
                    // ints.
                    if (block.func_74762_e("state") < 0 || block.func_74762_e("state") >= palette.size() || pos.size() != 3 || !occupied.add(pos.toString())) {
                        throw new IllegalStateException("Invalid/duplicate structure block: " + structure);
                    }
                    for (int coordinate = 0; coordinate < 3; coordinate++) {
                        // Each coordinate must lie in [0, size) on its own axis. For example, with
                        // size [5, 3, 5], x may run from 0 to 4 and y from 0 to 2.
                        if (pos.func_186858_c(coordinate) < 0 || pos.func_186858_c(coordinate) >= size.func_186858_c(coordinate)) {
                            throw new IllegalStateException("Structure out of bounds: " + structure);
                        }
                    }
                    // A tile id is only checked for entries that carry an nbt compound.
                    if (block.func_74764_b("nbt")) {
                        ResourceLocation tile = new ResourceLocation(block.func_74775_l("nbt").func_74779_i("id"));
                        if (!ForgeRegistries.TILE_ENTITIES.containsKey(tile)) throw new IllegalStateException("Missing structure tile: " + tile);
                    }
                }
                ListNBT inhabitants = root.func_150295_c("entities", Constants.NBT.TAG_COMPOUND);
                for (int i = 0; i < inhabitants.size(); i++) {
                    CompoundNBT entity = inhabitants.func_150305_b(i).func_74775_l("nbt");
                    if (!ForgeRegistries.ENTITIES.containsKey(new ResourceLocation(entity.func_74779_i("id")))) {
                        throw new IllegalStateException("Missing structure entity: " + entity);
                    }
                    // All three stored UUID forms are rejected, so an entity placed from a
                    // template never reuses a saved UUID.
                    if (entity.func_74764_b("UUID") || entity.func_74764_b("UUIDMost") || entity.func_74764_b("UUIDLeast")) {
                        throw new IllegalStateException("Template must generate fresh entity UUIDs");
                    }
                }
                // Loads the tag through the vanilla template reader.
                new Template().func_186256_b(root);
                // The totals only grow after the whole template has passed every check and parsed.
                blocks += entries.size();
                entities += inhabitants.size();
            } catch (IOException error) {
                throw new IllegalStateException("Cannot read " + path, error);
            }
        }
        LogManager.getLogger().info("Verified four broom registrations, Magic Protection and 11 native structure templates ({} blocks, {} entities)", blocks, entities);
    }
}
