/*
 * Holds the InfluxDB connection settings that Spring binds from properties under wuxu.influx: a
 * server URL, the database name and the credentials, each with a plain getter and setter.
 */
package space.eltetro.wuxuspringbootstarter.autoconfiguration.influxDb;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * InfluxDbConfig, bound from wuxu.influx.
 */
@Configuration
@ConfigurationProperties(prefix = "wuxu.influx")
public class InfluxDbConfig {
    /**
     * None of the fields has a default, so any property left out of the configuration stays null.
     */
    private String openUrl;

    private String database;

    private String username;

    private String password;

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(final String openUrl) {
        this.openUrl = openUrl;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(final String database) {
        this.database = database;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(final String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }
}
