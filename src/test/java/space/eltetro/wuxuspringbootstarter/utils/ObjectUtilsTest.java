/*
 * Checks the ObjectUtils helpers one value at a time: how null, empty, "null" and "undefined" text
 * are handled, number parsing and rounding, copying between beans and maps, and a Java
 * serialization round trip.
 */
package space.eltetro.wuxuspringbootstarter.utils;

import static org.assertj.core.api.Assertions.assertThat;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import space.eltetro.wuxuspringbootstarter.func.AQI.dto.AqiIndexDto;

class ObjectUtilsTest {

    @Test
    void nullEmptyAndNullTextRules() {
        // null, the text "null" and "" all give "-1".
        assertThat(ObjectUtils.toDefaultValueStr(null)).isEqualTo("-1");
        assertThat(ObjectUtils.toDefaultValueStr("null")).isEqualTo("-1");
        assertThat(ObjectUtils.toDefaultValueStr("")).isEqualTo("-1");
        assertThat(ObjectUtils.toDefaultValueStr(3)).isEqualTo("3");
        // Text that is not a number, and negative numbers, both give "0".
        assertThat(ObjectUtils.nagtiveToPositive("NAN")).isEqualTo("0");
        assertThat(ObjectUtils.nagtiveToPositive("-2.5")).isEqualTo("0");
        assertThat(ObjectUtils.nagtiveToPositive("2.5")).isEqualTo("2.5");
        assertThat(ObjectUtils.isZero("0.00")).isTrue();
        // "null" is not read as zero.
        assertThat(ObjectUtils.isZero("null")).isFalse();
        assertThat(ObjectUtils.isEmptyOrNullOrUn("undefined")).isTrue();
        assertThat(ObjectUtils.isNotBlankAndEmptyHigh("")).isFalse();
        assertThat(ObjectUtils.isNotBlankAndEmptyHigh("0")).isTrue();
        // built at run time, as text read from a request is
        assertThat(ObjectUtils.isNotBlankAndEmptyHigh(new String("null"))).isFalse();
        assertThat(ObjectUtils.toDoubleStr(new String("null"))).isNull();
        assertThat(ObjectUtils.toDoubleStr(new String(""))).isNull();
        assertThat(ObjectUtils.toDoubleStr("2")).isEqualTo("2.0");
        assertThat(ObjectUtils.getValue("")).isEqualTo("0");
    }

    @Test
    void conversions() throws Exception {
        // 2.345 rounds up to 2.35; BigDecimal equality also compares scale, so the result must
        // have scale 2.
        assertThat(ObjectUtils.toFormatDouble("2.345")).isEqualTo(new BigDecimal("2.35"));
        assertThat(ObjectUtils.toFormatDoubleValue("")).isNull();
        // "-1" maps to zero with scale 0, since BigDecimal.ZERO would not equal 0.00.
        assertThat(ObjectUtils.objToDoule("-1")).isEqualTo(BigDecimal.ZERO);
        // 12.9 is cut to 12, not rounded.
        assertThat(ObjectUtils.toInteger("12.9")).isEqualTo(12);
        // Scientific notation is expanded: 1.2E3 becomes 1200.
        assertThat(ObjectUtils.parseToNormalNum("1.2E3")).isEqualTo(1200L);
        assertThat(ObjectUtils.isTwo(2)).isTrue();

        HashMap<String, Object> pair = new HashMap<>();
        pair.put("key", "a21026");
        pair.put("value", 12.5);
        // Each map gives one entry, its "key" value as key and its "value" value as text, so 12.5
        // becomes "12.5".
        assertThat(ObjectUtils.mapListToMap(Arrays.asList(pair))).containsEntry("a21026", "12.5").hasSize(1);

        AqiIndexDto dto = AqiIndexDto.builder().bottomIndex(1).topIndex(2).build();
        Map<?, ?> map = ObjectUtils.objectToMap(dto);
        // Field values keep their type, so bottomIndex comes back as Integer 1.
        assertThat(map.get("bottomIndex")).isEqualTo(1);
        Map<String, Object> values = new HashMap<>();
        values.put("bottomIndex", "1");
        values.put("topIndex", "2");
        // String values "1" and "2" are converted to the integer fields.
        assertThat(ObjectUtils.mapToObject(values, AqiIndexDto.class)).isEqualTo(dto);

        byte[] bytes = ObjectUtils.objectToBytes(new BigDecimal("3.14")).get();
        assertThat(ObjectUtils.<BigDecimal>bytesToObject(bytes)).contains(new BigDecimal("3.14"));
        // Object is not Serializable, so serialization gives an empty Optional instead of
        // throwing.
        assertThat(ObjectUtils.objectToBytes(new Object())).isEmpty();
    }
}
