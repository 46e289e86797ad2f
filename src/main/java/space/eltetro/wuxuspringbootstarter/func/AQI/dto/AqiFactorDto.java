/*
 * A Lombok data holder for one timestamp and five decimal readings, with a builder, accessors,
 * equals and hashCode.
 */
package space.eltetro.wuxuspringbootstarter.func.AQI.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class AqiFactorDto {
    private Date time;

    /**
     * BigDecimal keeps the readings exact, and each field stays null unless it is set, so readers
     * must check before doing arithmetic.
     */
    private BigDecimal PM;
    private BigDecimal SO2;
    private BigDecimal NO2;
    private BigDecimal CO;
    private BigDecimal O3;
}
