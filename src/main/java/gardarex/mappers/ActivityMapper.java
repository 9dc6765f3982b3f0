/*
 * MapStruct generates the implementation, which copies matching properties between activity DTOs
 * and entities in both directions.
 */
package gardarex.mappers;

import gardarex.dto.ActivityDTO;
import gardarex.models.Activity;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface ActivityMapper
{
    Activity activityDtoToActivity(ActivityDTO activityDto);

    ActivityDTO activityToActivityDto(Activity activity);
}
