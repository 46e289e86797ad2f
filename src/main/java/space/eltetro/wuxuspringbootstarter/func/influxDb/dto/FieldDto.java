package space.eltetro.wuxuspringbootstarter.func.influxDb.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One field of a row; type is a Const.TypeEnum value.
 */
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class FieldDto {
    private String key;
    private String value;
    private Integer type;
}
