/*
 * Helps build and read InfluxDB queries and rows: joinSql adds an OR-group of equality tests to a
 * WHERE clause, two factories build TagDto and FieldDto, and the other methods read an
 * InfluxDbResultDto. Apart from getValuesGroup, those readers look only at the first series of the
 * first result and return null when the list they need is null or empty; resultDtoToMapList builds
 * on getColumns and getValues.
 */
package space.eltetro.wuxuspringbootstarter.func.influxDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.FieldDto;
import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.InfluxDbResultDto;
import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.TagDto;

public class InfluxDbUtils {
    private static final Logger log= LoggerFactory.getLogger(InfluxDbUtils.class);

    /**
     * 追加Sql记录
     * @param column 列名
     */
    public static <T> String joinSql(List<T> list,String column){
        StringBuffer sql=new StringBuffer();
        for(int i=0;i<list.size();i++){
            if(i==0){
                sql.append(" and ( ");
            }
            // 转义反斜杠和单引号，避免值跳出字符串字面量
            sql.append(column+" = '"+String.valueOf(list.get(i)).replace("\\","\\\\").replace("'","\\'")+"' ");
            if(i!=list.size()-1){
                sql.append(" OR ");
            }
            if(i==list.size()-1){
                sql.append(" ) ");
            }
        }
        return sql.toString();
    }

    public static TagDto getTagData(String key, String value){
        TagDto tagDto = TagDto.builder().build();
        tagDto.setKey(key);
        tagDto.setValue(value);
        return tagDto;
    }

    public static FieldDto getFieldData(String key, String value, Integer type){
        FieldDto fieldDto = FieldDto.builder().build();
        fieldDto.setKey(key);
        fieldDto.setValue(value);
        fieldDto.setType(type);
        return fieldDto;
    }

    public static List<List<String>> getValues(InfluxDbResultDto influxDbResultDto){
        // Each level is checked in turn, so a null or empty results, series or values list yields
        // null instead of an index error.
        if( influxDbResultDto==null || CollectionUtils.isEmpty(influxDbResultDto.getResults()) ||
            CollectionUtils.isEmpty(influxDbResultDto.getResults().get(0).getSeries()) || CollectionUtils.isEmpty(influxDbResultDto.getResults().get(0).getSeries().get(0).getValues())){
            return null;
        }
        return influxDbResultDto.getResults().get(0).getSeries().get(0).getValues();
    }

    /**
     * Flattens the rows of every result and series in order, passing over those with no series or
     * no values; returns null when the first series has no values.
     */
    public static List<List<String>> getValuesGroup(InfluxDbResultDto influxDbResultDto){
        if( influxDbResultDto==null || CollectionUtils.isEmpty(influxDbResultDto.getResults()) ||
                CollectionUtils.isEmpty(influxDbResultDto.getResults().get(0).getSeries()) || CollectionUtils.isEmpty(influxDbResultDto.getResults().get(0).getSeries().get(0).getValues())){
            return null;
        }
        List<List<String>> groupList=new ArrayList<>();
        influxDbResultDto.getResults().stream().filter(resultSubDto->resultSubDto.getSeries()!=null).forEach(resultSubDto->{
            resultSubDto.getSeries().stream().filter(resultSerieDto->resultSerieDto.getValues()!=null).forEach(resultSerieDto->{
                resultSerieDto.getValues().stream().forEach(value->{
                    groupList.add(value);
                });
            });
        });
        return groupList;
    }

    public static List<String> getColumns(InfluxDbResultDto influxDbResultDto){
        // Same guard as getValues, applied to the column names.
        if( influxDbResultDto==null || CollectionUtils.isEmpty(influxDbResultDto.getResults()) ||
            CollectionUtils.isEmpty(influxDbResultDto.getResults().get(0).getSeries()) || CollectionUtils.isEmpty(influxDbResultDto.getResults().get(0).getSeries().get(0).getColumns())){
            return null;
        }
        return influxDbResultDto.getResults().get(0).getSeries().get(0).getColumns();
    }

    /**
     * Pairs each row of the first series with its column names, e.g. columns [time, v] and row
     * [t1, 5] give {time=t1, v=5}; returns an empty list, not null, when either side is missing.
     */
    public static List<Map<String,Object>> resultDtoToMapList(InfluxDbResultDto influxDbResultDto){
        List<Map<String,Object>> result = new ArrayList<>();
        List<String> columnList=InfluxDbUtils.getColumns(influxDbResultDto);
        List<List<String>> valueList=InfluxDbUtils.getValues(influxDbResultDto);
        if(CollectionUtils.isEmpty(columnList) || CollectionUtils.isEmpty(valueList)){
            return result;
        }
        for(int i=0;i<valueList.size();i++){
            // A HashMap keeps no column order.
            Map<String,Object> map = new HashMap<>();
            for(int j=0;j<columnList.size();j++){
                // Each row needs at least as many entries as there are columns, or get(j) throws;
                // a repeated column name keeps the later value.
                map.put(columnList.get(j),valueList.get(i).get(j));
            }
            result.add(map);
        }
        return result;
    }
}
