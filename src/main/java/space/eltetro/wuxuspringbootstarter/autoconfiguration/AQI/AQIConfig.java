package space.eltetro.wuxuspringbootstarter.autoconfiguration.AQI;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * AQIConfig.
 */
@Configuration
@ConfigurationProperties(prefix = "wuxu.aqi")
public class AQIConfig {
    /**
     * 平均气体含量 SO2.
     */
    private String SO2;

    /**
     * 平均气体含量 NO2.
     */
    private String NO2;

    /**
     * 平均气体含量.
     */
    private String CO;

    /**
     * 平均气体含量 PM.
     */
    private String PM;

    /**
     * 平均气体含量 O3.
     */
    private String O3;

    /**
     * IAQI (空气质量指数).
     */
    private String IAQI;

    /**
     * The no-argument constructor lets Spring bind the wuxu.aqi properties through the setters
     * below.
     */
    public AQIConfig() {
    }

    public String getSO2() {
        return SO2;
    }

    public String getNO2() {
        return NO2;
    }

    public String getCO() {
        return CO;
    }

    public String getPM() {
        return PM;
    }

    public String getO3() {
        return O3;
    }

    public String getIAQI() {
        return IAQI;
    }

    public void setSO2(final String SO2) {
        this.SO2 = SO2;
    }

    public void setNO2(final String NO2) {
        this.NO2 = NO2;
    }

    public void setCO(final String CO) {
        this.CO = CO;
    }

    public void setPM(final String PM) {
        this.PM = PM;
    }

    public void setO3(final String O3) {
        this.O3 = O3;
    }

    public void setIAQI(final String IAQI) {
        this.IAQI = IAQI;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AQIConfig)) {
            return false;
        }
        final AQIConfig other = (AQIConfig) o;
        // canEqual lets a subclass refuse equality, which keeps equals symmetric when two types
        // are mixed.
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$SO2 = this.getSO2();
        final Object other$SO2 = other.getSO2();
        // Two null fields count as equal; a null against a non-null value does not.
        if (this$SO2 == null ? other$SO2 != null : !this$SO2.equals(other$SO2)) {
            return false;
        }
        final Object this$NO2 = this.getNO2();
        final Object other$NO2 = other.getNO2();
        if (this$NO2 == null ? other$NO2 != null : !this$NO2.equals(other$NO2)) {
            return false;
        }
        final Object this$CO = this.getCO();
        final Object other$CO = other.getCO();
        if (this$CO == null ? other$CO != null : !this$CO.equals(other$CO)) {
            return false;
        }
        final Object this$PM = this.getPM();
        final Object other$PM = other.getPM();
        if (this$PM == null ? other$PM != null : !this$PM.equals(other$PM)) {
            return false;
        }
        final Object this$O3 = this.getO3();
        final Object other$O3 = other.getO3();
        if (this$O3 == null ? other$O3 != null : !this$O3.equals(other$O3)) {
            return false;
        }
        final Object this$IAQI = this.getIAQI();
        final Object other$IAQI = other.getIAQI();
        if (this$IAQI == null ? other$IAQI != null : !this$IAQI.equals(other$IAQI)) {
            return false;
        }
        return true;
    }

    /**
     * A subclass that overrides equals should also override this, so mixed comparisons fail both
     * ways.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AQIConfig;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 + hash, with 43 used for null, and int overflow
        // wraps silently. For example, a null SO2 makes the first step 1 * 59 + 43 = 102. The
        // fields are the same as in equals, so equal objects hash alike.
        int PRIME = 59;
        int result = 1;
        final Object $SO2 = this.getSO2();
        result = result * PRIME + ($SO2 == null ? 43 : $SO2.hashCode());
        final Object $NO2 = this.getNO2();
        result = result * PRIME + ($NO2 == null ? 43 : $NO2.hashCode());
        final Object $CO = this.getCO();
        result = result * PRIME + ($CO == null ? 43 : $CO.hashCode());
        final Object $PM = this.getPM();
        result = result * PRIME + ($PM == null ? 43 : $PM.hashCode());
        final Object $O3 = this.getO3();
        result = result * PRIME + ($O3 == null ? 43 : $O3.hashCode());
        final Object $IAQI = this.getIAQI();
        result = result * PRIME + ($IAQI == null ? 43 : $IAQI.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Every field is printed, including nulls, which show as "null".
        return "AQIConfig(SO2=" + this.getSO2() + ", NO2=" + this.getNO2() + ", CO=" + this.getCO() + ", PM=" + this.getPM() + ", O3=" + this.getO3() + ", IAQI=" + this.getIAQI() + ")";
    }
}
