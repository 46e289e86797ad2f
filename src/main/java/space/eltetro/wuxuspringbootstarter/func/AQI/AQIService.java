/*
 * Computes an air-quality index from five pollutant readings by piecewise linear interpolation.
 * Breakpoint tables come from AQIConfig as comma-separated integers and are parsed into lists
 * again on every call: one list per pollutant plus an IAQI list whose entries pair with them by
 * position. For each reading, getIndex finds the two breakpoints that bracket it. calcAQI maps the
 * reading onto the matching IAQI span, truncates the result to an int and returns the pollutant
 * with the highest sub-index. The tables must be ascending and hold at least two values, and the
 * IAQI table needs an entry at every index the pollutant tables use.
 */
package space.eltetro.wuxuspringbootstarter.func.AQI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import space.eltetro.wuxuspringbootstarter.autoconfiguration.AQI.AQIConfig;
import space.eltetro.wuxuspringbootstarter.func.AQI.dto.AQIDto;
import space.eltetro.wuxuspringbootstarter.func.AQI.dto.AqiFactorDto;
import space.eltetro.wuxuspringbootstarter.func.AQI.dto.AqiIndexDto;

@Component
public class AQIService {

    private static final Logger log = LoggerFactory.getLogger(AQIService.class);

    /**
     * Holds the breakpoint strings; each list method reads it again, so nothing parsed is cached
     * here.
     */
    private AQIConfig aqiConfig;

    public AQIService(AQIConfig aqiConfig) {
        this.aqiConfig = aqiConfig;
    }

