/*
 * Integration tests against a live InfluxDB. They cover two controller endpoints that each write
 * one point, how saveBatch writes quoted, bare and blank fields, and how InfluxDbUtils reads
 * grouped, multi-statement, quoted-tag and empty results. Each write test names its measurement
 * with the current millisecond, so runs do not read each other's points.
 */
package space.eltetro.wuxuspringbootstarter.func.influxDb;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import space.eltetro.wuxuspringbootstarter.constants.Const;
import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.InfluxDbResultDto;
import space.eltetro.wuxuspringbootstarter.func.influxDb.dto.RowDto;

/**
 * Against the InfluxDB 1.x server and database that .ci/run starts.
 */
@SpringBootTest
@AutoConfigureMockMvc
class InfluxDbTest {
    /**
     * One second in nanoseconds, the unit the rows' time is given in.
     */
    private static final long SECOND = 1000000000L;

    @Autowired
    private MockMvc mockMvc;
    @Autowired
    private InfluxDbService influxDbService;

    @Test
    void testEndpointsMergeIntoOnePoint() throws Exception {
        mockMvc.perform(get("/InfluxdbController/test1")).andExpect(status().isOk());
        mockMvc.perform(get("/InfluxdbController/test2")).andExpect(status().isOk());

        // resultDtoToMapList turns each returned row into a map keyed by column name.
        List<Map<String, Object>> rows = InfluxDbUtils.resultDtoToMapList(influxDbService.queryData("SELECT * FROM test"));
        // Both requests write to the same measurement, tags and time, so InfluxDB merges them into
        // one point and field2 takes test2's value.
        assertThat(rows).hasSize(1);
        assertThat(rows.get(0)).containsEntry("field1", "field1").containsEntry("field2", "field2_test2")
                .containsEntry("field3", "field3").containsEntry("tag1", "tag1");
        // The expected instant is a fixed local time in the JVM's default zone, compared as an
        // Instant with the UTC string the query returns.
        assertThat(Instant.parse((String) rows.get(0).get("time")))
                .isEqualTo(LocalDateTime.of(2020, 9, 2, 11, 33).atZone(ZoneId.systemDefault()).toInstant());
    }

    @Test
    void saveBatchQuotesStringsWritesNumbersBareAndSkipsBlanks() {
        String measurement = "save_batch_" + System.currentTimeMillis();
        // A time of one second past the epoch, with a single host tag.
        RowDto row = RowDto.builder().time(SECOND)
                .tagList(Collections.singletonList(InfluxDbUtils.getTagData("host", "h1")))
                .fieldList(Arrays.asList(InfluxDbUtils.getFieldData("text", "12", Const.TypeEnum.STRING.getValue()),
                        InfluxDbUtils.getFieldData("number", "12.5", Const.INTEGER_2),
                        InfluxDbUtils.getFieldData("blank", "", Const.INTEGER_2))).build();
        influxDbService.saveBatch(measurement, Collections.singletonList(row));
        // Saving an empty list must complete without an error.
        influxDbService.saveBatch(measurement, Collections.emptyList());

        InfluxDbResultDto result = influxDbService.queryData("SELECT * FROM " + measurement);
        // Columns come back as time, then tags and fields in alphabetical order; blank is absent,
        // so the empty field was not written.
        assertThat(InfluxDbUtils.getColumns(result)).containsExactly("time", "host", "number", "text");
        assertThat(InfluxDbUtils.getValues(result)).containsExactly(Arrays.asList("1970-01-01T00:00:01Z", "h1", "12.5", "12"));
        InfluxDbResultDto types = influxDbService.queryData("SHOW FIELD KEYS FROM " + measurement);
        // SHOW FIELD KEYS confirms that quoting alone decided string versus float.
        assertThat(InfluxDbUtils.getValues(types)).containsExactlyInAnyOrder(Arrays.asList("number", "float"), Arrays.asList("text", "string"));
    }

    @Test
    void groupedSeriesAndEmptyResults() {
        String measurement = "group_" + System.currentTimeMillis();
        // The third host contains a single quote, to test escaping in joinSql.
        List<RowDto> rows = Arrays.asList(row("h1", SECOND), row("h2", 2 * SECOND), row("h'3", 3 * SECOND));
        influxDbService.saveBatch(measurement, rows);

        String where = InfluxDbUtils.joinSql(Arrays.asList("h1", "h2"), "host");
        // joinSql ORs one equality per value inside a clause that starts with and, so it goes
        // after an existing WHERE condition.
        assertThat(where).isEqualTo(" and ( host = 'h1'  OR host = 'h2'  ) ");
        InfluxDbResultDto grouped = influxDbService.queryData("SELECT sum(v) FROM " + measurement + " WHERE time > 0" + where + " GROUP BY host");
        // GROUP BY host gives one series per host, two here, and getValuesGroup gathers the rows
        // of each.
        assertThat(grouped.getResults().get(0).getSeries()).hasSize(2);
        assertThat(InfluxDbUtils.getValuesGroup(grouped)).hasSize(2);
        // a later statement that finds nothing adds no rows
        InfluxDbResultDto twoStatements = influxDbService.queryData("SELECT sum(v) FROM " + measurement + " WHERE time > 0" + where
                + " GROUP BY host; SELECT * FROM " + measurement + "_none");
        assertThat(twoStatements.getResults()).hasSize(2);
        // The second statement matches no measurement, so its result carries no series and
        // getValuesGroup still returns the first statement's two rows.
        assertThat(InfluxDbUtils.getValuesGroup(twoStatements)).hasSize(2);
        InfluxDbResultDto quoted = influxDbService.queryData("SELECT * FROM " + measurement + " WHERE time > 0"
                + InfluxDbUtils.joinSql(Collections.singletonList("h'3"), "host"));
        // The quote in h'3 is escaped, so the query matches that host exactly.
        assertThat(InfluxDbUtils.resultDtoToMapList(quoted)).singleElement().extracting(map -> map.get("host")).isEqualTo("h'3");
        // The text a\' becomes a\\\': the result shows the backslash doubled first and then a
        // backslash added before the quote, so the added one is not doubled again.
        assertThat(InfluxDbUtils.joinSql(Collections.singletonList("a\\'"), "c")).isEqualTo(" and ( c = 'a\\\\\\''  ) ");

        InfluxDbResultDto empty = influxDbService.queryData("SELECT * FROM " + measurement + "_none");
        // A query with no series gives null from the three column and value readers but an empty
        // list from resultDtoToMapList.
        assertThat(InfluxDbUtils.getColumns(empty)).isNull();
        assertThat(InfluxDbUtils.getValues(empty)).isNull();
        assertThat(InfluxDbUtils.getValuesGroup(empty)).isNull();
        assertThat(InfluxDbUtils.resultDtoToMapList(empty)).isEmpty();
    }

    /**
     * Each row has a host tag and one field v of 1, written bare, so sum(v) adds numbers.
     */
    private static RowDto row(String host, long time) {
        return RowDto.builder().time(time).tagList(Collections.singletonList(InfluxDbUtils.getTagData("host", host)))
                .fieldList(Collections.singletonList(InfluxDbUtils.getFieldData("v", "1", Const.INTEGER_2))).build();
    }
}
