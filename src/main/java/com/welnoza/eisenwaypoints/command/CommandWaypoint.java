/*
 * Provides the /waypoint command, alias /wp: players manage their own waypoints, and operators
 * manage those of online players. func_71515_b dispatches on the first argument. With no
 * arguments, a player sender receives a MessageOpenWaypointList packet and any other sender gets
 * usage text. add, del, toggle and plain list require a player sender; list with a name, give and
 * remove require the level-2 permission checked once at entry. Changes go through WaypointService
 * and reads through PlayerWaypointData, and bad input surfaces as WrongUsageException from the
 * helpers.
 */
package com.welnoza.eisenwaypoints.command;

import com.welnoza.eisenwaypoints.network.MessageOpenWaypointList;
import com.welnoza.eisenwaypoints.network.PacketHandler;
import com.welnoza.eisenwaypoints.waypoint.PlayerWaypointData;
import com.welnoza.eisenwaypoints.waypoint.Waypoint;
import com.welnoza.eisenwaypoints.waypoint.WaypointService;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;

public class CommandWaypoint extends CommandBase {

    @Override
    public String func_71517_b() {
        return "waypoint";
    }

    @Override
    public List func_71514_a() {
        return Arrays.asList("wp");
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // Also serves as the error text for unmatched subcommands and as the console hint when no
        // arguments are given.
        return "/waypoint add <nome> | del <id> | toggle <id> | list | give <jogador> <id> <nome> <x> <y> <z> [dim] [corHex] [ativo] | remove <jogador> <id>";
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        // Every sender passes this check, so restrictions are enforced per subcommand through
        // requirePlayer and requireOp.
        return true;
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // Level-2 permission for this command name is evaluated once and reused by each
        // operator-only branch.
        boolean op = sender.func_70003_b(2, func_71517_b());

        if (args.length == 0) {
            if (sender instanceof EntityPlayerMP) {
                PacketHandler.INSTANCE.sendTo(new MessageOpenWaypointList(), (EntityPlayerMP) sender);
            } else {
                sender.func_145747_a(new ChatComponentText("§7Use: " + func_71518_a(sender)));
            }
            return;
        }

        // Lowercased so subcommand names match regardless of case.
        String sub = args[0].toLowerCase();

        if (sub.equals("add")) {
            requirePlayer(sender);
            if (args.length < 2) {
                throw new WrongUsageException("/waypoint add <nome>");
            }
            // Every remaining argument becomes the name, joined by single spaces, so "add My Base"
            // yields "My Base".
            WaypointService.createAtCurrentPosition((EntityPlayerMP) sender, joinFrom(args, 1));
            return;
        }

        // "delete" is accepted as an alias, and exactly one id must follow.
        if (sub.equals("del") || sub.equals("delete")) {
            requirePlayer(sender);
            if (args.length != 2) {
                throw new WrongUsageException("/waypoint del <id>");
            }
            WaypointService.delete((EntityPlayerMP) sender, args[1]);
            return;
        }

        if (sub.equals("toggle")) {
            requirePlayer(sender);
            if (args.length != 2) {
                throw new WrongUsageException("/waypoint toggle <id>");
            }
            EntityPlayerMP player = (EntityPlayerMP) sender;
            // The current state is read first so toggle can pass its inverse; a missing id is
            // reported in chat instead of thrown.
            Waypoint current = PlayerWaypointData.find(player, args[1]);
            if (current == null) {
                sender.func_145747_a(new ChatComponentText("§cWaypoint não encontrado."));
                return;
            }
            WaypointService.toggle(player, args[1], !current.enabled);
            return;
        }

        // Exactly one argument lists the sender's own waypoints; two arguments take the operator
        // branch below; any other count falls through to the usage error.
        if (sub.equals("list") && args.length == 1) {
            requirePlayer(sender);
            printList(sender, (EntityPlayerMP) sender);
            return;
        }

        if (sub.equals("list") && args.length == 2) {
            requireOp(sender, op);
            EntityPlayerMP target = resolvePlayer(sender, args[1]);
            printList(sender, target);
            return;
        }

        // Unlike add, id and name are single tokens here, so a name cannot contain spaces.
        if (sub.equals("give")) {
            requireOp(sender, op);
            if (args.length < 7) {
                throw new WrongUsageException("/waypoint give <jogador> <id> <nome> <x> <y> <z> [dim] [corHex] [ativo]");
            }
            EntityPlayerMP target = resolvePlayer(sender, args[1]);
            String id = args[2];
            String name = args[3];
            int x = parseIntArg(args[4]);
            int y = parseIntArg(args[5]);
            int z = parseIntArg(args[6]);
            // Optional trailing arguments are positional: "give Steve base Base 0 64 0" takes the
            // target's field_71093_bK as dimension, color 0x00E5FF, and active null, leaving that
            // choice to WaypointService.give.
            int dim = args.length >= 8 ? parseIntArg(args[7]) : target.field_71093_bK;
            int color = args.length >= 9 ? parseColor(args[8]) : 0x00E5FF;
            Boolean active = args.length >= 10 ? parseBoolArg(args[9]) : null;

            WaypointService.give(target, id, name, x, y, z, dim, color, active);
            sender.func_145747_a(new ChatComponentText("§aWaypoint '" + name + "' dado a " + target.func_70005_c_() + "."));
            return;
        }

        // remove needs exactly three arguments; other counts end in the usage error.
        if (sub.equals("remove") && args.length == 3) {
            requireOp(sender, op);
            EntityPlayer target = resolvePlayer(sender, args[1]);
            boolean removed = WaypointService.removeById(target, args[2]);
            sender.func_145747_a(new ChatComponentText(removed
                ? "§7Waypoint removido de " + target.func_70005_c_() + "."
                : "§7Esse jogador não tinha esse waypoint."));
            return;
        }

        throw new WrongUsageException(func_71518_a(sender));
    }

