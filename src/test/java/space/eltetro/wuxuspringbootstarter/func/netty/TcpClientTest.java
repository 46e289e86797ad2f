/*
 * Dials a plain ServerSocket that plays the gateway and checks what TcpClient does with it:
 * registering the channel under the given gateway id, two ways of sending, logging what arrives,
 * and replacing the connection when the same id dials again. A second test dials a port with no
 * listener and expects retries until one appears. Output capture reads the client's console
 * logging.
 */
package space.eltetro.wuxuspringbootstarter.func.netty;

import static org.assertj.core.api.Assertions.assertThat;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.nio.NioEventLoopGroup;

import java.io.DataInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

import space.eltetro.wuxuspringbootstarter.func.netty.tcpClient.TcpClient;

@ExtendWith(OutputCaptureExtension.class)
class TcpClientTest {

    @Test
    void clientSendsReceivesFramesAndRedialsUnderOneId(CapturedOutput output) throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            server.setSoTimeout(5000);
            // The group, the gateway id, host and port go in; the id is what later lookups use.
            Bootstrap bootstrap = TcpClient.getBootstrap(new NioEventLoopGroup(), "gateway-1", "127.0.0.1", server.getLocalPort());
            TcpClient.connect(bootstrap, "gateway-1");
            Socket gateway = server.accept();
            gateway.setSoTimeout(5000);
            waitFor(() -> NettyChannelConst.getGatewayChannel("gateway-1") != null);

            NettyUtils.sendData("gateway-1", "first;");
            new NettyUtils().sendMsg(NettyChannelConst.getGatewayChannel("gateway-1").newSucceededFuture(), "second;");
            // readFully blocks until all 13 bytes arrive, so both sends must have reached the
            // socket.
            byte[] received = new byte["first;second;".length()];
            new DataInputStream(gateway.getInputStream()).readFully(received);
            assertThat(new String(received, StandardCharsets.UTF_8)).isEqualTo("first;second;");

            // A CRLF-ended frame and then a piece ending in "@@"; each piece is logged as
            // "<id>,<text>" and the first one's CRLF is not part of its logged text.
            gateway.getOutputStream().write("##0010frame-one\r\nframe-two@@".getBytes(StandardCharsets.UTF_8));
            waitFor(() -> output.getOut().contains("gateway-1,frame-two"));
            assertThat(output.getOut()).contains("gateway-1,##0010frame-one").doesNotContain("frame-one\r");

            // Dialing again under the same id must close the earlier connection, which the old
            // socket sees as end of stream (-1).
            TcpClient.connect(bootstrap, "gateway-1");
            Socket again = server.accept();
            assertThat(gateway.getInputStream().read()).isEqualTo(-1);
            again.close();
        }
    }

    @Test
    void failedDialIsRetriedUntilTheGatewayListens(CapturedOutput output) throws Exception {
        int port;
        // Takes a free port and releases it so that nothing is listening when the client dials.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The group passed is null here.
        TcpClient.connect(TcpClient.getBootstrap(null, "gateway-2", "127.0.0.1", port), "gateway-2");
        waitFor(() -> output.getOut().contains("连接失败:gateway-2"));
        try (ServerSocket server = new ServerSocket(port)) {
            // The longer 10 s wait leaves time for the client to redial after the failures.
            server.setSoTimeout(10000);
            // Accepting is enough: registration under the id follows once the redial lands.
            try (Socket gateway = server.accept()) {
                waitFor(() -> NettyChannelConst.getGatewayChannel("gateway-2") != null);
            }
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertThat(condition.getAsBoolean()).isTrue();
    }
}
