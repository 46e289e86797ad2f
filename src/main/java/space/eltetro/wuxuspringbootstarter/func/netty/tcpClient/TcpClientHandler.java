/*
 * Logs the events of an outgoing TCP connection and keeps NettyChannelConst in step with it: the
 * channel is registered under channelId when it becomes active and removed when it closes.
 * initParam must run before the connection opens; otherwise the log lines show null and the
 * concurrent map rejects the null key.
 */
package space.eltetro.wuxuspringbootstarter.func.netty.tcpClient;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.socket.SocketChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import space.eltetro.wuxuspringbootstarter.func.netty.NettyChannelConst;

/**
 * One instance serves every channel of its bootstrap, reconnects included.
 */
@Component
@ChannelHandler.Sharable
public class TcpClientHandler extends ChannelInboundHandlerAdapter {

    private static final Logger log = LoggerFactory.getLogger(TcpClientHandler.class);

    /**
     * Set by initParam and read by every callback; because one instance serves all channels, all
     * of them log and register under the latest values.
     */
    private String channelId;
    private String host;
    private Integer port;

    public void initParam(String channelId, String host, Integer port) {
        this.channelId = channelId;
        this.host = host;
        this.port = port;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        log.info("已连接:{},{}:{}", channelId, host, port);
        NettyChannelConst.addGatewayChannel(channelId, (SocketChannel) ctx.channel());
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        log.info("连接断开:{},{}:{}", channelId, host, port);
        NettyChannelConst.removeGatewayChannel(channelId);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        // Only logs the message; nothing is written back to the channel.
        log.info("收到:{},{}", channelId, msg);
    }
}
