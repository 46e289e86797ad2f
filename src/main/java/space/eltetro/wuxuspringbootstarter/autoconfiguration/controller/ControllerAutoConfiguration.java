/*
 * Registers a StarterDevController bean whenever StarterDevController is on the classpath; there
 * is no property switch for it.
 */
package space.eltetro.wuxuspringbootstarter.autoconfiguration.controller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import space.eltetro.wuxuspringbootstarter.controller.StarterDevController;

/**
 * ControllerAutoConfiguration.
 */
@Configuration
@ConditionalOnClass(StarterDevController.class)
public class ControllerAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(ControllerAutoConfiguration.class);

    /**
     * dev controller.
     *
     * @return dev controller
     */
    @Bean
    public StarterDevController devController() {
        // With no missing-bean condition, this bean is created even if the application declares
        // its own StarterDevController.
        return new StarterDevController();
    }
}
