/*
 * MapStruct-generated two-way user conversion; the entity-to-DTO direction leaves the DTO's
 * password unset.
 */
package gardarex.mappers;

import gardarex.dto.UserDTO;
import gardarex.models.User;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

@Mapper(componentModel = "spring")
public interface UserMapper
{
    User userDtoToUser(UserDTO userDto);

    @Mapping(target = "password", ignore = true)
    UserDTO userToUserDto(User user);
}
