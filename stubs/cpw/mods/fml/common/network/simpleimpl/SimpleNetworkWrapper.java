package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in (stubs/) for FML's SimpleNetworkWrapper. Each message is written with its toBytes
 * into a ByteBuf behind its discriminator, read back into a new instance with fromBytes, and
 * handed to the handler registered for the receiving side. Only this machine's client is
 * connected, so sendTo another player reaches no one. A message that was not registered, or
 * not for the side it is sent to, fails as in FML.
 */
public class SimpleNetworkWrapper {

    private final String channel;
    private final Map<Class<?>, Integer> discriminators = new HashMap<Class<?>, Integer>();
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<Integer, Class<? extends IMessage>>();
    private final Map<Integer, IMessageHandler> handlers = new HashMap<Integer, IMessageHandler>();
    private final Map<Integer, Side> sides = new HashMap<Integer, Side>();

    public SimpleNetworkWrapper(String channel) {
        this.channel = channel;
    }

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            handlers.put(discriminator, handler.newInstance());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        discriminators.put(type, discriminator);
        types.put(discriminator, type);
        sides.put(discriminator, side);
    }

    public void sendTo(IMessage message, EntityPlayerMP player) {
        ByteBuf buf = encode(message);
        Minecraft mc = Minecraft.func_71410_x();
        if (mc != null && mc.field_71439_g != null
                && mc.field_71439_g.func_70005_c_().equalsIgnoreCase(player.func_70005_c_())) {
            deliver(buf, Side.CLIENT, new MessageContext(null, Side.CLIENT));
        }
    }

    public void sendToServer(IMessage message) {
        EntityPlayerMP player = MinecraftServer.func_71276_C().func_71203_ab()
                .func_152612_a(Minecraft.func_71410_x().field_71439_g.func_70005_c_());
        deliver(encode(message), Side.SERVER, new MessageContext(player.field_71135_a, Side.SERVER));
    }

    private ByteBuf encode(IMessage message) {
        Integer discriminator = discriminators.get(message.getClass());
        if (discriminator == null) {
            throw new IllegalArgumentException("Undefined discriminator for message type "
                    + message.getClass().getName() + " in channel " + channel);
        }
        ByteBuf buf = Unpooled.buffer();
        buf.writeInt(discriminator);
        message.toBytes(buf);
        return buf;
    }

    @SuppressWarnings("unchecked")
    private void deliver(ByteBuf buf, Side side, MessageContext ctx) {
        int discriminator = buf.readInt();
        if (sides.get(discriminator) != side) {
            throw new IllegalStateException("No " + side + " handler for " + types.get(discriminator).getName());
        }
        IMessage message;
        try {
            message = types.get(discriminator).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        message.fromBytes(buf);
        handlers.get(discriminator).onMessage(message, ctx);
    }
}
