/*
 * Runs a blocking TCP server on the given port. Every accepted connection gets a pipeline that
 * splits frames at MSG_TAIL or "@@", decodes and encodes text as GBK, and ends with the single
 * handler t passed in. start blocks the calling thread until the server channel closes, then shuts
 * the event loop group down. Bind and other errors are printed and also lead to that shutdown.
 */
package space.eltetro.wuxuspringbootstarter.func.netty.tcpServer;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212Const;

@Component
public class NettyServer {


	private static final Logger log = LoggerFactory.getLogger(NettyServer.class);
	
	@SuppressWarnings("static-access")
	public<T extends NettyServerHandler> void start(int port, final T t) {
		ServerBootstrap b = new ServerBootstrap();
		// One group both accepts connections and does all child I/O.
		EventLoopGroup group = new NioEventLoopGroup();
		try {
			b.group(group);
			b.channel(NioServerSocketChannel.class);
			b.localAddress(new InetSocketAddress(port));
			b.childHandler(new ChannelInitializer<SocketChannel>() {
				@Override
				protected void initChannel(SocketChannel socketChannel) throws Exception {
						ByteBuf delimiter = Unpooled.copiedBuffer(HJ212Const.MSG_TAIL.getBytes());
						ByteBuf delimiterOther = Unpooled.copiedBuffer("@@".getBytes());
						// The delimiter is stripped from each frame, and a frame over 16384 bytes
						// fails with a decoding error.
						socketChannel.pipeline().addLast(new DelimiterBasedFrameDecoder(16384,delimiter,delimiterOther));
						socketChannel.pipeline().addLast(new StringEncoder(Charset.forName("GBK")));
						socketChannel.pipeline().addLast(new StringDecoder(Charset.forName("GBK")));
						// The same t instance is added to every connection's pipeline, which Netty
						// allows only for a @Sharable handler such as NettyServerHandler.
						socketChannel.pipeline().addLast("myHandler", t);

				}
			});
	
			// sync waits for the bind to finish, so a port already in use throws here and goes to
			// the catch.
			ChannelFuture f = b.bind().sync();
			log.info(NettyServer.class.getName()
					+ " started and listen on "
					+ f.channel().localAddress());
			// Blocks the caller until the server channel closes, so start does not return while
			// the server is up.
			f.channel().closeFuture().sync();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// Runs after a normal close and after an exception alike, releasing the group's
				// threads.
				group.shutdownGracefully().sync();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
