/*
 * Integration tests for login and logout against an application listening on port 8080. The login
 * tests create a user through /api/users with initData, post a LoginDTO to /api/login and delete
 * the user afterwards. A correct login must return 200, while a wrong email or password must end
 * in an exception, which RestTemplate throws for error responses. The logout tests need no user:
 * they send a GET to /api/logout with or without an Authorization header and check the outcome.
 */
package gardarex.controllers;

import gardarex.dto.LoginDTO;
import gardarex.dto.UserDTO;
import gardarex.mappers.UserMapper;
import gardarex.models.User;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Assertions;
import org.junit.jupiter.api.Test;
import org.mapstruct.factory.Mappers;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
class AuthenticationRestControllerTest {
    private static final RestTemplate restTemplate = new RestTemplate();
    /**
     * Parsing with a ParsePosition returns null instead of throwing when the string does not match
     * the pattern.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    UserMapper userMapper = Mappers.getMapper( UserMapper.class );
    private static final String baseUsersUrl = "http://localhost:8080/api/users/";
    private static final String baseLoginUrl = "http://localhost:8080/api/login/";
    private static final String baseLogoutUrl = "http://localhost:8080/api/logout/";
    private final String validEmail = "carol.b@mail.example";
    private final String validPassword = "password123";
    private UserDTO userDTO;

    private void initData(){
        User user = new User(
                "Carol", "Bernard", "carol.b@mail.example",
                "www.carol.example",
                dateFormat.parse("15-05-1990", new ParsePosition(0)),
                "password123");
        userDTO = userMapper.userToUserDto(user);
        userDTO.setPassword("password123");
        // The returned DTO carries the server-assigned id that destroyData needs to delete the
        // user.
        userDTO = restTemplate.postForEntity(baseUsersUrl, userDTO, UserDTO.class).getBody();
    }

    private void destroyData(){
        // Deletes the user created by initData; unlike the activity tests, any failure here
        // propagates, so a failed delete fails the test.
        restTemplate.delete(baseUsersUrl + userDTO.getId());
    }

    @Test
    void testLoginPositive(){
        initData();

        final LoginDTO loginDto = new LoginDTO();
        loginDto.setEmail("carol.b@mail.example");
        loginDto.setPassword("password123");
        // The email and password match the user that initData has just created, so the server can
        // verify them.
        final ResponseEntity<String> response = restTemplate.postForEntity(baseLoginUrl, loginDto, String.class);
        Assertions.assertEquals(HttpStatus.OK, response.getStatusCode());

        destroyData();
    }

    @Test
    void testLoginBadEmailNegative(){
        initData();

        final LoginDTO loginDto = new LoginDTO();
        loginDto.setEmail("bad.email@mail.com");
        loginDto.setPassword("password123");
        // The email belongs to no user created here; the server's refusal comes back as an error
        // status, which RestTemplate raises as an exception.
        Assertions.assertThrows(Exception.class, () -> restTemplate.postForEntity(baseLoginUrl, loginDto, String.class));

        destroyData();
    }

    @Test
    void testLoginBadPasswordNegative(){
        initData();

        final LoginDTO loginDto = new LoginDTO();
        loginDto.setEmail("carol.b@mail.example");
        loginDto.setPassword("badPassword");
        // The email is right but the password differs from the one stored by initData, so the
        // login is expected to be refused.
        Assertions.assertThrows(Exception.class, () -> restTemplate.postForEntity(baseLoginUrl, loginDto, String.class));

        destroyData();
    }

    @Test
    void testLogoutPositive() {
        // Fabrication d'une requête GET avec l'en-tête "Authorization"
        HttpHeaders headers = new HttpHeaders();
        String token = "frieifeidfzidzd848.zjjizdjizhd";
        headers.set("Authorization", "Bearer " + token);
        HttpEntity<String> requestEntity = new HttpEntity<>(headers);
        // A fixed token string, not one obtained from /api/login, is sent in a Bearer
        // Authorization header without initData, and the test expects 200.
        ResponseEntity<String> responseEntity = restTemplate.exchange(baseLogoutUrl, HttpMethod.GET, requestEntity, String.class);

        // Vérification du code de statut de la réponse
        Assertions.assertEquals(HttpStatus.OK, responseEntity.getStatusCode());
    }

    @Test
    void testLogoutNegative() {
        // token not found
        HttpHeaders headers = new HttpHeaders();
        HttpEntity<String> requestEntity = new HttpEntity<>(headers);

        // Without an Authorization header the server is expected to answer with an error status,
        // which RestTemplate turns into an exception.
        Assertions.assertThrows(Exception.class, () -> restTemplate.exchange(baseLogoutUrl, HttpMethod.GET, requestEntity, String.class));
    }
}
