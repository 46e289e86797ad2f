/*
 * A Lombok data holder for one HJ212 message. It keeps qn, st, cn, pw, mn, flag, cp and crc as
 * strings, plus a map from string keys to objects.
 */
package space.eltetro.wuxuspringbootstarter.func.HJ212;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * HJ212协议 dto
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
@Builder
public class HJ212ContentDto {
    private String qn;
    private String st;
    private String cn;
    private String pw;
    private String mn;
    private String flag;
    private String cp;
    /**
     * The map is held apart from the cp string. Nothing here keeps the two in step.
     */
    private Map<String,Object> cpMap;
    private String crc;
}
