/*
 * Checks HJ212 framing against a known frame's length and CRC, the parsing of a full frame, the
 * refusal of text that is not a frame, and how getCpMapRtdAvg and getProtocol read factor codes.
 */
package space.eltetro.wuxuspringbootstarter.func.HJ212;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class HJ212UtilsTest {
    private static final String DATA = "QN=20200902113300001;ST=22;CN=2011;PW=123456;MN=MN01;Flag=5;"
            + "CP=&&DataTime=20200902113300;a21026-Rtd=12.5,a21026-Flag=N&&";

    @Test
    void frameIsFramedWithTheStandardsLengthAndCrc() {
        // The segment is 101 characters long, so the length field is 0101; 1C80 is the expected
        // CRC over those characters.
        String data = "QN=20160801085857223;ST=32;CN=1062;PW=100000;MN=010000A8900016F000169DC0;Flag=5;CP=&&RtdInterval=30&&";
        assertThat(HJ212Utils.getLengthStr(data.length())).isEqualTo("0101");
        assertThat(HJ212Utils.calculateCrc(data, data.length())).isEqualTo("1C80");
    }

    @Test
    void handleMsg212ReadsAFrameAndRefusesOtherText() {
        // The frame is the ## header, four length digits, the data and the four characters ABCD
        // with no tail; ABCD passes because handleMsg212 stores the CRC without computing one.
        HJ212Dto dto = HJ212Utils.handleMsg212("##" + HJ212Utils.getLengthStr(DATA.length()) + DATA + "ABCD");
        HJ212ContentDto content = dto.getHJ212ContentDto();
        // DATA is 120 characters, hence 0120.
        assertThat(dto.getLength()).isEqualTo("0120");
        assertThat(dto.getCrc()).isEqualTo("ABCD");
        assertThat(content.getQn()).isEqualTo("20200902113300001");
        assertThat(content.getSt()).isEqualTo("22");
        assertThat(content.getCn()).isEqualTo("2011");
        assertThat(content.getPw()).isEqualTo("123456");
        assertThat(content.getMn()).isEqualTo("MN01");
        assertThat(content.getFlag()).isEqualTo("5");
        // Only the text between CP=&& and the closing && is kept as cp.
        assertThat(content.getCp()).isEqualTo("DataTime=20200902113300;a21026-Rtd=12.5,a21026-Flag=N");
        assertThat(content.getCpMap()).containsEntry("DataTime", "20200902113300")
                .containsEntry("a21026-Rtd", "12.5").containsEntry("a21026-Flag", "N").hasSize(3);

        assertThat(HJ212Utils.handleMsg212("hello gateway")).isNull();
        // A non-digit in the length field is refused.
        assertThat(HJ212Utils.handleMsg212("##01x3" + DATA)).isNull();
        // The header declares 120 characters but only 50 follow, so the frame counts as
        // incomplete.
        assertThat(HJ212Utils.handleMsg212("##0120" + DATA.substring(0, 50))).isNull();
    }

    @Test
    void protocolFollowsTheFactorCodes() {
        Map<String, Object> cpMap = new HashMap<>();
        cpMap.put("DataTime", "20200902113300");
        cpMap.put("a21026-Rtd", "12.5");
        cpMap.put("a21026-Flag", "N");
        cpMap.put("w01018-Avg", "3");
        Map<String, Object> rtdAvg = HJ212Utils.getCpMapRtdAvg(cpMap);
        assertThat(rtdAvg).containsOnlyKeys("a21026-Rtd", "w01018-Avg");
        // The map passed here no longer holds DataTime, which fails the code pattern and would
        // make the result 2005.
        assertThat(HJ212Utils.getProtocol(rtdAvg)).isEqualTo("HJ212-2017");

        Map<String, Object> codes2005 = new HashMap<>();
        codes2005.put("02-Rtd", "12.5");
        // B02 is a letter plus two digits, not five, so it also marks the map as 2005.
        codes2005.put("B02-Rtd", "1");
        assertThat(HJ212Utils.getProtocol(codes2005)).isEqualTo("HJ212-2005");
        assertThat(HJ212Utils.getProtocol(Collections.emptyMap())).isNull();
    }
}
