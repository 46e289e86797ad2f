/*
 * Runs the auto-configured NettyServer on a free port and drives it from plain sockets that play
 * HJ212 devices. The tests check the frames cached in Redis, the time calibration replies, the
 * MockMvc query endpoints and the frames ReturnMsgService writes back. Helpers build each frame
 * with HJ212Utils' length header and CRC, send it as GBK and read replies one byte at a time. A
 * channel id is rebuilt on the test side from the client's local port. The PER_CLASS lifecycle
 * lets the non-static @BeforeAll use the injected beans, so one server serves every test.
 */
package space.eltetro.wuxuspringbootstarter.func.netty;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.test.web.servlet.MockMvc;

import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212Utils;
import space.eltetro.wuxuspringbootstarter.func.netty.tcpServer.NettyServer;
import space.eltetro.wuxuspringbootstarter.func.netty.tcpServer.NettyServerHandler;
import space.eltetro.wuxuspringbootstarter.func.redis.JedisUtils;

/**
 * Devices on real sockets against NettyServer with the auto-configured handler, and Redis.
 */
@SpringBootTest
@AutoConfigureMockMvc
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@ExtendWith(OutputCaptureExtension.class)
class NettyGatewayTest {
    /**
     * Outgoing frames are encoded with this charset; replies are read back byte by byte instead.
     */
    private static final Charset GBK = Charset.forName("GBK");
    /**
     * A 2017-style CP segment with two factors, each with an Rtd and a Flag; the tests expect
     * a21026 and a34004 back as factor codes and "12.5" under "a21026-Rtd" in the cached cpMap.
     */
    private static final String CP_2017 = "CP=&&DataTime=20200902113300;a21026-Rtd=12.5,a21026-Flag=N;a34004-Rtd=30,a34004-Flag=N&&";

    @Autowired
    private NettyServer nettyServer;
    @Autowired
    private NettyServerHandler nettyServerHandler;
    @Autowired
    private ReturnMsgService returnMsgService;
    @Autowired
    private MockMvc mockMvc;

    /**
     * Set once in startServer and shared by all tests; it also shows up in the cached "port" field
     * and as the prefix of selFactor keys.
     */
    private int port;

