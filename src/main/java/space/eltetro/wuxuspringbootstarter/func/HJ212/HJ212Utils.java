/*
 * Builds, checks and parses HJ212 frames. For outgoing data, getMsg assembles the data segment,
 * getLengthStr gives its four-digit length and calculateCrc its check code. For incoming text,
 * handleMsg212 reads the length field, cuts out the data segment and the CRC, and splits the
 * header pairs and the CP block into maps. getCpMapRtdAvg and getProtocol then work on such a map.
 */
package space.eltetro.wuxuspringbootstarter.func.HJ212;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import space.eltetro.wuxuspringbootstarter.utils.DateUtils;

/**
 * HJ212 报文：组包、CRC 校验码、解析
 */
public class HJ212Utils {
    /**
     * 2017 版因子编码：一个字母加五位数字，如 a21026、w01018
     */
    private static final Pattern CODE_2017 = Pattern.compile("[a-zA-Z]\\d{5}");
    private static final String CP_START = "CP=&&";
    private static final String CP_END = "&&";

    /**
     * 数据段长度，四位，不足补零
     */
    public static String getLengthStr(int length) {
        // Zero-pads to four digits, so 101 gives 0101; a length of 10000 or more yields five
        // digits.
        return String.format("%04d", length);
    }

    /**
     * CRC16 over the bytes of the first length characters, as 4 upper-case hex digits.
     */
    public static String calculateCrc(String data, int length) {
        // The register starts at 0xFFFF; each byte is XORed into it after a right shift by 8, then
        // eight shift steps XOR in the reflected polynomial 0xA001 whenever the dropped bit is 1.
        int reg = 0xFFFF;
        // Bytes come from GBK, so a Chinese character counts as two bytes here but as one
        // character in length; a length beyond data.length() makes substring throw.
        for (byte b : data.substring(0, length).getBytes(Charset.forName("GBK"))) {
            reg = (reg >> 8) ^ (b & 0xFF);
            for (int i = 0; i < 8; i++) {
                reg = (reg & 1) != 0 ? (reg >> 1) ^ 0xA001 : reg >> 1;
            }
        }
        // The 16-bit register becomes four upper-case hex digits, zero-padded, such as 1C80.
        return String.format("%04X", reg);
    }

    /**
     * 组装数据段，cp 形如 CP=&&...&&
     */
    public static String getMsg(String mn, String cn, String cp) {
        // QN is the current time to the millisecond, 17 digits; Flag is fixed at 4, and cp is
        // appended with no separator, so it must already carry its CP=&& and && markers.
        return "QN=" + DateUtils.formatDate(new Date(), "yyyyMMddHHmmssSSS") + ";ST=" + HJ212Const.MSG_ST + ";CN=" + cn
                + ";PW=" + HJ212Const.MSG_PW + ";MN=" + mn + ";Flag=4;" + cp;
    }

    /**
     * 解析 HJ212 报文，不是 HJ212 报文或报文不完整时返回 null
     */
    public static HJ212Dto handleMsg212(String msg) {
        int head = HJ212Const.MSG_HEAD.length();
        // Rejects null, text without the header, and text too short to hold the four length
        // digits.
        if (msg == null || !msg.startsWith(HJ212Const.MSG_HEAD) || msg.length() < head + 4) {
            return null;
        }
        String lengthStr = msg.substring(head, head + 4);
        // A length field such as 01x3 returns null here instead of reaching parseInt and throwing.
        if (!lengthStr.chars().allMatch(Character::isDigit)) {
            return null;
        }
        // end is where the data segment stops and the CRC begins: header, four digits, then the
        // declared count, so 0120 means 120 characters of data.
        int end = head + 4 + Integer.parseInt(lengthStr);
        if (msg.length() < end) {
            return null;
        }
        String data = msg.substring(head + 4, end);
        // Takes up to four characters after the data, fewer if the text ends early; the value is
        // stored as read, and handleMsg212 computes no CRC to compare it with.
        String crc = msg.substring(end, Math.min(end + 4, msg.length()));

        HJ212ContentDto content = HJ212ContentDto.builder().crc(crc).build();
        int cpIndex = data.indexOf("CP=");
        // Header pairs come only from the text before CP=, so keys inside the CP block cannot
        // overwrite QN, MN and the others.
        Map<String, String> fields = split(cpIndex == -1 ? data : data.substring(0, cpIndex), ";");
        content.setQn(fields.get("QN"));
        content.setSt(fields.get("ST"));
        content.setCn(fields.get("CN"));
        content.setPw(fields.get("PW"));
        content.setMn(fields.get("MN"));
        content.setFlag(fields.get("Flag"));
        int cpStart = data.indexOf(CP_START);
        // The last && closes the block; for a bare CP=&& with no closing marker, lastIndexOf finds
        // the opening one, fails the bound check and leaves an empty map.
        int cpEnd = data.lastIndexOf(CP_END);
        if (cpStart != -1 && cpEnd >= cpStart + CP_START.length()) {
            String cp = data.substring(cpStart + CP_START.length(), cpEnd);
            content.setCp(cp);
            // CP pairs are split on both ; and , so DataTime=...;a21026-Rtd=12.5,a21026-Flag=N
            // yields three entries, in that order.
            content.setCpMap(new LinkedHashMap<>(split(cp, "[;,]")));
        } else {
            content.setCpMap(new LinkedHashMap<>());
        }
        // tail is set only when the text ends with the tail marker and is null otherwise; a
        // missing tail does not reject the frame.
        return HJ212Dto.builder().header(HJ212Const.MSG_HEAD).length(lengthStr).HJ212ContentDto(content).crc(crc)
                .tail(msg.endsWith(HJ212Const.MSG_TAIL) ? HJ212Const.MSG_TAIL : null).build();
    }

    /**
     * key=value 对，按 separator 分隔
     */
    private static Map<String, String> split(String text, String separator) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : text.split(separator)) {
            int i = pair.indexOf("=");
            // i > 0 drops pieces with no = and pieces that start with =, so an empty key never
            // enters the map; a repeated key overwrites the value but keeps its first position.
            if (i > 0) {
                map.put(pair.substring(0, i).trim(), pair.substring(i + 1).trim());
            }
        }
        return map;
    }

    /**
     * 实时值和均值：键以 -Rtd 或 -Avg 结尾的项
     */
    public static Map<String, Object> getCpMapRtdAvg(Map<String, Object> cpMap) {
        Map<String, Object> map = new HashMap<>();
        cpMap.forEach((key, value) -> {
            // Keeps only keys ending in -Rtd or -Avg, so DataTime and -Flag entries drop out; the
            // result is a HashMap, so input order is lost.
            if (key.endsWith("-" + HJ212Const.SUFFIX_RTD) || key.endsWith("-" + HJ212Const.SUFFIX_AVG)) {
                map.put(key, value);
            }
        });
        return map;
    }

    /**
     * 按因子编码判断协议版本，空时返回 null
     */
    public static String getProtocol(Map<String, Object> cpMap) {
        if (cpMap == null || cpMap.isEmpty()) {
            return null;
        }
        // Every key's part before its first - must be one letter plus five digits; a single key
        // such as 02-Rtd, or DataTime itself, makes the whole map 2005.
        boolean is2017 = cpMap.keySet().stream().allMatch(key -> CODE_2017.matcher(key.split("-")[0]).matches());
        return is2017 ? HJ212Const.HJ2122017 : HJ212Const.HJ2122005;
    }
}
