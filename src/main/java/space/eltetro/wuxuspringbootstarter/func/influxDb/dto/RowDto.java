/*
 * One data point as a Lombok bean: a list of tags, a list of field values and a Long time, with a
 * builder, a no-argument constructor and an all-arguments constructor.
 */
package space.eltetro.wuxuspringbootstarter.func.influxDb.dto;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@Builder
@NoArgsConstructor
public class RowDto {

    /**
     * 标签
     */
    private List<TagDto> tagList;

    /**
     * 值
     */
    private List<FieldDto> fieldList;

    /**
     * 时间
     */
    private Long time;

}
