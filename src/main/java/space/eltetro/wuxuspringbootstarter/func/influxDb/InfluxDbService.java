/*
 * Talks to the InfluxDB HTTP API using settings from InfluxDbConfig. saveBatch turns rows into
 * line-protocol text and POSTs it to the write endpoint, while queryData sends a query to the
 * query endpoint and maps the JSON reply to InfluxDbResultDto. Both build their URLs from the same
 * base URL, database name and credential suffix.
 */
package space.eltetro.wuxuspringbootstarter.func.influxDb;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.DefaultUriBuilderFactory;

import space.eltetro.wuxuspringbootstarter.autoconfiguration.influxDb.InfluxDbConfig;
import space.eltetro.wuxuspringbootstarter.constants.Const;
import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.FieldDto;
import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.InfluxDbResultDto;
import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.RowDto;
import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.TagDto;
import space.eltetro.wuxuspringbootstarter.utils.ObjectUtils;

@Component
public class InfluxDbService {
    private static final Logger log= LoggerFactory.getLogger(InfluxDbService.class);
    private InfluxDbConfig influxDbConfig;

    public InfluxDbService(InfluxDbConfig influxDbConfig){
        this.influxDbConfig=influxDbConfig;
    }

    /**
     * Credentials go as u and p query parameters; the leading "&" relies on each URL already
     * holding a "?".
     */
    public String getInfluxAutho(){
        return "&u="+influxDbConfig.getUsername()+"&p="+influxDbConfig.getPassword();
    }

    /**
     * 按行协议批量写入数据
     * @param rowList 缺少tag或field的行只写入measurement
     */
    public void saveBatch(String measurement, List<RowDto> rowList){
        // Null or empty input sends no request.
        if(CollectionUtils.isEmpty(rowList)){
            return;
        }
        // "write" here and "query" in queryData are appended directly, so openUrl must end with "/".
        String url=influxDbConfig.getOpenUrl()+"write?db="+influxDbConfig.getDatabase()+getInfluxAutho();
        //获取上传值
        StringBuilder sb=new StringBuilder();
        for(int r=0;r<rowList.size();r++){
            // Every row starts with the measurement and a comma; a row lacking tags or fields gets
            // nothing more, so only that prefix is written for it.
            sb.append(measurement+",");
            RowDto rowDto=rowList.get(r);
            if(!CollectionUtils.isEmpty(rowDto.getTagList())&&!CollectionUtils.isEmpty(rowDto.getFieldList())){
                for(int t=0;t<rowDto.getTagList().size();t++){
                    TagDto tagDto = rowDto.getTagList().get(t);
                    // The last tag is followed by a space, which separates tags from fields. Commas,
                    // equals signs and spaces in the value are escaped.
                    sb.append(tagDto.getKey()+"="+String.valueOf(tagDto.getValue()).replace(",","\\,").replace("=","\\=").replace(" ","\\ ")+(t < rowDto.getTagList().size()-1 ? "," : " "));
                }
                for(int f=0;f<rowDto.getFieldList().size();f++){
                    FieldDto fieldDto = rowDto.getFieldList().get(f);
                    // Fields failing ObjectUtils.isNotBlankAndEmptyHigh are skipped; when the
                    // skipped one is last, the field before it has already appended a comma, which
                    // the step below replaces.
                    if(!ObjectUtils.isNotBlankAndEmptyHigh(fieldDto.getValue())){
                        continue;
                    }
                    // String fields are quoted with backslashes and double quotes escaped; other
                    // types are written raw, as in count=5.
                    if(Const.TypeEnum.STRING.getValue().equals(fieldDto.getType())){
                        sb.append(fieldDto.getKey()+"=\""+(StringUtils.isEmpty(fieldDto.getValue())?"":fieldDto.getValue().replace("\\","\\\\").replace("\"","\\\""))+(f < rowDto.getFieldList().size()-1 ? "\"," : "\" "));
                    }else{
                        if(ObjectUtils.isNotEmptyAndNull(fieldDto.getValue())){
                            sb.append(fieldDto.getKey()+"="+fieldDto.getValue()+(f < rowDto.getFieldList().size()-1 ? "," : " "));
                        }
                    }
                }
                // Example: a numeric field a=1 followed by a skipped last field b leaves "a=1,"
                // here, which becomes "a=1 " before the timestamp.
                if (String.valueOf(sb).endsWith(",")) {
                    String tmpSb=sb.toString();
                    tmpSb = tmpSb.substring(0, tmpSb.length() - 1);
                    sb=new StringBuilder(tmpSb);
                    sb.append(" ");
                }
                // No precision parameter is sent, so InfluxDB reads this timestamp as nanoseconds.
                sb.append(rowDto.getTime());
            }
            if(r<rowList.size()-1){
                // Rows are separated by newlines, with none after the last.
                sb.append("\n");
            }
        }

        String pointValue=sb.toString();
        log.info("pointValue:"+pointValue);
        RestTemplate restTemplate = RestTemplateUtils.getUTF8Instance();
        restTemplate.postForObject(url,pointValue,Object.class);
        // The logged count is rowList.size(), which includes rows written with only the
        // measurement.
        log.info("measurement:"+measurement+"保存了"+rowList.size()+"条数据");
    }

    /**
     *
     * @param querySql 查询语句
     * @return 查询结果
     */
    public InfluxDbResultDto queryData(String querySql){
        // A new RestTemplate is configured on each call so that its template handler encodes the
        // query.
        RestTemplate restTemplate=new RestTemplate();
        // {q} is a URI template variable, and every reserved character in it is encoded, so ";"
        // between statements and "+" reach the server as written; the credentials are
        // concatenated unencoded.
        DefaultUriBuilderFactory uriBuilderFactory=new DefaultUriBuilderFactory();
        uriBuilderFactory.setEncodingMode(DefaultUriBuilderFactory.EncodingMode.TEMPLATE_AND_VALUES);
        restTemplate.setUriTemplateHandler(uriBuilderFactory);
        String url=influxDbConfig.getOpenUrl()+"query?pretty=true&q={q}&db="+influxDbConfig.getDatabase()+getInfluxAutho();
        // querySql fills {q}, and the JSON reply is deserialized into InfluxDbResultDto.
        return restTemplate.getForObject(url,InfluxDbResultDto.class,querySql);
    }
}
