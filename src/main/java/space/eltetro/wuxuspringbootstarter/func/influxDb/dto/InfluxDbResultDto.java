/*
 * Lombok data holder with a builder and both constructors; results holds a list of
 * InfluxDbResultSubDto entries and is null when built empty.
 */
package space.eltetro.wuxuspringbootstarter.func.influxDb.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class InfluxDbResultDto {
    private List<InfluxDbResultSubDto> results;
}
