/*
 * Integration tests that drive the CV endpoints over real HTTP against the application started on
 * a fixed port. Each test first calls initData, which creates two users through the users endpoint
 * and one CV for each, keeping the server-assigned ids. It then exercises one endpoint and ends
 * with destroyData, which deletes both users. Failures are observed as HttpClientErrorException
 * subclasses or any Exception thrown by RestTemplate on a 4xx response, not as response codes.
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

/**
 * Integration tests for cv rest controller
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class CvRestControllerTest {
  /**
   * Static and shared by all tests; the default RestTemplate throws on 4xx and 5xx responses,
   * which the negative tests rely on.
   */
  private static final RestTemplate restTemplate = new RestTemplate();
  /**
   * Hard-coded to port 8080, which must match the port the DEFINED_PORT server listens on.
   */
  private static final String baseUsersUrl = "http://localhost:8080/api/users/";
  private static final String baseCvsUrl = "http://localhost:8080/api/cvs/";
  /**
   * Parsing with a ParsePosition returns null instead of throwing when the text does not match
   * dd-MM-yyyy.
   */
  private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
  private final UserMapper userMapper = Mappers.getMapper(UserMapper.class);
  private final CvMapper cvMapper = Mappers.getMapper(CvMapper.class);
  private final ActivityMapper activityMapper = Mappers.getMapper(ActivityMapper.class);
  private UserDTO userDTO1;
  private UserDTO userDTO2;
  private CvDTO cvDTO1;
  private CvDTO cvDTO2;
  /**
   * Assumed to match no existing CV, so requests using it should end in 404 or another error.
   */
  private final String invalidId = "123456789";

  /**
   * Requires an empty CV table to start with, since testGetCvs expects exactly the two CVs created
   * here. The posted DTOs are replaced by the response bodies so that later URLs use the ids the
   * server assigned.
   */
  private void initData() {
    User user1 = new User("Alice", "Martin", "alice.m@mail.example", "www.alice.example",
        dateFormat.parse("15-05-1990", new ParsePosition(0)), "password123");
    User user2 = new User("Bruno", "Durand", "bruno.d@mail.example", "www.bruno.example",
        dateFormat.parse("15-05-2000", new ParsePosition(0)), "password123");
    userDTO1 = userMapper.userToUserDto(user1);
    // The password is set on each DTO before posting, so the user-creation request always carries
    // one.
    userDTO1.setPassword("password123");
    userDTO2 = userMapper.userToUserDto(user2);
    userDTO2.setPassword("password123");
    userDTO1 = restTemplate.postForEntity(baseUsersUrl, userDTO1, UserDTO.class).getBody();
    userDTO2 = restTemplate.postForEntity(baseUsersUrl, userDTO2, UserDTO.class).getBody();
    Cv cv1 = new Cv("Cv 1 title");
    Cv cv2 = new Cv("Cv 2 title");
    cvDTO1 = cvMapper.cvToCvDto(cv1);
    cvDTO2 = cvMapper.cvToCvDto(cv2);
    // Each CV is created under its owning user's cvs sub-resource, so user1 owns cvDTO1 and user2
    // owns cvDTO2.
    cvDTO1 = restTemplate
        .postForEntity(baseUsersUrl + userDTO1.getId() + "/cvs", cvDTO1, CvDTO.class).getBody();
    cvDTO2 = restTemplate
        .postForEntity(baseUsersUrl + userDTO2.getId() + "/cvs", cvDTO2, CvDTO.class).getBody();
  }

  /**
   * Each delete is wrapped on its own so that a failure on the first user still lets the second be
   * removed.
   */
  private void destroyData() {
    try {
      restTemplate.delete(baseUsersUrl + userDTO1.getId());
    } catch (Exception ignored) {
    }
  
    try {
      restTemplate.delete(baseUsersUrl + userDTO2.getId());
    } catch (Exception ignored) {
    }
  }

  @Test
  void testGetCvs() {
    initData();
    // The raw List type leaves elements as deserialized maps; only the count is checked, so typed
    // DTOs are not needed.
    ResponseEntity<List> response = restTemplate.getForEntity(baseCvsUrl, List.class);
    List cvs = response.getBody();
    Assertions.assertEquals(HttpStatus.OK, response.getStatusCode());
    Assertions.assertNotNull(cvs);
    // Two CVs are expected, one per user created in initData.
    Assertions.assertEquals(2, cvs.size());
    destroyData();
  }

  @Test
  void testGetCvPositive() {
    initData();
    ResponseEntity<CvDTO> response =
        restTemplate.getForEntity(baseCvsUrl + cvDTO1.getId(), CvDTO.class);
    CvDTO cvDtoResponse = response.getBody();
    Assertions.assertEquals(HttpStatus.OK, response.getStatusCode());
    Assertions.assertNotNull(cvDtoResponse);
    Assertions.assertEquals(cvDTO1.getId(), cvDtoResponse.getId());
    destroyData();
  }

  @Test
  void testGetCvNegative() {
    initData();

    // A 404 makes RestTemplate throw HttpClientErrorException.NotFound, so the assertion checks
    // the status through the exception type.
    Assertions.assertThrows(HttpClientErrorException.NotFound.class,
        () -> restTemplate.getForEntity(baseCvsUrl + invalidId, String.class));
    destroyData();
  }

  @Test
  void testDeleteCvPositive() {
    initData();
    Assertions.assertDoesNotThrow(() -> restTemplate.delete(baseCvsUrl + cvDTO1.getId()));
    // Reading the CV after deletion must give 404, proving the delete took effect and not merely
    // returned success.
    Assertions.assertThrows(HttpClientErrorException.NotFound.class,
        () -> restTemplate.getForEntity(baseCvsUrl + cvDTO1.getId(), CvDTO.class));
    destroyData();
  }

  @Test
  void testDeleteCvNegative() {
    initData();
    Assertions.assertThrows(HttpClientErrorException.NotFound.class,
        () -> restTemplate.delete(baseCvsUrl + invalidId));
    destroyData();
  }

  @Test
  void testPutCvPositive() {
    initData();
    // The CV is fetched from the server first so that the PUT body carries its real id and all
    // stored fields.
    CvDTO cvDTO = restTemplate.getForEntity(baseCvsUrl + cvDTO1.getId(), CvDTO.class).getBody();
    Assertions.assertNotNull(cvDTO);
    String newTitle = "new title";
    cvDTO.setTitle(newTitle);

    // Sent to the collection URL with no id segment, matching the controller, which reads the id
    // from the body.
    restTemplate.put(baseCvsUrl, cvDTO);
    CvDTO cvDtoUpdated =
        restTemplate.getForEntity(baseCvsUrl + cvDTO1.getId(), CvDTO.class).getBody();
    Assertions.assertNotNull(cvDtoUpdated);
    Assertions.assertEquals(newTitle, cvDtoUpdated.getTitle());
    destroyData();
  }

  @Test
  void testPutCvNegative() {
    initData();
    CvDTO cvDTO = restTemplate.getForEntity(baseCvsUrl + cvDTO1.getId(), CvDTO.class).getBody();
    Assertions.assertNotNull(cvDTO);
    // An empty title is expected to be rejected; any exception passes, so the test does not pin
    // whether the server answers 400 or another error.
    String newTitle = "";
    cvDTO.setTitle(newTitle);

    Assertions.assertThrows(Exception.class, () -> restTemplate.put(baseCvsUrl, cvDTO));
    destroyData();
  }

  @Test
  void testPostActivityForAnCvPositive() {
    initData();
    Activity activity = new Activity(2020, ActivityTypeEnum.EDUCATION.getName(), "Activity");
    ActivityDTO activityDTO = activityMapper.activityToActivityDto(activity);
    ActivityDTO activityDtoSaved = restTemplate.postForEntity(
        baseCvsUrl + cvDTO1.getId() + "/activities",
        activityDTO, ActivityDTO.class).getBody();
    Assertions.assertNotNull(activityDtoSaved);
    // Year and title are checked to show the saved activity echoes what was sent.
    Assertions.assertEquals(2020, activityDtoSaved.getYear());
    Assertions.assertEquals("Activity", activityDtoSaved.getTitle());
    destroyData();
  }

  @Test
  void testPostActivityForANonExistingCvNegative() {
    initData();
    Activity activity = new Activity(2020, ActivityTypeEnum.EDUCATION.getName(), "Activity");
    ActivityDTO activityDTO = activityMapper.activityToActivityDto(activity);
    // The CV id does not exist, so the request should fail while the activity itself is valid.
    Assertions.assertThrows(Exception.class, () -> restTemplate.postForEntity
        (baseCvsUrl + invalidId + "/activities",
            activityDTO, ActivityDTO.class));
    destroyData();
  }

  @Test
  void testPostInvalidActivityForAnCvNegative() {
    initData();
    // An empty title makes the activity invalid while the CV exists, isolating the validation
    // failure.
    Activity activity = new Activity(2020, ActivityTypeEnum.EDUCATION.getName(), "");
    ActivityDTO activityDTO = activityMapper.activityToActivityDto(activity);
    Assertions.assertThrows(Exception.class, () -> restTemplate.postForEntity
        (baseCvsUrl + cvDTO1.getId() + "/activities",
            activityDTO, ActivityDTO.class));
    destroyData();
  }

  @Test
  void testPostInvalidActivityForANonExistingCvNegative() {
    initData();
    Activity activity = new Activity(2020, ActivityTypeEnum.EDUCATION.getName(), "");
    ActivityDTO activityDTO = activityMapper.activityToActivityDto(activity);
    // Both the CV and the activity are invalid; the test only requires that some error is thrown,
    // not which check fires first.
    Assertions.assertThrows(Exception.class, () -> restTemplate.postForEntity
        (baseCvsUrl + invalidId + "/activities",
            activityDTO, ActivityDTO.class));
    destroyData();
  }
}
