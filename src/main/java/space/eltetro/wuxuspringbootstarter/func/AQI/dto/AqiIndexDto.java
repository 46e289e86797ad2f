/*
 * A Lombok data holder for a pair of integer bounds, bottomIndex and topIndex, with a builder and
 * accessors.
 */
package space.eltetro.wuxuspringbootstarter.func.AQI.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class AqiIndexDto {
    private Integer bottomIndex;
    private Integer topIndex;
}
