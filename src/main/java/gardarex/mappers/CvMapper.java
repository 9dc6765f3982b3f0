/*
 * MapStruct-generated two-way conversion between CV entities and their DTOs, including the
 * activity lists.
 */
package gardarex.mappers;

import gardarex.dto.CvDTO;
import gardarex.models.Cv;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface CvMapper
{
    Cv cvDtoToCv(CvDTO cvDto);

    CvDTO cvToCvDto(Cv cv);
}
