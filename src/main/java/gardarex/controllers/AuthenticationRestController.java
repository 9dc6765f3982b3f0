/*
 * Handles login and logout under /api by delegating to UserRestService. Login takes an email and a
 * password from a JSON body and returns the service's plain-text response. Logout hands the raw
 * servlet request to the service, so the service can read the token from its headers.
 */
package gardarex.controllers;

import gardarex.dto.LoginDTO;
import gardarex.services.UserRestService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class AuthenticationRestController {
    /**
     * Package-private field injection; both endpoints delegate to this one service.
     */
    @Autowired
    UserRestService userRestService;

    @PostMapping("/login")
    @Operation(summary = "Login by email and password")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Login successfully", content = @Content(mediaType = "text/plain")),
            @ApiResponse(responseCode = "400", description = "Email or password incorrect", content = @Content(mediaType = "text/plain"))
    })
    public ResponseEntity<String> login(@Valid @RequestBody LoginDTO loginDTO){
        return userRestService.loginRest(loginDTO.getEmail(), loginDTO.getPassword());
    }

    @Operation(summary = "Logout by token")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Logout successfully", content = @Content(mediaType = "text/plain")),
            @ApiResponse(responseCode = "400", description = "Token not found", content = @Content(mediaType = "text/plain"))
    })
    @GetMapping("/logout")
    public ResponseEntity<String> logout(HttpServletRequest request) {
        // The whole request is passed on, not a parsed header, so the service decides where the
        // token is read from and what a missing one yields; the docs list 400 for that case.
        return userRestService.logoutRest(request);
    }
}
