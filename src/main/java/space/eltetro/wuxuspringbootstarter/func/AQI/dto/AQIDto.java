/*
 * A Lombok-generated data holder pairing a string name with an integer iaqi, with a builder and
 * both constructors.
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
public class AQIDto {
    private String name;
    private Integer iaqi;
}
