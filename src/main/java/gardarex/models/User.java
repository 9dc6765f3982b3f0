/*
 * JPA entity for a user, stored in the users table, with an optional cv. This side owns the
 * one-to-one, so the cv foreign key column lives in users. Cascade ALL saves and deletes the cv
 * with the user, and orphan removal deletes a cv once it is unset or replaced; Cv's own cascade
 * then removes that cv's activities. UserDao's email lookup and filters read these fields.
 */
package gardarex.models;

import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Entité metier utilisateur: un utilisateur a au plus un CV.
 * USER est un mot réservé de H2, d'où le nom de la table.
 */
@Entity
@Table(name = "users")
public class User {
    // ID
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String firstName;

    private String lastName;

    private String email;

    private String website;

    /**
     * TemporalType.DATE keeps only the calendar date, so any time part of the Date is lost when
     * stored.
     */
    @Temporal(TemporalType.DATE)
    private Date birthDay;

    private String password;

    // Le CV est enregistré et supprimé avec l'utilisateur; un CV remplacé par un autre est supprimé
    @OneToOne(cascade = CascadeType.ALL, orphanRemoval = true)
    private Cv cv;

    public User() { }

    public User(String firstName, String lastName, String email, String website, Date birthDay, String password) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.website = website;
        this.birthDay = birthDay;
        this.password = password;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public Date getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Cv getCv() {
        return cv;
    }

    /**
     * This setter alone decides the stored link, since User owns the relation. Replacing one cv
     * with another here makes orphan removal delete the old one on the next save.
     */
    public void setCv(Cv cv) {
        this.cv = cv;
    }
}
