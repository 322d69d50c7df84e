// Stand-in for the game's net.minecraft.entity.ai.goal.GoalSelector (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package net.minecraft.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

// Runs goals by priority: a goal starts when it wants to and no running goal of equal or better priority holds one of its flags.
public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();
    private final Map<Goal.Flag, Entry> owners = new EnumMap<>(Goal.Flag.class);

    /**
     * Inserts each goal after every goal of equal or lower number, so goals are checked and ticked
     * in priority order; the game's selector keeps plain insertion order instead.
     */
    public void func_75776_a(int priority, Goal goal) {
        int i = 0;
        while (i < goals.size() && goals.get(i).priority <= priority) i++;
        goals.add(i, new Entry(priority, goal));
    }

    private void stop(Entry e) {
        e.running = false;
        e.goal.func_75251_c();
        owners.values().removeIf(owner -> owner == e);
    }

    public void func_75774_a() {
        for (Entry e : new ArrayList<>(goals)) if (e.running && !e.goal.func_75253_b()) stop(e);
        for (Entry e : new ArrayList<>(goals)) {
            if (e.running || !canRun(e) || !e.goal.func_75250_a()) continue;
            for (Goal.Flag flag : e.goal.func_220685_i()) {
                Entry old = owners.get(flag);
                if (old != null) stop(old);
                owners.put(flag, e);
            }
            e.running = true;
            e.goal.func_75249_e();
        }
        for (Entry e : new ArrayList<>(goals)) if (e.running) e.goal.func_75246_d();
    }

    private boolean canRun(Entry e) {
        for (Goal.Flag flag : e.goal.func_220685_i()) {
            Entry owner = owners.get(flag);
            if (owner != null && (!owner.goal.func_75252_g() || owner.priority <= e.priority)) return false;
        }
        return true;
    }

    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }
}
