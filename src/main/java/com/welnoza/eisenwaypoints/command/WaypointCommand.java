/*
 * Registers the same command tree under two root names and routes each executed path to a handler.
 * Each handler reads its arguments from the context and calls WaypointService or
 * PlayerWaypointData. Player-only handlers get the sender through requirePlayer, which lets the
 * lookup's CommandSyntaxException propagate so the command fails with it. The bare root instead
 * uses asPlayerOrNull and falls back to a usage message. The give, remove and list-with-player
 * paths are gated by a requires predicate, and give also normalizes the dimension and parses the
 * colour before storing.
 */
package com.welnoza.eisenwaypoints.command;

import com.welnoza.eisenwaypoints.network.MessageOpenWaypointList;
import com.welnoza.eisenwaypoints.network.PacketHandler;
import com.welnoza.eisenwaypoints.waypoint.WaypointService;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

/**
 * Builds the {@code /waypoint} and {@code /wp} brigadier trees:
 *
 * <pre>
 * /waypoint                                  -> open GUI (alias /wp)
 * /waypoint add <nome>
 * /waypoint del <id>
 * /waypoint toggle <id>
 * /waypoint list                             -> list own waypoints in chat
 * /waypoint list <jogador>                   -> admin list (level >= 2)
 * /waypoint give <jogador> <id> <nome> <x> <y> <z> [dim] [corHex] [ativo]    -> admin
 * /waypoint remove <jogador> <id>            -> admin
 * </pre>
 */
public final class WaypointCommand {
    private static final SimpleCommandExceptionType NOT_A_PLAYER =
            new SimpleCommandExceptionType(new StringTextComponent("Use este comando pelo jogo, n\u00c3\u00a3o pelo console."));

    /**
     * Colour used by give when corHex is omitted or cannot be parsed; a plain 0xRRGGBB value
     * without alpha.
     */
    private static final int DEFAULT_COLOR = 0x00E5FF;

    private WaypointCommand() {}

    /**
     * build is called once per label, so /waypoint and /wp get separate but identical node trees
     * rather than one redirecting to the other.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(build("waypoint"));
        dispatcher.register(build("wp"));
    }

    private static LiteralArgumentBuilder<CommandSource> build(String label) {
        // The root's own executes makes the bare command valid, and each then adds one subcommand
        // branch.
        return Commands.<CommandSource>func_197057_a(label)
                .executes(WaypointCommand::openList)
                .then(buildAdd())
                .then(buildDel())
                .then(buildToggle())
                .then(buildList())
                .then(buildGive())
                .then(buildRemove());
    }

    private static ArgumentBuilder<CommandSource, ?> buildAdd() {
        // greedyString takes the rest of the input, so names may contain spaces without quotes and
        // nothing can follow the name.
        return Commands.<CommandSource>func_197057_a("add")
                .then(Commands.func_197056_a("nome", StringArgumentType.greedyString())
                        .executes(ctx -> add(ctx, StringArgumentType.getString(ctx, "nome"))));
    }

    private static ArgumentBuilder<CommandSource, ?> buildDel() {
        // The id is read as a single unquoted token.
        return Commands.<CommandSource>func_197057_a("del")
                .then(Commands.func_197056_a("id", StringArgumentType.word())
                        .executes(ctx -> delete(ctx, StringArgumentType.getString(ctx, "id"))));
    }

    private static ArgumentBuilder<CommandSource, ?> buildToggle() {
        return Commands.<CommandSource>func_197057_a("toggle")
                .then(Commands.func_197056_a("id", StringArgumentType.word())
                        .executes(ctx -> toggle(ctx, StringArgumentType.getString(ctx, "id"))));
    }

    private static ArgumentBuilder<CommandSource, ?> buildList() {
        // The bare list form is open to any player; the requires sits on the jogador argument, so
        // only the argument form is gated.
        return Commands.<CommandSource>func_197057_a("list")
                .executes(WaypointCommand::listOwn)
                .then(Commands.func_197056_a("jogador", EntityArgument.func_197096_c())
                        .requires(src -> src.func_197034_c(2))
                        .executes(ctx -> listOther(ctx, EntityArgument.func_197089_d(ctx, "jogador"))));
    }

    /**
     * The chain is built from the tail back to the root. Each optional argument (dim, corHex,
     * ativo) has its own executes, so the command accepts any leading prefix of them. corHex can
     * only follow dim, and ativo can only follow corHex. dim and corHex take string(), so a
     * namespaced dimension or a colour with # is given in quotes, as in "minecraft:the_nether".
     */
    private static ArgumentBuilder<CommandSource, ?> buildGive() {
        // z is both a valid end point, which passes null for all three optional values, and the
        // parent of dimArg, which is attached below.
        RequiredArgumentBuilder<CommandSource, Integer> zArg =
                Commands.func_197056_a("z", IntegerArgumentType.integer())
                        .executes(ctx -> give(ctx, null, null, null));
        RequiredArgumentBuilder<CommandSource, String> dimArg =
                Commands.func_197056_a("dim", StringArgumentType.string())
                        .executes(ctx -> give(ctx, StringArgumentType.getString(ctx, "dim"), null, null))
                        .then(Commands.func_197056_a("corHex", StringArgumentType.string())
                                .executes(ctx -> give(ctx, StringArgumentType.getString(ctx, "dim"),
                                        StringArgumentType.getString(ctx, "corHex"), null))
                                .then(Commands.func_197056_a("ativo", BoolArgumentType.bool())
                                        .executes(ctx -> give(ctx, StringArgumentType.getString(ctx, "dim"),
                                                StringArgumentType.getString(ctx, "corHex"),
                                                BoolArgumentType.getBool(ctx, "ativo")))));
        // Attached after dimArg is fully built, so the whole optional chain hangs under z.
        zArg.then(dimArg);
        // x, y and z take any integer, with no range bound.
        RequiredArgumentBuilder<CommandSource, Integer> yArg =
                Commands.func_197056_a("y", IntegerArgumentType.integer())
                        .then(zArg);
        RequiredArgumentBuilder<CommandSource, Integer> xArg =
                Commands.func_197056_a("x", IntegerArgumentType.integer())
                        .then(yArg);
        // Unlike add's greedyString, this uses string(), so a name with spaces must be quoted,
        // because x, y and z follow it.
        RequiredArgumentBuilder<CommandSource, String> nomeArg =
                Commands.func_197056_a("nome", StringArgumentType.string())
                        .then(xArg);
        RequiredArgumentBuilder<CommandSource, String> idArg =
                Commands.func_197056_a("id", StringArgumentType.word())
                        .then(nomeArg);
        // The permission check is on give itself, so a source that fails it cannot reach any
        // argument below.
        return Commands.<CommandSource>func_197057_a("give")
                .requires(src -> src.func_197034_c(2))
                .then(Commands.func_197056_a("jogador", EntityArgument.func_197096_c())
                        .then(idArg));
    }

