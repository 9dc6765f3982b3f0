/*
 * End-to-end tests that start the whole application on a random port and drive it over HTTP with
 * TestRestTemplate. They check filters, cascades on delete, cv replacement, login tokens,
 * validation messages and the documentation pages. Users are created through a helper that chains
 * the user, cv and activity endpoints and then reads the user back. The tests share one
 * application context and database, so data from one test can be visible in another. The
 * unfiltered assertion therefore uses containsAll, while filtered ones rely on names that only
 * their own test uses.
 */
package gardarex;

import gardarex.dto.ActivityDTO;
import gardarex.dto.CvDTO;
import gardarex.dto.LoginDTO;
import gardarex.dto.UserDTO;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

/**
 * Tests through a server on a random port, with a database of its own.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class GardaRexApplicationTest {
    @Autowired
    private TestRestTemplate restTemplate;

    /* Post a user, its cv and one activity; the email is made from the first name. */
    private UserDTO postUserWithActivity(String firstName, String lastName, String activityTitle) {
        UserDTO userDto = new UserDTO();
        userDto.setFirstName(firstName);
        userDto.setLastName(lastName);
        userDto.setEmail(firstName.toLowerCase() + "@mail.example");
        userDto.setPassword("password123");
        userDto = restTemplate.postForObject("/api/users", userDto, UserDTO.class);
        CvDTO cvDto = new CvDTO();
        cvDto.setTitle("Cv of " + firstName);
        // Each step takes its id from the previous response, so if one post is refused the next
        // URL is built from a null id.
        cvDto = restTemplate.postForObject("/api/users/" + userDto.getId() + "/cvs", cvDto, CvDTO.class);
        ActivityDTO activityDto = new ActivityDTO();
        activityDto.setYear(2020);
        activityDto.setType("Projects");
        activityDto.setTitle(activityTitle);
        restTemplate.postForObject("/api/cvs/" + cvDto.getId() + "/activities", activityDto, ActivityDTO.class);
        // Reading the user back gives the DTO with its cv and activity attached, from which later
        // tests take the cv and activity ids.
        return restTemplate.getForObject("/api/users/" + userDto.getId(), UserDTO.class);
    }

    private List<String> lastNames(String query) {
        UserDTO[] users = restTemplate.getForObject("/api/users" + query, UserDTO[].class);
        // Sorting makes the comparison independent of the order in which the endpoint returns
        // users.
        return Arrays.stream(users).map(UserDTO::getLastName).sorted().toList();
    }

    @Test
    void testGetUsersByFilters() {
        postUserWithActivity("Hugo", "Lambert", "Java developer");
        postUserWithActivity("Ines", "Lemoine", "Python teacher");
        UserDTO userWithoutCv = postUserWithActivity("Nina", "Garnier", "Baker");
        // Deleting only the cv leaves Garnier as a user without a cv, so the last-name filter must
        // still find users whose cv is gone.
        restTemplate.delete("/api/cvs/" + userWithoutCv.getCv().getId());

        // containsAll rather than equals, because users created by other tests also appear in the
        // shared database.
        assertTrue(lastNames("").containsAll(List.of("Lambert", "Lemoine")));
        // Both filters must hold: Lambert has L in the last name and e in "Java developer", and
        // Lemoine has L and e in "Python teacher".
        assertEquals(List.of("Lambert", "Lemoine"), lastNames("?lastName=L&title=e"));
        assertEquals(List.of("Lemoine"), lastNames("?lastName=moi"));
        assertEquals(List.of("Lambert"), lastNames("?firstName=Hug"));
        assertEquals(List.of("Garnier"), lastNames("?lastName=Garn"));
        assertEquals(List.of("Lemoine"), lastNames("?title=Python"));
        // A first name from one user and a title from another match nobody, which shows the
        // filters apply to the same user.
        assertEquals(List.of(), lastNames("?firstName=Hugo&title=Python"));
    }

    @Test
    void testDeleteCvRemovesActivitiesAndKeepsUser() {
        UserDTO user = postUserWithActivity("Jules", "Moreau", "Teacher");
        CvDTO cv = user.getCv();

        restTemplate.delete("/api/cvs/" + cv.getId());

        ResponseEntity<UserDTO> response = restTemplate.getForEntity("/api/users/" + user.getId(), UserDTO.class);
        assertEquals(HttpStatus.OK, response.getStatusCode());
        // The cv's pre-remove hook cleared the user's link, so the user survives with a null cv.
        assertNull(response.getBody().getCv());
        // The cascade from the cv removed its activity, so that id now gives 404.
        assertEquals(HttpStatus.NOT_FOUND, restTemplate.getForEntity(
                "/api/activities/" + cv.getActivities().get(0).getId(), String.class).getStatusCode());
    }

    @Test
    void testPostCvReplacesTheUserCv() {
        UserDTO user = postUserWithActivity("Karim", "Petit", "Nurse");
        CvDTO newCv = new CvDTO();
        newCv.setTitle("New cv");

        newCv = restTemplate.postForObject("/api/users/" + user.getId() + "/cvs", newCv, CvDTO.class);

        assertEquals(newCv.getId(), restTemplate.getForObject("/api/users/" + user.getId(), UserDTO.class).getCv().getId());
        // The old cv id from the first read now gives 404, because orphan removal on User.cv
        // deleted it when the new cv was set.
        assertEquals(HttpStatus.NOT_FOUND, restTemplate.getForEntity("/api/cvs/" + user.getCv().getId(), String.class).getStatusCode());
    }

    @Test
    void testLoginGivesANewTokenEachTime() {
        postUserWithActivity("Lea", "Roux", "Designer");
        LoginDTO loginDto = new LoginDTO();
        loginDto.setEmail("lea@mail.example");
        loginDto.setPassword("password123");

        String token1 = restTemplate.postForObject("/api/login", loginDto, String.class);
        String token2 = restTemplate.postForObject("/api/login", loginDto, String.class);
        assertNotEquals(token1, token2);

        // A single space counts as blank for @NotBlank on LoginDTO, and the request is expected to
        // get 400.
        loginDto.setEmail(" ");
        assertEquals(HttpStatus.BAD_REQUEST, restTemplate.postForEntity("/api/login", loginDto, String.class).getStatusCode());
    }

    @Test
    @SuppressWarnings("rawtypes")
    void testInvalidUserGetsReadableMessages() {
        // An empty UserDTO fails every required field. The body is the error map, keyed by
        // property path.
        ResponseEntity<Map> response = restTemplate.postForEntity("/api/users", new UserDTO(), Map.class);

        assertEquals(HttpStatus.BAD_REQUEST, response.getStatusCode());
        // The text comes from the message key on getFirstName, resolved into readable words.
        assertEquals("The first name is required", response.getBody().get("firstName"));
    }

    @Test
    @SuppressWarnings("rawtypes")
    void testNestedCvAndActivitiesAreCheckedAndKept() {
        UserDTO user = postUserWithActivity("Marc", "Blanc", "Cook");
        ActivityDTO activityDto = new ActivityDTO();
        activityDto.setYear(2019);
        activityDto.setType("Other");
        CvDTO cvDto = new CvDTO();
        cvDto.setTitle("Nested cv");
        cvDto.setActivities(List.of(activityDto));
        UserDTO userDto = new UserDTO();
        // A user whose nested cv has no title, used below to show that @Valid reaches into
        // UserDTO.cv.
        userDto.setCv(new CvDTO());

        // The nested activity has no title, so validation descends through @Valid on getActivities
        // and reports activities[0].title, while the cv's own title is valid.
        ResponseEntity<Map> refused = restTemplate.postForEntity("/api/users/" + user.getId() + "/cvs", cvDto, Map.class);
        assertEquals(HttpStatus.BAD_REQUEST, refused.getStatusCode());
        assertEquals("The title is required", refused.getBody().get("activities[0].title"));
        assertTrue(restTemplate.postForEntity("/api/users", userDto, Map.class).getBody().containsKey("cv.title"));

        activityDto.setTitle("Nested job");
        // With the title set, the same cv passes and replaces the user's earlier cv.
        cvDto = restTemplate.postForObject("/api/users/" + user.getId() + "/cvs", cvDto, CvDTO.class);
        assertEquals("Nested job", restTemplate.getForObject("/api/cvs/" + cvDto.getId(), CvDTO.class).getActivities().get(0).getTitle());

        // Deleting the user cascades to the cv and its activity, which the 404 on the activity id
        // from the posted cv confirms.
        restTemplate.delete("/api/users/" + user.getId());
        assertEquals(HttpStatus.NOT_FOUND, restTemplate.getForEntity(
                "/api/activities/" + cvDto.getActivities().get(0).getId(), String.class).getStatusCode());
    }

    @Test
    void testLandingPageAndApiDocumentation() {
        // "/" redirects to "/app", which the client follows
        assertTrue(restTemplate.getForObject("/", String.class).contains("<div id=\"app\">"));

        String apiDocs = restTemplate.getForObject("/v3/api-docs", String.class);
        // Each path must appear quoted in the OpenAPI JSON, where the paths are object keys.
        for (String path : List.of("/api/users", "/api/cvs", "/api/activities", "/api/login", "/api/logout")) {
            assertTrue(apiDocs.contains("\"" + path + "\""), path);
        }
        assertTrue(apiDocs.contains("Login by email and password"));
        // The Swagger UI page must be served and contain its own name.
        assertTrue(restTemplate.getForObject("/swagger-ui.html", String.class).contains("swagger-ui"));
    }
}
