/*
 * Business layer over CvDao for finding, listing, saving and deleting CVs; CvRestService uses it
 * both by inheritance and as an injected bean.
 */
package gardarex.services;

import gardarex.dao.CvDao;
import gardarex.models.Cv;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Couche service gestion de la logique métier pour l'entité metier
 */
@Service
public class CvService
{
    /**
     * CvDao pour la couche d'accès aux données
     */
    @Autowired
    private CvDao cvDao;

    /**
     * Retourner un CV par son ID
     * @param id: Id du CV à chercher
     * @return: objet trouvé sinon null
     */
    public Cv findCvById(long id)
    {
        // Returns null when no CV has this id; the REST layer turns that into 404.
        return cvDao.findById(id).orElse(null);
    }

    /**
     * Retourner la liste de tous les CVs
     * @return: liste des CVs trouvés
     */
    public List<Cv> findAllCvs()
    {
        return cvDao.findAll();
    }

    /**
     * Enregistrement d'un CV
     * @param cv: CV à enregistrer
     * @return: objet enregistré
     */
    public Cv saveCv(Cv cv)
    {
        // Stores whatever state the caller set; putCvRest calls it after changing only the title.
        return cvDao.save(cv);
    }

    /**
     * Suppression d'un CV
     * @param cv: CV à supprimer
     */
    public void deleteCv(Cv cv)
    {
        cvDao.delete(cv);
    }
}
