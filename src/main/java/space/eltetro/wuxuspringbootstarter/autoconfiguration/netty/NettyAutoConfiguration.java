/*
 * Registers the TCP server and client beans: NettyServer, NettyServerHandler, TcpClient,
 * TcpClientHandler and ReturnMsgService. The only gate is that NettyServer and NettyServerHandler
 * are both on the classpath. There is no property switch and no missing-bean check, so all five
 * beans are created whenever that class condition holds.
 */
package space.eltetro.wuxuspringbootstarter.autoconfiguration.netty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import space.eltetro.wuxuspringbootstarter.func.netty.ReturnMsgService;
import space.eltetro.wuxuspringbootstarter.func.netty.tcpClient.TcpClient;
import space.eltetro.wuxuspringbootstarter.func.netty.tcpClient.TcpClientHandler;
import space.eltetro.wuxuspringbootstarter.func.netty.tcpServer.NettyServer;
import space.eltetro.wuxuspringbootstarter.func.netty.tcpServer.NettyServerHandler;

/**
 * NettyAutoConfiguration.
 */
@Configuration
@ConditionalOnClass({NettyServer.class, NettyServerHandler.class})
public class NettyAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(NettyAutoConfiguration.class);

    /**
     * nettyServer.
     * @return nettyServer
     */
    @Bean
    public NettyServer nettyServer() {
        // Constructed with no arguments; no settings or other beans are passed in here.
        return new NettyServer();
    }

    /**
     * nettyServerHandler.
     * @return nettyServerHandler
     */
    @Bean
    public NettyServerHandler nettyServerHandler() {
        // A single handler instance is registered as a singleton bean.
        return new NettyServerHandler();
    }

    /**
     * tcpClient.
     * @return tcpClient
     */
    @Bean
    public TcpClient tcpClient() {
        // The client beans share the class-level condition checked against the server classes, so
        // the client cannot be turned off separately from the server here.
        return new TcpClient();
    }

    /**
     * tcpClientHandler.
     * @return tcpClientHandler
     */
    @Bean
    public TcpClientHandler tcpClientHandler() {
        return new TcpClientHandler();
    }

    /**
     * returnMsgService.
     * @return returnMsgService
     */
    @Bean
    public ReturnMsgService returnMsgService() {
        // Registered with the same unconditional rules as the other beans in this class.
        return new ReturnMsgService();
    }

}
