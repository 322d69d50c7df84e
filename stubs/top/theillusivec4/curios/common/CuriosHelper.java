// Stand-in for Curios' top.theillusivec4.curios.common.CuriosHelper (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package top.theillusivec4.curios.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.SlotTypeMessage;
import top.theillusivec4.curios.api.type.capability.ICurio;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;
import top.theillusivec4.curios.api.type.util.ICuriosHelper;

/**
 * Curios of players, per entity and slot type. Slot types and sizes come from the "register_type" IMC
 * messages sent to Curios. Every living tick: curioTick for worn stacks, then onUnequip/onEquip for slots
 * whose stack changed since the last tick (server side).
 */
public class CuriosHelper implements ICuriosHelper {
    private static final Map<String, Integer> SLOT_TYPES = new LinkedHashMap<>();
    private final Map<LivingEntity, Handler> handlers = new WeakHashMap<>();

    public CuriosHelper() {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingEvent.LivingUpdateEvent.class, this::tick);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, PlayerInteractEvent.RightClickItem.class, this::equipFromUse);
    }

    private static Map<String, Integer> slotTypes() {
        synchronized (SLOT_TYPES) {
            InterModComms.getMessages(CuriosApi.MODID, SlotTypeMessage.REGISTER_TYPE::equals).forEach(message -> {
                Object thing = message.getMessageSupplier().get();
                if (thing instanceof SlotTypeMessage) {
                    SlotTypeMessage type = (SlotTypeMessage) thing;
                    SLOT_TYPES.merge(type.getIdentifier(), type.getSize(), Math::max);
                }
            });
            return new LinkedHashMap<>(SLOT_TYPES);
        }
    }

    @Override
    public LazyOptional<ICurio> getCurio(ItemStack stack) {
        if (stack.func_190926_b() || !(stack.func_77973_b() instanceof ICurioItem)) return LazyOptional.empty();
        ICurioItem item = (ICurioItem) stack.func_77973_b();
        return LazyOptional.of(() -> new ICurio() {
            @Override
            public void curioTick(String identifier, int index, LivingEntity livingEntity) {
                item.curioTick(identifier, index, livingEntity, stack);
            }

            @Override
            public void onEquip(SlotContext slotContext, ItemStack prevStack) {
                item.onEquip(slotContext, prevStack, stack);
            }

            @Override
            public void onUnequip(SlotContext slotContext, ItemStack newStack) {
                item.onUnequip(slotContext, newStack, stack);
            }

            @Override
            public boolean canUnequip(String identifier, LivingEntity livingEntity) {
                return item.canUnequip(identifier, livingEntity, stack);
            }
        });
    }

    private Handler handler(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity)) return null;
        Handler handler;
        synchronized (handlers) {
            // Handlers are keyed by the entity object, so a respawned player's new entity starts
            // with empty slots. Curios copies the items or drops them when the player is cloned or
            // dies.
            handler = handlers.computeIfAbsent(entity, e -> new Handler());
        }
        handler.sync();
        return handler;
    }

    @Override
    public LazyOptional<ICuriosItemHandler> getCuriosHandler(LivingEntity livingEntity) {
        Handler handler = handler(livingEntity);
        return handler == null ? LazyOptional.empty() : LazyOptional.of(() -> handler);
    }

    @Override
    public Optional<SlotResult> findFirstCurio(LivingEntity livingEntity, Item item) {
        return findFirstCurio(livingEntity, stack -> stack.func_77973_b() == item);
    }

    @Override
    public Optional<SlotResult> findFirstCurio(LivingEntity livingEntity, Predicate<ItemStack> filter) {
        Handler handler = handler(livingEntity);
        if (handler == null) return Optional.empty();
        for (Map.Entry<String, ICurioStacksHandler> e : handler.getCurios().entrySet()) {
            IDynamicStackHandler stacks = e.getValue().getStacks();
            for (int i = 0; i < stacks.getSlots(); i++) {
                ItemStack stack = stacks.getStackInSlot(i);
                if (!stack.func_190926_b() && filter.test(stack))
                    return Optional.of(new SlotResult(new SlotContext(e.getKey(), livingEntity, i), stack));
            }
        }
        return Optional.empty();
    }

    @Override
    public void setEquippedCurio(LivingEntity livingEntity, String identifier, int index, ItemStack stack) {
        Handler handler = handler(livingEntity);
        ICurioStacksHandler type = handler == null ? null : handler.getCurios().get(identifier);
        if (type != null && index >= 0 && index < type.getSlots()) type.getStacks().setStackInSlot(index, stack);
    }

    private void tick(LivingEvent.LivingUpdateEvent event) {
        LivingEntity entity = event.getEntityLiving();
        Handler handler;
        synchronized (handlers) {
            handler = handlers.get(entity);
        }
        // An entity is ticked only after something has asked for its handler, while Curios
        // attaches the inventory to every player when the entity is created.
        if (handler == null) return;
        handler.sync();
        handler.curios.forEach((identifier, type) -> {
            for (int i = 0; i < type.getSlots(); i++) {
                ItemStack stack = type.stacks.getStackInSlot(i);
                int index = i;
                if (!stack.func_190926_b()) getCurio(stack).ifPresent(curio -> curio.curioTick(identifier, index, entity));
                if (entity.field_70170_p.field_72995_K) continue;
                ItemStack previous = type.previous.get(i);
                if (same(stack, previous)) continue;
                // On a change, Curios also posts a CurioChangeEvent and updates the stack's
                // attribute modifiers. This stub only calls onUnequip and onEquip and records the
                // copy.
                SlotContext context = new SlotContext(identifier, entity, i);
                getCurio(previous).ifPresent(curio -> curio.onUnequip(context, stack));
                getCurio(stack).ifPresent(curio -> curio.onEquip(context, previous));
                type.previous.set(i, stack.func_77946_l());
            }
        });
    }

    // Right-click use: a curio item that allows it moves from the hand into the first empty slot of a type it is tagged
    // for (item tag curios:<type>), and the use succeeds.
    private void equipFromUse(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        Handler handler = handler(event.getPlayer());
        if (handler == null || !(stack.func_77973_b() instanceof ICurioItem)) return;
        for (Map.Entry<String, StacksHandler> e : handler.curios.entrySet()) {
            if (!ItemTags.createOptional(new ResourceLocation(CuriosApi.MODID, e.getKey())).func_230235_a_(stack.func_77973_b())) continue;
            for (int i = 0; i < e.getValue().getSlots(); i++) {
                if (!e.getValue().stacks.getStackInSlot(i).func_190926_b()
                        || !((ICurioItem) stack.func_77973_b()).canEquipFromUse(new SlotContext(e.getKey(), event.getPlayer(), i), stack)) continue;
                // Unlike Curios, the held stack is emptied even in creative mode, and no equip
                // sound is played.
                e.getValue().stacks.setStackInSlot(i, stack.func_77946_l());
                stack.func_190920_e(0);
                event.setCancellationResult(ActionResultType.SUCCESS);
                event.setCanceled(true);
                return;
            }
        }
    }

    private static boolean same(ItemStack a, ItemStack b) {
        if (a.func_190926_b() || b.func_190926_b()) return a.func_190926_b() == b.func_190926_b();
        return a.func_77973_b() == b.func_77973_b() && a.func_190916_E() == b.func_190916_E() && Objects.equals(a.func_77978_p(), b.func_77978_p());
    }

    private static final class Handler implements ICuriosItemHandler {
        private final Map<String, StacksHandler> curios = new LinkedHashMap<>();

        void sync() {
            slotTypes().forEach((identifier, size) -> {
                StacksHandler type = curios.get(identifier);
                if (type == null || type.getSlots() < size) curios.put(identifier, new StacksHandler(size, type));
            });
        }

        @Override
        public Map<String, ICurioStacksHandler> getCurios() {
            return Collections.unmodifiableMap(curios);
        }
    }

    private static final class StacksHandler implements ICurioStacksHandler {
        private final DynamicStackHandler stacks;
        private final NonNullList<ItemStack> previous;

        StacksHandler(int size, StacksHandler old) {
            stacks = new DynamicStackHandler(size);
            previous = NonNullList.func_191197_a(size, ItemStack.field_190927_a);
            for (int i = 0; old != null && i < old.getSlots(); i++) {
                stacks.setStackInSlot(i, old.stacks.getStackInSlot(i));
                previous.set(i, old.previous.get(i));
            }
        }

        @Override
        public IDynamicStackHandler getStacks() {
            return stacks;
        }

        @Override
        public int getSlots() {
            return stacks.getSlots();
        }
    }

    private static final class DynamicStackHandler extends ItemStackHandler implements IDynamicStackHandler {
        DynamicStackHandler(int size) {
            super(size);
        }
    }
}
