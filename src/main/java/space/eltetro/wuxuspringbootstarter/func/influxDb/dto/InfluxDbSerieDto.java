package space.eltetro.wuxuspringbootstarter.func.influxDb.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One series of a result: its measurement, its columns and its rows of values.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class InfluxDbSerieDto {
    private String name;
    private List<String> columns;
    private List<List<String>> values;
}
