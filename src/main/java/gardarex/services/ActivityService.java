/*
 * Business layer over ActivityDao for finding, listing, saving and deleting activities; the REST
 * services call it and check its null results.
 */
package gardarex.services;

import gardarex.dao.ActivityDao;
import gardarex.models.Activity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Couche service gestion de la logique métier pour l'entité metier
 */
@Service
public class ActivityService
{
    /**
     * ActivityDao pour la couche d'accès aux données
     */
    @Autowired
    private ActivityDao activityDao;

    /**
     * Retourne une activité donnée
     * @param id: Id de l'activité à chercher
     * @return: objet trouvé sinon null
     */
    public Activity findActivityById(Long id)
    {
        // Turns an absent row into null instead of an Optional, so every caller must check for
        // null; the REST layer turns that null into 404.
        return activityDao.findById(id).orElse(null);
    }

    /**
     * Retourne la liste des activités de la base de données
     * @return: liste des entités trouvées
     */
    public List<Activity> findAllActivities()
    {
        return activityDao.findAll();
    }

    /**
     * Sauvegarde de l'activité en base de données
     * @param activity: entité à sauver
     * @return: entité enregistré
     */
    public Activity saveActivity(Activity activity)
    {
        // Used both for activities new to a CV and for edited ones; ActivityRestService returns
        // its result straight to the client.
        return activityDao.save(activity);
    }

    /**
     * Suppression de l'activité de la base de données
     * @param activity: entité à supprimer
     */
    public void deleteActivity(Activity activity)
    {
        activityDao.delete(activity);
    }
}
