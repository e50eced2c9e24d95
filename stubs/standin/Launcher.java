/*
 * Loads the mod by reflection in the way Forge loads it on a client, then reads one action a line
 * from standard input. Each action drives the stub server, the client and the event buses.
 */
package standin;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.FMLNetworkEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

/**
 * Stand-in host (stubs/) for a Minecraft 1.7.10 client joined to its server, with Forge: loads
 * the mod as Forge does (client-side proxy, pre-init, init, server start) and then runs one
 * player action a line. The first player to join is this machine's client player.
 */
public class Launcher {

    private static final String MOD_CLASS = "com.welnoza.eisenwaypoints.EisenWaypointsMod";

    private final MinecraftServer server;
    private final Minecraft mc;
    /** Each player's entity data, kept while the host runs, across leave and join. */
    private final Map<String, NBTTagCompound> entityData = new HashMap<String, NBTTagCompound>();
    private String clientName;
    private int mouseX = -1, mouseY = -1;

    public Launcher(File gameDir) throws Exception {
        FMLCommonHandler.reset();
        MinecraftForge.EVENT_BUS = new EventBus();
        mc = new Minecraft();
        server = new MinecraftServer();

        Class<?> modClass = Class.forName(MOD_CLASS);
        if (!modClass.isAnnotationPresent(Mod.class)) {
            throw new IllegalStateException(MOD_CLASS + " has no @Mod");
        }
        for (Field field : modClass.getFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) field.set(null, Class.forName(proxy.clientSide()).newInstance());
        }
        Object mod = modClass.newInstance();
        // Only pre-init, init and server start are sent; Forge's post-init and its other server
        // lifecycle events never reach the mod here.
        Object[] lifecycle = {new FMLPreInitializationEvent(new File(gameDir, "config")),
            new FMLInitializationEvent(), new FMLServerStartingEvent(server)};
        for (Object event : lifecycle) {
            for (Method method : modClass.getMethods()) {
                if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(mod, event);
                    } catch (InvocationTargetException e) {
                        throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Launcher host = new Launcher(new File(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line);
            try {
                host.run(line);
            } catch (RuntimeException e) {
                System.out.println("[host] " + e);
            }
        }
    }

    /** Runs one action; see the README for the list. */
    public void run(String line) {
        String[] a = line.trim().split("\\s+");
        String action = a[0];
        if (action.equals("join")) {
            join(a[1], a.length > 2 && a[2].equals("op"));
        } else if (action.equals("leave")) {
            leave(online(a[1]));
        } else if (action.equals("say")) {
            say(online(a[1]), rest(line, 2));
        } else if (action.equals("console")) {
            server.func_71187_D().func_71556_a(server, rest(line, 1));
        } else if (action.equals("tp")) {
            EntityPlayerMP player = online(a[1]);
            int from = player.field_71093_bK;
            int to = a.length > 5 ? Integer.parseInt(a[5]) : from;
            place(player, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
                    player.field_70177_z, player.field_70125_A, to);
            // A dimension change only sets the field and posts the event; unlike Minecraft, no
            // world transfer happens.
            if (to != from) {
                FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, to));
            }
        } else if (action.equals("look")) {
            EntityPlayerMP player = online(a[1]);
            place(player, player.field_70165_t, player.field_70163_u, player.field_70161_v,
                    Float.parseFloat(a[2]), Float.parseFloat(a[3]), player.field_71093_bK);
        } else if (action.equals("tick")) {
            for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
                FMLCommonHandler.instance().bus().post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            }
        } else if (action.equals("key")) {
            key(a[1]);
        } else if (action.equals("type")) {
            GuiScreen screen = screen();
            for (char c : rest(line, 1).toCharArray()) {
                Keyboard.addEvent(Keyboard.getKeyIndex(String.valueOf(Character.toUpperCase(c))), c);
            }
            screen.func_146269_k();
        } else if (action.equals("click")) {
            GuiScreen screen = screen();
            mouseX = Integer.parseInt(a[1]);
            mouseY = Integer.parseInt(a[2]);
            Mouse.addEvent(pixelX(), pixelY(), 0, true, 0);
            screen.func_146269_k();
        } else if (action.equals("wheel")) {
            GuiScreen screen = screen();
            int notches = Integer.parseInt(a[1]);
            for (int i = 0; i < Math.abs(notches); i++) {
                Mouse.addEvent(pixelX(), pixelY(), -1, false, Integer.signum(notches) * 120);
            }
            screen.func_146269_k();
        } else if (action.equals("render")) {
            render(new File(a[1]));
        } else {
            System.out.println("[host] unknown action: " + action);
        }
    }

    private void join(String name, boolean op) {
        if (server.func_71203_ab().func_152612_a(name) != null) {
            throw new IllegalArgumentException(name + " is already online");
        }
        NBTTagCompound data = entityData.get(name.toLowerCase());
        if (data == null) {
            data = new NBTTagCompound();
            entityData.put(name.toLowerCase(), data);
        }
        EntityPlayerMP player = new EntityPlayerMP(name, data, op);
        server.func_71203_ab().field_72404_b.add(player);
        if (clientName == null) clientName = name;
        if (clientName.equalsIgnoreCase(name)) mc.field_71439_g = new EntityClientPlayerMP(name);
        // Each joining player starts at 0, 64, 0 in dimension 0 with yaw and pitch 0, not at a
        // saved or spawn position.
        place(player, 0.0D, 64.0D, 0.0D, 0.0F, 0.0F, 0);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void leave(EntityPlayerMP player) {
        // Unlike FML, no PlayerLoggedOutEvent is posted when a player leaves.
        server.func_71203_ab().field_72404_b.remove(player);
        if (isClient(player)) {
            if (mc.field_71462_r != null) mc.func_147108_a(null);
            mc.field_71439_g = null;
            FMLCommonHandler.instance().bus().post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        }
    }

    private void say(EntityPlayerMP player, String text) {
        if (text.startsWith("/")) {
            server.func_71187_D().func_71556_a(player, text);
            return;
        }
        // Plain chat goes straight to each online player; no Forge ServerChatEvent is posted and
        // the console gets no copy.
        for (EntityPlayerMP each : server.func_71203_ab().field_72404_b) {
            each.func_145747_a(new ChatComponentText("<" + player.func_70005_c_() + "> " + text));
        }
    }

    /** Moves the server player and, for the client's player, its client entity too. */
    private void place(EntityPlayerMP player, double x, double y, double z, float yaw, float pitch, int dimension) {
        player.func_70012_b(x, y, z, yaw, pitch);
        player.field_71093_bK = dimension;
        if (isClient(player)) {
            mc.field_71439_g.func_70012_b(x, y, z, yaw, pitch);
            mc.field_71439_g.field_71093_bK = dimension;
        }
    }

    /** To the open screen if there is one, else to the key bindings. */
    private void key(String name) {
        int code = Keyboard.getKeyIndex(name);
        if (mc.field_71462_r != null) {
            char c = name.length() == 1 ? Character.toLowerCase(name.charAt(0)) : (name.equals("SPACE") ? ' ' : '\0');
            Keyboard.addEvent(code, c);
            mc.field_71462_r.func_146269_k();
        } else {
            KeyBinding.func_74507_a(code);
            FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        }
    }

    private GuiScreen screen() {
        if (mc.field_71462_r == null) {
            throw new IllegalStateException("no screen is open");
        }
        return mc.field_71462_r;
    }

    /** The HUD overlay event, then the open screen, into a PNG. */
    private void render(File file) {
        ScaledResolution resolution = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
        GL11.beginFrame(mc.field_71443_c, mc.field_71440_d, resolution.func_78325_e());
        try {
            // Only the Post event with ALL is sent, where Forge sends Pre and Post for each HUD
            // element.
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(1.0F, resolution, RenderGameOverlayEvent.ElementType.ALL));
            if (mc.field_71462_r != null) mc.field_71462_r.func_73863_a(mouseX, mouseY, 1.0F);
        } finally {
            try {
                ImageIO.write(GL11.endFrame(), "png", file);
            } catch (IOException e) {
                throw new IllegalStateException("cannot write " + file, e);
            }
        }
    }

    /** The mouse position in window pixels, y up, as LWJGL reports it. */
    private int pixelX() {
        return mouseX * scale();
    }

    private int pixelY() {
        return mc.field_71440_d - 1 - mouseY * scale();
    }

    private int scale() {
        return new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d).func_78325_e();
    }

    private boolean isClient(EntityPlayerMP player) {
        return mc.field_71439_g != null && mc.field_71439_g.func_70005_c_().equalsIgnoreCase(player.func_70005_c_());
    }

    private EntityPlayerMP online(String name) {
        EntityPlayerMP player = server.func_71203_ab().func_152612_a(name);
        if (player == null) throw new IllegalArgumentException(name + " is not online");
        return player;
    }

    /** The line after its first n words, as typed. */
    private static String rest(String line, int n) {
        String[] parts = line.trim().split("\\s+", n + 1);
        return parts.length > n ? parts[n] : "";
    }
}
