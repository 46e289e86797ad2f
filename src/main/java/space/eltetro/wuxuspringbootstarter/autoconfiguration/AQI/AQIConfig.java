/*
 * Holds six string settings (the SO2, NO2, CO, PM, O3 and IAQI values) that Spring binds from
 * properties under the "wuxu.aqi" prefix. Binding goes through the no-arg constructor and the
 * setters, and other code reads the values through the getters. equals, hashCode and toString give
 * the class value semantics over all six fields, checked in the same order. equals uses the
 * canEqual pattern so that subclasses can keep the comparison symmetric.
 */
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
     * Needed so that properties binding can create an empty instance and then fill it through the
     * setters.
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

    /**
     * The setters are how configuration-properties binding writes values, so removing one stops
     * that field from being bound.
     */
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

    /**
     * Two configs are equal only if every one of the six fields matches, compared with
     * String.equals; a field that is null on both sides counts as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AQIConfig)) {
            return false;
        }
        final AQIConfig other = (AQIConfig) o;
        // Asking the other object's canEqual lets a subclass that overrides it refuse equality
        // with a plain AQIConfig, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object thisSO2 = this.getSO2();
        final Object otherSO2 = other.getSO2();
        // Null-safe check: if this SO2 is null, the configs differ only when the other SO2 is
        // non-null; otherwise String.equals decides.
        if (thisSO2 == null ? otherSO2 != null : !thisSO2.equals(otherSO2)) {
            return false;
        }
        final Object thisNO2 = this.getNO2();
        final Object otherNO2 = other.getNO2();
        if (thisNO2 == null ? otherNO2 != null : !thisNO2.equals(otherNO2)) {
            return false;
        }
        final Object thisCO = this.getCO();
        final Object otherCO = other.getCO();
        if (thisCO == null ? otherCO != null : !thisCO.equals(otherCO)) {
            return false;
        }
        final Object thisPM = this.getPM();
        final Object otherPM = other.getPM();
        if (thisPM == null ? otherPM != null : !thisPM.equals(otherPM)) {
            return false;
        }
        final Object thisO3 = this.getO3();
        final Object otherO3 = other.getO3();
        if (thisO3 == null ? otherO3 != null : !thisO3.equals(otherO3)) {
            return false;
        }
        final Object thisIAQI = this.getIAQI();
        final Object otherIAQI = other.getIAQI();
        if (thisIAQI == null ? otherIAQI != null : !thisIAQI.equals(otherIAQI)) {
            return false;
        }
        return true;
    }

    /**
     * A subclass that adds fields should override this to accept only its own type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof AQIConfig;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each field multiplies by 59 and adds the field's hash, or 43 for
        // null. For example, a null SO2 gives 1*59+43 = 102 after the first step. Int overflow
        // simply wraps around, and the same six fields as equals keep equal objects hashing alike.
        int PRIME = 59;
        int result = 1;
        final Object so2 = this.getSO2();
        result = result * PRIME + (so2 == null ? 43 : so2.hashCode());
        final Object no2 = this.getNO2();
        result = result * PRIME + (no2 == null ? 43 : no2.hashCode());
        final Object co = this.getCO();
        result = result * PRIME + (co == null ? 43 : co.hashCode());
        final Object pm = this.getPM();
        result = result * PRIME + (pm == null ? 43 : pm.hashCode());
        final Object o3 = this.getO3();
        result = result * PRIME + (o3 == null ? 43 : o3.hashCode());
        final Object iaqi = this.getIAQI();
        result = result * PRIME + (iaqi == null ? 43 : iaqi.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as "null" through string concatenation.
        return "AQIConfig(SO2=" + this.getSO2() + ", NO2=" + this.getNO2() + ", CO=" + this.getCO() + ", PM=" + this.getPM() + ", O3=" + this.getO3() + ", IAQI=" + this.getIAQI() + ")";
    }
}
