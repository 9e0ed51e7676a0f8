// Stand-in for the Fabric dedicated server: it loads the mods named by each fabric.mod.json on
// the class path, then takes console lines for blocks, one player and commands.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Enumeration;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EndPortalFrameBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A dedicated server on one world folder, run from standard input.
 */
public final class Main {
    private final MinecraftServer server;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /** Starts the server: the world, then the mods, then the commands. */
    public Main(Path worldFolder) throws IOException, ReflectiveOperationException {
        server = new MinecraftServer(worldFolder);
        Enumeration<URL> modFiles = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (modFiles.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(modFiles.nextElement().openStream(), StandardCharsets.UTF_8)) {
                for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject()
                        .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                    Class<?> type = Class.forName(entrypoint.getAsString());
                    ((ModInitializer) type.getConstructor().newInstance()).onInitialize();
                }
            }
        }
        // The build context is passed as null here, unlike the real server, which hands
        // registration a working CommandBuildContext.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.DEDICATED);
    }

    public static void main(String[] args) throws Exception {
        Main main = new Main(Path.of(args.length > 0 ? args[0] : "world"));
        main.run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), System.out);
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Runs console lines until stop or the end of input, then saves the world's data. */
    public void run(BufferedReader in, PrintStream out) throws IOException {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        ServerPlayer player = new ServerPlayer(new ItemStack(Items.ENDER_EYE, 64),
            message -> out.println("[Player] " + message.getString()));
        CommandSourceStack console = new CommandSourceStack(server, permission -> true,
            message -> out.println(message.getString()));
        // The player is refused every permission here, unlike a real server, where an operator's
        // permission level grants them.
        CommandSourceStack playerSource = new CommandSourceStack(server, permission -> false, player::sendSystemMessage);
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            String[] words = line.trim().split(" +");
            try {
                if (words[0].equals("setblock")) {
                    BlockPos pos = position(words);
                    overworld.setBlock(pos, parseState(words[4]), Block.UPDATE_ALL);
                    out.println(overworld.getBlockState(pos));
                } else if (words[0].equals("use")) {
                    BlockPos pos = position(words);
                    InteractionResult result = use(player, overworld, pos);
                    out.println(result + " " + overworld.getBlockState(pos) + ", eyes left: "
                        + player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
                } else {
                    // A leading slash here means the one player typed the line; on a real server
                    // console a slash is stripped and the console still runs the command.
                    boolean typed = line.startsWith("/");
                    CommandSourceStack source = typed ? playerSource : console;
                    try {
                        dispatcher.execute(typed ? line.substring(1) : line, source);
                    } catch (CommandSyntaxException e) {
                        source.sendFailure(Component.literal(e.getMessage()));
                    }
                }
            } catch (RuntimeException e) {
                out.println("Error: " + e.getMessage());
            }
        }
        // Data is written only here, when input ends or stop is read; a real server also saves
        // during its periodic autosave.
        overworld.getDataStorage().save();
    }

    private static BlockPos position(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    /** The mods' listeners run first; on PASS the frame takes the eye, but no portal is built here. */
    private static InteractionResult use(ServerPlayer player, ServerLevel level, BlockPos pos) {
        InteractionResult result = UseBlockCallback.EVENT.invoker()
            .interact(player, level, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
        BlockState state = level.getBlockState(pos);
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (result == InteractionResult.PASS && state.getBlock() == Blocks.END_PORTAL_FRAME
                && !state.getValue(EndPortalFrameBlock.HAS_EYE) && held.getItem() == Items.ENDER_EYE && held.getCount() > 0) {
            level.setBlock(pos, state.setValue(EndPortalFrameBlock.HAS_EYE, true), Block.UPDATE_ALL);
            held.shrink(1);
            return InteractionResult.SUCCESS;
        }
        return result;
    }

    /** Reads a block such as minecraft:end_portal_frame[facing=south,eye=true]. */
    private static BlockState parseState(String text) {
        String[] parts = text.replace("minecraft:", "").split("[\\[\\]]");
        Block block = switch (parts[0]) {
            case "air" -> Blocks.AIR;
            case "end_portal_frame" -> Blocks.END_PORTAL_FRAME;
            case "end_portal" -> Blocks.END_PORTAL;
            default -> throw new IllegalArgumentException("Unknown block " + parts[0]);
        };
        BlockState state = block.defaultBlockState();
        for (int i = 1; i < parts.length; i++) {
            for (String pair : parts[i].split(",")) {
                String[] nameAndValue = pair.split("=");
                Property<?> property = state.getProperties().stream().filter(p -> p.name().equals(nameAndValue[0]))
                    .findFirst().orElseThrow(() -> new IllegalArgumentException("Unknown property " + nameAndValue[0]));
                state = withValue(state, property, nameAndValue[1]);
            }
        }
        return state;
    }

    private static <T> BlockState withValue(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.parser().apply(value));
    }
}
