/*
 * Exposes read, delete and update endpoints for activities under /api/activities as a thin layer.
 * Each handler passes its path id or request body straight to ActivityRestService and returns the
 * ResponseEntity that the service builds, with status and body unchanged. The Swagger annotations
 * only describe the possible responses for the generated API docs; the actual status codes come
 * from the service. No POST is mapped here, so activities are created through another route before
 * these endpoints can find them.
 */
package gardarex.controllers;

import gardarex.dto.ActivityDTO;
import gardarex.services.ActivityRestService;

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
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/activities")
public class ActivityRestController {
    /**
     * Field-injected by Spring and used by every handler, so it is null if this class is built
     * with new outside a Spring context.
     */
    @Autowired
    private ActivityRestService activityRestService;

    /**
     * The empty path binds this handler to /api/activities itself.
     */
    @GetMapping("")
    @Operation(summary = "Find all activities")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "All activities found", content = {
                    @Content(mediaType = "application/json", array = @ArraySchema(schema = @Schema(implementation = ActivityDTO.class)))
            })
    })
    public ResponseEntity<List<ActivityDTO>> getActivities() {
        return activityRestService.getActivitiesRest();
    }

    @GetMapping("/{id}")
    @Operation(summary = "Find an activity by id")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Activity is found", content = {
                    @Content(mediaType = "application/json", schema = @Schema(implementation = ActivityDTO.class))
            }),
            @ApiResponse(responseCode = "404", description = "Activity is not found", content = {@Content(mediaType = "text/plain")})
    })
    public ResponseEntity<?> getActivity(@Parameter(description = "The id of the activity to find", required = true) @PathVariable long id) {
        return activityRestService.getActivityRest(id);
    }

    @DeleteMapping("/{id}")
    @Operation(summary = "Delete an activity by id")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "204", description = "Activity is deleted", content = {@Content(mediaType = "text/plain")}),
            @ApiResponse(responseCode = "404", description = "Activity is not found", content = {@Content(mediaType = "text/plain")})
    })
    public ResponseEntity<?> deleteActivity(@Parameter(description = "The id of the activity to delete", required = true) @PathVariable long id) {
        return activityRestService.deleteActivityRest(id);
    }

    /**
     * There is no path variable: the activity to update is identified by the id inside the body,
     * so clients PUT the full DTO to /api/activities.
     */
    @PutMapping
    @Operation(summary = "Update an activity")
    @ApiResponses(value = {
            @ApiResponse(responseCode = "200", description = "Activity is updated", content = {
                    @Content(mediaType = "application/json", schema = @Schema(implementation = ActivityDTO.class))
            }),
            @ApiResponse(responseCode = "404", description = "Activity is not found", content = {@Content(mediaType = "text/plain")}),
            @ApiResponse(responseCode = "400", description = "Error when updating activity", content = {
                    @Content(mediaType = "application/json", schema = @Schema(implementation = Map.class))
            }),
    })
    public ResponseEntity<?> putActivity(@RequestBody ActivityDTO activityDto) {
        return activityRestService.putActivityRest(activityDto);
    }
}
