package com.ralnerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the mod through the stand-in server as an admin and a player would.
 */
class RalnerixTest {
    /** Offsets from a ring's centre of its 12 frames: north, south, east and west sides. */
    private static final int[][] FRAMES = {{-1, -2}, {0, -2}, {1, -2}, {-1, 2}, {0, 2}, {1, 2},
        {2, -1}, {2, 0}, {2, 1}, {-2, -1}, {-2, 0}, {-2, 1}};
    /**
     * Indexed by i / 3, so frames 0 to 2 (north side, z -2) face south, 3 to 5 face north, 6 to 8
     * (east side, x +2) face west and 9 to 11 face east, each toward the centre.
     */
    private static final String[] INWARD = {"south", "north", "west", "east"};

    @TempDir
    Path world;

    /** Setblock lines for a ring around x 64 0 facing its centre, whose first frames hold eyes. */
    private static String ring(int x, int eyes) {
        // ring(0, 11) gives twelve lines, the first eleven with eye=true; only frame 11, at -2 64
        // 1 facing east, is left empty, while ring(x, 0) leaves every frame empty.
        return IntStream.range(0, 12).mapToObj(i -> "setblock " + (x + FRAMES[i][0]) + " 64 " + FRAMES[i][1]
            + " end_portal_frame[facing=" + INWARD[i / 3] + ",eye=" + (i < eyes) + "]")
            .collect(Collectors.joining("\n"));
    }

    /**
     * use(0, 11) gives "use -2 64 1", the one empty frame of ring(0, 11).
     */
    private static String use(int x, int frame) {
        return "use " + (x + FRAMES[frame][0]) + " 64 " + FRAMES[frame][1];
    }

