/*
 * JPA entity for one activity in a cv. Year, type and title are required at the database level,
 * the description holds up to 1000 characters, and the website is optional. This side owns the cv
 * relation: the cv foreign key lives in the activity table, so an activity is linked only once its
 * cv field is set, which Cv.addActivity and Cv.setActivities do.
 */
package gardarex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * Entité metier activité d'un CV. YEAR est un mot réservé de H2, d'où le nom de la colonne.
 */
@Entity
public class Activity {
    // ID
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    /**
     * Only the column is renamed; the Java property stays year, so queries on the entity still use
     * year.
     */
    @Column(name = "activity_year", nullable = false)
    private Integer year;

    @Column(nullable = false)
    private String type;

    @Column(nullable = false)
    private String title;

    @Column(length = 1000)
    private String description;

    private String website;

    // Référence retour vers le CV, absente du JSON
    @JsonIgnore
    @ManyToOne
    private Cv cv;

    public Activity() { }

    /**
     * Leaves description, website and cv null. The cv must be set before saving, or the activity
     * belongs to no cv.
     */
    public Activity(Integer year, String type, String title) {
        this.year = year;
        this.type = type;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public Cv getCv() {
        return cv;
    }

    public void setCv(Cv cv) {
        this.cv = cv;
    }
}
