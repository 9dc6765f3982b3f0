/*
 * Serializable carrier for one activity entry, with plain getters and setters for id, year, type,
 * title, description and website. Bean Validation constraints and Swagger metadata sit on the
 * getters, so a validator checks the values read through them. The message keys in braces are
 * resolved from a message bundle, and required = true marks a field as required in the generated
 * API docs.
 */
package gardarex.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

public class ActivityDTO implements Serializable {
    // ID
    private Long id;

    // Year of the activity
    private Integer year;

    // Type of the activity
    private String type;

    // Title of the activity
    private String title;

    // Description of the activity
    private String description;

    // The web site of the activity
    private String website;

    public ActivityDTO() { }

    @ApiModelProperty
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Year is required and the bounds are inclusive: 1900 and 2100 pass, while 1899 or 2101 fail
     * with the min or max message.
     */
    @ApiModelProperty(required = true)
    @NotNull(message = "{activity.year.notNull}")
    @Min(value = 1900, message = "{activity.year.min}")
    @Max(value = 2100, message = "{activity.year.max}")
    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    @ApiModelProperty(required = true)
    @NotBlank(message = "{activity.type.notNull}")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @ApiModelProperty(required = true)
    @NotBlank(message = "{activity.title.notBlank}")
    @Size(max = 255, message = "{activity.title.size}")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @ApiModelProperty
    @Size(max = 1000, message = "{activity.description.size}")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @ApiModelProperty
    @Pattern(
            regexp = "^$|^([a-zA-Z]+\\.[a-zA-Z-]+\\.[a-zA-Z]+)$", // empty, or three dot-separated parts like www.name.com
            message = "{activity.website}"
    )
    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