    private static void printList(ICommandSender sender, EntityPlayerMP target) {
        // Each waypoint gets one chat line with an ON/OFF tag, name, id, coordinates and
        // dimension.
        List<Waypoint> waypoints = PlayerWaypointData.getWaypoints(target);
        if (waypoints.isEmpty()) {
            sender.func_145747_a(new ChatComponentText("§7Nenhum waypoint."));
            return;
        }
        for (Waypoint wp : waypoints) {
            String status = wp.enabled ? "§a[ON] " : "§8[OFF] ";
            sender.func_145747_a(new ChatComponentText(String.format("%s§f%s §7(id=%s, %d,%d,%d dim=%d)",
                status, wp.name, wp.id, wp.x, wp.y, wp.z, wp.dimension)));
        }
    }

    /**
     * Callers cast the sender to EntityPlayerMP right after this, so the check must come first.
     */
    static void requirePlayer(ICommandSender sender) {
        if (!(sender instanceof EntityPlayerMP)) {
            throw new WrongUsageException("Use este comando pelo jogo, não pelo console.");
        }
    }

    private static void requireOp(ICommandSender sender, boolean op) {
        if (!op) {
            throw new WrongUsageException("Apenas operadores podem usar este subcomando.");
        }
    }

    static EntityPlayerMP resolvePlayer(ICommandSender sender, String username) {
        // Looks the name up among online players only; an offline or unknown name throws a usage
        // error.
        EntityPlayerMP target = MinecraftServer.func_71276_C().func_71203_ab().func_152612_a(username);
        if (target == null) {
            throw new WrongUsageException("Jogador '" + username + "' não está online.");
        }
        return target;
    }

    /**
     * Shared by coordinates and dimension, hence the combined error text.
     */
    private static int parseIntArg(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new WrongUsageException("Coordenada/dimensão inválida: " + value);
        }
    }

    /**
     * Aceita true/false, on/off, 1/0 ou ativo/inativo (case-insensitive);
     * qualquer outro valor gera erro de uso.
     */
    private static Boolean parseBoolArg(String value) {
        // Lowercased first so "ON", "Ativo" and similar forms all match.
        String lower = value.toLowerCase();
        if (lower.equals("true") || lower.equals("on") || lower.equals("1") || lower.equals("ativo")) {
            return Boolean.TRUE;
        }
        if (lower.equals("false") || lower.equals("off") || lower.equals("0") || lower.equals("inativo")) {
            return Boolean.FALSE;
        }
        throw new WrongUsageException("Valor de 'ativo' inválido: " + value + " (use true/false, on/off ou 1/0)");
    }

    private static int parseColor(String hex) {
        // One leading '#' is stripped, then the rest is parsed as hex and masked to 24 bits; e.g.
        // "#FF8800" gives 0xFF8800 and "7F123456" gives 0x123456.
        String cleaned = hex.startsWith("#") ? hex.substring(1) : hex;
        try {
            return Integer.parseInt(cleaned, 16) & 0xFFFFFF;
        } catch (NumberFormatException e) {
            return 0x00E5FF;
        }
    }

    /**
     * Returns an empty string when start is at or past the end of args.
     */
    static String joinFrom(String[] args, int start) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < args.length; i++) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(args[i]);
        }
        return sb.toString();
    }
}
