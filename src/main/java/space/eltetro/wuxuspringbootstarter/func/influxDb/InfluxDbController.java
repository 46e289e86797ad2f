/*
 * Exposes two GET endpoints that each write one hard-coded row to the measurement "test" through
 * InfluxDbService.saveBatch. Both rows share the tag tag1=tag1 and the same timestamp parsed from
 * a fixed string, so calling test1 and then test2 shows how two writes to one series and time
 * combine.
 */
package space.eltetro.wuxuspringbootstarter.func.influxDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import space.eltetro.wuxuspringbootstarter.constants.Const;
import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.FieldDto;
import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.RowDto;
import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.TagDto;
import space.eltetro.wuxuspringbootstarter.utils.DateUtils;

@RestController
@RequestMapping("/InfluxdbController")
public class InfluxDbController {
    @Autowired
    InfluxDbService influxDbService;

    /**
     *  测试插入数据 1：一条记录，字段field1、field2
     */
    @GetMapping("/test1")
    public void test1(){
        String timeStr="2020-09-02 11:33:00";
        // The fixed string is parsed with its matching pattern and converted by
        // DateUtils.getTimestampNano_Second into the value written after the fields.
        Date timeDate = DateUtils.parseStr(timeStr,"yyyy-MM-dd HH:mm:ss");
        Long timeLong = DateUtils.getTimestampNano_Second(timeDate);
        // Double-brace initialization builds each list as an anonymous ArrayList subclass filled
        // in its initializer block.
        List<TagDto> tagDtos=new ArrayList<TagDto>(){{
            add(TagDto.builder().key("tag1").value("tag1").build());
        }};
        List<FieldDto> fieldDtos=new ArrayList<FieldDto>(){{
            add(FieldDto.builder().key("field1").value("field1").type(Const.TypeEnum.STRING.getValue()).build());
            add(FieldDto.builder().key("field2").value("field2").type(Const.TypeEnum.STRING.getValue()).build());
        }};
        List<RowDto> rowDtos=new ArrayList<RowDto>(){{
            // The resulting line is test,tag1=tag1 field1="field1",field2="field2" followed by the
            // timestamp.
            add(RowDto.builder().tagList(tagDtos).fieldList(fieldDtos).time(timeLong).build());
        }};
        influxDbService.saveBatch("test", rowDtos);

    }
    /**
     *  测试插入数据 2：一条记录，同一时间写入field2、field3
     */
    @GetMapping("/test2")
    public void test2(){
        String timeStr="2020-09-02 11:33:00";
        Date timeDate = DateUtils.parseStr(timeStr,"yyyy-MM-dd HH:mm:ss");
        Long timeLong = DateUtils.getTimestampNano_Second(timeDate);
        List<TagDto> tagDtos=new ArrayList<TagDto>(){{
            add(TagDto.builder().key("tag1").value("tag1").build());
        }};
        List<FieldDto> fieldDtos=new ArrayList<FieldDto>(){{
            // InfluxDB keeps fields of points with the same measurement, tag set and timestamp
            // together, so after test1 this overwrites field2, keeps field1 and adds field3.
            add(FieldDto.builder().key("field2").value("field2_test2").type(Const.TypeEnum.STRING.getValue()).build());
            add(FieldDto.builder().key("field3").value("field3").type(Const.TypeEnum.STRING.getValue()).build());
        }};
        List<RowDto> rowDtos=new ArrayList<RowDto>(){{
            add(RowDto.builder().tagList(tagDtos).fieldList(fieldDtos).time(timeLong).build());
        }};
        influxDbService.saveBatch("test", rowDtos);

    }
}
