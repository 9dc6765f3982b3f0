/*
 * JPA entity for a cv that belongs to at most one user and owns a list of activities. The user
 * side is mapped by User.cv, so setting Cv.user alone writes nothing to the database. Activities
 * are mapped by Activity.cv, so each activity must point back here, which addActivity and
 * setActivities ensure. Saving or deleting a cv cascades to its activities.
 */
package gardarex.models;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PreRemove;

/**
 * Entité metier CV: appartient à un utilisateur et regroupe ses activités.
 */
@Entity
public class Cv {
    // ID
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String title;

    // Référence retour vers l'utilisateur, absente du JSON
    @JsonIgnore
    @OneToOne(mappedBy = "cv")
    private User user;

    // Les activités sont enregistrées et supprimées avec le CV
    @OneToMany(mappedBy = "cv", cascade = CascadeType.ALL)
    private List<Activity> activities = new ArrayList<>();

    public Cv() { }

    public Cv(String title) {
        this.title = title;
    }

    /**
     * Ajout d'une activité au CV, en liant les deux côtés de la relation
     * @param activity: activité à ajouter
     */
    public void addActivity(Activity activity) {
        activity.setCv(this);
        activities.add(activity);
    }

    /**
     * Un CV supprimé seul quitte son utilisateur, qui reste sans CV
     */
    @PreRemove
    private void detachFromUser() {
        // The identity check skips the reset when the user already points to another cv, as during
        // a replacement, where clearing the link would drop the new cv.
        if (user != null && user.getCv() == this) {
            user.setCv(null);
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    /**
     * Les activités données avec le CV lui appartiennent
     * @param activities: activités du CV
     */
    public void setActivities(List<Activity> activities) {
        this.activities = activities;
        if (activities != null) {
            activities.forEach(activity -> activity.setCv(this));
        }
    }
}
