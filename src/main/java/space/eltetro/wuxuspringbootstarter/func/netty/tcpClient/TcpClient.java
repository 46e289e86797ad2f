/*
 * Builds Netty client bootstraps that open TCP connections to a host and port. Each bootstrap
 * splits the incoming bytes into text frames at either of two delimiters and hands every frame to
 * a TcpClientHandler set up with the channel id, host and port. start is the combined path:
 * getBootstrap, then connect. connect first closes any channel that NettyChannelConst already
 * holds under the same id. After a failed attempt it reschedules itself every 5 seconds on that
 * channel's event loop, so retries continue until a connect succeeds.
 */
package space.eltetro.wuxuspringbootstarter.func.netty.tcpClient;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoop;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212Const;
import space.eltetro.wuxuspringbootstarter.func.netty.NettyChannelConst;

@Component
public class TcpClient {

	private static final Logger log = LoggerFactory.getLogger(TcpClient.class);
	
	@Deprecated
	public static final void start(String channelId, String host,Integer port){
		// A null group makes getBootstrap create a new NioEventLoopGroup for this one client.
		Bootstrap bootstrap = getBootstrap(null, channelId, host, port);
		connect(bootstrap, channelId);
	}

	public static final Bootstrap getBootstrap(EventLoopGroup group,
			String channelId, String host, Integer port){
		// Passing a shared group lets several clients reuse one set of event loop threads instead
		// of each owning its own.
		if(null==group){
			group = new NioEventLoopGroup();
		}

		// This single handler instance goes into the pipeline of every channel the bootstrap
		// opens, including the channels opened by reconnect attempts.
		final TcpClientHandler tcpClientHandler = new TcpClientHandler();
		tcpClientHandler.initParam(channelId, host, port);
        
        Bootstrap bootstrap = new Bootstrap();
		// TCP_NODELAY sends small writes without batching, and SO_KEEPALIVE turns on TCP keepalive
		// probes for idle connections.
		bootstrap.group(group).channel(NioSocketChannel.class)
				.option(ChannelOption.TCP_NODELAY, true)
				.option(ChannelOption.SO_KEEPALIVE, true)
				.handler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel ch) throws Exception {
						ChannelPipeline pipeline = ch.pipeline();
						// Frames end at "@@" or at MSG_TAIL, and the delimiter is stripped, so each
						// frame goes to the handler as it is. A frame over 16384 bytes fails with a
						// decoding error.
						ByteBuf delimiter = Unpooled.copiedBuffer("@@".getBytes());
						ByteBuf delimiterOther = Unpooled.copiedBuffer(HJ212Const.MSG_TAIL.getBytes());
						pipeline.addLast(new DelimiterBasedFrameDecoder(16384, delimiter,delimiterOther));
						// The no-argument StringEncoder and StringDecoder use the JVM default
						// charset, unlike the server, which fixes GBK.
						pipeline.addLast(new StringEncoder());
						pipeline.addLast(new StringDecoder());
						pipeline.addLast(tcpClientHandler);
					}
				}).remoteAddress(host,port);
		return bootstrap;
	}
	
	public static void connect(Bootstrap bootstrap, String channelId){
		// A null or empty id skips the lookup, so nothing is closed before dialing.
		if(!StringUtils.isEmpty(channelId)){
			SocketChannel socketChannel = NettyChannelConst.getGatewayChannel(channelId);
			if(socketChannel != null){
				socketChannel.close();
				socketChannel.shutdown();
				socketChannel.closeFuture();
			}
		}
		bootstrap.connect()
				.addListener(
						future -> {
							// The listener runs once the attempt completes; even a failed attempt
							// has a channel whose event loop can still schedule work.
							ChannelFuture channelFuture = (ChannelFuture) future;
							final EventLoop eventLoop = channelFuture.channel()
									.eventLoop();
							if (!channelFuture.isSuccess()) {
								int sec = 5;
								log.info("连接失败:{},{}秒后重连",channelId,sec);
								// The retry calls connect with the same bootstrap and id, so each
								// attempt again closes any channel registered under that id first.
								eventLoop.schedule(() -> connect(bootstrap, channelId), sec,	TimeUnit.SECONDS);
							}
						});

	}
}
