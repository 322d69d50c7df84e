// Stand-in for the game's com.mojang.authlib.GameProfile (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package com.mojang.authlib;

import java.util.Objects;
import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) {
        if (id == null && (name == null || name.trim().isEmpty())) throw new IllegalArgumentException("Profile needs an id or a name");
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return id; }
    public String getName() { return name; }
    @Override public boolean equals(Object o) {
        return this == o || o instanceof GameProfile && Objects.equals(id, ((GameProfile) o).id) && Objects.equals(name, ((GameProfile) o).name);
    }
    @Override public int hashCode() { return Objects.hash(id, name); }
    /**
     * authlib's toString also lists properties and the legacy flag; this stub prints only id and
     * name.
     */
    @Override public String toString() { return "GameProfile[id=" + id + ",name=" + name + "]"; }
}
