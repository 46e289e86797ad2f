/*
 * Static helpers for loosely typed values. They convert an Object to a number or string, either
 * passing null through or returning default strings, and round to two decimals with HALF_UP. They
 * also check for blank or literal "null" strings, serialize objects to and from byte arrays,
 * convert between beans and maps with commons-beanutils, and draw random numbers. Most converters
 * go through String.valueOf and then parse, so they accept any object whose string form is numeric
 * and throw NumberFormatException for anything else. The class keeps no mutable state.
 */
package space.eltetro.wuxuspringbootstarter.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import org.apache.commons.beanutils.BeanMap;
import org.apache.commons.beanutils.BeanUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import space.eltetro.wuxuspringbootstarter.constants.Const;

public class ObjectUtils {
    static Logger logger = LoggerFactory.getLogger(ObjectUtils.class);

    /**
     * Each element goes through Long.valueOf, so one non-numeric or decimal string throws; a null
     * or empty array gives an empty list.
     */
    public static List<Long> strArryToLongList(String arrs[]) {
        List<Long> valueList = new ArrayList<>();
        if (arrs != null && arrs.length > 0) {
            for (String arr : arrs) {
                valueList.add(Long.valueOf(arr));
            }
        }

        return valueList;
    }

    // 0到n-1
    public static List<Integer> getA(int n) {
        // getA(3) gives [0, 1, 2]; n of zero or less gives an empty list.
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < n; i++) {
            list.add(i);
        }
        return list;
    }

    // 0到a-1之间 随机取b个不重复的数
    public static List<Integer> getN(int a,int b) {
        List<Integer> list = new ArrayList<Integer>();
        Random random = new Random();
        // A repeated draw decrements i so that slot is drawn again; b must not exceed a, since
        // only a distinct values exist. For example getN(5,3) might draw 4, 4, 1, 0 and return [4,
        // 1, 0].
        for(int i = 0; i < b; i++) {
            int j = random.nextInt(a);
            if (!list.contains(j)) {
                list.add(j);
            }else {
                i--;
            }
        }

        return list;
    }

    public static double getX(double a) {
        Random random = new Random();
        // The raw value lies in [0, a), but two-place rounding can reach a itself: a=10 with
        // v=9.996 returns 10.0.
        double v = random.nextDouble() * a;
        // new BigDecimal(double) keeps the exact binary value, so a v of 1.005, stored slightly
        // below 1.005, rounds down to 1.0.
        BigDecimal bg = new BigDecimal(v);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double getRandom(double a,double b) {
        //最小值a加上范围(b-a)内的随机数
        double v =  Math.random()* ( b - a ) + a ;
        // a=1, b=3 with a draw of 0.5 gives 2.0; the result spans [a, b], and rounding can land on
        // b.
        BigDecimal bg = new BigDecimal(v);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double getRandom2(double a,double b) {
        //最小值a加上范围(b-a+1)内的随机数
        double v =  Math.random()* ( b - a +1 ) + a ;
        // The +1 widens the range to [a, b+1): a=1, b=3 with a draw of 0.9 gives 3.7, which is
        // above b.
        BigDecimal bg = new BigDecimal(v);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static <T> Optional<byte[]> objectToBytes(T obj) {
        byte[] bytes = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // obj must be Serializable; otherwise the NotSerializableException, an IOException, is
            // printed and an empty Optional is returned. The bytes are read after flush so that
            // buffered data is included.
            ObjectOutputStream sOut = new ObjectOutputStream(out);
            sOut.writeObject(obj);
            sOut.flush();
            bytes = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Optional.ofNullable(bytes);
    }

    public static <T> Optional<T> bytesToObject(byte[] bytes) {
        T t = null;
        // A null bytes array throws here, outside the try, instead of yielding an empty Optional.
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream sIn = new ObjectInputStream(in);
            // The cast is unchecked, so a wrong T only fails where the caller uses the value; any
            // failure inside the try, including an unknown class, yields an empty Optional.
            t = (T) sIn.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Optional.ofNullable(t);
    }

    public static boolean isNotBlankAndEmpty(Object value) {
        return value != null && value != "" && String.valueOf(value).length() > 0;
    }

    public static Boolean isEmptyOrNullOrUn(Object o) {
        // The literal strings "null" and "undefined" count as empty, while "0" or " " do not.
        return o == null || "".equals(o) || "null".equals(o) || "undefined".equals(o);
    }

    public static Double toFormatDoubleVal(Object value) {
        if (value == null) {
            return null;
        }

        // Going through String.valueOf avoids binary noise: the Double 1.005 prints as "1.005" and
        // rounds to 1.01.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static BigDecimal objToDoule(Object value) {
        if (value == null) {
            return null;
        }

        // Negative values clamp to zero, so "-3.5" gives 0 and "2.5" stays 2.5; a non-numeric
        // value throws.
        BigDecimal v = new BigDecimal(String.valueOf(value));
        if (v.compareTo(BigDecimal.ZERO) < 0) {
            v = BigDecimal.ZERO;
        }
        return v;
    }

    public static String safeToString(Object o) {
        if (o == null) {
            return "";
        }
        return String.valueOf(o);
    }

    public static Long toLong(Object value) {
        if (value == null) {
            return null;
        }

        // Long.valueOf rejects decimals, so "3.0" throws here, while objToLong accepts it.
        return Long.valueOf(String.valueOf(value));
    }

    public static Integer toInteger(Object value) {
        if (value == null) {
            return null;
        }

        // Parsed as a Double and truncated toward zero: "3.9" gives 3 and "-3.9" gives -3. Values
        // beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE.
        return Double.valueOf(String.valueOf(value)).intValue();
    }

    public static String toDefaultValueStr(Object value) {
        // null, "" and "null" all map to the sentinel "-1", whereas toStringExt maps only null.
        if (value == null || "".equals(String.valueOf(value)) || "null".equals(String.valueOf(value))) {
            return "-1";
        }
        else {
            return String.valueOf(value);
        }
    }

    public static String toStringExt(Object value) {
        if (value == null) {
            return "-1";
        }

        return String.valueOf(value);
    }

    public static boolean isNotNullAndNotEmpty(Object value) {
        return value != null && !"".equals(value) && !"null".equals(value);
    }

    public static Map<?, ?> objectToMap(Object obj) {
        if (obj == null) {
            return null;
        }

        // The BeanMap reads and writes through the bean's getters and setters instead of copying
        // values up front.
        return new BeanMap(obj);
    }

    public static HashMap<String, Object> mapListToMap(List<HashMap<String, Object>> mapList) {
        HashMap<String, Object> map = new HashMap<>();
        if (mapList == null || mapList.isEmpty()) {
            return map;
        }
        // Each row is a {key, value} pair: [{key:a, value:1}, {key:b, value:2}] gives {a=1, b=2}.
        // A row without "key" is stored under a null key, a present but null value becomes the
        // string "null", and duplicate keys keep the last row.
        for (HashMap<String, Object> map1 : mapList) {
            String key = null;
            String value = null;
            for (Map.Entry<String, Object> entry : map1.entrySet()) {
                if ("key".equals(entry.getKey())) {
                    key = String.valueOf(entry.getValue());
                    continue;
                }
                if ("value".equals(entry.getKey())) {
                    value = String.valueOf(entry.getValue());
                }
            }

            map.put(key, value);
        }
        return map;
    }

    public static String toDoubleStr(Object obj) {
        if (obj == null || "".equals(obj) || "null".equals(obj)) {
            return null;
        }
        else {
            // The value round-trips through Double, so "5" gives "5.0" and "1e3" gives "1000.0".
            Double value = Double.valueOf(String.valueOf(obj));
            return String.valueOf(value);
        }
    }

    public static Boolean isEmptyOrNull(Object o) {
        return o == null || "".equals(o) || "null".equals(o);
    }

    public static Boolean isZero(Object o) {
        // The comparison is by value, so "0.00" and "-0" both count as zero; a non-numeric string
        // throws.
        return o != null && !"".equals(o) && !"null".equals(o) && new BigDecimal(String.valueOf(o)).compareTo(BigDecimal.ZERO) == 0;
    }

    public static String toString(Object value) {
        if (value == null) {
            return null;
        }
        else {
            return String.valueOf(value);
        }
    }

    public static Boolean isOne(Integer value) {
        return value != null && Const.INTEGER_1.equals(value);
    }

    public static Boolean isTwo(Integer value) {
        return value != null && Const.INTEGER_2.equals(value);
    }

    public static Object mapToObject(Map<String, Object> map, Class<?> beanClass) throws Exception {
        if (map == null) {
            return null;
        }

        // beanClass needs an accessible no-argument constructor; BeanUtils.populate then copies
        // map entries into matching properties, converting their types.
        Object obj = beanClass.newInstance();
        BeanUtils.populate(obj, map);

        return obj;
    }

    // 如果为null或者空字符串，则就返回0
    public static String getValue(String value) {
        if (value == null || value.equals("")) {
            value = "0";
        }
        return value;
    }

    public static String objToString(Object o) {
        if (o == null) {
            return null;
        }
        return String.valueOf(o);
    }

    public static Integer objToInteger(Object value) {
        if (value == null) {
            return null;
        }
        return Double.valueOf(String.valueOf(value)).intValue();
    }

    public static Double objToDouble(Object value) {
        if (value == null) {
            return null;
        }
        return Double.valueOf(String.valueOf(value));
    }

    public static Long objToLong(Object value) {
        if (value == null) {
            return null;
        }
        // Truncates through a Double: "7.9" gives 7, and longs above 2^53 lose precision on the
        // way through the double.
        return Double.valueOf(String.valueOf(value)).longValue();
    }

    public static Boolean isNotEmptyAndNull(Object o) {
        return o != null && !"".equals(o) && !"null".equals(o);
    }

    public static boolean isNotNull(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }

    public static BigDecimal toFormatDouble(Object value) {
        if (value == null) {
            return null;
        }
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static Double toFormatDoubleValue(Object value) {
        if (value == null) {
            return null;
        }

        if ("".equals(String.valueOf(value)) || new BigDecimal(String.valueOf(value)) == null) {
            return null;
        }

        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 把科学计数法等形式的数字转成不带小数的长整数
    public static Long parseToNormalNum(String value) {
        // "1.2E+3" gives 1200, but a fractional value such as "1.5" stays "1.5" after
        // toPlainString, and Long.valueOf throws on it.
        BigDecimal db = new BigDecimal(value);
        String ii = db.toPlainString();
        return Long.valueOf(ii);
    }

    /**
     * @description：最低不能低于0, 如果小于0, 就返回0
     */
    public static String nagtiveToPositive(String value) {
        // "NAN" in any letter case returns "0" before parsing. Negatives clamp, so "-2" gives "0",
        // while "3.10" keeps its scale and returns "3.10".
        if (value == null || "".equals(value) || "null".equals(value) || "NAN".equalsIgnoreCase(value)) {
            return "0";
        }
        BigDecimal v = new BigDecimal(value);
        if (v.compareTo(BigDecimal.ZERO) < 0) {
            v = BigDecimal.ZERO;
        }
        return String.valueOf(v);
    }

    public static boolean isNotBlankAndEmptyHigh(Object value) {
        return value != null && !"".equals(value) && !"null".equals(value) && String.valueOf(value).length() > 0;
    }

}