    /**
     * Returns null for a null airStation; otherwise every reading must be non-null, since getIndex
     * and the arithmetic call methods on it.
     */
    public AQIDto calcAQI(AqiFactorDto airStation) {
        Integer aqi = 0;
        AQIDto aqiDto = null;
        if (airStation != null) {

            List<Integer> iaqiValueList = IAQIValueList(); //获取标准AQI数目列表
            List<Integer> SO2List = SO2ValueList(); //获取标准二氧化硫数目列表
            List<Integer> NO2List = NO2ValueList(); //获取标准二氧化氮数目列表
            List<Integer> COList = COValueList(); //获取标准一氧化碳数目列表
            List<Integer> PMList = PMValueList(); //获取标准pm数目列表
            List<Integer> O3List = O3ValueList(); //获取标准臭氧数目列表
            List<AQIDto> iaqiList = new ArrayList<>(); //存放各污染物的IAQI

            //SO2：二氧化硫；NO2：二氧化氮；CO：一氧化碳；PM：颗粒物；O3：臭氧

            AqiIndexDto SO2IndexDto = getIndex(SO2ValueList(), airStation.getSO2()); //每项污染在标准区间中的高低端index
            AqiIndexDto NO2IndexDto = getIndex(NO2ValueList(), airStation.getNO2()); //每项污染在标准区间中的高低端index
            AqiIndexDto COIndexDto = getIndex(COValueList(), airStation.getCO()); //每项污染在标准区间中的高低端index
            AqiIndexDto PMIndexDto = getIndex(PMValueList(), airStation.getPM()); //每项污染在标准区间中的高低端index
            AqiIndexDto O3IndexDto = getIndex(O3ValueList(), airStation.getO3()); //每项污染在标准区间中的高低端index


            if (SO2IndexDto != null) {
                Integer lIndex = SO2IndexDto.getBottomIndex();
                Integer hIndex = SO2IndexDto.getTopIndex();
                // Sub-index = (C - Clo) * (Ihi - Ilo) / (Chi - Clo) + Ilo. With SO2 breakpoints
                // [0, 50, 150], IAQI [0, 50, 100] and a reading of 100, getIndex gives 1 and 2, so
                // (100 - 50) * 0.5 + 50 = 75. The slope is computed in double before being wrapped
                // in BigDecimal, and intValue drops any fraction rather than rounding. The other
                // four pollutants below use the same formula.
                Integer so2IAQI = (airStation.getSO2()).subtract((new BigDecimal(SO2List.get(lIndex)))).multiply(
                        (new BigDecimal((((double) (iaqiValueList.get(hIndex)) - (double) iaqiValueList.get(lIndex)) / ((double) (SO2List.get(hIndex)) - (double) (SO2List.get(lIndex))))))).add(
                        (new BigDecimal(iaqiValueList.get(lIndex)))
                ).intValue();
                iaqiList.add(AQIDto.builder().name("二氧化硫").iaqi(so2IAQI).build());
            }

            if (NO2IndexDto != null) {
                Integer lIndex = NO2IndexDto.getBottomIndex();
                Integer hIndex = NO2IndexDto.getTopIndex();
                Integer no2IAQI = (airStation.getNO2()).subtract((new BigDecimal(NO2List.get(lIndex)))).multiply(
                        (new BigDecimal(((double) (iaqiValueList.get(hIndex)) - (double) iaqiValueList.get(lIndex)) / ((double) (NO2List.get(hIndex)) - (double) (NO2List.get(lIndex)))))).add(
                        (new BigDecimal(iaqiValueList.get(lIndex)))
                ).intValue();
                iaqiList.add(AQIDto.builder().name("二氧化氮").iaqi(no2IAQI).build());
            }

            if (COIndexDto != null) {
                Integer lIndex = COIndexDto.getBottomIndex();
                Integer hIndex = COIndexDto.getTopIndex();
                Integer coIAQI = (airStation.getCO()).subtract((new BigDecimal(COList.get(lIndex)))).multiply(
                        (new BigDecimal((((double) iaqiValueList.get(hIndex)) - (double) iaqiValueList.get(lIndex)) / ((double) (COList.get(hIndex)) - (double) COList.get(lIndex))))).add(
                        (new BigDecimal(iaqiValueList.get(lIndex)))
                ).intValue();
                iaqiList.add(AQIDto.builder().name("一氧化碳").iaqi(coIAQI).build());
            }

            //pm2.5的值没有做保留小数处理
            if (PMIndexDto != null) {
                Integer lIndex = PMIndexDto.getBottomIndex();
                Integer hIndex = PMIndexDto.getTopIndex();
                Integer pmIAQI = ((airStation.getPM()).subtract((new BigDecimal(PMList.get(lIndex))))).multiply(
                        (new BigDecimal(((double) (iaqiValueList.get(hIndex)) - (double) (iaqiValueList.get(lIndex))) / ((double) (PMList.get(hIndex)) - (double) (PMList.get(lIndex)))))).add(
                        (new BigDecimal((iaqiValueList.get(lIndex))))
                ).intValue();
                iaqiList.add(AQIDto.builder().name("PM").iaqi(pmIAQI).build());
            }

            if (O3IndexDto != null) {
                Integer lIndex = O3IndexDto.getBottomIndex();
                Integer hIndex = O3IndexDto.getTopIndex();
                Integer o3IAQI = (airStation.getO3()).subtract((new BigDecimal(O3List.get(lIndex)))).multiply(
                        (new BigDecimal((((double) iaqiValueList.get(hIndex)) - (double) iaqiValueList.get(lIndex)) / ((double) O3List.get(hIndex) - (double) O3List.get(lIndex))))).add(
                        (new BigDecimal(iaqiValueList.get(lIndex)))
                ).intValue();
                iaqiList.add(AQIDto.builder().name("臭氧").iaqi(o3IAQI).build());
            }
            // getIndex never returns null, so all five entries exist and index 0 is SO2. Only a
            // strictly larger sub-index replaces the current one, so a tie goes to the earlier
            // pollutant in the order SO2, NO2, CO, PM, O3: sub-indices 75, 75, 40, 90, 90 return
            // the PM entry.
            aqi = iaqiList.get(0).getIaqi();
            aqiDto = iaqiList.get(0);
            // 取IAQI最大的污染物作为AQI
            for (int i = 0; i < iaqiList.size() - 1; i++) {
                if ((iaqiList.get(i + 1)).getIaqi() > aqi) {
                    aqiDto = iaqiList.get(i + 1);
                    aqi = aqiDto.getIaqi();
                }
            }

        }

        return aqiDto;
    }

