/*
 * Keeps a process-wide map of live socket channels keyed by an id; TcpClientHandler adds a channel
 * when it becomes active and removes it when it goes inactive.
 */
package space.eltetro.wuxuspringbootstarter.func.netty;

import io.netty.channel.socket.SocketChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Open channels by channel id.
 */
public class NettyChannelConst {
    /**
     * A concurrent map, so event-loop threads can add and remove entries while others look them
     * up; adding under an existing id replaces the old channel.
     */
    private static final Map<String, SocketChannel> GATEWAY_CHANNELS = new ConcurrentHashMap<>();

    public static SocketChannel getGatewayChannel(String channelId) {
        return GATEWAY_CHANNELS.get(channelId);
    }

    public static void addGatewayChannel(String channelId, SocketChannel channel) {
        GATEWAY_CHANNELS.put(channelId, channel);
    }

    public static void removeGatewayChannel(String channelId) {
        GATEWAY_CHANNELS.remove(channelId);
    }
}
