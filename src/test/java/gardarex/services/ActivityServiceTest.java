/*
 * Integration tests for ActivityService in the full Spring context. Before each test a user, its
 * CV and one activity are linked and stored by saving only the user, relying on cascades to store
 * the CV and the activity. After each test the user is deleted, and the deletion cascades the
 * other way. The context is marked dirty after every method, so each test gets a freshly built
 * one.
 */
package gardarex.services;

import gardarex.enums.ActivityTypeEnum;
import gardarex.models.Activity;
import gardarex.models.Cv;
import gardarex.models.User;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.annotation.DirtiesContext;

/**
 * Test unitaire de la classe métier
 */
@SpringBootTest
@DirtiesContext(classMode = DirtiesContext.ClassMode.AFTER_EACH_TEST_METHOD)
class ActivityServiceTest {
    /**
     * Service couche métier pour l'entité metier
     */
    @Autowired
    private ActivityService activityService;
    /**
     * CvService and UserService are needed because activities reach the database here through
     * their user and CV, and the cascade test reads all three back.
     */
    @Autowired
    private CvService cvService;

    @Autowired
    private UserService userService;

    /**
     * Cv CV lié
     */
    private Cv cv;
    private User user;

    /**
     * Activité pour le test
     */
    private Activity activity;

    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

    @BeforeEach
    void setUp()
    {
        // CV de test
        cv = new Cv("Cv title");
        // parse with a ParsePosition returns null instead of throwing when the text doesn't match
        // dd-MM-yyyy, so a malformed date would give a null birthday.
        user = new User("Alice", "Doe", "alice.doe@mail.com", "www.alice.com", dateFormat.parse("01-01-1985", new ParsePosition(0)), "alicepassword");
        // Both sides of the user-CV link are set, so the objects can be navigated either way
        // before anything is reloaded.
        user.setCv(cv);
        cv.setUser(user);

        // Activité en base de données
        activity = new Activity(2022, ActivityTypeEnum.PROJECTS.getName(), "Java developer");

        // Ajout de l'activité au CV
        cv.addActivity(activity);

        // Sauvegarde de l'utilisateur
        userService.saveUser(user);
    }

    /**
     * Deleting the user is what removes the CV and its activities, as testCascadeRelation shows.
     */
    @AfterEach
    void tearDown()
    {
        // Suppression de l'utilisateur
        userService.deleteUser(user);
    }

    /**
     * Relies on the cascade from saveUser in setUp having given the activity an id.
     */
    @Test
    void findActivityByIdPositive()
    {
        // Recherche de l'activité
        Activity foundActivity = activityService.findActivityById(activity.getId());

        // Vérification si null
        assertNotNull(foundActivity);
        // Vérification si identique sur l'id et le titre
        assertEquals(activity.getId(), foundActivity.getId());
        assertEquals(activity.getTitle(), foundActivity.getTitle());
    }

    /**
     * Assumes no activity has id 256; the test data holds only one or two activities.
     */
    @Test
    void findActivityByIdNegative()
    {
        // Recherche de l'activité
        Activity foundActivity = activityService.findActivityById(256L);

        // Vérification si null
        assertNull(foundActivity);
    }

    @Test
    void findAllActivities()
    {
        // Ajout d'une autre activité
        Activity activity2 = new Activity(2022, ActivityTypeEnum.OTHER.getName(), "C++ freelancer");
        // The new activity is attached to the setUp CV first, so it is saved with a CV link like
        // the existing one.
        cv.addActivity(activity2);
        // The expected size of 2 counts the setUp activity plus this one.
        activityService.saveActivity(activity2);

        // Recherche de toutes les activités
        List<Activity> activities = activityService.findAllActivities();

        // Vérification si null
        assertNotNull(activities);
        // Vérification si contient deux activités
        assertEquals(activities.size(), 2);
    }

    @Test
    void saveActivityPositiveCreate()
    {
        // Ajout d'une nouvelle activité
        Activity newActivity = new Activity(2023, ActivityTypeEnum.EDUCATION.getName(), "New Project");
        cv.addActivity(newActivity);
        // The id is read back from the same object, so the test depends on save filling in the id
        // of the instance it is given.
        activityService.saveActivity(newActivity);

        // Vérification si l'id est non null
        assertNotNull(newActivity.getId());

        // Vérification si trouvé et identique sinon null
        Activity savedActivity = activityService.findActivityById(newActivity.getId());
        assertNotNull(savedActivity);
        assertEquals(newActivity.getTitle(), savedActivity.getTitle());

    }

    @Test
    void saveActivityPositiveUpdate()
    {
        // Mise à jour de l'activité
        activity.setTitle("Java developer updated");
        // activity is the instance stored by the cascade in setUp, so the test expects the same id
        // to come back with the new title.
        activityService.saveActivity(activity);

        // Récupération de l'activité mis à jour
        Activity updatedActivity = activityService.findActivityById(activity.getId());

        // Vérification si trouvé et identique sinon null
        assertNotNull(updatedActivity);
        assertEquals("Java developer updated", updatedActivity.getTitle());
    }

    /**
     * The activity has a year but a null type, a null title and no CV; any exception from the save
     * counts as a pass, whichever rule fails.
     */
    @Test
    void saveActivityNegativeInvalidData()
    {
        // Ajout d'une activité
        Activity invalidActivity = new Activity(1000, null, null);

        // Tentative de sauvegarde provoquant une exception
        assertThrows(Exception.class, () -> activityService.saveActivity(invalidActivity));
    }

    /**
     * Only the activity is deleted here; tearDown still removes the user and CV afterwards.
     */
    @Test
    void deleteActivityPositive()
    {
        // Suppression de l'activité
        activityService.deleteActivity(activity);

        // Vérification si non present en base de donnés
        assertNull(activityService.findActivityById(activity.getId()));
    }

    @Test
    void getCvRelation()
    {
        // Only the CV side was called in setUp, so addActivity must be what set the activity's CV.
        assertEquals(activity.getCv().getId(), cv.getId());
    }

    @Test
    void testCascadeRelation()
    {
        // Utilisateur pour le test de cascade
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // A second, separate user graph lets the cascade be checked without disturbing the setUp
        // user. Its activity type uses name(), giving "OTHER" rather than the "Other" label, and
        // no check depends on it.
        User user1 = new User("Paul", "Martin", "paul.m@mail.example", "www.example.com", dateFormat.parse("15-05-1990", new ParsePosition(0)), "password123");
        // CV pour le test de cascade
        Cv cv = new Cv("Cv 1 title");
        // Activité pour le test de cascade
        Activity activity1 = new Activity(2020, ActivityTypeEnum.OTHER.name(), "activité 1");
        // Liaison
        cv.addActivity(activity1);
        cv.setUser(user1);
        user1.setCv(cv);

        // Sauvegarde en base de données
        userService.saveUser(user1);

        // Vérification si l'utilisateur est trouvé
        assertNotNull(userService.findUserById(user1.getId()));
        // Vérification si le cv est trouvé
        assertNotNull(cvService.findCvById(cv.getId()));
        // Vérification si l'activité est trouvée
        assertNotNull(activityService.findActivityById(activity1.getId()));

        // Suppression en cascade
        userService.deleteUser(user1);

        // Vérification si l'utilisateur n'est plus présent
        assertNull(userService.findUserById(user1.getId()));
        // Vérification si le cv n'est plus présent
        assertNull(cvService.findCvById(cv.getId()));
        // Vérification si l'activité n'est plus présente
        assertNull(activityService.findActivityById(activity1.getId()));

    }

}
