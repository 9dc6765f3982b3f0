/*
 * Checks that the activity mapper copies every set field in both directions and leaves unset ones
 * null. It takes the mapper from the MapStruct factory while the Spring test context is loaded.
 */
package gardarex.mappers;

import gardarex.dto.ActivityDTO;
import gardarex.enums.ActivityTypeEnum;
import gardarex.models.Activity;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.mapstruct.factory.Mappers;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class ActivityMapperTest
{

    @Test
    void testActivityDtoToActivity()
    {
        ActivityDTO activityDto = new ActivityDTO();
        activityDto.setId(2L);
        activityDto.setDescription("ActivityDTO");
        activityDto.setTitle("ActivityDTO title");
        // The type is stored as the enum's display label, so the entity should receive "Education"
        // unchanged.
        activityDto.setType(ActivityTypeEnum.EDUCATION.getName());
        activityDto.setYear(2000);
        ActivityMapper activityMapper = Mappers.getMapper(ActivityMapper.class);
        Activity activity = activityMapper.activityDtoToActivity(activityDto);

        // assertAll gets a single lambda here, so the first failing assertion stops the rest of
        // the block.
        assertAll(() -> {
                assertEquals(activityDto.getId(), activity.getId());
                assertEquals(activityDto.getDescription(), activity.getDescription());
                assertEquals(activityDto.getTitle(), activity.getTitle());
                assertEquals(activityDto.getType(), activity.getType());
                assertEquals(activityDto.getYear(), activity.getYear());
                // The DTO has no website set, so the mapped entity must keep it null; the entity
                // must also end up with no CV link.
                assertNull(activity.getWebsite());
                assertNull(activity.getCv());
        });
    }

    @Test
    void testActivityToActivityDto()
    {
        Activity activity = new Activity();
        activity.setId(2L);
        activity.setDescription("Activity");
        activity.setTitle("Activity title");
        activity.setType(ActivityTypeEnum.PROJECTS.getName());
        activity.setYear(2020);
        ActivityMapper activityMapper = Mappers.getMapper(ActivityMapper.class);
        ActivityDTO activityDto = activityMapper.activityToActivityDto(activity);

        assertAll(() -> {
                assertEquals(activity.getId(), activityDto.getId());
                assertEquals(activity.getDescription(), activityDto.getDescription());
                assertEquals(activity.getTitle(), activityDto.getTitle());
                assertEquals(activity.getType(), activityDto.getType());
                assertEquals(activity.getYear(), activityDto.getYear());
                // Website is the only field left unset on the entity, so the null must come
                // through the reverse mapping too.
                assertNull(activityDto.getWebsite());
        });
    }

}