    /*********************************************获取IAQI各区间端点的Index值*******************************************/

    /**
     * 获取value所在List区间的两端值的index
     *
     * @param list  要比较的数据的List
     * @param value 要比较的数值
     * @return 端点值在list中的index
     */
    public AqiIndexDto getIndex(List<Integer> list, BigDecimal value) {
        Integer bottomIndex = 0, topIndex = 0;
        // Records the adjacent pair with bottom < value <= top, and a zero value matches none. On
        // [0, 50, 150] the value 50 falls in pair 0-1 and 51 in pair 1-2; if the list were not
        // ascending, pairs could overlap and the last match would win.
        for (int i = 0; i < list.size() - 1; i++) {
            Integer bottomValue = list.get(i);
            Integer topValue = list.get(i + 1);
            if (value.compareTo(BigDecimal.ZERO) != 0
                    && value.compareTo(new BigDecimal(bottomValue)) > 0
                    && value.compareTo(new BigDecimal(topValue)) <= 0) {
                bottomIndex = i;
                topIndex = i + 1;
            }
        }
        // bottomIndex和topIndex相等时特殊处理：超过最高端点时取最高区间
        if (bottomIndex.equals(topIndex)) {
            // Equal indices mean no pair matched: the value is zero, at or below the first
            // breakpoint, or above the last. Values up to the last breakpoint get the first pair
            // 0-1. Larger values get the last pair, so 300 on [0, 50, 150] extrapolates along
            // 50-150. A table with fewer than two values fails with an index error, either here or
            // at the later lookups.
            if (value.compareTo(new BigDecimal(list.get(list.size() - 1))) <= 0) {
                topIndex = topIndex + 1;
            } else {
                topIndex = list.size() - 1;
                bottomIndex = topIndex - 1;
            }
        }
        return AqiIndexDto.builder().bottomIndex(bottomIndex).topIndex(topIndex).build();
    }

    /**
     * AQI标准的数目list列表
     */
    public List<Integer> SO2ValueList() {
        // Integer.valueOf needs plain integers with no spaces or decimals: "0,50,150" gives [0,
        // 50, 150], while "0, 50" throws NumberFormatException.
        List<Integer> list = new ArrayList<>();
        String[] valueList = aqiConfig.getSO2().split(",");
        if (valueList != null && valueList.length > 0) {
            for (String value : valueList) {
                list.add(Integer.valueOf(value));
            }
        }
        return list;
    }

    public List<Integer> NO2ValueList() {
        List<Integer> list = new ArrayList<>();
        String[] valueList = aqiConfig.getNO2().split(",");
        if (valueList != null && valueList.length > 0) {
            for (String value : valueList) {
                list.add(Integer.valueOf(value));
            }
        }
        return list;
    }

    public List<Integer> COValueList() {
        List<Integer> list = new ArrayList<>();
        String[] valueList = aqiConfig.getCO().split(",");
        if (valueList != null && valueList.length > 0) {
            for (String value : valueList) {
                list.add(Integer.valueOf(value));
            }
        }
        return list;
    }

    public List<Integer> PMValueList() {
        List<Integer> list = new ArrayList<>();
        String[] valueList = aqiConfig.getPM().split(",");
        if (valueList != null && valueList.length > 0) {
            for (String value : valueList) {
                list.add(Integer.valueOf(value));
            }
        }
        return list;
    }

    public List<Integer> O3ValueList() {
        List<Integer> list = new ArrayList<>();
        String[] valueList = aqiConfig.getO3().split(",");
        if (valueList != null && valueList.length > 0) {
            for (String value : valueList) {
                list.add(Integer.valueOf(value));
            }
        }
        return list;
    }

    public List<Integer> IAQIValueList() {
        List<Integer> list = new ArrayList<>();
        // Entry i of this list is the sub-index paired with breakpoint i of every pollutant list.
        String[] valueList = aqiConfig.getIAQI().split(",");
        if (valueList != null && valueList.length > 0) {
            for (String value : valueList) {
                list.add(Integer.valueOf(value));
            }
        }
        return list;
    }

}
