/*
 * Spring component that frames and writes HJ212 replies to a device's channel, and builds reply
 * bodies for a time check, a time request and real-time data. returnMsg finds the channel by the
 * device id mn in NettyChannelConst. It logs and stops when mn is empty or the channel is missing
 * or inactive. Otherwise it wraps msg with head, length, CRC and tail, and writes it GBK-encoded.
 * The get methods pick a CN code and a CP segment and pass them with mn to HJ212Utils.getMsg.
 */
package space.eltetro.wuxuspringbootstarter.func.netty;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.socket.SocketChannel;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212Const;
import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212Utils;
import space.eltetro.wuxuspringbootstarter.utils.DateUtils;

@Component
public class ReturnMsgService {
    Logger logger= LoggerFactory.getLogger(ReturnMsgService.class);


    public void returnMsg(String mn,String msg){
        if(mn == null || "".equals(mn)){
            logger.info("E9999:设备唯一标识不能为空");
            return;
        }
        SocketChannel channel = NettyChannelConst.getGatewayChannel(mn);
        if (channel == null) {
            logger.info("E9999:该设备尚未连接");
            return;
        }
        if (!channel.isActive()) {
            logger.info("E9999:该设备已经断开连接了");
            return;
        }

        int length = msg.length();
        // Length and CRC are both computed over msg alone, using its character count, so head and
        // tail are covered by neither.
        String message = HJ212Const.MSG_HEAD + HJ212Utils.getLengthStr(length) + msg + HJ212Utils.calculateCrc(msg, length) + HJ212Const.MSG_TAIL;
        io.netty.buffer.ByteBuf byteBuf = channel.alloc().buffer(message.length());
        try {
            byteBuf.writeBytes(message.getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 写出完成后记录下发内容
        channel.writeAndFlush(byteBuf).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) throws Exception {
                logger.info("下发:" + message);
            }
        });

    }

    /**
     * Set-time command body whose CP carries the current time as formatted by
     * DateUtils.getYMDHmsNoline.
     */
    public String getCheckTimeRMsg(String mn) {
        String sysTime = DateUtils.getYMDHmsNoline(new Date());
        String cp = "CP=&&SystemTime=" + sysTime +"&&";
        return HJ212Utils.getMsg(mn,HJ212Const.CnEnum.CN_CHECKTIME.getValue(),cp);
    }

    /**
     * Time-request reply whose CP segment is empty.
     */
    public String getTimeEqRMsg(String mn) {
        String cp = "CP=&&&&";
        return HJ212Utils.getMsg(mn,HJ212Const.CnEnum.CN_TIMEREQ_R.getValue(),cp);
    }

    /**
     * Real-data receipt reply whose CP segment is likewise empty.
     */
    public String getRealDataRMsg(String mn) {
        String cp = "CP=&&&&";
        return HJ212Utils.getMsg(mn,HJ212Const.CnEnum.CN_RCV_R.getValue(),cp);
    }

}
