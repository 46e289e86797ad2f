/*
 * Lombok data holder that pairs an Integer statementId with the list of series belonging to it;
 * both fields stay null unless set.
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
public class InfluxDbResultSubDto {

    private Integer statementId;

    private List<InfluxDbSerieDto> series;

}
