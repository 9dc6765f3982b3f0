/*
 * Carries a cv across the REST boundary: id, title and its activity DTOs. The title must be
 * non-blank and at most 255 characters. @Valid on getActivities makes validation descend into each
 * ActivityDTO and report errors under paths such as activities[0].title.
 */
package gardarex.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

/**
 * Constraints sit on the getters, so validation reads the values through them.
 */
public class CvDTO implements Serializable {
    // ID
    private Long id;

    // Title of the CV
    private String title;

    // Activities of the CV
    private List<ActivityDTO> activities;

    /**
     * The no-argument constructor lets JSON binding create the object before it calls the setters.
     */
    public CvDTO() { }

    @ApiModelProperty
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ApiModelProperty(required = true)
    @NotBlank(message = "{cv.title.notBlank}")
    @Size(max = 255, message = "{cv.title.size}")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @ApiModelProperty
    @Valid
    public List<ActivityDTO> getActivities() {
        return activities;
    }

    public void setActivities(List<ActivityDTO> activities) {
        this.activities = activities;
    }
}
