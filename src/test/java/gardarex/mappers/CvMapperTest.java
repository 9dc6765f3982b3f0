/*
 * Verifies that the CV mapper copies id and title and maps every element of the activity list in
 * both directions.
 */
package gardarex.mappers;

import gardarex.dto.ActivityDTO;
import gardarex.dto.CvDTO;
import gardarex.models.Activity;
import gardarex.models.Cv;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.mapstruct.factory.Mappers;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The Spring context is started, although the mapper comes from the MapStruct factory.
 */
@SpringBootTest
public class CvMapperTest
{

    @Test
    void testCvDtoToCv()
    {
        CvDTO cvDto = new CvDTO();
        cvDto.setId(2L);
        cvDto.setTitle("CvDTO title");
        // Two empty activity DTOs are enough: only the list size is compared, so each element just
        // has to become one entity.
        cvDto.setActivities(List.of(new ActivityDTO(), new ActivityDTO()));

        CvMapper cvMapper = Mappers.getMapper(CvMapper.class);

        Cv cv = cvMapper.cvDtoToCv(cvDto);

        assertAll(() -> {
                assertEquals(cvDto.getId(), cv.getId());
                assertEquals(cvDto.getTitle(), cv.getTitle());
                assertEquals(cvDto.getActivities().size(), cv.getActivities().size());
        });
    }

    @Test
    void testCvToCvDto()
    {
        Cv cv = new Cv();
        cv.setId(3L);
        cv.setTitle("Cv title");
        cv.setActivities(List.of(new Activity(), new Activity()));

        CvMapper cvMapper = Mappers.getMapper(CvMapper.class);

        CvDTO cvDto = cvMapper.cvToCvDto(cv);

        assertAll(() -> {
                assertEquals(cv.getId(), cvDto.getId());
                assertEquals(cv.getTitle(), cvDto.getTitle());
                // A size of 2 on the DTO side shows that each nested activity was turned into a
                // DTO and none was dropped.
                assertEquals(cv.getActivities().size(), cvDto.getActivities().size());
        });
    }
}
