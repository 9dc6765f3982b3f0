/*
 * REST-facing layer for CVs: it reads, deletes and retitles CVs through the inherited CvService
 * methods and adds activities to an existing CV. Entities are mapped to DTOs with mappers from the
 * MapStruct factory. Incoming DTOs pass LocalValidatorService before any database work, and each
 * outcome becomes a ResponseEntity with status 200, 201, 204, 400 or 404. Adding an activity also
 * uses the injected CvService and ActivityService beans and saves the activity once it is attached
 * to its CV.
 */
package gardarex.services;

import gardarex.dto.ActivityDTO;
import gardarex.dto.CvDTO;
import gardarex.mappers.ActivityMapper;
import gardarex.mappers.CvMapper;
import gardarex.models.Activity;
import gardarex.models.Cv;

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
public class CvRestService extends CvService
{
    /**
     * Service du domaine métier "CV"
     */
    @Autowired
    private CvService cvService;

    /**
     * Service du domaine métier "Activité"
     */
    @Autowired
    private ActivityService activityService;

    /**
     * Service appliquant une validation locale
     */
    @Autowired
    private LocalValidatorService localValidatorService;

    /**
     * Mappers pour la transformation entre les DTO et les entités
     */
    private final CvMapper cvMapper = Mappers.getMapper(CvMapper.class);
    /**
     * Used only in postActivityRest, to turn an incoming activity DTO into an entity.
     */
    private final ActivityMapper activityMapper = Mappers.getMapper(ActivityMapper.class);

    public ResponseEntity<List<CvDTO>> getCvsRest()
    {
        // Récupération de tous les cvs
        List<Cv> cvs = super.findAllCvs();
        // Définition de la liste de retour
        List<CvDTO> cvsDto = new ArrayList<CvDTO>();
        // Boucle sur les cvs trouvés pour les mapper en DTO
        for(Cv cv : cvs)
        {
            // The CV mapper also converts each CV's activity list, which CvMapperTest checks by
            // list size.
            cvsDto.add(cvMapper.cvToCvDto(cv));
        }
        // Création de la réponse
        return ResponseEntity.ok(cvsDto);
    }

    public ResponseEntity<?> getCvRest(long id)
    {
        // Cv en provenance de la base de données
        Cv cv = super.findCvById(id);

        // CV trouvé ?
        if (cv != null) {
            // CV mapping et réponse HTTP
            return ResponseEntity.ok(cvMapper.cvToCvDto(cv));
        } else {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body("Cv is not found");
        }
    }

    public ResponseEntity<String> deleteCvRest(long id)
    {
        // Cv en provenance de la base de données
        Cv cv = super.findCvById(id);

        // CV trouvé ?
        if (cv != null) {
            // Suppression du CV
            super.deleteCv(cv);

            return ResponseEntity.status(HttpStatus.NO_CONTENT).body("Cv is deleted successfully");
        } else {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body("Cv is not found");
        }
    }

    public ResponseEntity<?> putCvRest(CvDTO cvDto)
    {
        // Validation des données DTO
        Map<String, String> errors = localValidatorService.validate(cvDto);

        // An invalid DTO is rejected with its field-to-message map before its id is even read.
        if (!errors.isEmpty()) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(errors);
        }

        // Only the title is changed; the CV's activities and user stay as stored. A DTO without an
        // id gets 404 and never creates a CV.
        if (cvDto.getId() != null) {
            // Cv en provenance de la base de données
            Cv cvFound = super.findCvById(cvDto.getId());

            // CV trouvé ?
            if (cvFound != null) {
                // Mise à jour du CV
                cvFound.setTitle(cvDto.getTitle());
                // Enregistrement au niveau base de données
                return ResponseEntity.ok(super.saveCv(cvFound));
            }
        }
        return ResponseEntity.status(HttpStatus.NOT_FOUND).body("Cv is not found");
    }

    /**
     * Looks the CV up through the injected cvService bean, while the other methods use the
     * inherited ones; both paths run the same CvService code, since nothing here overrides it.
     */
    public ResponseEntity<?> postActivityRest(long cvId,ActivityDTO activityDto)
    {
        // validation
        Map<String, String> errors = localValidatorService.validate(activityDto);

        // Validation comes before the CV lookup, so a bad payload for an unknown CV gets 400, not
        // 404.
        if (!errors.isEmpty()) {
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(errors);
        }

        // Cv en provenance de la base de données
        Cv cv = cvService.findCvById(cvId);

        // CV trouvé?
        if (cv == null) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body("Cv not found");
        }

        // Mapping activity DTO en une entité
        Activity activity = activityMapper.activityDtoToActivity(activityDto);

        // Ajout de l'entité
        cv.addActivity(activity);

        // Sauvegarde de l'activité
        activity = activityService.saveActivity(activity);

        // Ajout avec succès
        return ResponseEntity.status(HttpStatus.CREATED).body(activity);
    }

}
