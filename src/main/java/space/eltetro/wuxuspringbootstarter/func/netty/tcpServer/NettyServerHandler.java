/*
 * Tracks server-side connections and caches HJ212 messages in Redis. On connect, the channel is
 * registered under an id built from the remote address string with ':' replaced by '-'. On
 * disconnect it is unregistered and that channel's cached message keys are deleted. channelRead
 * trims each frame and parses it as HJ212. A CN 1013 time-check request goes to NettyUtils and is
 * not cached; any other HJ212 message is cached and then passed to handleHJ212Msg, while non-HJ212
 * text goes to handleOtherMsg. Both hooks are empty here and can be overridden by a subclass
 * passed to NettyServer.start.
 */
package space.eltetro.wuxuspringbootstarter.func.netty.tcpServer;

import com.alibaba.fastjson.JSONObject;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.socket.SocketChannel;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

import space.eltetro.wuxuspringbootstarter.constants.HelloConst;
import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212Const;
import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212ContentDto;
import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212Dto;
import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212Utils;
import space.eltetro.wuxuspringbootstarter.func.netty.NettyChannelConst;
import space.eltetro.wuxuspringbootstarter.func.netty.NettyUtils;
import space.eltetro.wuxuspringbootstarter.func.redis.JedisUtils;

@Transactional
@Component
@ChannelHandler.Sharable
public class NettyServerHandler extends ChannelInboundHandlerAdapter{

	private static final Logger log = LoggerFactory.getLogger(NettyServerHandler.class);
	

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
		log.info("client:"+NettyUtils.getRemoteString(ctx)+" connected");
		// channelInactive and channelRead build the id the same way, so registration, removal and
		// the Redis key prefix all refer to the same channel.
		String channelId = NettyUtils.getRemoteString(ctx).replace(":", "-");
		NettyChannelConst.addGatewayChannel(channelId, (SocketChannel) ctx.channel());
	}
	
	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		log.info("client:"+NettyUtils.getRemoteString(ctx)+" disconnected");
		String channelNo = NettyUtils.getRemoteString(ctx).replace(":", "-");
		NettyChannelConst.removeGatewayChannel(channelNo);
		
		// Removes every cached message key starting with this channel's prefix and "_", the same
		// prefix channelRead writes under.
		Set<String> keys = JedisUtils.keysS(HelloConst.key_cip + ":" + HelloConst.key_msg + ":" + channelNo+"_*");
		if(keys.size()>0){
			keys.stream().forEach(key->{
				JedisUtils.delKey(key);
			});
		}
		ctx.channel().close();
	}
	
	@Override
	public void channelRead(ChannelHandlerContext ctx, Object msg) {
		String msgStr = null;
		try {
			// Surrounding whitespace is trimmed, and a frame that is empty after trimming returns
			// without any further work.
			msgStr = new String(msg.toString().getBytes("utf-8"), "utf-8").trim();

			if (msgStr == null || StringUtils.isEmpty(msgStr)) {
				return;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			log.info("报文转码异常");
		}
    	String channelNo = NettyUtils.getRemoteString(ctx).replace(":", "-");
    	// The local port the frame arrived on is stored with the message, so messages from
    	// different listening ports stay distinguishable.
    	Integer port = Integer.parseInt(NettyUtils.getLocalPort(ctx));
		// A null result means the text did not parse as HJ212, which sends it to handleOtherMsg.
		HJ212Dto msg212Dto = HJ212Utils.handleMsg212(msgStr);
		if (msg212Dto != null) {//是HJ212报文
			if (msg212Dto.getHJ212ContentDto().getCn().equals(HJ212Const.CnEnum.CN_1013.getValue())) {//校时请求
				log.info("收到校时请求,msg:{}",msgStr);
				// Returns before the Redis write, so time-check requests are never cached and
				// never reach handleHJ212Msg.
				NettyUtils.getCheckTimeMsg(channelNo, msg212Dto.getHJ212ContentDto());
				return;
			}
			// Adds MN and CN after the disconnect prefix. A later message with the same channel,
			// MN and CN overwrites the earlier one, and channelInactive's "_*" pattern matches
			// every such key.
			String redisKey = HelloConst.key_cip + ":" + HelloConst.key_msg + ":" + channelNo + "_" + msg212Dto.getHJ212ContentDto().getMn() + ":" + msg212Dto.getHJ212ContentDto().getCn();
			Map<String,Object> redisMap = new HashMap<>();
			redisMap.put("msg", msgStr);
			redisMap.put("cpMap", msg212Dto.getHJ212ContentDto().getCpMap());
			redisMap.put("port", port);
			redisMap.put("protocol", HJ212Utils.getProtocol(HJ212Utils.getCpMapRtdAvg(msg212Dto.getHJ212ContentDto().getCpMap())));
			// Stores the map as JSON, with 300 passed as the expiry argument, before the hook
			// runs.
			JedisUtils.setStr(redisKey, JSONObject.toJSONString(redisMap),300);
			handleHJ212Msg(ctx,msgStr,msg212Dto.getHJ212ContentDto());
		}else{
			handleOtherMsg(ctx, msgStr);
		}
	}

	public void handleHJ212Msg(ChannelHandlerContext ctx,String msgStr,HJ212ContentDto hj212ContentDto){

	}

	public void handleOtherMsg(ChannelHandlerContext ctx,String msgStr){

	}

	@Override
	public void channelReadComplete(ChannelHandlerContext ctx) {

	}
	
    /**
     * An empty override stops exceptions here: they are not passed further down the pipeline and
     * the channel is not closed.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause){

    }
}
