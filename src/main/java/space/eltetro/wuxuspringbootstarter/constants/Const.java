/*
 * Shared boxed integer constants, plus the field-type enum whose value goes into FieldDto.type.
 */
package space.eltetro.wuxuspringbootstarter.constants;

/**
 * Const.
 */
public class Const {
    /**
     * InfluxDbTest passes INTEGER_2 as a field type to have a value written bare, as a number.
     */
    public static final Integer INTEGER_0 = 0;
    public static final Integer INTEGER_1 = 1;
    public static final Integer INTEGER_2 = 2;

    /**
     * 字段类型，FieldDto.type 取其 value
     */
    public enum TypeEnum {
        /**
         * 字符串，写入 influxDb 时加引号
         */
        STRING(1);

        private Integer value;

        TypeEnum(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }
}
