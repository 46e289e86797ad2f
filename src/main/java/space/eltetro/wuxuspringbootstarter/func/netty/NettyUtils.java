/*
 * Static helpers that write strings to Netty channels and read address text from a
 * ChannelHandlerContext. Writes go either to a SocketChannel passed in, encoded as GBK, or to one
 * looked up by id in NettyChannelConst, encoded as UTF-8. Both overloads return without sending
 * when the channel is missing or inactive. getCheckTimeMsg builds two HJ212-style command strings
 * and sends them in order through the id lookup. The address helpers split the text form of the
 * socket address on colons.
 */
package space.eltetro.wuxuspringbootstarter.func.netty;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.SocketChannel;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import lombok.extern.slf4j.Slf4j;

import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212Const;
import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212ContentDto;
import space.eltetro.wuxuspringbootstarter.utils.DateUtils;

/**
 * 通用工具类
 */
@Slf4j
public class NettyUtils {

    /**
     * Sends the time-request reply first, echoing the incoming QN with Flag=4, then a set-time
     * command with Flag=5. ST, PW and MN are copied from the incoming content, and a null value
     * among them appears as the text "null".
     */
    public static void getCheckTimeMsg(String channelNo, HJ212ContentDto hj212ContentDto){
        String msg ="QN=" + hj212ContentDto.getQn() + ";ST=" + hj212ContentDto.getSt() + ";CN=" + HJ212Const.CnEnum.CN_TIMEREQ_R.getValue() + ";PW=" + hj212ContentDto.getPw() + ";MN=" + hj212ContentDto.getMn() + ";Flag=4;CP=&& &&";
        log.info("回应校时请求:{}",msg);
        sendData(channelNo,msg);

        // QN is formatted to milliseconds, while SystemTime is formatted to seconds.
        msg = "QN=" + DateUtils.formatDate(new Date(),"yyyyMMddHHmmssSSS") + ";ST=" + hj212ContentDto.getSt() + ";CN=" + HJ212Const.CnEnum.CN_CHECKTIME.getValue() + ";PW=" + hj212ContentDto.getPw() + ";MN=" + hj212ContentDto.getMn() + ";Flag=5;CP=&&SystemTime=" + DateUtils.formatDate(new Date(),"yyyyMMddHHmmss") + "&&";
        log.info("设置现场机时间:{}",msg);
        sendData(channelNo,msg);

    }


    /**
     * Unlike the other helpers this is an instance method. It encodes with the platform default
     * charset and blocks on sync() until the write finishes, which rethrows a write failure. A
     * null future or an inactive channel only logs.
     */
    public void sendMsg(ChannelFuture future, String msg) throws Exception {
        if (future != null && future.channel().isActive()) {
            Channel channel = future.channel();
            byte[] content = msg.getBytes();
            channel.writeAndFlush(Unpooled.wrappedBuffer(content)).sync();
        } else {
            log.info("消息发送失败,连接尚未建立!");
        }
    }


    /**
     * 服务器发送命令
     *
     * @param channel
     * @param data
     */
    public static void sendData(SocketChannel channel, String data) {
        if (channel != null && channel.isActive()) {
            // The initial capacity is the character count. The buffer grows on writeBytes when the
            // encoded bytes are more, as with multi-byte GBK characters.
            io.netty.buffer.ByteBuf byteBuf = channel.alloc().buffer(data.length());
            try {
                byte[] gbks = data.getBytes("GBK");
                byteBuf.writeBytes(gbks);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The write is asynchronous: the method returns before it completes, and the listener
            // takes no action.
            channel.writeAndFlush(byteBuf).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    // nothing to do once the write completes
                }
            });
        }
    }

    /**
     * Unlike the SocketChannel overload, this one finds the channel by id and encodes UTF-8. A
     * missing or inactive channel returns silently, and any exception is printed rather than
     * thrown.
     */
    public static void sendData(String channelId, String data) {
        try {
            SocketChannel channel = NettyChannelConst.getGatewayChannel(channelId);
            if (channel == null) {
                return;
            }
            if (!channel.isActive()) {
                return;
            }
            io.netty.buffer.ByteBuf byteBuf = channel.alloc().buffer(data.length());
            try {
                byteBuf.writeBytes(data.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            channel.writeAndFlush(byteBuf).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    // nothing to do once the write completes
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String getRemoteString(ChannelHandlerContext ctx) {
        return ctx.channel().remoteAddress().toString();
    }

    public static String getRemoteIp(ChannelHandlerContext ctx) {
        String remoteString = getRemoteString(ctx);
        int i = remoteString.indexOf(":");
        return remoteString.substring(1,i);
    }

    public static String getRemotePort(ChannelHandlerContext ctx) {
        String remoteString = getRemoteString(ctx);
        String[] parts = remoteString.split(":");
        return parts[1];
    }

    public static String getLocalString(ChannelHandlerContext ctx) {
        return ctx.channel().localAddress().toString();
    }
    public static String getLocalPort(ChannelHandlerContext ctx) {
        String localString = getLocalString(ctx);
        String[] parts = localString.split(":");
        return parts[1];
    }


    /**
     * Computes the same substring as getRemoteIp, without the intermediate helpers.
     */
    public static String getIPString(ChannelHandlerContext ctx) {
        String socketString = ctx.channel().remoteAddress().toString();
        return socketString.substring(1,socketString.indexOf(":"));
    }

    /**
     * Returns the ninth colon-separated piece, so the local address text must split into at least
     * nine parts or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static String getLocalPortUdp(ChannelHandlerContext ctx) {
        String localString = getLocalString(ctx);
        String[] parts = localString.split(":");
        return parts[8];
    }

    /**
     * The pipeline's channel is the same channel as ctx.channel(), so this returns the same text
     * as getLocalString.
     */
    public static String getLocalAddressUdp(ChannelHandlerContext ctx) {
        return ctx.pipeline().channel().localAddress().toString();
    }
}