    @BeforeAll
    void startServer() throws Exception {
        // Port 0 makes the OS pick a free port; the socket is closed straight away so the Netty
        // server can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The server starts on its own named thread; readiness is judged by the probe below, not
        // by start returning.
        new Thread(() -> nettyServer.start(port, nettyServerHandler), "test-netty-server").start();
        // Polls until a probe connection is accepted, failing the whole class after about 5 s if
        // it never is.
        waitFor(() -> {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    void framesAreCachedTimeIsCalibratedAndKeysGoOnDisconnect() throws Exception {
        Socket device = connect();
        String channelId = channelId(device);
        // A valid frame and a garbage line go out in one write; the only-one-key check further
        // down shows the garbage adds no cache entry.
        send(device, frame(data("Q1", "2011", "GW2017", CP_2017)) + "not a frame\r\n");
        // Key layout: "cip:msg:" + channel id + "_" + MN + ":" + CN.
        String key = "cip:msg:" + channelId + "_GW2017:2011";
        waitFor(() -> JedisUtils.getStr(key) != null);
        JSONObject cached = JSONObject.parseObject(JedisUtils.getStr(key));
        // The stored msg is the frame without its trailing CRLF.
        assertThat(cached.getString("msg")).isEqualTo(frame(data("Q1", "2011", "GW2017", CP_2017)).trim());
        assertThat(cached.getJSONObject("cpMap")).containsEntry("a21026-Rtd", "12.5");
        assertThat(cached.getInteger("port")).isEqualTo(port);
        assertThat(cached.getString("protocol")).isEqualTo("HJ212-2017");

        // A 17-digit QN, which the 9013 reply below must echo together with ST, PW and MN.
        send(device, frame(data("20200902113300999", "1013", "GW2017", "CP=&&&&")));
        // Stops as soon as "SystemTime=" arrives, which is enough to hold the whole 9013 reply and
        // the start of the 1012 frame.
        String replies = read(device, "SystemTime=");
        assertThat(replies).contains("QN=20200902113300999;ST=22;CN=9013;PW=123456;MN=GW2017;");
        // The acknowledgement must go out before the time-setting command.
        assertThat(replies.indexOf("CN=1012")).isGreaterThan(replies.indexOf("CN=9013"));
        // Neither the 1013 frame nor the garbage line left a key of its own for this channel.
        assertThat(JedisUtils.keysS("cip:msg:" + channelId + "*")).containsOnly(key);

        device.close();
        // Cleanup runs asynchronously after the close, hence the wait.
        waitFor(() -> JedisUtils.keysS("cip:msg:" + channelId + "*").isEmpty());
        assertThat(NettyChannelConst.getGatewayChannel(channelId)).isNull();
    }

    @Test
    void queriesGroupTheCachedFrames() throws Exception {
        try (Socket device2017 = connect(); Socket device2005 = connect()) {
            send(device2017, frame(data("Q2", "2011", "QRY2017", CP_2017)));
            send(device2005, frame(data("Q3", "2051", "QRY2005", "CP=&&DataTime=20200902113300;02-Avg=12.5,02-Flag=N;B02-Avg=1&&")));
            // Both frames must be cached before any query runs, or the groupings below would come
            // back incomplete.
            waitFor(() -> JedisUtils.getStr("cip:msg:" + channelId(device2017) + "_QRY2017:2011") != null
                    && JedisUtils.getStr("cip:msg:" + channelId(device2005) + "_QRY2005:2051") != null);

            // selMsg groups cached frames first by MN and then by CN, each value being the frame
            // text; "QRY" matches both MNs.
            Map<String, Map<String, String>> msg = JSONObject.parseObject(query("/starterdev/selMsg?mnPattern=QRY"), Map.class);
            assertThat(msg).containsOnlyKeys("QRY2005", "QRY2017");
            assertThat(msg.get("QRY2017")).containsOnlyKeys("2011");
            assertThat(msg.get("QRY2017").get("2011")).contains("MN=QRY2017");
            Map<String, Map<String, Object>> factor = JSONObject.parseObject(query("/starterdev/selFactor?mnPattern=QRY"), Map.class);
            // selFactor keys are "<port>-<CN>" and the values hold codes with the
            // "-Rtd"/"-Flag"/"-Avg" suffix dropped, so "a21026-Rtd" and "a21026-Flag" give one
            // "a21026", and "02-Avg", "02-Flag" and "B02-Avg" give "02" and "B02".
            assertThat((Iterable<String>) factor.get("QRY2017").get(port + "-2011")).containsExactlyInAnyOrder("a21026", "a34004");
            assertThat((Iterable<String>) factor.get("QRY2005").get(port + "-2051")).containsExactlyInAnyOrder("02", "B02");
            assertThat(query("/starterdev/selAllMN")).contains("\"QRY2017\"", "\"QRY2005\"");
            assertThat(query("/starterdev/selAll2005")).contains("\"QRY2005\"").doesNotContain("QRY2017");
            // When no MN matches, the body is the text "404".
            assertThat(query("/starterdev/selMsg?mnPattern=NOSUCHMN")).isEqualTo("404");
            assertThat(query("/starterdev/selFactor?mnPattern=NOSUCHMN")).isEqualTo("404");
        }
    }

    @Test
    void returnMsgFramesTheBodyToTheRegisteredChannel(CapturedOutput output) throws Exception {
        try (Socket device = connect()) {
            String channelId = channelId(device);
            // The server registers the channel asynchronously after accept, so returnMsg would
            // find nothing without this wait.
            waitFor(() -> NettyChannelConst.getGatewayChannel(channelId) != null);
            String body = "QN=20160801085857223;ST=32;CN=1062;PW=100000;MN=010000A8900016F000169DC0;Flag=5;CP=&&RtdInterval=30&&";
            returnMsgService.returnMsg(channelId, body);
            // The body is 101 characters (21 + 6 + 8 + 10 + 28 + 7 + 21), hence the "0101" header.
            assertThat(read(device, "\r\n")).isEqualTo("##0101" + body + "1C80\r\n");

            returnMsgService.returnMsg(channelId, returnMsgService.getRealDataRMsg("MN9"));
            // A fresh 17-digit QN each call, so only the shape is matched; the body is 21 + 6 + 8
            // + 10 + 7 + 7 + 7 = 66 characters.
            assertThat(read(device, "\r\n")).matches("##0066QN=\\d{17};ST=31;CN=9014;PW=123456;MN=MN9;Flag=4;CP=&&&&[0-9A-F]{4}\r\n");
            // These builders return the bare body with no "##" header or CRC.
            assertThat(returnMsgService.getTimeEqRMsg("MN9")).contains(";CN=9013;").endsWith("MN=MN9;Flag=4;CP=&&&&");
            assertThat(returnMsgService.getCheckTimeRMsg("MN9")).containsPattern(";CN=1012;.*CP=&&SystemTime=\\d{14}&&$");

            returnMsgService.returnMsg("", body);
            // Port 1 is never a client's local port, so this id belongs to no connected channel.
            returnMsgService.returnMsg("/127.0.0.1-1", body);
            // Neither call throws; both errors reach the captured console output.
            assertThat(output).contains("E9999:设备唯一标识不能为空", "E9999:该设备尚未连接");
        }
    }

    private Socket connect() throws Exception {
        Socket socket = new Socket("127.0.0.1", port);
        // A read that never sees its end marker fails after 5 s instead of hanging the test.
        socket.setSoTimeout(5000);
        return socket;
    }

    private static String channelId(Socket socket) {
        // Must match the id the server gives the channel: the client's address plus its local
        // port.
        return "/127.0.0.1-" + socket.getLocalPort();
    }

    private static String data(String qn, String cn, String mn, String cp) {
        return "QN=" + qn + ";ST=22;CN=" + cn + ";PW=123456;MN=" + mn + ";Flag=5;" + cp;
    }

    private static String frame(String data) {
        // getLengthStr pads the length to four digits, as in "0101" for a 101-character body.
        return "##" + HJ212Utils.getLengthStr(data.length()) + data + HJ212Utils.calculateCrc(data, data.length()) + "\r\n";
    }

    private static void send(Socket socket, String text) throws Exception {
        socket.getOutputStream().write(text.getBytes(GBK));
        socket.getOutputStream().flush();
    }

    /**
     * Reads until the text received so far ends in end, or holds it followed by "&&".
     */
    private static String read(Socket socket, String end) throws Exception {
        // Each byte becomes one char, which only fits single-byte text; the 5 s socket timeout
        // from connect ends a read whose end never comes.
        InputStream in = socket.getInputStream();
        StringBuilder sb = new StringBuilder();
        while (!sb.toString().endsWith(end) && !(sb.indexOf(end) != -1 && sb.toString().endsWith("&&"))) {
            sb.append((char) in.read());
        }
        return sb.toString();
    }

    private String query(String url) throws Exception {
        // Returns the body whatever the status, which is why "404" appears as body text above.
        return mockMvc.perform(get(url)).andReturn().getResponse().getContentAsString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 tries 50 ms apart, about 5 s, then one last check that fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertThat(condition.getAsBoolean()).isTrue();
    }
}
