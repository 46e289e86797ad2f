/*
 * Lombok-generated data holder for one message: header, length, crc and tail strings around a
 * nested content object.
 */
package space.eltetro.wuxuspringbootstarter.func.HJ212;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class HJ212Dto {
    private String header;
    private String length;
    private HJ212ContentDto HJ212ContentDto;
    private String crc;
    private String tail;
}
