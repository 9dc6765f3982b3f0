/*
 * Exposes the user endpoints under /api/users and hands each request straight to UserRestService,
 * which builds the whole ResponseEntity, status and body included. The controller does no
 * validation, lookup or mapping of its own. The Swagger annotations only describe the statuses and
 * body types the service returns, so they must be kept in step with the service by hand. Because
 * most return types are ResponseEntity<?>, a body may be a UserDTO, a CvDTO, a plain-text message
 * or a map of field errors, depending on the path the service takes.
 */
package gardarex.controllers;

import gardarex.dto.CvDTO;
import gardarex.dto.UserDTO;
import gardarex.services.UserRestService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.media.ArraySchema;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.responses.ApiResponse;
import io.swagger.v3.oas.annotations.responses.ApiResponses;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * A RestController with APIs for user end point
 */
@RestController
@RequestMapping("/api/users")
public class UserRestController {
    /**
     * UserRestService extends UserService, so this one bean carries both the HTTP-shaped methods
     * and the data access calls they rely on.
     */
    @Autowired
    private UserRestService userRestService;

    /**
     * Find all users, or those matching the given filters
     *
     * @param lastName part of the last name, optional
     * @param firstName part of the first name, optional
     * @param title part of an activity title, optional
     * @return the found users
     */
    @GetMapping("")
    @Operation(summary = "Find all users, filtered by last name, first name or activity title when given")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "All users found", content = {
                    @Content(mediaType = "application/json", array = @ArraySchema(schema = @Schema(implementation = UserDTO.class)))
            })
    })
    public ResponseEntity<List<UserDTO>> getUsers(
            @Parameter(description = "Part of the last name") @RequestParam(required = false) String lastName,
            @Parameter(description = "Part of the first name") @RequestParam(required = false) String firstName,
            @Parameter(description = "Part of an activity title") @RequestParam(required = false) String title) {
        // All three filters are optional. When all are absent the service returns every user;
        // otherwise it runs the filtered query, where a null filter matches everything. The tests
        // expect the given filters to apply together to the same user:
        // ?firstName=Hugo&title=Python finds nobody.
        return userRestService.getUsersRest(lastName, firstName, title);
    }

    /**
     * Find a user thanks to its id
     *
     * @param id of the user
     * @return a found user
     */
    @GetMapping("/{id}")
    @Operation(summary = "Find a user by id")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "User is found", content = {
                    @Content(mediaType = "application/json", schema = @Schema(implementation = UserDTO.class))
            }),
            @ApiResponse(responseCode = "404", description = "User is not found", content = {@Content(mediaType = "text/plain")})
    })
    public ResponseEntity<?> getUser(@Parameter(description = "The id of the user to find", required = true) @PathVariable long id) {
        // Answers 200 with the mapped UserDTO, or 404 with the text "User is not found" when no
        // user has the id.
        return userRestService.getUserRest(id);
    }

    /**
     * Create a new user
     *
     * @param userDto user to create
     * @return the created user
     */
    @PostMapping("")
    @Operation(summary = "Create a new user")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "201", description = "User is created", content = {
                    @Content(mediaType = "application/json", schema = @Schema(implementation = UserDTO.class))
            }),
            @ApiResponse(responseCode = "400", description = "Error when creating user", content = {
                    @Content(mediaType = "application/json", schema = @Schema(implementation = Map.class))
            })
    })
    public ResponseEntity<?> postUser(@RequestBody UserDTO userDto) {
        // The @RequestBody has no @Valid, so binding accepts any shape and the service runs the
        // bean constraints itself. It answers 400 with a map of property path to message, for
        // example firstName mapped to "The first name is required" for an empty body.
        return userRestService.postUserRest(userDto);
    }

    /**
     * Update a user
     *
     * @param userDto the updated user
     * @return the updated user
     */
    @PutMapping
    @Operation(summary = "Update a user")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "User is updated", content = {
                    @Content(mediaType = "application/json", schema = @Schema(implementation = UserDTO.class))
            }),
            @ApiResponse(responseCode = "404", description = "User is not found", content = {@Content(mediaType = "text/plain")}),
            @ApiResponse(responseCode = "400", description = "Error when updating user", content = {
                    @Content(mediaType = "application/json", schema = @Schema(implementation = Map.class))
            })
    })
    public ResponseEntity<?> putUser(@RequestBody UserDTO userDto) {
        // The id comes from the body, not the path. A body without an id and an id that matches no
        // user both give 404. Only the scalar fields are copied onto the stored user, so a cv in
        // the body leaves the stored cv unchanged.
        return userRestService.putUserRest(userDto);
    }

    /**
     * Delete a user by id, with its cv and activities
     *
     * @param id of the user
     * @return the result of the deletion
     */
    @DeleteMapping("/{id}")
    @Operation(summary = "Delete a user by id")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "204", description = "User is deleted", content = {@Content(mediaType = "text/plain")}),
            @ApiResponse(responseCode = "404", description = "User is not found", content = {@Content(mediaType = "text/plain")})
    })
    public ResponseEntity<String> deleteUser(@Parameter(description = "The id of the user to delete", required = true) @PathVariable long id) {
        // Deleting the user cascades to its cv and, through the cv, to its activities, following
        // the mappings on User and Cv. The 204 response still carries a text body from the
        // service.
        return userRestService.deleteUserRest(id);
    }

    /**
     * Create the cv of a user
     *
     * @param id of the user
     * @param cvDto cv to create
     * @return the created cv
     */
    @PostMapping("/{id}/cvs")
    @Operation(summary = "Create the cv of a user")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "201", description = "Cv is created", content = {
                    @Content(mediaType = "application/json", schema = @Schema(implementation = CvDTO.class))
            }),
            @ApiResponse(responseCode = "404", description = "User is not found", content = {@Content(mediaType = "text/plain")}),
            @ApiResponse(responseCode = "400", description = "Error when creating cv", content = {
                    @Content(mediaType = "application/json", schema = @Schema(implementation = Map.class))
            })
    })
    public ResponseEntity<?> postCv(@Parameter(description = "The id of the user who will own the cv", required = true) @PathVariable long id,
                                    @RequestBody CvDTO cvDto) {
        // Posting a cv for a user who already has one replaces it. Orphan removal on User.cv
        // deletes the old cv and its activities, which the replacement test checks through a 404
        // on the old cv id.
        return userRestService.postCvRest(id, cvDto);
    }
}
