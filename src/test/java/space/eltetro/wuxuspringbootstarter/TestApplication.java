package space.eltetro.wuxuspringbootstarter;

import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;

/**
 * The tests' application: the starter's auto-configurations alone, as an application gets them.
 */
@SpringBootConfiguration
@EnableAutoConfiguration
public class TestApplication {
}
