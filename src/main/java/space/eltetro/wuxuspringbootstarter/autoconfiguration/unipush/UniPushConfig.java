/*
 * Holds the push-service settings bound from wuxu.unipush: a URL, the app's id, key and master
 * secret, a custom logo URL and the page a link push opens. Every field is a String with no
 * default, so any property left out stays null.
 */
package space.eltetro.wuxuspringbootstarter.autoconfiguration.unipush;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * UniPushConfig, bound from wuxu.unipush.
 */
@Configuration
@ConfigurationProperties(prefix = "wuxu.unipush")
public class UniPushConfig {
    /**
     * Bound as given from wuxu.unipush.url; nothing here checks its form.
     */
    private String url;

    private String appId;

    private String appKey;

    private String masterSecret;

    /**
     * Spring's relaxed binding fills this from either custom-logo-url or customLogoUrl under the
     * prefix.
     */
    private String customLogoUrl;

    /**
     * The page a link push opens.
     */
    private String linkUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(final String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(final String appKey) {
        this.appKey = appKey;
    }

    public String getMasterSecret() {
        return masterSecret;
    }

    public void setMasterSecret(final String masterSecret) {
        this.masterSecret = masterSecret;
    }

    public String getCustomLogoUrl() {
        return customLogoUrl;
    }

    public void setCustomLogoUrl(final String customLogoUrl) {
        this.customLogoUrl = customLogoUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(final String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
