// Stand-in for Curios' top.theillusivec4.curios.api.SlotTypePreset (Minecraft 1.16.5 / Forge): only what com.fenlelin calls.
package top.theillusivec4.curios.api;

public enum SlotTypePreset {
    HEAD("head"), NECKLACE("necklace"), BACK("back"), BODY("body"), BRACELET("bracelet"), HANDS("hands"),
    RING("ring"), BELT("belt"), CHARM("charm"), CURIO("curio");

    private final String id;

    SlotTypePreset(String id) {
        this.id = id;
    }

    public SlotTypeMessage.Builder getMessageBuilder() {
        return new SlotTypeMessage.Builder(id);
    }
}