    private static ArgumentBuilder<CommandSource, ?> buildRemove() {
        return Commands.<CommandSource>func_197057_a("remove")
                .requires(src -> src.func_197034_c(2))
                .then(Commands.func_197056_a("jogador", EntityArgument.func_197096_c())
                        .then(Commands.func_197056_a("id", StringArgumentType.word())
                                .executes(ctx -> remove(ctx,
                                        EntityArgument.func_197089_d(ctx, "jogador"),
                                        StringArgumentType.getString(ctx, "id")))));
    }

    /**
     * A player source gets a packet that opens the list screen on that client, and any other
     * source gets a usage line; it returns 1 in both cases.
     */
    private static int openList(CommandContext<CommandSource> ctx) {
        ServerPlayerEntity player = asPlayerOrNull(ctx.getSource());
        if (player != null) {
            PacketHandler.INSTANCE.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new MessageOpenWaypointList()
            );
        } else {
            ctx.getSource().func_197030_a(new StringTextComponent("Use /waypoint add|del|toggle|list|give|remove."), false);
        }
        return 1;
    }

    private static int add(CommandContext<CommandSource> ctx, String name) throws CommandSyntaxException {
        ServerPlayerEntity player = requirePlayer(ctx.getSource());
        WaypointService.createAtCurrentPosition(player, name);
        return 1;
    }

    private static int delete(CommandContext<CommandSource> ctx, String id) throws CommandSyntaxException {
        ServerPlayerEntity player = requirePlayer(ctx.getSource());
        WaypointService.delete(player, id);
        return 1;
    }

    private static int toggle(CommandContext<CommandSource> ctx, String id) throws CommandSyntaxException {
        ServerPlayerEntity player = requirePlayer(ctx.getSource());
        // Reads the current state first because WaypointService.toggle takes the new state rather
        // than a flip; the value sent is the inverse.
        com.welnoza.eisenwaypoints.waypoint.Waypoint current =
                com.welnoza.eisenwaypoints.waypoint.PlayerWaypointData.find(player, id);
        // An unknown id is reported to the sender and returns 0, and no change is made.
        if (current == null) {
            ctx.getSource().func_197021_a(new StringTextComponent("Waypoint n\u00c3\u00a3o encontrado."));
            return 0;
        }
        WaypointService.toggle(player, id, !current.enabled);
        return 1;
    }

    private static int listOwn(CommandContext<CommandSource> ctx) throws CommandSyntaxException {
        ServerPlayerEntity player = requirePlayer(ctx.getSource());
        printList(ctx.getSource(), player);
        return 1;
    }

    /**
     * The target comes from the jogador argument and need not be the sender, who may be the
     * console.
     */
    private static int listOther(CommandContext<CommandSource> ctx, ServerPlayerEntity target) {
        printList(ctx.getSource(), target);
        return 1;
    }

    /**
     * dim, colorHex and forceActive are null when their arguments were omitted; forceActive is
     * passed on to WaypointService.give unchanged, null included.
     */
    private static int give(CommandContext<CommandSource> ctx,
                            String dim, String colorHex, Boolean forceActive) throws CommandSyntaxException {
        ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "jogador");
        String id = StringArgumentType.getString(ctx, "id");
        String name = StringArgumentType.getString(ctx, "nome");
        int x = IntegerArgumentType.getInteger(ctx, "x");
        int y = IntegerArgumentType.getInteger(ctx, "y");
        int z = IntegerArgumentType.getInteger(ctx, "z");
        // Without dim, the target's current dimension key is used; with dim, a bare name gets the
        // minecraft namespace through normalizeDimension.
        String dimension = dim == null ? WaypointService.dimensionKeyOf(target) : normalizeDimension(dim);
        int color = colorHex == null ? DEFAULT_COLOR : parseColor(colorHex);
        WaypointService.give(target, id, name, x, y, z, dimension, color, forceActive);
        ctx.getSource().func_197030_a(new StringTextComponent(
                "Waypoint '" + name + "' dado a " + target.func_200200_C_().getString() + "."), true);
        return 1;
    }

    private static int remove(CommandContext<CommandSource> ctx,
                              net.minecraft.entity.player.PlayerEntity target, String id) {
        // ok reports whether the target had the id, and it picks both the message and the return
        // value.
        boolean ok = WaypointService.removeById(target, id);
        ctx.getSource().func_197030_a(new StringTextComponent(
                ok ? "Waypoint removido de " + target.func_200200_C_().getString() + "."
                   : "Esse jogador n\u00c3\u00a3o tinha esse waypoint."), true);
        return ok ? 1 : 0;
    }

    /**
     * Each waypoint becomes one chat line; e.g. an enabled waypoint named Casa with id c1 at 10,
     * 64, -5 prints as [ON] Casa (id=c1, 10,64,-5 dim=...) with its dimension last.
     */
    private static void printList(CommandSource source, ServerPlayerEntity target) {
        java.util.List<com.welnoza.eisenwaypoints.waypoint.Waypoint> list =
                com.welnoza.eisenwaypoints.waypoint.PlayerWaypointData.getWaypoints(target);
        // An empty list yields one notice line rather than no output.
        if (list.isEmpty()) {
            source.func_197030_a(new StringTextComponent("Nenhum waypoint."), false);
            return;
        }
        for (com.welnoza.eisenwaypoints.waypoint.Waypoint w : list) {
            source.func_197030_a(new StringTextComponent(
                    String.format("%s %s (id=%s, %d,%d,%d dim=%s)",
                            w.enabled ? "[ON]" : "[OFF]",
                            w.name, w.id, w.x, w.y, w.z, w.dimension)), false);
        }
    }

    /**
     * Lets the lookup's exception escape, so a non-player source makes add, del, toggle and the
     * own list stop before any change.
     */
    private static ServerPlayerEntity requirePlayer(CommandSource source) throws CommandSyntaxException {
        return source.func_197035_h();
    }

    /**
     * Same lookup as requirePlayer, but the exception is swallowed and null is returned, so
     * openList can serve non-player sources.
     */
    private static ServerPlayerEntity asPlayerOrNull(CommandSource source) {
        try {
            return source.func_197035_h();
        } catch (CommandSyntaxException ignored) {
            return null;
        }
    }

    private static String normalizeDimension(String dim) {
        // Any colon counts as a namespace: nether becomes minecraft:nether while mymod:sky is kept
        // as given; the result is not checked against existing dimensions.
        return dim.contains(":") ? dim : "minecraft:" + dim;
    }

    private static int parseColor(String hex) {
        // Only one leading # is removed, so ##FF0000 fails to parse and falls back to the default.
        String cleaned = hex.startsWith("#") ? hex.substring(1) : hex;
        try {
            // The mask keeps the low 24 bits: FF8800 gives 0xFF8800 and 12345678 gives 0x345678.
            // Input above the int range, such as FFFFFFFF, throws and takes the default, as do an
            // empty string and non-hex text.
            return Integer.parseInt(cleaned, 16) & 0xFFFFFF;
        } catch (NumberFormatException e) {
            return DEFAULT_COLOR;
        }
    }
}
