/*
 * Exposes REST endpoints under /api/cvs to list, fetch, update and delete CVs and to add
 * activities to a CV. Every handler passes its path variables and JSON body straight to
 * CvRestService and returns the ResponseEntity that the service builds, so status codes and bodies
 * are decided there. The OpenAPI annotations only document the expected 200, 201, 204, 400 and 404
 * outcomes and do not enforce them. Update takes the CV id from the request body, while activity
 * creation takes the owning CV id from the path.
 */
package gardarex.controllers;

import gardarex.dto.ActivityDTO;
import gardarex.dto.CvDTO;
import gardarex.services.CvRestService;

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
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * A RestController with APIs  for cv end point
 */
@RestController
@RequestMapping("/api/cvs")
public class CvRestController {

  /**
   * Injected by Spring and shared by all handlers; it holds all lookup, validation and
   * persistence, so changing a response code or body means changing the service, not this class.
   */
  @Autowired CvRestService cvRestService;

  /**
   * Find all cvs
   * 
   * @return all found cvs
   */
  @GetMapping("")
  @Operation(summary = "Find all cvs")
  @ApiResponses(value = {
      @ApiResponse(responseCode = "200", description = "All cvs found",
          content = {@Content(mediaType = "application/json", array = @ArraySchema(
              schema = @Schema(implementation = CvDTO.class)))})})

  public ResponseEntity<List<CvDTO>> getCvs() {
    // Mapped to the empty path, so it answers GET /api/cvs itself; the list and its status are
    // returned exactly as the service built them.
    return cvRestService.getCvsRest();
  }

  /**
   * Find a cv thanks to its id
   * 
   * @param id of the cv
   * @return a found cv
   */
  @GetMapping("/{id}")
  @Operation(summary = "Find a cv by id")
  @ApiResponses(value = {
      @ApiResponse(
          responseCode = "200",
          description = "Cv is found",
          content = {@Content(mediaType = MediaType.APPLICATION_JSON_VALUE,
              schema = @Schema(implementation = CvDTO.class))}),
      @ApiResponse(responseCode = "404", description = "Cv is not found",
          content = @Content(mediaType = MediaType.TEXT_PLAIN_VALUE))})

  public ResponseEntity<?> getCv(@Parameter(description = "The id of the cv to find",
      required = true) @PathVariable long id) {
    // The id segment is converted to a long by Spring before this runs, so a non-numeric id fails
    // with Spring's own type-mismatch error and never reaches the service; the wildcard body type
    // lets the service return either a CvDTO or a plain-text message.
    return cvRestService.getCvRest(id);
  }

  /**
   * Delete a cv by id
   * 
   * @param id of the cv
   * @return the result of the deletion
   */
  @DeleteMapping("/{id}")
  @Operation(summary = "Delete a cv by id")
  @ApiResponses(value = {
      @ApiResponse(responseCode = "204", description = "Cv is deleted",
          content = @Content(mediaType = MediaType.TEXT_PLAIN_VALUE)),
      @ApiResponse(responseCode = "404", description = "cv is not found",
          content = @Content(mediaType = MediaType.TEXT_PLAIN_VALUE))})

  public ResponseEntity<String> deleteCv(@Parameter(description = "The id of the cv to delete",
      required = true) @PathVariable long id) {
    // The service alone decides between 204 and 404; a deleted CV is expected to answer 404 on a
    // later GET.
    return cvRestService.deleteCvRest(id);
  }

  /**
   * Update a cv
   * 
   * @param cvDto the updated cv
   * @return the updated cv
   */
  @PutMapping
  @Operation(summary = "Update a cv")
  @ApiResponses(value = {
      @ApiResponse(
          responseCode = "200",
          description = "Cv is updated",
          content = {@Content(mediaType = MediaType.APPLICATION_JSON_VALUE,
              schema = @Schema(implementation = CvDTO.class))}),
      @ApiResponse(
          responseCode = "404",
          description = "Cv is not found",
          content = @Content(mediaType = MediaType.TEXT_PLAIN_VALUE)),
      @ApiResponse(
          responseCode = "400",
          description = "Error when updating cv",
          content = {@Content(mediaType = MediaType.APPLICATION_JSON_VALUE,
              schema = @Schema(implementation = Map.class))})})

  public ResponseEntity<?> putCv(@RequestBody CvDTO cvDto) {
    // PUT is mapped on the collection root with no id segment, so the target CV is found through
    // the id carried in the DTO; a body without a valid id is left to the service to reject.
    return cvRestService.putCvRest(cvDto);
  }

  /**
   * Create a new activity
   * 
   * @param cvId id of the cv
   * @param activityDto activity to add
   * @return the created activity
   */
  @PostMapping("/{cvId}/activities")
  @Operation(summary = "Create a new activity")
  @ApiResponses(value = {
      @ApiResponse(
          responseCode = "201",
          description = "Activity is created",
          content = {@Content(mediaType = MediaType.APPLICATION_JSON_VALUE,
              schema = @Schema(implementation = ActivityDTO.class))}),
      @ApiResponse(
          responseCode = "404",
          description = "Cv is not found",
          content = @Content(mediaType = MediaType.TEXT_PLAIN_VALUE)),
      @ApiResponse(
          responseCode = "400",
          description = "Error when creating activity",
          content = {@Content(mediaType = MediaType.APPLICATION_JSON_VALUE,
              schema = @Schema(implementation = Map.class))})})

  public ResponseEntity<?> postActivity(@Parameter(description = "The id of the cv "
      + "in which the activity will be added", required = true) @PathVariable long cvId,
      @RequestBody ActivityDTO activityDto) {
    // The CV comes from the path and the activity from the body; the service links them and
    // decides between 201, 404 for an unknown CV and 400 for an invalid activity.
    return cvRestService.postActivityRest(cvId, activityDto);
  }

}
