// The README's example: a single-player world in the stand-in host, where Alice and Bob act as players do.

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.teabs.teabsdoctorwhomod.entity.TARDISExteriorEntity;
import net.teabs.teabsdoctorwhomod.init.TeabsDoctorWhoModModItems;

public class Example {

    public static void main(String[] args) {
        // Both players log in with permission level 0 and start in the overworld at 0 64 0.
        MinecraftServer server = new MinecraftServer();
        ServerPlayer alice = server.m_6846_().login("Alice", 0);
        ServerPlayer bob = server.m_6846_().login("Bob", 0);

        alice.mainHand = new ItemStack(TeabsDoctorWhoModModItems.TARDIS_SPAWN_ITEM, 1);
        // Runs the block's procedure if one is stored at that position, else the held item's; a
        // cancelled RightClickBlock event stops both.
        alice.useItemOn(new BlockPos(10, 63, 10));
        report("Alice uses the TARDIS spawn item on the block at 10 63 10", alice, bob);

        // Takes the first TARDIS exterior in Alice's level; if there is none, orElseThrow ends the
        // run with NoSuchElementException.
        Entity exterior = alice.m_9236_().entities.stream()
                .filter(e -> e instanceof TARDISExteriorEntity).findFirst().orElseThrow();
        bob.interactOn(exterior);
        report("Bob right-clicks Alice's exterior", alice, bob);

        // Runs as Alice's command source, so she is the executing entity; the leading slash is
        // stripped before dispatch.
        server.m_129892_().m_230957_(alice.m_20203_(), "/companion grant Bob");
        report("Alice types /companion grant Bob", alice, bob);

        bob.interactOn(exterior);
        report("Bob right-clicks Alice's exterior again", alice, bob);
    }

    /**
     * Prints each player's name, level and position to one decimal, then their messages with §
     * codes stripped, and clears both lists so each report shows only what was new.
     */
    private static void report(String action, ServerPlayer... players) {
        System.out.println("== " + action);
        for (ServerPlayer player : players) {
            System.out.printf("   %s is in %s at %.1f %.1f %.1f%n", player.m_6302_(),
                    player.m_9236_().m_46472_().m_135782_(), player.m_20185_(), player.m_20186_(), player.m_20189_());
            player.chat.forEach(message -> System.out.println("     chat: " + message.replaceAll("§.", "")));
            player.actionBar.forEach(message -> System.out.println("     action bar: " + message.replaceAll("§.", "")));
            player.chat.clear();
            player.actionBar.clear();
        }
    }
}
