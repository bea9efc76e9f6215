// Stand-in for Minecraft's ItemStack: an item and how many.
package net.minecraft.world.item;

public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(new Item(null), 0);

    public final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public int m_41613_() {
        return count;
    }
}
