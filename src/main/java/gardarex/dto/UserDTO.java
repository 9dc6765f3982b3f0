/*
 * User data as sent and received over REST, including an optional nested cv. First and last name
 * must be non-blank and at most 255 characters, email must be non-blank and well formed, and
 * password must be non-blank; website and birthday are not checked. Each message in braces is a
 * key that message interpolation replaces with readable text, as the test expecting "The first
 * name is required" shows.
 */
package gardarex.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.validation.Valid;
import javax.validation.constraints.Email;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

/**
 * Constraints sit on the getters, so validation reads the values through them.
 */
public class UserDTO implements Serializable {
    // ID
    private Long id;

    // First name of the user
    private String firstName;

    // Last name of the user
    private String lastName;

    // Email of the user, used to log in
    private String email;

    // The web site of the user
    private String website;

    // Birthday of the user
    private Date birthDay;

    // Password of the user, never sent back
    private String password;

    // The CV of the user
    private CvDTO cv;

    public UserDTO() { }

    @ApiModelProperty
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @ApiModelProperty(required = true)
    @NotBlank(message = "{user.firstName.notBlank}")
    @Size(max = 255, message = "{user.firstName.size}")
    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @ApiModelProperty(required = true)
    @NotBlank(message = "{user.lastName.notBlank}")
    @Size(max = 255, message = "{user.lastName.size}")
    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @ApiModelProperty(required = true)
    @NotBlank(message = "{user.email.notBlank}")
    @Email(message = "{user.email}")
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @ApiModelProperty
    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    @ApiModelProperty
    public Date getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    /**
     * Required on both create and update, so a put must always resend the password. putUserRest
     * then copies it onto the stored user exactly as given.
     */
    @ApiModelProperty(required = true)
    @NotBlank(message = "{user.password.notBlank}")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @ApiModelProperty
    @Valid
    public CvDTO getCv() {
        return cv;
    }

    public void setCv(CvDTO cv) {
        this.cv = cv;
    }
}
