/*
 * Integration tests that drive the user REST API over real HTTP through one shared RestTemplate at
 * a fixed base URL on localhost port 8080. Every test first calls initData, which builds two User
 * entities, maps them to DTOs, sets their passwords and POSTs them. The server's responses, which
 * hold the generated ids, are kept in userDTO1 and userDTO2. Each test then calls the endpoint
 * under test and asserts the status or the thrown client error, and finally calls destroyData to
 * DELETE both users by id.
 */
package gardarex.controllers;

import gardarex.dto.CvDTO;
import gardarex.dto.UserDTO;
import gardarex.mappers.UserMapper;
import gardarex.models.User;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.mapstruct.factory.Mappers;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestTemplate;

/**
 * DEFINED_PORT starts the application on its configured port rather than a random one, so the
 * fixed URL reaches it only when that port is 8080.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class UserRestControllerTest {
    /* Spring class to make requests to REST applications. */
    private static final RestTemplate restTemplate = new RestTemplate();
    /* Base of the REST URLs of the user controller. */
    private static final String baseUsersUrl = "http://localhost:8080/api/users/";
    /* Simple date formatter. */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /* Mapper linked to User objects. */
    private final UserMapper userMapper = Mappers.getMapper(UserMapper.class);
    /* Pre-existing user used for tests. */
    private UserDTO userDTO1;
    /* Another pre-existing user used for tests. */
    private UserDTO userDTO2;
    /* An invalid user ID. */
    private final String invalidId = "123456789";

    /* Initiate database with two users. */
    private void initData() {
        /* Build user numbers 1 and 2 */
        User user1 = new User(
                "Alice",
                "Martin",
                "alice.m@mail.example",
                "www.alice.example",
                dateFormat.parse("15-05-1990", new ParsePosition(0)),
                "password123"
        );
        User user2 = new User(
                "Bruno",
                "Leclerc",
                "bruno.l@mail.example",
                "www.bruno.example",
                dateFormat.parse("15-05-2000", new ParsePosition(0)),
                "password123"
        );
        // Passwords are set explicitly on the DTOs so the POST bodies carry them whatever the
        // mapper copies; the DTOs are then replaced by the response bodies, whose ids the later
        // requests use.
        userDTO1 = userMapper.userToUserDto(user1);
        userDTO1.setPassword("password123");
        userDTO2 = userMapper.userToUserDto(user2);
        userDTO2.setPassword("password123");
        // If a POST fails, postForEntity throws before the assignment, so the field keeps the
        // unsaved DTO.
        userDTO1 = restTemplate.postForEntity(baseUsersUrl, userDTO1, UserDTO.class).getBody();
        userDTO2 = restTemplate.postForEntity(baseUsersUrl, userDTO2, UserDTO.class).getBody();
    }

    /* Delete the two test users from the database. */
    private void destroyData() {
        // Each delete has its own try, so a failure on the first user still lets the second delete
        // run. Such a failure can be a 404 after a test already deleted that user, or a
        // NullPointerException from a null DTO.
        try {
            restTemplate.delete(baseUsersUrl + userDTO1.getId());
        } catch (Exception e) {
            // ignore: the user may already be deleted
        }
        try {
            restTemplate.delete(baseUsersUrl + userDTO2.getId());
        } catch (Exception e) {
            // ignore: the user may already be deleted
        }
    }

    @Test
    @SuppressWarnings("rawtypes")
    void testGetUsers() {
        initData();
        // The raw List reads the JSON array as untyped elements and only its size is checked, so
        // the expected count of 2 holds only if the database had no users before initData.
        ResponseEntity<List> response = restTemplate.getForEntity(baseUsersUrl, List.class);
        List users = response.getBody();
        Assertions.assertEquals(HttpStatus.OK, response.getStatusCode());
        Assertions.assertNotNull(users);
        Assertions.assertEquals(2, users.size());
        destroyData();
    }

    @Test
    void testGetUserPositive() {
        initData();
        ResponseEntity<UserDTO> response = restTemplate.getForEntity(baseUsersUrl + userDTO1.getId(), UserDTO.class);
        UserDTO userDtoResponse = response.getBody();
        Assertions.assertAll(
                () -> {
                    Assertions.assertEquals(HttpStatus.OK, response.getStatusCode());
                    Assertions.assertNotNull(userDtoResponse);
                    Assertions.assertEquals(userDTO1.getId(), userDtoResponse.getId());
                }
        );
        destroyData();
    }

    @Test
    void testGetUserNegative() {
        initData();
        // The id 123456789 must not belong to any user; a 404 reply makes getForEntity throw
        // NotFound instead of returning a response.
        Assertions.assertThrows(
                HttpClientErrorException.NotFound.class,
                () -> restTemplate.getForEntity(baseUsersUrl + invalidId, String.class)
                );
        destroyData();
    }

    @Test
    void testPostUserPositive() {
        initData();
        UserDTO userDto = new UserDTO();
        userDto.setFirstName("Smart");
        userDto.setLastName("JOE");
        userDto.setEmail("smartJoe@gmail.com");
        // Parsing with a ParsePosition returns null rather than throwing when the text does not
        // match dd-MM-yyyy.
        userDto.setBirthDay(dateFormat.parse("20-01-1900", new ParsePosition(0)));
        userDto.setPassword("smartJoe123");

        ResponseEntity<UserDTO> response = restTemplate.postForEntity(baseUsersUrl, userDto, UserDTO.class);
        UserDTO userDtoSaved = response.getBody();

        Assertions.assertAll(
                () -> {
                    Assertions.assertEquals(HttpStatus.CREATED, response.getStatusCode());
                    Assertions.assertNotNull(userDtoSaved);
                    Assertions.assertEquals(userDto.getEmail(), userDtoSaved.getEmail());
                }
        );
        // delete user created for the test
        restTemplate.delete(baseUsersUrl + userDtoSaved.getId());
        // The extra user was created outside initData, so destroyData would not remove it; that is
        // why it is deleted just above.
        destroyData();
    }

    @Test
    void testPostUserNegative() {
        initData();
        UserDTO userDto = new UserDTO();
        // An empty DTO has every field null. Any exception passes, whether it comes from an error
        // reply or from the client itself.
        Assertions.assertThrows(
                Exception.class,
                () -> restTemplate.postForEntity(baseUsersUrl, userDto, UserDTO.class)
        );
        destroyData();
    }

    @Test
    void testDeleteUserPositive() {
        initData();
        // Once user 1 is deleted, a GET for its id must give 404; the later delete of that user in
        // destroyData then fails and is swallowed.
        Assertions.assertAll(
                () -> {
                    Assertions.assertDoesNotThrow(
                            () -> restTemplate.delete(baseUsersUrl + userDTO1.getId())
                    );
                    Assertions.assertThrows(
                            HttpClientErrorException.NotFound.class,
                            () -> restTemplate.getForEntity(baseUsersUrl + userDTO1.getId(), UserDTO.class)
                    );
                }
        );
        destroyData();
    }

    @Test
    void testDeleteUserNegative() {
        initData();
        Assertions.assertThrows(
                HttpClientErrorException.NotFound.class,
                () -> restTemplate.delete(baseUsersUrl + invalidId)
        );
        destroyData();
    }

    @Test
    void testPutUserPositive() {
        initData();
        // The PUT request names no id in its path, only in the body fetched here, so the body must
        // keep the id from this GET.
        UserDTO userDto = restTemplate.getForEntity(baseUsersUrl + userDTO1.getId(), UserDTO.class).getBody();
        Assertions.assertNotNull(userDto);
        String newFirstName = "ALBERT";
        String newPassword = "newPwd12";
        // update some user data
        userDto.setFirstName(newFirstName);
        userDto.setPassword(newPassword);

        restTemplate.put(baseUsersUrl, userDto);

        UserDTO userDtoUpdated = restTemplate.getForEntity(baseUsersUrl + userDTO1.getId(), UserDTO.class).getBody();
        Assertions.assertAll(
                () -> {
                    Assertions.assertNotNull(userDtoUpdated);
                    Assertions.assertEquals(newFirstName, userDtoUpdated.getFirstName());
                }
        );
        destroyData();
    }

    @Test
    void testPutUserNegative() {
        initData();
        UserDTO userDto = restTemplate.getForEntity(baseUsersUrl + userDTO1.getId(), UserDTO.class).getBody();
        Assertions.assertNotNull(userDto);
        // Blank first name and password must be rejected; any exception, including the client
        // error that put raises on a 4xx reply, satisfies the test.
        userDto.setFirstName("");
        userDto.setPassword("");
        Assertions.assertThrows(
                Exception.class,
                () -> restTemplate.put(baseUsersUrl, userDto)
        );
        destroyData();
    }

    @Test
    void testPostCvForAnUserPositive() {
        initData();
        CvDTO cvDto = new CvDTO();
        String cvTitle = "cv title";
        cvDto.setTitle(cvTitle);
        // create a cv linked to the user
        CvDTO cvDtoSaved = restTemplate.postForEntity(baseUsersUrl + userDTO1.getId() + "/cvs", cvDto, CvDTO.class).getBody();
        // get the user the cv was just linked to
        ResponseEntity<UserDTO> response = restTemplate.getForEntity(baseUsersUrl + userDTO1.getId(), UserDTO.class);
        UserDTO userDtoResponse = response.getBody();

        // The cv was posted to the nested /{userId}/cvs path. Both the returned cv and the user's
        // cv, read by a fresh GET, must carry the same title.
        Assertions.assertNotNull(cvDtoSaved);
        Assertions.assertEquals(cvTitle, cvDtoSaved.getTitle());
        Assertions.assertNotNull(userDtoResponse.getCv());
        Assertions.assertEquals(cvTitle, userDtoResponse.getCv().getTitle());
        destroyData();
    }

    @Test
    void testPostCvForANonExistingUserNegative() {
        // The user id is the unknown one while the cv title is valid, so only the missing-user
        // case is tested.
        initData();
        CvDTO cvDto = new CvDTO();
        String cvTitle = "cv title";
        cvDto.setTitle(cvTitle);
        // try to create a cv linked to a non-existing user
        Assertions.assertThrows(
                Exception.class,
                () -> restTemplate.postForEntity(baseUsersUrl + invalidId + "/cvs", cvDto, CvDTO.class)
        );
        destroyData();
    }

    @Test
    void testPostInvalidCvForAnUserNegative() {
        // The user exists but the title is empty, so only cv validation is tested.
        initData();
        CvDTO cvDto = new CvDTO();
        cvDto.setTitle("");
        // try to create an invalid cv linked to the user
        Assertions.assertThrows(
                Exception.class,
                () -> restTemplate.postForEntity(baseUsersUrl + userDTO1.getId() + "/cvs", cvDto, CvDTO.class)
        );
        destroyData();
    }

    @Test
    void testPostCvForAnUserNegative() {
        // Both the user id and the cv title are invalid, so either check may raise the exception
        // the test accepts.
        initData();
        CvDTO cvDto = new CvDTO();
        String cvTitle = "";
        cvDto.setTitle(cvTitle);
        // try to create an invalid cv linked to a non-existing user
        Assertions.assertThrows(
                Exception.class,
                () -> restTemplate.postForEntity(baseUsersUrl + invalidId + "/cvs", cvDto, CvDTO.class)
        );
        destroyData();
    }
}
