/*
 * Dispatches /checkpoint on its lower-cased first argument, and each branch also demands an exact
 * or minimum argument count. A word or count that fits no branch falls through to the usage text,
 * thrown as WrongUsageException. Routes are read and written through CheckpointRouteStore, which
 * is saved after each added point. Per-player progress goes through CheckpointService, whose
 * resyncRoute runs after addpoint and delete so players already on the route see the change.
 */
package com.welnoza.eisenwaypoints.command;

import com.welnoza.eisenwaypoints.waypoint.CheckpointRoute;
import com.welnoza.eisenwaypoints.waypoint.CheckpointRouteStore;
import com.welnoza.eisenwaypoints.waypoint.CheckpointService;

import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;

/**
 * Handles /checkpoint, the admin command for checkpoint routes: creates and deletes them, adds
 * points at the sender's position, and starts or stops a player's route. Op level 2.
 */
public class CommandCheckpoint extends CommandBase {

    @Override
    public String func_71517_b() {
        return "checkpoint";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // This same text is thrown to the sender at the end of the dispatch whenever no branch
        // matches.
        return "/checkpoint create <id> <nome> | addpoint <id> <nome> | delete <id> | list | start <jogador> <id> | stop <jogador>";
    }

    @Override
    public int func_82362_a() {
        return 2;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // With no arguments the word is empty and matches no branch, so a bare /checkpoint gets
        // the usage text. Only the word is lower-cased; ids reach the store as typed, and the
        // tests show the store matching them without regard to case.
        String sub = args.length == 0 ? "" : args[0].toLowerCase();

        // Needs the id plus at least one name word. create returns false on an existing id, so
        // "create VAZIA" is refused after "create vazia".
        if (sub.equals("create") && args.length >= 3) {
            String name = CommandWaypoint.joinFrom(args, 2);
            sender.func_145747_a(new ChatComponentText(CheckpointRouteStore.create(args[1], name)
                    ? "§aRota '" + args[1] + "' criada: §f" + name
                    : "§cJá existe uma rota com o id '" + args[1] + "'."));
            return;
        }

        if (sub.equals("addpoint") && args.length >= 3) {
            // This runs before the route lookup, so the console is refused with the in-game-only
            // message even when the route exists. The cast below relies on that refusal.
            CommandWaypoint.requirePlayer(sender);
            CheckpointRoute route = CheckpointRouteStore.get(args[1]);
            if (route == null) {
                throw new WrongUsageException("Rota '" + args[1] + "' não existe.");
            }
            EntityPlayerMP player = (EntityPlayerMP) sender;
            String name = CommandWaypoint.joinFrom(args, 2);
            // Floored like WaypointService, so a negative coordinate gives the block it stands in.
            route.points.add(new CheckpointRoute.Point(name,
                    (int) Math.floor(player.field_70165_t),
                    (int) Math.floor(player.field_70163_u),
                    (int) Math.floor(player.field_70161_v),
                    player.field_71093_bK));
            // Saved at once, so a point survives a restart without any other write.
            CheckpointRouteStore.save();
            // Players on this route get their next point again, since the route changed.
            CheckpointService.resyncRoute(route.id);
            // The count is read after the add, so the first point is reported as "Ponto 1".
            sender.func_145747_a(new ChatComponentText("§aPonto " + route.points.size() + " adicionado à rota '"
                    + route.id + "': §f" + name));
            return;
        }

        if (sub.equals("delete") && args.length == 2) {
            // resyncRoute below runs whether or not the id existed.
            boolean deleted = CheckpointRouteStore.delete(args[1]);
            // Players still on it are cleared now; the ticker ends their route.
            CheckpointService.resyncRoute(args[1]);
            sender.func_145747_a(new ChatComponentText(deleted
                    ? "§7Rota '" + args[1] + "' removida."
                    : "§cRota '" + args[1] + "' não existe."));
            return;
        }

        // "list" takes no further argument; "list x" falls through to the usage text.
        if (sub.equals("list") && args.length == 1) {
            List<CheckpointRoute> routes = CheckpointRouteStore.all();
            if (routes.isEmpty()) {
                sender.func_145747_a(new ChatComponentText("§7Nenhuma rota."));
                return;
            }
            for (CheckpointRoute route : routes) {
                sender.func_145747_a(new ChatComponentText(String.format("§f%s §7(id=%s, %d pontos)",
                        route.name, route.id, route.points.size())));
            }
            return;
        }

        if (sub.equals("start") && args.length == 3) {
            EntityPlayerMP target = CommandWaypoint.resolvePlayer(sender, args[1]);
            // start returns null on success or a message for the sender, for example for an
            // unknown route or a route with no points.
            String error = CheckpointService.start(target, args[2]);
            sender.func_145747_a(new ChatComponentText(error != null ? error
                    : "§aRota '" + args[2] + "' iniciada para " + target.func_70005_c_() + "."));
            return;
        }

        if (sub.equals("stop") && args.length == 2) {
            EntityPlayerMP target = CommandWaypoint.resolvePlayer(sender, args[1]);
            // stop returns false when the player was on no route, and that case gets its own reply
            // rather than an error.
            sender.func_145747_a(new ChatComponentText(CheckpointService.stop(target)
                    ? "§7Rota de " + target.func_70005_c_() + " encerrada."
                    : "§7" + target.func_70005_c_() + " não estava em nenhuma rota."));
            return;
        }

        // Reached by an unknown word or by a known word with the wrong argument count.
        throw new WrongUsageException(func_71518_a(sender));
    }
}
