/*
 * Integration tests for the activity endpoints that talk over HTTP to an application on the fixed
 * port 8080, using a plain RestTemplate rather than mocks. Each test builds its own fixture with
 * initData, which creates two users, one cv per user and four activities through the public API,
 * and then removes the users with destroyData. The server assigns ids, so every posted DTO is
 * replaced by the response body and later URLs use the real ids. RestTemplate throws
 * HttpClientErrorException for 4xx responses, and the negative tests use that to detect 404 and
 * 400 results.
 */
package gardarex.controllers;

import gardarex.dto.ActivityDTO;
import gardarex.dto.CvDTO;
import gardarex.dto.UserDTO;
import gardarex.enums.ActivityTypeEnum;
import gardarex.mappers.ActivityMapper;
import gardarex.mappers.CvMapper;
import gardarex.mappers.UserMapper;
import gardarex.models.Activity;
import gardarex.models.Cv;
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

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class ActivityRestControllerTest {
    /**
     * Shared by all tests; its default error handler turns 4xx and 5xx responses into exceptions
     * instead of returning them.
     */
    private static final RestTemplate restTemplate = new RestTemplate();
    private static final String baseUsersUrl = "http://localhost:8080/api/users/";
    private static final String baseCvsUrl = "http://localhost:8080/api/cvs/";
    private static final String baseActivitiesUrl = "http://localhost:8080/api/activities/";
    /**
     * Parsing with a ParsePosition does not throw: a string that does not match dd-MM-yyyy yields
     * null instead of a Date.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * MapStruct mappers are obtained without Spring and are used only to turn model objects into
     * DTOs for request bodies.
     */
    private final UserMapper userMapper = Mappers.getMapper(UserMapper.class);
    private final CvMapper cvMapper = Mappers.getMapper(CvMapper.class);
    private final ActivityMapper activityMapper = Mappers.getMapper(ActivityMapper.class);

    private UserDTO userDTO1;
    private UserDTO userDTO2;

    private CvDTO cvDTO1;
    private CvDTO cvDTO2;

    private ActivityDTO activityDTO1;
    private ActivityDTO activityDTO2;
    private ActivityDTO activityDTO3;
    private ActivityDTO activityDTO4;

    /**
     * An id the tests assume no activity has, used to provoke 404 responses; it is concatenated
     * into the URL, so it must stay numeric to bind to the controller's long path variable.
     */
    private final String invalidId = "123456789";

    /**
     * The order matters: users must exist before their cvs can be posted to /api/users/{id}/cvs,
     * and cvs must exist before activities can be posted to /api/cvs/{id}/activities, because each
     * URL is built from the id returned by the previous step.
     */
    private void initData() {
        User user1 = new User(
                "Alice", "Martin", "alice.m@mail.example",
                "www.alice.example", dateFormat.parse("15-05-1990", new ParsePosition(0)), "password123");

        User user2 = new User(
                "Bob", "Durand", "bob.d@mail.example",
                "www.bob.example", dateFormat.parse("15-05-2000", new ParsePosition(0)), "password123");

        userDTO1 = userMapper.userToUserDto(user1);
        // The password is set on the DTO after mapping, so the POST body carries it no matter what
        // the mapper copies from the User.
        userDTO1.setPassword("password123");
        userDTO2 = userMapper.userToUserDto(user2);
        userDTO2.setPassword("password123");

        // Reassigning from the response body picks up the server-generated id; if a POST fails,
        // RestTemplate throws and the test stops here.
        userDTO1 = restTemplate.postForEntity(baseUsersUrl, userDTO1, UserDTO.class).getBody();
        userDTO2 = restTemplate.postForEntity(baseUsersUrl, userDTO2, UserDTO.class).getBody();

        // Create and post 2 cvs
        Cv cv1 = new Cv("Cv 1 title");
        Cv cv2 = new Cv("Cv 2 title");

        cvDTO1 = cvMapper.cvToCvDto(cv1);
        cvDTO2 = cvMapper.cvToCvDto(cv2);

        cvDTO1 = restTemplate.postForEntity(baseUsersUrl+userDTO1.getId()+"/cvs", cvDTO1, CvDTO.class).getBody();
        cvDTO2 = restTemplate.postForEntity(baseUsersUrl+userDTO2.getId()+"/cvs", cvDTO2, CvDTO.class).getBody();

        // Create and post 4 activities
        Activity activity1 = new Activity(2020, ActivityTypeEnum.OTHER.getName(), "Activity 1 ");
        Activity activity2 = new Activity(2010, ActivityTypeEnum.EDUCATION.getName(), "Activity 2 ");
        Activity activity3 = new Activity(2005, ActivityTypeEnum.PROJECTS.getName(), "Activity 3 ");
        Activity activity4 = new Activity(2023, ActivityTypeEnum.PROFESSIONAL_EXPERIENCE.getName(), "Activity 4 ");

        // Map to activityDto
        activityDTO1 = activityMapper.activityToActivityDto(activity1);
        activityDTO2 = activityMapper.activityToActivityDto(activity2);
        activityDTO3 = activityMapper.activityToActivityDto(activity3);
        activityDTO4 = activityMapper.activityToActivityDto(activity4);

        // Post activities to their cvs
        activityDTO1 = restTemplate.postForEntity(baseCvsUrl+cvDTO1.getId()+"/activities", activityDTO1, ActivityDTO.class).getBody();
        activityDTO2 = restTemplate.postForEntity(baseCvsUrl+cvDTO1.getId()+"/activities", activityDTO2, ActivityDTO.class).getBody();
        activityDTO3 = restTemplate.postForEntity(baseCvsUrl+cvDTO1.getId()+"/activities", activityDTO3, ActivityDTO.class).getBody();
        activityDTO4 = restTemplate.postForEntity(baseCvsUrl+cvDTO2.getId()+"/activities", activityDTO4, ActivityDTO.class).getBody();
    }

    /**
     * Only the users are deleted. Each delete is wrapped on its own, so a failure in the first
     * still lets the second run, including a NullPointerException from a null DTO if initData
     * stopped early.
     */
    private void destroyData() {
        try{
            restTemplate.delete(baseUsersUrl + userDTO1.getId());
        }catch (Exception ignored){}

        try{
            restTemplate.delete(baseUsersUrl + userDTO2.getId());
        }catch (Exception ignored){}
    }

    // getActivities
    @Test
    void testGetActivities(){

        initData();

        // A raw List is used because the body is a JSON array whose elements deserialize as maps,
        // so only the size is checked.
        final ResponseEntity<List> response = restTemplate.getForEntity(baseActivitiesUrl, List.class);
        final List activities = response.getBody();

        Assertions.assertEquals(HttpStatus.OK, response.getStatusCode());
        Assertions.assertNotNull(activities);
        // Expects exactly the four activities from initData, so this holds only if no activities
        // from other tests or earlier runs remain in the store.
        Assertions.assertEquals(4, activities.size());

        destroyData();
    }

    @Test
    void testGetActivityPositive(){
        initData();

        final ResponseEntity<ActivityDTO> response = restTemplate.getForEntity(baseActivitiesUrl+activityDTO1.getId(), ActivityDTO.class);
        final ActivityDTO activityDtoResponse = response.getBody();

        Assertions.assertEquals(HttpStatus.OK, response.getStatusCode());
        Assertions.assertNotNull(activityDtoResponse);
        Assertions.assertEquals(activityDTO1.getId(), activityDtoResponse.getId());

        destroyData();
    }

    @Test
    void testGetActivityNegative(){
        initData();

        // RestTemplate raises HttpClientErrorException.NotFound for a 404, so the assertion checks
        // the status through the exception type.
        Assertions.assertThrows(HttpClientErrorException.NotFound.class, () -> restTemplate.getForEntity(baseActivitiesUrl + invalidId, ActivityDTO.class));

        destroyData();
    }

    @Test
    void testDeleteActivityPositive(){
        initData();

        Assertions.assertDoesNotThrow(() -> restTemplate.delete(baseActivitiesUrl+activityDTO1.getId()));
        // A follow-up GET that must now return 404 confirms the deletion.
        Assertions.assertThrows(HttpClientErrorException.NotFound.class, () -> restTemplate.getForEntity(baseActivitiesUrl + activityDTO1.getId(), ActivityDTO.class));

        destroyData();
    }

    @Test
    void testDeleteActivityNegative(){
        initData();

        Assertions.assertThrows(HttpClientErrorException.NotFound.class, () -> restTemplate.delete(baseActivitiesUrl + invalidId));

        destroyData();
    }

    @Test
    void testPutActivityPositive(){
        initData();

        // Read-modify-write: fetching the stored DTO first keeps every other field as the server
        // holds it, so the PUT changes only the title.
        final ActivityDTO activityDTO = restTemplate.getForEntity(baseActivitiesUrl + activityDTO1.getId(), ActivityDTO.class).getBody();
        Assertions.assertNotNull(activityDTO);

        final String newTitle = "new title";
        activityDTO.setTitle(newTitle);
        // The PUT goes to the base URL with the id inside the body, matching the controller's
        // mapping, which has no path variable.
        restTemplate.put(baseActivitiesUrl, activityDTO);

        final ActivityDTO activityDtoUpdated = restTemplate.getForEntity(baseActivitiesUrl + activityDTO1.getId(), ActivityDTO.class).getBody();
        Assertions.assertNotNull(activityDtoUpdated);
        Assertions.assertEquals(newTitle, activityDtoUpdated.getTitle());

        destroyData();
    }

    @Test
    void testPutActivityNegative(){
        initData();

        final ActivityDTO activityDTO = restTemplate.getForEntity(baseActivitiesUrl + activityDTO1.getId(), ActivityDTO.class).getBody();
        Assertions.assertNotNull(activityDTO);

        // An empty title is expected to be refused; any exception passes, since the rejection
        // comes back as an error status that RestTemplate throws.
        activityDTO.setTitle("");
        Assertions.assertThrows(Exception.class, () -> restTemplate.put(baseActivitiesUrl, activityDTO));

        destroyData();
    }
}
