/*
 * Turns activity service calls into HTTP responses for a REST layer. It reads, deletes and updates
 * activities through the inherited ActivityService methods and converts entities to DTOs with a
 * mapper taken from the MapStruct factory. Incoming DTOs are checked by LocalValidatorService
 * before any lookup. Each method returns a ResponseEntity whose status gives the outcome (200,
 * 204, 400 or 404). The body is a DTO, the saved entity, an error map or a message string.
 */
package gardarex.services;

import gardarex.dto.ActivityDTO;
import gardarex.mappers.ActivityMapper;
import gardarex.models.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.mapstruct.factory.Mappers;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * Couche service gestion de la logique métier pour l'entité metier
 * RestService couche de passerelle entre le contrôleur Rest et les autres services
 */
@Service
public class ActivityRestService extends ActivityService
{
    /**
     * Service appliquant une validation locale
     */
    @Autowired
    private LocalValidatorService localValidatorService;

    /**
     * Mapper pour la transformation entre les DTO et les entités
     */
    private final ActivityMapper activityMapper = Mappers.getMapper(ActivityMapper.class);

    /**
     * Retourne la liste des activités donnée DTO
     * @return: liste des entités trouvées
     */
    public ResponseEntity<List<ActivityDTO>> getActivitiesRest()
    {
        // Récupération de toutes les activités
        List<Activity> activities = super.findAllActivities();
        // Définition de la liste de retour
        List<ActivityDTO> activitiesDto = new ArrayList<ActivityDTO>();
        // Boucle sur les activités trouvées pour les mapper en DTO
        for(Activity activity : activities)
        {
            // Converts one entity at a time; an empty table yields 200 with an empty list, not
            // 404.
            activitiesDto.add(activityMapper.activityToActivityDto(activity));
        }
        // Création de la réponse
        return ResponseEntity.ok(activitiesDto);
    }

    /**
     * Retourne une activité donnée sous forme de DTO
     * @param id: Id de l'activité à chercher
     * @return: objet trouvé sinon une réponse 404
     */
    public ResponseEntity<?> getActivityRest(long id)
    {
        // Activité en provenance de la base de données
        Activity activity = super.findActivityById(id);

        // Activité trouvée ?
        if (activity != null) {
            // Traitement: mapping et réponse HTTP
            return ResponseEntity.ok(activityMapper.activityToActivityDto(activity));
        }
        // Résultat négatif
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body("Activity not found");
    }

    /**
     * Suppression d'une activity par son id
     * @param id: Id de l'activité à chercher
     * @return: un status avec un message
     */
    public ResponseEntity<?> deleteActivityRest(long id)
    {
        // Activité en provenance de la base de données
        Activity activity = super.findActivityById(id);

        // Activité trouvée ?
        if (activity != null) {
            // Traitement de la suppression
            super.deleteActivity(activity);
            // Succès
            return ResponseEntity.status(HttpStatus.NO_CONTENT).body("Activity is deleted successfully");
        }
        // Résultat négatif
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body("Activity is not found");
    }

    /**
     * Mise à  jour d'une activity donnée sous forme de DTO
     * @param activityDto: activity à mettre à jour sous forme de DTO
     * @return: entité enregistrée, sinon les erreurs de validation ou une réponse 404
     */
    public ResponseEntity<?> putActivityRest(ActivityDTO activityDto)
    {
        // Validation des données DTO
        Map<String, String> errors = localValidatorService.validate(activityDto);
        // Validation runs first, so an invalid DTO gets 400 with its field-to-message map even
        // when its id does not exist.
        if (!errors.isEmpty()) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(errors);
        }
        // A DTO without an id names no row, so it gets the same 404 as an unknown id; this method
        // only updates and never creates an activity.
        if (activityDto.getId() != null) {
            // Objet à mettre à jour en provenance de la base de données
            Activity activity = super.findActivityById(activityDto.getId());
            // Activité trouvée ?
            if (activity != null) {
                // Mise à jour de l'entité
                activity.setTitle(activityDto.getTitle());
                // Only title, year, type, website and description are copied onto the loaded
                // entity. Its id and CV link stay as stored, so this call cannot move an activity
                // to another CV.
                activity.setYear(activityDto.getYear());
                activity.setType(activityDto.getType());
                activity.setWebsite(activityDto.getWebsite());
                activity.setDescription(activityDto.getDescription());
                // Enregistrement et réponse HTTP
                return ResponseEntity.ok(super.saveActivity(activity));
            }
        }
        // Résultat négatif
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body("Activity is not found");
    }

}
