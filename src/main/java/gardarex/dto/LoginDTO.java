/*
 * Holds the email and password sent to log in. Both getters carry @NotBlank, so a blank value such
 * as a single space fails validation; the login test expects that request to get a 400.
 */
package gardarex.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;

/**
 * Constraints sit on the getters, so validation reads the values through them.
 */
public class LoginDTO implements Serializable {
    // Email of the user
    private String email;

    // Password of the user
    private String password;

    public LoginDTO() { }

    @ApiModelProperty(required = true)
    @NotBlank(message = "{login.email.notBlank}")
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @ApiModelProperty(required = true)
    @NotBlank(message = "{login.password.notBlank}")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
