/*
 * Checks that calcAQI reports the factor with the highest individual index, under that factor's
 * name, and that getIndex finds the pair of breakpoints a value falls between.
 */
package space.eltetro.wuxuspringbootstarter.func.AQI;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import space.eltetro.wuxuspringbootstarter.func.AQI.dto.AQIDto;
import space.eltetro.wuxuspringbootstarter.func.AQI.dto.AqiFactorDto;
import space.eltetro.wuxuspringbootstarter.func.AQI.dto.AqiIndexDto;

/**
 * The breakpoints are the HJ 633-2012 lists bound from wuxu.aqi.* in the test properties.
 */
@SpringBootTest
class AQIServiceTest {
    @Autowired
    private AQIService aqiService;

    @Test
    void highestIaqiLeads() {
        // In each case one factor is set high and the others low, so the expected name follows
        // that factor; 110 and the other indices are what the test properties' breakpoints give.
        assertThat(aqiService.calcAQI(station(100, 100, 5, 80, 100)))
                .isEqualTo(AQIDto.builder().name("二氧化氮").iaqi(110).build());
        assertThat(aqiService.calcAQI(station(500, 20, 1, 30, 100)))
                .isEqualTo(AQIDto.builder().name("二氧化硫").iaqi(153).build());
        assertThat(aqiService.calcAQI(station(10, 20, 1, 150, 100)))
                .isEqualTo(AQIDto.builder().name("PM").iaqi(200).build());
        assertThat(aqiService.calcAQI(station(10, 20, 15, 30, 100)))
                .isEqualTo(AQIDto.builder().name("一氧化碳").iaqi(155).build());
        assertThat(aqiService.calcAQI(station(10, 20, 1, 30, 250)))
                .isEqualTo(AQIDto.builder().name("臭氧").iaqi(125).build());
        // A null station gives null rather than throwing.
        assertThat(aqiService.calcAQI(null)).isNull();
    }

    @Test
    void indexOnABreakpointAndOnZero() {
        // A value equal to a breakpoint, 75 in 0, 35, 75, 115, falls in the segment that starts
        // there, indices 1 and 2, not in the one that ends there.
        assertThat(aqiService.getIndex(Arrays.asList(0, 35, 75, 115), new BigDecimal(75)))
                .isEqualTo(AqiIndexDto.builder().bottomIndex(1).topIndex(2).build());
        // Zero sits on the first breakpoint and maps to the first segment, indices 0 and 1.
        assertThat(aqiService.getIndex(Arrays.asList(0, 35, 75, 115), BigDecimal.ZERO))
                .isEqualTo(AqiIndexDto.builder().bottomIndex(0).topIndex(1).build());
    }

    private static AqiFactorDto station(int so2, int no2, int co, int pm, int o3) {
        return AqiFactorDto.builder().SO2(new BigDecimal(so2)).NO2(new BigDecimal(no2)).CO(new BigDecimal(co))
                .PM(new BigDecimal(pm)).O3(new BigDecimal(o3)).build();
    }
}