    /**
     * All lines go in as one reader, so the server reads them in order and saves its data once the
     * reader is exhausted.
     */
    private static String run(Main server, String... lines) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        server.run(new BufferedReader(new StringReader(String.join("\n", lines))),
            new PrintStream(out, true, StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * A new server loads the mods again and reads whatever the last run on this world folder
     * saved.
     */
    private String start(String... lines) throws Exception {
        return run(new Main(world), lines);
    }

    @Test
    void startLoadsTheModFromItsFabricModJson() throws Exception {
        // A fresh world starts unlocked; a line without a slash runs as the console.
        assertEquals("The End is currently UNLOCKED\n", start("ralnerix status"));
    }

    @Test
    void statusIsForAdminsOnly() throws Exception {
        // Lines without a slash run as the console, which passes every permission check; slashed
        // lines run as the player, who is refused every permission, so even /ralnerix is unknown
        // to it.
        assertEquals("The End is currently UNLOCKED\n[Player] Unknown or incomplete command\n"
            + "[Player] Unknown or incomplete command\nThe End is currently UNLOCKED\n",
            start("ralnerix", "/ralnerix", "/ralnerix toggle", "ralnerix"));
    }

    @Test
    void lockedLastEyeIsPlacedWithoutPortalAndRecorded() throws Exception {
        // Locked before any eye goes in, and the ring starts empty, so only the twelfth use
        // completes it.
        List<String> lines = new ArrayList<>(List.of("ralnerix toggle", ring(0, 0)));
        IntStream.range(0, 12).forEach(i -> lines.add(use(0, i)));
        // The centre is clicked to show it stays air, with no portal built.
        lines.addAll(List.of("use 0 64 0", "ralnerix status"));
        String out = start(lines.toArray(String[]::new));

        assertTrue(out.contains("The End has been LOCKED!\nEnd portals will no longer activate.\n"));
        // Twelve eyes are placed, so 64 - 12 leaves 52; the last frame shows eye=true with
        // SUCCESS, not PASS, so the mod's listener placed that eye itself.
        assertTrue(out.endsWith("[Player] The End is locked. Complete this portal after unlocking The End.\n"
            + "SUCCESS minecraft:end_portal_frame[eye=true,facing=east], eyes left: 52\n"
            + "PASS minecraft:air, eyes left: 52\n"
            + "The End is currently LOCKED\nBlocked portals: 1\n"), out);
        // One occurrence splits the output into two pieces, so the player is told exactly once.
        assertEquals(1, out.split("The End is locked").length - 1);
    }

    @Test
    void unlockFillsTheRecordedRing() throws Exception {
        // The locked last eye records the ring; after unlocking, three cells across the 3x3
        // interior all show end_portal, and only that one click spent an eye, leaving 63.
        String out = start("ralnerix toggle", ring(0, 11), use(0, 11), "ralnerix toggle",
            "use -1 64 -1", "use 0 64 0", "use 1 64 1", "ralnerix status");
        assertTrue(out.endsWith("The End has been UNLOCKED!\nActivated 1 portal(s)!\n"
            + "PASS minecraft:end_portal, eyes left: 63\n".repeat(3)
            + "The End is currently UNLOCKED\n"), out);
    }

    @Test
    void lockAndRecordedRingsPersistAcrossStarts() throws Exception {
        // Three servers on one folder: the lock from the first and the ring from the second both
        // show in the third's status.
        start("ralnerix toggle");
        start(ring(0, 11), use(0, 11));
        assertEquals("The End is currently LOCKED\nBlocked portals: 1\n", start("ralnerix"));
    }

    @Test
    void trackerPassesUnlessTheLastEyeOfAnInwardRingGoesInWhileLocked() throws Exception {
        // The event is called directly, so the server's own eye placement never runs and PASS here
        // leaves the frame unchanged.
        Main server = new Main(world);
        Level level = server.getServer().getLevel(Level.OVERWORLD);
        RalnerixState state = RalnerixState.getServerState(server.getServer());
        List<String> told = new ArrayList<>();
        ServerPlayer player = new ServerPlayer(new ItemStack(Items.ENDER_EYE, 64), message -> told.add(message.getString()));
        // Holds a plain item rather than an eye, to show the item in hand matters.
        ServerPlayer holdingOther = new ServerPlayer(new ItemStack(new Item(), 64), message -> told.add(message.getString()));
        // last is frame 11 of the ring and filled is frame 0, which holds an eye in every ring
        // used below.
        BlockPos last = new BlockPos(-2, 64, 1);
        BlockPos filled = new BlockPos(-1, 64, -2);
        BiFunction<ServerPlayer, BlockPos, InteractionResult> click = (who, pos) ->
            UseBlockCallback.EVENT.invoker().interact(who, level, InteractionHand.MAIN_HAND, new BlockHitResult(pos));

        // Still unlocked here, so completing the ring passes.
        run(server, ring(0, 11));
        assertEquals(InteractionResult.PASS, click.apply(player, last));
        state.setLocked(true);
        assertEquals(InteractionResult.PASS, click.apply(holdingOther, last));
        // A full ring, so frame 0 already holds an eye.
        run(server, ring(0, 12));
        assertEquals(InteractionResult.PASS, click.apply(player, filled));
        // Frames 10 and 11 are both empty, so this eye would not complete the ring.
        run(server, ring(0, 10));
        assertEquals(InteractionResult.PASS, click.apply(player, last));
        // Turns the north side's frames to face north, away from the centre, so the ring is no
        // longer inward.
        run(server, ring(0, 11).replace("south", "north"));
        assertEquals(InteractionResult.PASS, click.apply(player, last));
        assertTrue(told.isEmpty() && state.getBlockedPortals().isEmpty());

        // A creative player keeps the eye; putting the same eye back in records the ring once.
        player.getAbilities().instabuild = true;
        // The previous step left frame 11 empty again, but the earlier success set it; resetting
        // the ring empties it for the repeat.
        run(server, ring(0, 11));
        assertEquals(InteractionResult.SUCCESS, click.apply(player, last));
        run(server, ring(0, 11));
        assertEquals(InteractionResult.SUCCESS, click.apply(player, last));
        // The creative player's stack stays at 64 after both successes.
        assertEquals(64, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertEquals(List.of(new RalnerixState.PortalLocation(Level.OVERWORLD, new BlockPos(0, 64, 0))), state.getBlockedPortals());
    }

    /**
     * Four records: rings at x 0, 10 and 20 in the overworld and one in the_end, a level this
     * server does not hold.
     */
    @Test
    void unlockCountsOnlyRingsItFillsAndDropsTheRest() throws Exception {
        Main server = new Main(world);
        RalnerixState state = RalnerixState.getServerState(server.getServer());
        ResourceKey<Level> end = new ResourceKey<>(Identifier.withDefaultNamespace("the_end"));
        for (int x : new int[] {0, 10, 20}) {
            state.addBlockedPortal(Level.OVERWORLD, new BlockPos(x, 64, 0));
        }
        state.addBlockedPortal(end, new BlockPos(0, 64, 0));
        // Ring 0 is full, ring 10 lacks one eye and ring 20 is full but already has a portal at
        // its centre; only ring 0 counts as activated, and the cells checked in rings 10 and 20
        // stay air with no eye spent.
        String out = run(server, "ralnerix toggle", ring(0, 12), ring(10, 11), ring(20, 12),
            "setblock 20 64 0 end_portal", "ralnerix toggle", "use 10 64 0", "use 21 64 1");
        assertTrue(out.endsWith("The End has been UNLOCKED!\nActivated 1 portal(s)!\n"
            + "PASS minecraft:air, eyes left: 64\nPASS minecraft:air, eyes left: 64\n"), out);
        assertTrue(state.getBlockedPortals().isEmpty());

        // Ring 10 still lacks an eye, so the next unlock fills nothing and says so instead of
        // reporting a count.
        state.addBlockedPortal(Level.OVERWORLD, new BlockPos(10, 64, 0));
        out = run(server, "ralnerix toggle", "ralnerix toggle");
        assertTrue(out.endsWith("No blocked portals to activate.\n"), out);
        assertFalse(out.contains("Activated"));
    }
}
