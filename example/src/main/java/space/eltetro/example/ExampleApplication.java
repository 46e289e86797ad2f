/*
 * Boots the Spring context, takes the NettyServer and its handler from it, and runs the server's
 * start call on a separate named thread, leaving main free once the context is up.
 */
package space.eltetro.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

import space.eltetro.wuxuspringbootstarter.func.netty.tcpServer.NettyServer;
import space.eltetro.wuxuspringbootstarter.func.netty.tcpServer.NettyServerHandler;

/**
 * Starts the web application, then the auto-configured NettyServer on netty.port.
 */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args);
        NettyServer nettyServer = context.getBean(NettyServer.class);
        NettyServerHandler nettyServerHandler = context.getBean(NettyServerHandler.class);
        // getRequiredProperty throws when netty.port is missing or not an integer, so startup
        // stops before any thread is started.
        int port = context.getEnvironment().getRequiredProperty("netty.port", Integer.class);
        new Thread(() -> nettyServer.start(port, nettyServerHandler), "netty-server").start();
    }
}
