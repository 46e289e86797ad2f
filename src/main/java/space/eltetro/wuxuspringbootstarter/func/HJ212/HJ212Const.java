/*
 * Shared HJ212 constants: message framing strings, default st and pw values, field suffixes,
 * standard names, key names and format templates. The nested CnEnum maps enum names to string
 * codes and looks them up from a string. Every member is static, so any change to a non-final
 * field is seen by all code that reads it.
 */
package space.eltetro.wuxuspringbootstarter.func.HJ212;

import java.util.ArrayList;
import java.util.List;

public class HJ212Const {
    /**
     * MSG_HEAD and MSG_TAIL are not final, so assigning to them at runtime changes the framing for
     * every caller.
     */
    public static String MSG_HEAD = "##";
    public static String MSG_TAIL = "\r\n";
    // 定时取数对应的st
    public static final String MSG_ST = "31";
    // 默认密码
    public static final String MSG_PW = "123456";

    public static final String SUFFIX_MIN = "Min";
    public static final String SUFFIX_MAX = "Max";
    public static final String SUFFIX_AVG = "Avg";
    public static final String SUFFIX_COU = "Cou";
    public static final String SUFFIX_RTD = "Rtd";
    public static final String SUFFIX_STATE = "State";
    public static final String SUFFIX_FLAG = "Flag";
    public static final String SUFFIX_SampleTime = "SampleTime";

    /**
     * hj212参数类型
     */
    public static List<String> suffixList = new ArrayList<String>() {{
        add(SUFFIX_MIN);
        add(SUFFIX_MAX);
        add(SUFFIX_AVG);
        add(SUFFIX_COU);
        add(SUFFIX_RTD);
        add(SUFFIX_STATE);
        add(SUFFIX_FLAG);
        add(SUFFIX_SampleTime);
    }};

    public static String HJ2122017 = "HJ212-2017";
    public static String HJ2122005 = "HJ212-2005";

    public static String DataTime = "DataTime";
    public static String Time = "time";
    public static String ENTNO = "entNo";

    /**
     * These are String.format templates. For example, String.format(FORMAT_Avg, "SO2") gives
     * "SO2Avg". EVENT_PFCLT needs five arguments for its five %s slots.
     */
    public static String FORMAT_FLG = "%sFlg";
    public static String FORMAT_Avg = "%sAvg";
    public static String FORMAT_WARNING = "%s预警";
    public static String FORMAT_ALARM = "%s报警";
    public static String EVENT_PFCLT = "%s%s%s发生了低负荷，发生时产污设施的负荷%sKW，判定阈值%s";

    public enum CnEnum {
        /**
         * 实时数据
         */
        CN_REAL_DATA("2011"),
        /**
         * 分钟historyDate
         */
        CN_MIN_DATA("2051"),
        /**
         * 小时historyDate
         */
        CN_HOUR_DATA("2061"),
        /***
         * 日historyDate
         */
        CN_DAY_DATA("2031"),

        /**
         * CN_1013 has the same code as CN_TIMEREQ, so a lookup by "1013" returns CN_1013.
         */
        CN_1013("1013"),

        CN_OPENORCLOSETAP("1073"),

        /**
         * 设置实时数据间隔
         */
        CN_SETREALDATA_INTERVAL("1062"),
        /**
         * 设置实时分钟数据间隔
         */
        CN_SETREALMINDATA_INTERVAL("1064"),
        /**
         * 实时数据开始
         */
        CN_START_REALDATA("2011"),
        /**
         * 实时数据停止
         */
        CN_STOP_REALDATA("2012"),
        /**
         * 设备开工信息
         */
        CN_START_DEVICESTAT("2021"),
        /**
         * 设备停工信息
         */
        CN_STOP_DEVICESTAT("2022"),


        CN_REALDATA("2051"),
        /**
         * 连续发送时间校准请求
         */
        CN_TIMEREQ("1013"),
        /**
         * 连续发送时间校准请求应答
         */
        CN_TIMEREQ_R("9013"),

        /**
         * 请求被校验字段参数
         */
        CN_CHECKTIME("1012"),
        /**
         * 请求被校验字段参数应答
         */
        CN_CHECKTIME_R("9011"),
        /**
         * 上传时间校验结果应答
         */
        CN_CHECKTIME_ER("9012"),
        /**
         * 上传数据应答
         */
        CN_RCV_R("9014");

        /**
         * The code is set only in the constructor and has no setter.
         */
        private String value;

        CnEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Scans the constants in declaration order, compares codes ignoring case, and returns the
         * first match. Duplicate codes therefore resolve to the earlier constant: "2011" gives
         * CN_REAL_DATA and never CN_START_REALDATA, and "2051" gives CN_MIN_DATA and never
         * CN_REALDATA. Null or unknown input matches nothing and returns null.
         */
        public static CnEnum matchCnEnum(String valueStr) {
            for (CnEnum cnEnum : values()) {
                if (cnEnum.getValue().equalsIgnoreCase(valueStr)) {
                    return cnEnum;
                }
            }
            return null;
        }
    }

}
