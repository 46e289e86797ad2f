/*
 * A tag key and value pair of the kind InfluxDbUtils.getTagData builds for a RowDto's tag list.
 */
package space.eltetro.wuxuspringbootstarter.func.influxDb.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One tag of a row.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class TagDto {
    private String key;
    private String value;
}
