/*
 * Checks the user mapper in both directions: the password travels from DTO to entity but is
 * dropped when an entity becomes a DTO.
 */
package gardarex.mappers;

import gardarex.dto.UserDTO;
import gardarex.models.User;

import java.util.Date;

import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.mapstruct.factory.Mappers;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest
class UserMapperTest
{

    @Test
    void testUserDtoToUser()
    {
        UserDTO userDTO = new UserDTO();
        userDTO.setId(1L);
        userDTO.setFirstName("John");
        userDTO.setLastName("Doe");
        userDTO.setEmail("john.doe@example.com");
        userDTO.setWebsite("https://www.example.com");
        // Date equality compares milliseconds, so using the current time works as long as the
        // mapper passes the value through.
        userDTO.setBirthDay(new Date());
        userDTO.setPassword("motdepasse123");
        UserMapper userMapper = Mappers.getMapper(UserMapper.class);

        User user = userMapper.userDtoToUser(userDTO);

        assertAll(() -> {
                assertEquals(userDTO.getId(), user.getId());
                assertEquals(userDTO.getFirstName(), user.getFirstName());
                assertEquals(userDTO.getLastName(), user.getLastName());
                assertEquals(userDTO.getEmail(), user.getEmail());
                assertEquals(userDTO.getWebsite() , user.getWebsite());
                assertEquals(userDTO.getBirthDay(), user.getBirthDay());
                // The DTO-to-entity direction has no ignore rule, so the plain password must
                // arrive on the entity unchanged.
                assertEquals(userDTO.getPassword(), user.getPassword());
                assertNull(user.getCv());
        });
    }

    @Test
    void testUserToUserDto()
    {
        User user = new User();
        user.setId(1L);
        user.setFirstName("Fabio");
        user.setLastName("Doe");
        user.setEmail("fabio.doe@example.com");
        user.setWebsite("https://www.example.com");
        user.setBirthDay(new Date());
        // A password is set on purpose, so the null check below proves the mapping dropped it.
        user.setPassword("motdepasse123");
        UserMapper userMapper = Mappers.getMapper(UserMapper.class);

        UserDTO userDto = userMapper.userToUserDto(user);

        assertAll(() -> {
                assertEquals(user.getId(), userDto.getId());
                assertEquals(user.getLastName(), userDto.getLastName());
                assertEquals(user.getEmail(), userDto.getEmail());
                assertEquals(user.getWebsite() , userDto.getWebsite());
                assertEquals(user.getBirthDay(), userDto.getBirthDay());
                // This null comes from the ignore rule on password in UserMapper, even though the
                // entity had a password set.
                assertNull(userDto.getPassword());
        });
    }

}
